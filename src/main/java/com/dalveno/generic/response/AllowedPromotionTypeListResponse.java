package com.dalveno.generic.response;

/**
 * Answer to allowedPromotionType/list: one page of allowed promotion types.
 */
public class AllowedPromotionTypeListResponse extends BaseResponse<AllowedPromotionTypeListResponseData> {
}
