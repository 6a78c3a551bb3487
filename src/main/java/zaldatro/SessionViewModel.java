/*
 * Keeps flags for loading and submitting as LiveData, plus the current SurveyFilter as a plain
 * field. Both flags are posted, so they may be set from any thread and arrive on the main thread
 * later.
 */
package zaldatro;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.filter.SurveyFilter;

public class SessionViewModel extends AndroidViewModel {

    private MutableLiveData<Boolean> loading;

    private MutableLiveData<Boolean> submitting;

    /**
     * Not observable, so readers must fetch it with getCurrentSession, and it is null until it is
     * set.
     */
    private SurveyFilter currentSession;

    public SessionViewModel(Application application) {
        super(application);
        submitting = new MutableLiveData<>();
        loading = new MutableLiveData<>();
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public void setLoading(Boolean loading) {
        this.loading.postValue(loading);
    }

    public SurveyFilter getCurrentSession() {
        return currentSession;
    }

    public void setCurrentSession(SurveyFilter currentSession) {
        this.currentSession = currentSession;
    }

    public LiveData<Boolean> getSubmitting() {
        return submitting;
    }

    public void setSubmitting(Boolean submitting) {
        this.submitting.postValue(submitting);
    }
}
