/*
 * Carries the hasUpdate flag, which Jackson's UpperCamelCase naming binds to the "HasUpdate" key.
 */
package com.dalveno.generic.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

/** Whether the notice board holds notices the user has not seen. */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.UpperCamelCaseStrategy.class)
public class NoticeBoardHasUpdateResponseData {

    /**
     * Boxed, so a missing key leaves null, which callers can tell apart from an explicit false.
     */
    private Boolean hasUpdate;

    public Boolean getHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(Boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }
}
