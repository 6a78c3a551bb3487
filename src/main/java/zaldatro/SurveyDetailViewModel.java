package zaldatro;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.repository.UserRepository;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;

import app.model2.VendorRecord;

/**
 * Loads and exposes the record for the chosen survey id, along with loading, working and ready
 * flags.
 */
public class SurveyDetailViewModel extends AndroidViewModel {

    private MutableLiveData<Boolean> loading;

    private MediatorLiveData<VendorRecord> items;

    private LiveData<VendorRecord> itemsSource;

    private Long surveyId;

    private AppDatabase database;

    private boolean working;

    private boolean ready;

    public SurveyDetailViewModel(Application application) {
        super(application);
        loading = new MutableLiveData<>();
        items = new MediatorLiveData<>();
        // The application must be a DalveNoApplication, or this cast throws when the model is
        // created.
        database = ((DalveNoApplication) getApplication()).getDatabase();
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public void setLoading(Boolean loading) {
        this.loading.postValue(loading);
    }

    public LiveData<VendorRecord> getItems() {
        return items;
    }

    /**
     * Each call replaces the previous source, so the items come only from the latest id.
     */
    private void loadItems(Long surveyId) {
        final UserRepository repository = UserRepository.getInstance(database);
        final LiveData<VendorRecord> liveData = repository.getUser(surveyId);
        if (itemsSource != null) {
            items.removeSource(itemsSource);
        }
        itemsSource = liveData;
        items.addSource(liveData, it -> items.postValue(it));
    }

    public boolean isWorking() {
        return working;
    }

    public void setWorking(boolean working) {
        this.working = working;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(Boolean ready) {
        this.ready = ready;
    }

    public Long getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(Long surveyId) {
         this.surveyId = surveyId;
        // Loading starts as soon as the id is set; setting an id again replaces the source.
        loadItems(surveyId);
    }

    public void resetState(boolean resetId) {
        // no-op
    }
}
