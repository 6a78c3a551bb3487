/*
 * Groups one doctor row with its chamber products and market period rows into one result object,
 * set and read through plain accessors.
 */
package app.model4;

import java.util.List;

import app.model2.DoctorRowRecord;
import app.model2.PeriodRecord;
import app.model2.ProductRecord;

/**
 * One doctor row with its chambers and doctor_markets rows, as the doctor search query loads them.
 */
public class DoctorRecord {
    private DoctorRowRecord doctor;
    /**
     * Both lists are kept by reference as given and may be null. Changes made to the caller's list
     * show through the getters.
     */
    private List<ProductRecord> chambers;
    private List<PeriodRecord> doctorMarkets;

    public DoctorRowRecord getDoctor() { return doctor; }
    public List<ProductRecord> getChambers() { return chambers; }
    public List<PeriodRecord> getDoctorMarkets() { return doctorMarkets; }

    public void setDoctor(DoctorRowRecord doctor) { this.doctor = doctor; }
    public void setChambers(List<ProductRecord> chambers) { this.chambers = chambers; }
    public void setDoctorMarkets(List<PeriodRecord> doctorMarkets) { this.doctorMarkets = doctorMarkets; }
}
