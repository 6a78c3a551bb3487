package com.dalveno.generic.response;

/** Answer of noticeBoard/list. */
public class NoticeBoardListResponse extends BaseResponse<NoticeBoardListResponseData> {
}
