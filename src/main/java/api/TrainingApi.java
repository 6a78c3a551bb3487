/*
 * Retrofit calls for trainings: two searches post the same SearchCriteriaDTO, one reads a single
 * training by id, and one saves an activity.
 */
package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.TrainingActivityDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.TrainingDetailsResponse;
import com.dalveno.generic.response.TrainingListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit endpoints for trainings and the activities logged against them.
 */
public interface TrainingApi {

	@POST("training/list")
	Call<TrainingListResponse> listTrainings(@Body SearchCriteriaDTO criteria);

	/**
	 * Same criteria and response type as the list call, but on the seen path.
	 */
	@POST("training/seenList")
	Call<TrainingListResponse> listSeenTrainings(@Body SearchCriteriaDTO criteria);

	/**
	 * The id is placed in the path without encoded=true.
	 */
	@GET("training/{id}")
	Call<TrainingDetailsResponse> getTrainingDetails(@Path("id") Long id);

	/**
	 * Answers with the saved activity's id.
	 */
	@POST("trainingActivity/add")
	Call<BaseAddResponse> saveActivity(@Body TrainingActivityDTO activity);

}
