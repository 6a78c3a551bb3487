/*
 * Holds the state for answering an exam: busy and saved flags, the survey and its respondent as
 * observable values, and two permission flags read once at construction. setBusy, setSurvey and
 * setRespondent use setValue, so they must be called on the main thread. setSaved posts its value,
 * so it may be called from any thread.
 */
package zaldatro;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.beacon.PermissionChecks;

import app.domain.Permission;

import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.generic.dto.SurveyRespondentDTO;

public class ExamAnswerViewModel extends AndroidViewModel {

    /**
     * Returned as MutableLiveData by getBusy, so callers can also set it directly.
     */
    private MutableLiveData<Boolean> busy;
    private MutableLiveData<Boolean> saved;
    private MutableLiveData<SurveyDTO> survey;
    private MutableLiveData<SurveyRespondentDTO> respondent;
    /**
     * Fixed for the life of the view model, so a permission changed later is seen only by a new
     * instance.
     */
    private boolean canCreate;
    private boolean canEdit;

    public ExamAnswerViewModel(Application application) {
        super(application);
        busy = new MutableLiveData<>();
        survey = new MutableLiveData<>();
        respondent = new MutableLiveData<>();
        saved = new MutableLiveData<>();
        new MutableLiveData<>();
        loadPermissions(application.getApplicationContext());
    }

    private void loadPermissions(Context context) {
        this.canCreate = PermissionChecks.hasPermission(context, Permission.CREATE_EXAM_ANSWER);
        this.canEdit = PermissionChecks.hasPermission(context, Permission.EDIT_EXAM_ANSWER);
    }

    public MutableLiveData<Boolean> getBusy() {
        return busy;
    }

    public LiveData<SurveyDTO> getSurvey() {
        return survey;
    }

    public LiveData<SurveyRespondentDTO> getRespondent() {
        return respondent;
    }

    public LiveData<Boolean> getSaved() {
        return saved;
    }

    public boolean getCanCreate() {
        return canCreate;
    }

    public boolean getCanEdit() {
        return canEdit;
    }

    public void setBusy(boolean busy) {
        this.busy.setValue(busy);
    }

    public void setSurvey(SurveyDTO survey) {
        this.survey.setValue(survey);
    }

    public void setRespondent(SurveyRespondentDTO respondent) {
        this.respondent.setValue(respondent);
    }

    public void setSaved(Boolean saved) {
        // A posted value reaches observers later on the main thread, and if several are posted
        // before then, only the last is delivered.
        this.saved.postValue(saved);
    }
}
