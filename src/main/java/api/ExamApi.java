package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ExamDetailsResponse;
import com.dalveno.generic.response.ExamListResponse;
import com.dalveno.generic.response.UserHasAnyExamResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit endpoints for exams. checkUserHasAnyExam calls a path under examRespondent, not exam,
 * and its id path value is marked encoded, so Retrofit inserts it without URL-escaping.
 */
public interface ExamApi {

	/**
	 * Returns exams based on search criteria
	 */
	@POST("exam/list")
	Call<ExamListResponse> listExams(@Body SearchCriteriaDTO criteria);

	/**
	 * Returns exam details
	 */
	@GET("exam/{id}")
	Call<ExamDetailsResponse> getExam(@Path(value = "id", encoded = true) Long id);

	/**
	 * check whether the user has any exam
	 */
	@GET("examRespondent/userHasAnyExam/{id}")
	Call<UserHasAnyExamResponse> checkUserHasAnyExam(@Path(value = "id", encoded = true) Long id);

}
