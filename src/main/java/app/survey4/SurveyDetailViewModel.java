/*
 * Holds survey detail state beyond a single view. The survey, the respondent and a saved flag are
 * observable LiveData, while selectedIndex and the DeliverySchedule reference are plain fields
 * read through getters. The survey and respondent setters use setValue, so they must run on the
 * main thread; setSaved uses postValue and may be called from any thread.
 */
package app.survey4;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.model2.DeliverySchedule;

import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.generic.dto.SurveyRespondentDTO;

public class SurveyDetailViewModel extends ViewModel {

    private androidx.lifecycle.MutableLiveData<SurveyDTO> survey = new androidx.lifecycle.MutableLiveData<>();
    private androidx.lifecycle.MutableLiveData<SurveyRespondentDTO> respondent = new androidx.lifecycle.MutableLiveData<>();
    private androidx.lifecycle.MutableLiveData<Boolean> saved = new androidx.lifecycle.MutableLiveData<>();
    /**
     * Starts at 0 and is not observable, so observers of the LiveData fields get no notice when it
     * changes.
     */
    private int selectedIndex = 0;

    private DeliverySchedule repository;

    public DeliverySchedule getRepository() {
        return repository;
    }

    public LiveData<SurveyDTO> getSurvey() {
        return survey;
    }

    public LiveData<SurveyRespondentDTO> getRespondent() {
        return respondent;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public LiveData<Boolean> getSaved() {
        return saved;
    }

    public void setRepository(DeliverySchedule repository) {
        this.repository = repository;
    }

    public void setSurvey(SurveyDTO survey) {
        this.survey.setValue(survey);
    }

    public void setRespondent(SurveyRespondentDTO respondent) {
        this.respondent.setValue(respondent);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setSaved(Boolean saved) {
        this.saved.postValue(saved);
    }
}
