/*
 * Holds the selection for the survey details screen. The chosen survey and respondent are
 * LiveData, while the survey id, user id, selected date and selected index are plain fields. The
 * user id starts as a generated unique id and the date as the current time. loadFromSavedSurvey
 * overwrites both, plus the survey id, from a saved delivery schedule.
 */
package app.survey4;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.util.CommonUtils;

import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.generic.dto.SurveyRespondentDTO;

import java.util.Calendar;

import app.model2.DeliverySchedule;

public class SurveyDetailsViewModel extends AndroidViewModel {
    private MutableLiveData<SurveyDTO> surveyLiveData = new MutableLiveData<>();
    private MutableLiveData<SurveyRespondentDTO> surveyRespondentLiveData =
            new MutableLiveData<>();
    private Long surveyId;
    private String userId;
    private Calendar selectedDate;
    private int selectedIndex = 0;

    public SurveyDetailsViewModel(@NonNull Application application) {
        super(application);
        // Default user id for a new survey, replaced when a saved schedule is loaded.
        userId = CommonUtils.generateUniqueId(application.getApplicationContext());
        selectedDate = Calendar.getInstance();
    }

    public LiveData<SurveyDTO> getSurvey() {
        return surveyLiveData;
    }

    public LiveData<SurveyRespondentDTO> getSurveyRespondent() {
        return surveyRespondentLiveData;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public Long getSurveyId() {
        return surveyId;
    }

    /**
     * A null schedule leaves every field unchanged. Otherwise the schedule's delivery id becomes
     * the survey id, its delivery code the user id, and its date the selected date.
     */
    public void loadFromSavedSurvey(DeliverySchedule savedSurvey) {
        if (savedSurvey == null) return;
        setSurveyId(savedSurvey.getDeliveryId());
        setUserId(savedSurvey.getDeliveryCode());
        setSelectedDate(savedSurvey.getDate());
    }

    public Calendar getSelectedDate() {
        return selectedDate;
    }

    /**
     * The Calendar object is stored as given, so later changes to it show through this field.
     */
    public void setSelectedDate(Calendar selectedDate) {
        this.selectedDate = selectedDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * setValue must be called on the main thread and notifies observers right away.
     */
    public void setSurvey(SurveyDTO survey) {
        this.surveyLiveData.setValue(survey);
    }

    public void setSurveyRespondent(SurveyRespondentDTO surveyRespondent) {
        this.surveyRespondentLiveData.setValue(surveyRespondent);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setSurveyId(Long surveyId) {
        this.surveyId = surveyId;
    }
}
