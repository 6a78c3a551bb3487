/*
 * Holds one user leave in LiveData and derives its day count from it through Transformations.map.
 */
package app.leave;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.util.DateUtils;

import com.dalveno.generic.dto.UserLeaveDTO;

import java.util.Calendar;

public class UserLeaveViewModel extends AndroidViewModel {
    private LiveData<Integer> leaveDays;
    private MutableLiveData<UserLeaveDTO> userLeave;

    public UserLeaveViewModel(Application application) {
        super(application);
        this.userLeave = new MutableLiveData<>();
        // The map reruns computeDays on every new leave value, but only while leaveDays has an
        // active observer.
        this.leaveDays = Transformations.map(userLeave, dto -> computeDays(dto));
    }

    private static Integer computeDays(UserLeaveDTO dto) {
        // A null leave yields 0; otherwise both date strings are parsed and the gap is counted by
        // DateUtils.daysBetween.
        Integer days = 0;
        if (dto != null) {
            Calendar leaveFrom = DateUtils.parseDate(dto.getFromDate());
            Calendar leaveTo = DateUtils.parseDate(dto.getToDate());
            days = DateUtils.daysBetween(leaveFrom, leaveTo);
        }
        return days;
    }

    public LiveData<Integer> getLeaveDays() {
        return leaveDays;
    }

    public LiveData<UserLeaveDTO> getUserLeave() {
        return userLeave;
    }

    public void setUserLeave(UserLeaveDTO dto) {
        // Null becomes an empty DTO, so getUserLeave observers never receive null through this
        // setter; setValue requires the main thread.
        if (dto == null) {
            dto = new UserLeaveDTO();
        }
        this.userLeave.setValue(dto);
    }
}
