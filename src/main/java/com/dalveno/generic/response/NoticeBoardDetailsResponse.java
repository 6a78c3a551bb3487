package com.dalveno.generic.response;

/** Answer of noticeBoard/{id}. */
public class NoticeBoardDetailsResponse extends BaseResponse<NoticeBoardDetailsResponseData> {
}
