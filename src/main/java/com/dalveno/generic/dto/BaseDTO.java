/*
 * Serializable base for the JSON data objects, holding the "Guid" key; Jackson skips unknown keys
 * instead of failing.
 */
package com.dalveno.generic.dto;

import app.util.CommonUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class BaseDTO implements Serializable {
    @SerializedName("Guid")
    private String guid;

    public String getGuid() {
        return guid;
    }

    /**
     * Gson writes the field directly by reflection, bypassing this setter and its
     * CommonUtils.formatString call.
     */
    public void setGuid(String guid) {
        this.guid = CommonUtils.formatString(guid);
    }
}
