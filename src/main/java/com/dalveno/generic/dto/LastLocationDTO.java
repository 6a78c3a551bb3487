package com.dalveno.generic.dto;

/** A field-force member's last tracked point, with the member's name. */
public class LastLocationDTO extends TrackingLocationDTO {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
