/*
 * Keeps a growing list of survey results in LiveData. setSurveys replaces it, appendSurveys joins
 * new items onto the current value with CommonUtils.concatLists, and clearSurveys posts null.
 */
package app.survey4;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.util.CommonUtils;

import com.dalveno.generic.dto.SurveyDTO;

import java.util.List;

public class SurveyResultsViewModel extends ViewModel {
    private final MutableLiveData<List<SurveyDTO>> surveysLiveData = new MutableLiveData<>();

    public void appendSurveys(List<SurveyDTO> moreSurveys) {
        // getValue returns the last value already dispatched, so a post still pending from
        // setSurveys is not included.
        List<SurveyDTO> surveys = surveysLiveData.getValue();
        setSurveys(CommonUtils.concatLists(surveys, moreSurveys));
    }

    public LiveData<List<SurveyDTO>> getSurveys() {
        return surveysLiveData;
    }

    public void clearSurveys() {
        setSurveys(null);
    }

    public void setSurveys(List<SurveyDTO> surveys) {
        // postValue lets results arrive from a background thread; only the last of several quick
        // posts reaches observers.
        this.surveysLiveData.postValue(surveys);
    }
}
