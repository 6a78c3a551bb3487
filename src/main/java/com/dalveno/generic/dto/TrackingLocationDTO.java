/*
 * Holds one latitude, longitude and time reading, mapped to JSON by Jackson alone: the naming
 * strategy turns each field into an upper camel case key, so locationTime travels as LocationTime.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.io.Serializable;

/** One tracked point of a user's trail. */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.UpperCamelCaseStrategy.class)
public class TrackingLocationDTO implements Serializable {
    private Double latitude;
    private Double longitude;
    /**
     * Kept as text exactly as supplied; nothing here parses or checks its format.
     */
    private String locationTime;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(String locationTime) {
        this.locationTime = locationTime;
    }
}
