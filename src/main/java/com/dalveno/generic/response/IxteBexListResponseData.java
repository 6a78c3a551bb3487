package com.dalveno.generic.response;

import com.dalveno.generic.dto.IxteBexDTO;

/** One page of doctor orders. */
public class IxteBexListResponseData extends BaseListResponseData<IxteBexDTO> {
}
