/*
 * Supplies the survey list as one LiveData whose backing query is chosen by a numeric type.
 * setSurveyType stores the type and calls loadSurveys. That detaches the previous TerritoryCache
 * query from the mediator and attaches the query for the new type. Nothing is loaded before the
 * first setSurveyType call.
 */
package app.survey4;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.repository.TerritoryCache;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import app.model2.DeliverySchedule;

public class SurveyListViewModel extends AndroidViewModel {

    /**
     * 0, and any value outside 1 to 4, selects the unfiltered territory query.
     */
    private int surveyType = 0;
    private MediatorLiveData<List<DeliverySchedule>> surveys = new MediatorLiveData<>();
    private LiveData<? extends List<DeliverySchedule>> currentSource;

    public SurveyListViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<DeliverySchedule>> getSurveys() {
        return surveys;
    }

    public void setSurveyType(int surveyType) {
        this.surveyType = surveyType;

        // Each call replaces the previous source of the MediatorLiveData, so only the query for
        // the latest type feeds the list.
        loadSurveys();
    }

    private void loadSurveys() {
        DalveNoApplication application = (DalveNoApplication) getApplication();
        AppDatabase database = application.getDatabase();
        TerritoryCache territoryCache = TerritoryCache.getInstance(database);
        // Removing the old source first leaves only the newly chosen query posting into the list.
        if (currentSource != null) {
            surveys.removeSource(currentSource);
        }
        // Type 1 picks the sorted query, 2 by region, 3 active, 4 inactive, and anything else the
        // plain list. For example, setSurveyType(3) then setSurveyType(4) drops the active query.
        // The assignment inside each call records the source so the next call can remove it.
        if (surveyType == 1) {
            surveys.addSource(currentSource = territoryCache.getTerritoriesSorted(), surveys::postValue);
        } else if (surveyType == 2) {
            surveys.addSource(currentSource = territoryCache.getTerritoriesByRegion(), surveys::postValue);
        } else if (surveyType == 3) {
            surveys.addSource(currentSource = territoryCache.getTerritoriesActive(), surveys::postValue);
        } else if (surveyType == 4) {
            surveys.addSource(currentSource = territoryCache.getTerritoriesInactive(), surveys::postValue);
        } else {
            surveys.addSource(currentSource = territoryCache.getTerritories(), surveys::postValue);
        }
    }

}
