/*
 * Holds the survey answer list screen's query ids, paging counters and accumulated results across
 * the ViewModel's lifetime. The ids and counters are plain fields that the screen reads and
 * writes. results is the only observable part. appendResults merges pages with
 * CommonUtils.concatLists and publishes them with postValue, and clearResults resets the list to
 * null before a fresh query.
 */
package app.survey4;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.util.CommonUtils;

import com.dalveno.generic.dto.SurveyRespondentDTO;

import java.util.List;

/**
 * Keeps the list query's ids, paging state and the results gathered so far.
 */
public class SurveyAnswerListViewModel extends ViewModel {

    private Long surveyId;
    private Long siteId;
    private Long doctorId;
    private Long chemistId;
    /**
     * Null after clearResults, before the first page arrives.
     */
    private final androidx.lifecycle.MutableLiveData<List<SurveyRespondentDTO>> results = new androidx.lifecycle.MutableLiveData<>();
    /**
     * Page counters start at zero and change only through their setters.
     */
    private int pageNumber = 0;
    private int pageSize = 0;

    /**
     * Adds a page of results after those already held, so pages must arrive in order.
     */
    public void appendResults(List<SurveyRespondentDTO> respondents) {
        // Because setResults posts rather than sets, getValue returns a page only after the main
        // thread has applied it. Call appendResults for the next page only after the previous page
        // has been delivered, or both calls read the same earlier list.
        List<SurveyRespondentDTO> current = results.getValue();
        respondents = CommonUtils.concatLists(current, respondents);
        setResults(respondents);
    }

    public Long getSurveyId() {
        return surveyId;
    }

    public Long getSiteId() {
        return siteId;
    }

    public Long getDoctorId() {
        return doctorId;
    }

    public LiveData<List<SurveyRespondentDTO>> getResults() {
        return results;
    }

    public Long getChemistId() {
        return chemistId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * Sets the results to null rather than to an empty list, so observers must handle null.
     */
    public void clearResults() {
        setResults(null);
    }

    public void setSurveyId(Long surveyId) {
        this.surveyId = surveyId;
    }

    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    public void setResults(List<SurveyRespondentDTO> respondents) {
        // postValue may be called from any thread. The value is applied on the main thread, and
        // only the last of several posts made before then is delivered.
        results.postValue(respondents);
    }

    public void setChemistId(Long chemistId) {
        this.chemistId = chemistId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
