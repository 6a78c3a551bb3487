/*
 * Holds the state of the survey answer filter sheet. That covers the filter being edited, a fixed
 * list of approval statuses with their names and display labels for the status spinner, and the
 * survey type options read through the database cache. The dialog fragment seeds the filter,
 * writes spinner and date choices into it, and reads it back on Apply.
 */
package app.survey4;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.util.BindableLiveData;

import app.repository.SurveyTypeCache;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;

import java.util.ArrayList;
import java.util.List;

import app.domain.ApprovalStatus;

import app.filter.SurveyFilter;

import app.model2.SurveyTypeRecord;

public class SurveyAnswerFilterViewModel extends AndroidViewModel {
    private BindableLiveData<SurveyFilter> filterLiveData = new BindableLiveData<>();
    private List<ApprovalStatus> statuses = new ArrayList<>();
    private List<String> names;
    private List<String> displayNames;
    private LiveData<List<SurveyTypeRecord>> surveyOptionsLiveData;

    public SurveyAnswerFilterViewModel(@NonNull Application application) {
        super(application);

        // This order sets the spinner positions, from ALL at index 0 to WAITING_FOR_APPROVAL at
        // index 4. names and displayNames are derived from this list, so they follow the same
        // order.
        statuses.add(ApprovalStatus.ALL);
        statuses.add(ApprovalStatus.PENDING);
        statuses.add(ApprovalStatus.APPROVED);
        statuses.add(ApprovalStatus.REJECTED);
        statuses.add(ApprovalStatus.WAITING_FOR_APPROVAL);
        names = ApprovalStatus.getNameList(statuses);
        displayNames = ApprovalStatus.getDisplayList(statuses);

        // The cast needs the app's Application to be DalveNoApplication, which supplies the
        // database behind the survey type cache.
        DalveNoApplication bmApplication = ((DalveNoApplication) application);
        AppDatabase database = bmApplication.getDatabase();
        SurveyTypeCache surveyTypeCache = SurveyTypeCache.getInstance(database);
        // Fetched once per view model; the dialog observes it to rebuild its survey spinner.
        surveyOptionsLiveData = surveyTypeCache.getSurveyTypes();
    }

    public List<String> getDisplayNames() {
        return displayNames;
    }

    /**
     * Returns the list itself, which the dialog indexes by spinner position.
     */
    public List<ApprovalStatus> getStatuses() {
        return statuses;
    }

    public List<String> getNames() {
        return names;
    }

    public LiveData<SurveyFilter> getFilter() {
        return filterLiveData;
    }

    public LiveData<List<SurveyTypeRecord>> getSurveyOptions() {
        return surveyOptionsLiveData;
    }

    /**
     * setValue swaps the filter synchronously and must run on the main thread. Only a new object
     * set here notifies observers; changes made to the held filter in place do not.
     */
    public void setFilter(SurveyFilter filter) {
        // Posts the value asynchronously, so a getFilter().getValue() right after this can still return
        // the previous filter.
        this.filterLiveData.setValue(filter);
    }
}
