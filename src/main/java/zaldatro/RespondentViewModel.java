/*
 * Keeps the respondent list as LiveData and grows it: filterRespondents combines the latest list
 * with a new batch through CommonUtils.concatLists and stores the result. latestRespondents
 * mirrors each value as soon as it is set, so back-to-back appends build on each other even before
 * observers receive the first post.
 */
package zaldatro;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.util.CommonUtils;

import com.dalveno.generic.dto.SurveyRespondentDTO;

import java.util.List;

public class RespondentViewModel extends ViewModel {

    private final MutableLiveData<List<SurveyRespondentDTO>> respondents = new MutableLiveData<>();

    private List<SurveyRespondentDTO> latestRespondents;

    public void filterRespondents(List<SurveyRespondentDTO> source) {
        final List<SurveyRespondentDTO> currentItems = this.latestRespondents;
        final List<SurveyRespondentDTO> appendedItems = CommonUtils.concatLists(
            currentItems,
            source
        );
        setRespondents(appendedItems);
    }

    public LiveData<List<SurveyRespondentDTO>> getRespondents() {
        return respondents;
    }

    public void setRespondents(List<SurveyRespondentDTO> respondents) {
        // Posts the value; filterRespondents reads latestRespondents, which holds it at once.
        this.latestRespondents = respondents;
        this.respondents.postValue(respondents);
    }

    public void selectSurvey(Long surveyId) {
        // no-op
    }

    public void clearRespondents() {
        // Posts null, so observers must handle a null list.
        setRespondents(null);
    }
}
