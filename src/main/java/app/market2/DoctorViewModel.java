/*
 * Holds doctor-category choices for one screen: a list of RuleLabelRecord entries from the
 * DoctorCategoryRepository, two settings read once at construction, a plain ReportRecord selection
 * and an observable selection result. Settings are not read again, so a change made while the
 * model lives shows only in a newly created model.
 */
package app.market2;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.beacon.SettingsReader;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;

import app.domain.SettingKey;

import java.util.List;

import app.model2.ReportRecord;
import app.model2.RuleLabelRecord;

import app.repository.DoctorCategoryRepository;

public class DoctorViewModel extends AndroidViewModel {
    private final LiveData<List<RuleLabelRecord>> markets;
    private Integer maxAveragePatientCount;
    private boolean doctorCategoryRequired;
    /**
     * Plain field, so setting it notifies no observer; readers must call getSelected.
     */
    private ReportRecord selected;
    private MutableLiveData<RuleLabelRecord> selectionResult = new MutableLiveData<>();

    public DoctorViewModel(Application application) {
        super(application);
        // Assumes the Application is a DalveNoApplication; any other type throws
        // ClassCastException.
        AppDatabase appDatabase =  ((DalveNoApplication) application).getDatabase();
        loadSettings(application.getApplicationContext());
        // The LiveData from getAll is kept for the model's lifetime and handed out unchanged by
        // getMarkets, so its contents follow the repository.
        markets = DoctorCategoryRepository.getInstance(appDatabase)
                .getAll();
    }

    private void loadSettings(Context context) {
        doctorCategoryRequired = SettingsReader.getBooleanSetting(context, SettingKey.DOCTOR_CATEGORY_IS_REQUIRED);
        maxAveragePatientCount = SettingsReader.getIntSetting(context, SettingKey.MAX_AVERAGE_PATIENT_COUNT);
    }

    public LiveData<List<RuleLabelRecord>> getMarkets() {
        return markets;
    }

    public ReportRecord getSelected() {
        return selected;
    }

    public void setSelected(ReportRecord selected) {
        this.selected = selected;
    }

    public LiveData<RuleLabelRecord> getSelectionResult() {
        return selectionResult;
    }

    public void select(RuleLabelRecord data) {
        // postValue may be called from any thread; observers get the value later on the main
        // thread, and only the last of several quick posts.
        selectionResult.postValue(data);
    }

    public Integer getMaxAveragePatientCount() {
        return maxAveragePatientCount;
    }

    public boolean isDoctorCategoryRequired() {
        return doctorCategoryRequired;
    }
}
