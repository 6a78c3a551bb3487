/*
 * Holds one date with its list of visit plans and a done flag; a schedule is built from a Calendar
 * or copied from another, so its list can change without touching the source.
 */
package app.model;

import com.dalveno.generic.dto.DoctorVisitPlanDTO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DoctorVisitSchedule {
    private Calendar date;
    private boolean done;
    private List<DoctorVisitPlanDTO> visits = new ArrayList<>();

    public DoctorVisitSchedule() {
    }

    public DoctorVisitSchedule(Calendar calendar) {
        // Cloned so later changes to the caller's Calendar do not move this schedule's date; a
        // null argument throws.
        this.date = (Calendar) calendar.clone();
    }


    public static DoctorVisitSchedule copy(DoctorVisitSchedule schedule) {
        if (schedule == null) {
            return null;
        }

        DoctorVisitSchedule copy = new DoctorVisitSchedule();
        copy.setDate(schedule.getDate());
        // The copy gets its own list holding the same visit objects, so adding or removing entries
        // affects only the copy, while the date Calendar itself stays shared between both
        // schedules.
        copy.setVisits(new ArrayList<>(schedule.getVisits()));
        copy.setDone(schedule.isDone());

        return copy;
    }

    public Calendar getDate() {
        return date;
    }

    public List<DoctorVisitPlanDTO> getVisits() {
        return visits;
    }

    public boolean isDone() {
        return done;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public void setVisits(List<DoctorVisitPlanDTO> visits) {
        this.visits = visits;
    }
}
