/*
 * Plain mutable bean for a titled schedule tied to an owner, with start and end dates held as
 * Calendar objects.
 */
package app.model2;

import java.util.Calendar;

public class ScheduleRecord {
    private Long scheduleId;
    private Long ownerId;
    private String title;
    /**
     * Calendar is mutable and the accessors store and return the same instance, so changing a
     * returned Calendar changes this record; nothing checks that startDate comes before endDate.
     */
    private Calendar startDate;
    private Calendar endDate;


    public Long getOwnerId(){ return this.ownerId;}

    // title
    public String getTitle(){ return this.title;}

    public Calendar getStartDate(){ return this.startDate;}

    public Calendar getEndDate(){ return this.endDate;}

    // schedule id
    public Long getScheduleId(){ return this.scheduleId;}

    public void setOwnerId(Long ownerId){ this.ownerId = ownerId;}

    // title
    public void setTitle(String title){ this.title = title;}

    // start date
    public void setStartDate(Calendar startDate){ this.startDate = startDate;}

    // end date
    public void setEndDate(Calendar endDate){ this.endDate = endDate;}
}
