/*
 * Declares Retrofit endpoints for exam respondents: listing by search criteria, fetching one by
 * id, adding and editing. Nothing is sent until a returned Call is executed or enqueued.
 */
package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SurveyRespondentDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.ExamRespondentDetailsResponse;
import com.dalveno.generic.response.ExamRespondentListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Add and edit both post a SurveyRespondentDTO and return BaseAddResponse, so only the path tells
 * them apart. If the id for getExamRespondent is null, Retrofit rejects it while building the
 * request, before anything is sent.
 */
public interface ExamRespondentApi {

	/**
	 * Returns exam respondents based on search criteria
	 */
	@POST("examRespondent/list")
	Call<ExamRespondentListResponse> listExamRespondents(@Body SearchCriteriaDTO criteria);

	/**
	 * Returns exam respondent details
	 */
	@GET("examRespondent/{id}")
	Call<ExamRespondentDetailsResponse> getExamRespondent(@Path(value = "id", encoded = true) Long id);

	/**
	 * Edit exam respondent
	 */
	@POST("examRespondent/edit")
	Call<BaseAddResponse> editExamRespondent(@Body SurveyRespondentDTO exam);

	/**
	 * Add new exam respondent
	 */
	@POST("examRespondent/add")
	Call<BaseAddResponse> addExamRespondent(@Body SurveyRespondentDTO exam);

}
