/*
 * Holds the one notice of the details answer; Jackson's UpperCamelCase naming maps the noticeBoard
 * property to the "NoticeBoard" key, so no per-field name is needed, and unknown keys are skipped.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.NoticeBoardDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

/** One notice, under "NoticeBoard". */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.UpperCamelCaseStrategy.class)
public class NoticeBoardDetailsResponseData {

    private NoticeBoardDTO noticeBoard;

    public NoticeBoardDTO getNoticeBoard() {
        return noticeBoard;
    }

    public void setNoticeBoard(NoticeBoardDTO noticeBoard) {
        this.noticeBoard = noticeBoard;
    }
}
