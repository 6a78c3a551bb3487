package com.dalveno.generic.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Data block of OrderAddResponse: the stored order's id, or the ids when the order was split.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderAddResponseData extends BaseAddResponseData {

    /**
     * Jackson key idList; holds every id when the order was split, else may stay null.
     */
    private List<Long> idList;

    public List<Long> getIdList() {
        return idList;
    }

    public void setIdList(List<Long> idList) {
        this.idList = idList;
    }
}
