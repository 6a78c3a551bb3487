/*
 * Adds a schedule date, a visit status, a visit id, a doctor and two item lists to the approval
 * fields inherited from ApproveDTO. The brand list holds DoctorVisitPlanBrandDTO entries and the
 * product list holds DoctorVisitPlanProductDTO entries, each read from its own JSON key. Every
 * field is a nullable reference behind a plain accessor.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A planned visit to a doctor on a day, with the brands to promote and the products to hand out;
 * VisitId is set once the visit is made.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class DoctorVisitPlanDTO extends ApproveDTO {

    /**
     * The date stays a String and is never parsed here, so its format is whatever the server
     * sends.
     */
    @SerializedName("ScheduleDate")
    private String scheduleDate;

    /**
     * Boxed Boolean: check for null before using it in a condition, because unboxing null throws
     * NullPointerException.
     */
    @SerializedName("IsVisited")
    private Boolean isVisited;

    /**
     * Null until set. Nothing here keeps it in step with isVisited, so each must be read on its
     * own.
     */
    @SerializedName("VisitId")
    private Long visitId;

    @SerializedName("Doctor")
    private DoctorDTO doctor;

    @SerializedName("VisitPlanBrandList")
    private List<DoctorVisitPlanBrandDTO> visitPlanBrandList;

    @SerializedName("VisitPlanProductList")
    private List<DoctorVisitPlanProductDTO> visitPlanProductList;

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public Boolean getIsVisited() {
        return isVisited;
    }

    public void setIsVisited(Boolean isVisited) {
        this.isVisited = isVisited;
    }

    public Long getVisitId() {
        return visitId;
    }

    public void setVisitId(Long visitId) {
        this.visitId = visitId;
    }

    public DoctorDTO getDoctor() {
        return doctor;
    }

    public void setDoctor(DoctorDTO doctor) {
        this.doctor = doctor;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * object.
     */
    public List<DoctorVisitPlanBrandDTO> getVisitPlanBrandList() {
        return visitPlanBrandList;
    }

    public void setVisitPlanBrandList(List<DoctorVisitPlanBrandDTO> visitPlanBrandList) {
        this.visitPlanBrandList = visitPlanBrandList;
    }

    public List<DoctorVisitPlanProductDTO> getVisitPlanProductList() {
        return visitPlanProductList;
    }

    public void setVisitPlanProductList(List<DoctorVisitPlanProductDTO> visitPlanProductList) {
        this.visitPlanProductList = visitPlanProductList;
    }
}
