package com.dalveno.generic.response;

/** Answer of noticeBoard/hasUpdate. */
public class NoticeBoardHasUpdateResponse extends BaseResponse<NoticeBoardHasUpdateResponseData> {
}
