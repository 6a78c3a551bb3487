/*
 * Holds the edit state for managing one day's visit plans: a separate schedule obtained from the
 * chosen day, the mode as a plain int and as LiveData, and flags for editable, deletable and save.
 * singleMode follows modeData and is true only when the mode is 1. setModeData should run before
 * setSelectedDay, because refreshState reads the current modeData value when deciding whether save
 * is enabled.
 */
package app.visitplan2;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.model.DoctorVisitSchedule;

import app.util.CommonUtils;
import app.util.DateUtils;

import com.dalveno.generic.dto.DoctorVisitPlanDTO;

import java.util.Calendar;
import java.util.List;

public class VisitPlanManageViewModel extends AndroidViewModel {

    private MutableLiveData<Integer> modeData;
    private MutableLiveData<Boolean> editable;
    private MutableLiveData<Boolean> deletable;
    private MutableLiveData<Boolean> saveEnabled;

    private LiveData<Boolean> singleMode;

    /**
     * Set from DoctorVisitSchedule.copy, or an empty schedule when that returns null, so it is
     * non-null once setSelectedDay has run.
     */
    private DoctorVisitSchedule selectedDay;
    /**
     * Plain int kept apart from modeData; setMode changes neither modeData nor singleMode.
     */
    private int mode;

    public VisitPlanManageViewModel(Application application) {
        super(application);
        modeData = new MutableLiveData<>();
        editable = new MutableLiveData<>();
        deletable = new MutableLiveData<>();
        saveEnabled = new MutableLiveData<>();
        singleMode = Transformations.map(modeData, VisitPlanManageViewModel::isModeOne);
    }

    private static Boolean isModeOne(Integer mode) {
        return (mode == 1);
    }

    public LiveData<Boolean> getEditable() {
        return editable;
    }

    public LiveData<Boolean> getDeletable() {
        return deletable;
    }

    public DoctorVisitSchedule getSelectedDay() {
        return selectedDay;
    }

    public LiveData<Boolean> getSaveEnabled() {
        return saveEnabled;
    }

    public int getMode() {
        return mode;
    }

    public LiveData<Boolean> getSingleMode() {
        return singleMode;
    }

    public LiveData<Integer> getModeData() {
        return modeData;
    }

    public void setEditable(Boolean editable) {
        this.editable.setValue(editable);
    }

    public void setDeletable(Boolean deletable) {
        this.deletable.setValue(deletable);
    }

    /**
     * refreshState receives the argument as passed rather than the stored value, so a null
     * argument leaves save depending on the mode alone.
     */
    public void setSelectedDay(DoctorVisitSchedule selectedDay) {
        this.selectedDay = DoctorVisitSchedule.copy(selectedDay);
        if (this.selectedDay == null) {
            this.selectedDay = new DoctorVisitSchedule();
        }
        refreshState(selectedDay);
    }

    public void setSaveEnabled(Boolean saveEnabled) {
        // postValue, so observers see the new save state on a later main-thread pass.
        this.saveEnabled.postValue(saveEnabled);
    }

    /**
     * Save starts as enabled only in mode 2. When the day and its date are both present, that
     * result is replaced by: date is today or later and no plan has an approval value. A future
     * day whose plans all have null approval enables save in any mode, while one plan with false
     * disables it.
     */
    public void refreshState(DoctorVisitSchedule date) {
        Integer value = getModeData().getValue();
        boolean approveVisible = CommonUtils.equalsInteger(value, 2);
        if (date != null) {
            Boolean approved = null;
            List<DoctorVisitPlanDTO> plans = date.getVisits();
            if (CommonUtils.isNotEmpty(plans)) {
                for (DoctorVisitPlanDTO plan : plans) {
                    // Any non-null approval, true or false, counts; only whether one exists
                    // matters below.
                    if (plan != null && plan.getIsApproved() != null) {
                        approved = plan.getIsApproved();
                    }
                }
            }
            Calendar day = date.getDate();
            if (day != null) {
                boolean status = (DateUtils.startOfDay(day).compareTo(DateUtils.startOfDay(Calendar.getInstance())) >= 0);
                approveVisible = (status && null == approved);
            }
        }
        setSaveEnabled(approveVisible);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setModeData(Integer modeData) {
        this.modeData.setValue(modeData);
    }

}
