/*
 * Shares the chosen survey and respondent between screens as LiveData, along with an editing flag
 * and an account id. The id comes from CommonUtils.generateUniqueId once, in the constructor, and
 * stays the same for the life of this view model.
 */
package zaldatro;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.util.CommonUtils;

import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.generic.dto.SurveyRespondentDTO;

import java.util.Calendar;

public class SurveySelectionViewModel extends AndroidViewModel {

    private String accountId;

    /**
     * A plain field, so nothing is notified when it changes and callers must read it with
     * isEditing.
     */
    private boolean editing;

    private MutableLiveData<SurveyDTO> selectedSurvey;

    private MutableLiveData<SurveyRespondentDTO> selectedRespondent;

    public SurveySelectionViewModel(Application application) {
        super(application);
        this.selectedSurvey = new MutableLiveData<>();
        this.selectedRespondent = new MutableLiveData<>();
        this.accountId = CommonUtils.generateUniqueId(application.getApplicationContext());
        Calendar.getInstance();
    }

    public String getAccountId() {
        return accountId;
    }

    public LiveData<SurveyDTO> getSelectedSurvey() {
        return selectedSurvey;
    }

    public LiveData<SurveyRespondentDTO> getSelectedRespondent() {
        return selectedRespondent;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public void setSelectedSurvey(SurveyDTO selectedSurvey) {
        // setValue needs the main thread and delivers to active observers at once.
        this.selectedSurvey.setValue(selectedSurvey);
    }

    public void setSelectedRespondent(SurveyRespondentDTO selectedRespondent) {
        this.selectedRespondent.setValue(selectedRespondent);
    }
}
