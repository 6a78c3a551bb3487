/*
 * Holds one page of a list answer: the records plus the paging flag and counts, read under
 * PascalCase keys such as "Content", "Last" and "TotalElements". A subclass fixes T to a concrete
 * DTO so Jackson can resolve the element type. Read as a bare generic, each record would bind to a
 * plain map instead.
 */
package com.dalveno.generic.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.util.List;

/**
 * One page of a list answer: the records and the counts the pager reads. A list payload is
 * {@code class XListResponseData extends BaseListResponseData<XDTO>}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.UpperCamelCaseStrategy.class)
public class BaseListResponseData<T> {

    /**
     * Holds only this page's records; it is null, not empty, when the "Content" key is absent.
     */
    private List<T> content;

    private Boolean last;

    /**
     * Count across every page, kept apart from numberOfElements, which counts only this page.
     */
    private Integer totalElements;

    private Integer numberOfElements;

    public List<T> getContent() {
        return content;
    }

    public void setContent(List<T> content) {
        this.content = content;
    }

    public Boolean getLast() {
        return last;
    }

    public void setLast(Boolean last) {
        this.last = last;
    }

    public Integer getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(Integer totalElements) {
        this.totalElements = totalElements;
    }

    public Integer getNumberOfElements() {
        return numberOfElements;
    }

    public void setNumberOfElements(Integer numberOfElements) {
        this.numberOfElements = numberOfElements;
    }
}
