/*
 * Holds the day picked from the list and its position, plus a flag telling whether that day can
 * still be edited. setDay stores the day and recomputes the flag. The flag is true only when the
 * day's date, with its time cleared, is today or later. A null day or a null date gives false.
 */
package daldeno;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Calendar;

import app.model.ZaltaRoSchedule;
import app.util.DateUtils;

public class SelectedDayViewModel extends ViewModel {
    private int position;

    private ZaltaRoSchedule day;

    private MutableLiveData<Boolean> editable = new MutableLiveData<>();

    public LiveData<Boolean> getEditable() {
        return editable;
    }

    public int getPosition() {
        return position;
    }

    public ZaltaRoSchedule getDay() {
        return day;
    }

    public void setEditable(Boolean editable) {
        // postValue delivers the value to observers later, on the main thread, so it can be called
        // from any thread.
        this.editable.postValue(editable);
    }

    public void updateEditable(ZaltaRoSchedule day) {
        Boolean editable = false;
        if (day != null) {
            Calendar date = day.getDate();
            if (date != null) {
                Calendar now = DateUtils.clearTime(Calendar.getInstance());
                // A day dated yesterday compares negative and gives false. Today compares as 0 and
                // gives true.
                editable = DateUtils.clearTime(date).compareTo(now) >= 0;
            }
        }
        setEditable(editable);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDay(ZaltaRoSchedule day) {
        this.day = day;
        updateEditable(day);
    }
}
