package com.dalveno.generic.response;

import com.dalveno.generic.dto.NoticeBoardDTO;

/** One page of notices. */
public class NoticeBoardListResponseData extends BaseListResponseData<NoticeBoardDTO> {
}
