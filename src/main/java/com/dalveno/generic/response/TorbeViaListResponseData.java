package com.dalveno.generic.response;

import com.dalveno.generic.dto.TorbeViaDTO;

/**
 * One page of sales centers.
 */
public class TorbeViaListResponseData extends BaseListResponseData<TorbeViaDTO> {
}
