/*
 * Holds the ids and flags for the survey answer screen and exposes four LiveData streams, each fed
 * by a repository query chosen by one of those ids. Each of setSurveyId, setRespondentId,
 * setQuestionId and setAnswerId stores its id and swaps the query behind its MediatorLiveData.
 * Questions come from ChemistListRepository, respondents from DoctorListRepository, responses from
 * SurveyResponseRepository, and answers from UserRepository. The mediators stay the same objects,
 * so observers keep getting data across id changes.
 */
package app.survey4;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.repository.ChemistListRepository;
import app.repository.DoctorListRepository;
import app.repository.SurveyResponseRepository;
import app.repository.UserRepository;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;

import app.model2.CatalogRecord;
import app.model2.DoctorRowRecord;
import app.model2.SiteRecord;
import app.model2.VendorRecord;

public class SurveyAnswerViewModel extends AndroidViewModel {

    /**
     * The last ids passed to the setters; each stays null until its setter runs.
     */
    private Long surveyId;
    private Long respondentId;
    private Long questionId;
    private Long answerId;
    private boolean saved;
    private boolean readOnly;

    private MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    /**
     * These mediators are the stable objects the UI observes, and the Source fields below record
     * which repository LiveData currently feeds each one.
     */
    private MediatorLiveData<CatalogRecord> questionsLiveData = new MediatorLiveData<>();
    private MediatorLiveData<SiteRecord> responsesLiveData = new MediatorLiveData<>();
    private MediatorLiveData<DoctorRowRecord> respondentsLiveData = new MediatorLiveData<>();
    private MediatorLiveData<VendorRecord> answersLiveData = new MediatorLiveData<>();

    private LiveData<? extends CatalogRecord> questionsSource;
    private LiveData<? extends SiteRecord> responsesSource;
    private LiveData<? extends DoctorRowRecord> respondentsSource;
    private LiveData<? extends VendorRecord> answersSource;

    private AppDatabase database;

    public SurveyAnswerViewModel(@NonNull Application application) {
        super(application);

        // The cast assumes the app's Application class is DalveNoApplication.
        database = ((DalveNoApplication) getApplication()).getDatabase();
    }

    private void loadQuestions(Long surveyId) {
        ChemistListRepository respository = ChemistListRepository.getInstance(database);
        // The previous query is detached before the new one is added, so only the latest id
        // feeds the LiveData.
        if (questionsSource != null) {
            questionsLiveData.removeSource(questionsSource);
        }
        // For example, setSurveyId(5) then setSurveyId(7) detaches the query for 5, so a late
        // update from it no longer reaches getQuestions.
        questionsSource = respository.getChemist(surveyId);
        // postValue hands each value to the main thread, and only the latest survives several
        // posts made before dispatch. Each call also makes a new method reference, so if the
        // repository returned a LiveData that was still attached, addSource would throw; the
        // removal above prevents that.
        questionsLiveData.addSource(questionsSource, questionsLiveData::postValue);
    }

    /**
     * Same swap pattern as loadQuestions, keyed by the respondent id.
     */
    private void loadRespondents(Long respondentTypeId) {
        DoctorListRepository repository = DoctorListRepository.getInstance(database);
        if (respondentsSource != null) {
            respondentsLiveData.removeSource(respondentsSource);
        }
        respondentsSource = repository.getDoctor(respondentTypeId);
        respondentsLiveData.addSource(respondentsSource, respondentsLiveData::postValue);
    }

    /**
     * Called from setAnswerId, so the id given to the user query is the answer id.
     */
    private void loadAnswers(Long respondentId) {
        UserRepository repository = UserRepository.getInstance(database);
        if (answersSource != null) {
            answersLiveData.removeSource(answersSource);
        }
        answersSource = repository.getUser(respondentId);
        answersLiveData.addSource(answersSource, answersLiveData::postValue);
    }

    /**
     * Same swap pattern, feeding getResponses from the response query for a question id.
     */
    private void loadResponses(Long questionId) {
        SurveyResponseRepository respository = SurveyResponseRepository.getInstance(database);
        if (responsesSource != null) {
            responsesLiveData.removeSource(responsesSource);
        }
        responsesSource = respository.getResponse(questionId);
        responsesLiveData.addSource(responsesSource, responsesLiveData::postValue);
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;

        loadResponses(questionId);
    }

    /**
     * postValue lets callers on any thread set this; observers get it on the main thread.
     */
    public void setLoading(Boolean loading) {
        loadingLiveData.postValue(loading);
    }

    public LiveData<CatalogRecord> getQuestions() {
        return questionsLiveData;
    }

    public Long getSurveyId() {
        return surveyId;
    }

    public LiveData<DoctorRowRecord> getRespondents() {
        return respondentsLiveData;
    }

    public Long getRespondentId() {
        return respondentId;
    }

    public LiveData<VendorRecord> getAnswers() {
        return answersLiveData;
    }

    public Long getAnswerId() {
        return answerId;
    }

    public LiveData<SiteRecord> getResponses() {
        return responsesLiveData;
    }

    public Long getQuestionId() {
        return questionId;
    }

    public LiveData<Boolean> getLoading() {
        return loadingLiveData;
    }

    public boolean isSaved() {
        return saved;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * saved and readOnly are plain fields, not LiveData, so nothing is notified when they change.
     */
    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setSurveyId(Long surveyId) {
        this.surveyId = surveyId;

        loadQuestions(surveyId);
    }

    public void setRespondentId(Long respondentId) {
        this.respondentId = respondentId;

        loadRespondents(respondentId);
    }

    public void setAnswerId(Long answerId) {
        this.answerId = answerId;

        loadAnswers(answerId);
    }
}
