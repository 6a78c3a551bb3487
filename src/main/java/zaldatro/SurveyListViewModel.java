/*
 * Holds the survey list as LiveData. filterSurveys appends a new batch to the latest list through
 * CommonUtils.concatLists. latestSurveys keeps the last set value at once, so consecutive appends
 * chain even before the posted value is delivered.
 */
package zaldatro;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.util.CommonUtils;

import com.dalveno.generic.dto.SurveyDTO;

import java.util.List;

public class SurveyListViewModel extends ViewModel {

    private final MutableLiveData<List<SurveyDTO>> surveys = new MutableLiveData<>();

    private List<SurveyDTO> latestSurveys;

    public void filterSurveys(List<SurveyDTO> source) {
        final List<SurveyDTO> currentItems = this.latestSurveys;
        final List<SurveyDTO> appendedItems = CommonUtils.concatLists(currentItems, source);
        setSurveys(appendedItems);
    }

    public LiveData<List<SurveyDTO>> getSurveys() {
        return surveys;
    }

    public void setSurveys(List<SurveyDTO> exams) {
        // Posts the value; filterSurveys reads latestSurveys, which holds it at once.
        this.latestSurveys = exams;
        this.surveys.postValue(exams);
    }

    public void clearSurveys(){
        // Posts null, so observers must accept a null list.
        setSurveys(null);
    }
}
