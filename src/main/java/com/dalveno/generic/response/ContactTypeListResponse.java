package com.dalveno.generic.response;

/**
 * Answer to contactType/list: one page of contact types.
 */
public class ContactTypeListResponse extends BaseResponse<ContactTypeListResponseData> {
}
