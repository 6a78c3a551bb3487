/*
 * Holds one date with its list of plan records, starting with an empty list; the Calendar
 * constructor clones the given date so later changes by the caller do not move this schedule's
 * date.
 */
package app.model;

import com.dalveno.generic.dto.ZaltaRoDTO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ZaltaRoSchedule {
    private Calendar date;
    private List<ZaltaRoDTO> plans = new ArrayList<>();

    public ZaltaRoSchedule() {
    }

    public ZaltaRoSchedule(Calendar calendar) {
        this.date = (Calendar) calendar.clone();
    }

    public Calendar getDate() {
        return date;
    }

    public List<ZaltaRoDTO> getPlans() {
        return plans;
    }

    public void setPlans(List<ZaltaRoDTO> plans) {
        this.plans = plans;
    }
}
