package com.dalveno.generic.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One page of a list answer with the totals of the whole list: the amount of every matching
 * record and how many of them are synced and not synced (null when the server does not count
 * them).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseListStatResponseData<T> extends BaseListResponseData<T> {
    /**
     * These totals cover every matching record, not just this page, so never add them up across
     * pages.
     */
    private Double totalAmount;
    /**
     * Boxed so that null, a count the server did not make, stays apart from a real zero.
     */
    private Integer syncedCount;
    private Integer notSyncedCount;

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Integer getSyncedCount() {
        return syncedCount;
    }

    public void setSyncedCount(Integer syncedCount) {
        this.syncedCount = syncedCount;
    }

    public Integer getNotSyncedCount() {
        return notSyncedCount;
    }

    public void setNotSyncedCount(Integer notSyncedCount) {
        this.notSyncedCount = notSyncedCount;
    }
}
