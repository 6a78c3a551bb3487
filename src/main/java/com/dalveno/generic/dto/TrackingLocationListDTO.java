/*
 * Wraps a list of tracked points so Jackson writes them under the single key Locations, per the
 * upper camel case strategy.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.io.Serializable;
import java.util.List;

/** A batch of tracked points uploaded in one call to location/add. */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.UpperCamelCaseStrategy.class)
public class TrackingLocationListDTO implements Serializable {
    /**
     * Null unless set; with no inclusion rule on this class, Jackson writes a null list as null
     * rather than leaving the key out.
     */
    private List<TrackingLocationDTO> locations;

    public List<TrackingLocationDTO> getLocations() {
        return locations;
    }

    public void setLocations(List<TrackingLocationDTO> locations) {
        this.locations = locations;
    }
}
