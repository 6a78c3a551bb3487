package com.dalveno.generic.response;

import com.dalveno.generic.dto.AllowedPromotionTypeDTO;

/**
 * One page of allowed promotion types.
 */
public class AllowedPromotionTypeListResponseData extends BaseListResponseData<AllowedPromotionTypeDTO> {
}
