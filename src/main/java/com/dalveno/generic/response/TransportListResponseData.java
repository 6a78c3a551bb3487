package com.dalveno.generic.response;

import com.dalveno.generic.dto.TransportDTO;

/**
 * One page of transportation methods.
 */
public class TransportListResponseData extends BaseListResponseData<TransportDTO> {
}
