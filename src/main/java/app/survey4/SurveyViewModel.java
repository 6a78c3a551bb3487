/*
 * Exposes loading and saving flags as LiveData. It also keeps a handler of type
 * app.filter.SurveyFilter, not the adapter's nested class, which stays null until setHandler is
 * called.
 */
package app.survey4;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.filter.SurveyFilter;

public class SurveyViewModel extends ViewModel {

    private androidx.lifecycle.MutableLiveData<Boolean> loading = new androidx.lifecycle.MutableLiveData<>();
    private androidx.lifecycle.MutableLiveData<Boolean> saving = new androidx.lifecycle.MutableLiveData<>();
    private SurveyFilter handler;

    public LiveData<Boolean> getSaving() {
        return saving;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public SurveyFilter getHandler() {
        return handler;
    }

    public void setSaving(Boolean saving) {
        // postValue lets background work set the flag. If it is posted several times before the
        // main thread runs, only the last value arrives.
        this.saving.postValue(saving);
    }

    public void setLoading(Boolean loading) {
        this.loading.postValue(loading);
    }

    public void setHandler(SurveyFilter handler) {
        this.handler = handler;
    }
}
