package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.IxteBexDetailsResponse;
import com.dalveno.generic.response.IxteBexListResponse;
import com.dalveno.generic.response.IxteBexSummaryByDoctorResponse;
import com.dalveno.generic.response.IxteBexSummaryByProductResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit endpoints for doctor orders, written from the loaders that call them; paths follow the
 * doctor visit API's (list and summaries take a SearchCriteriaDTO in a POST body).
 */
public interface IxteBexApi {

	/**
	 * Posts search criteria and answers the matching doctor orders.
	 */
	@POST("doctorOrder/list")
	Call<IxteBexListResponse> getIxteBexList(@Body SearchCriteriaDTO criteria);

	/**
	 * The id is inserted unescaped (encoded = true); a Long holds only digits and a sign.
	 */
	@GET("doctorOrder/{id}")
	Call<IxteBexDetailsResponse> getIxteBexDetails(@Path(value = "id", encoded = true) Long id);

	/**
	 * Totals grouped by doctor for the criteria.
	 */
	@POST("doctorOrder/summaryByDoctor")
	Call<IxteBexSummaryByDoctorResponse> getIxteBexSummaryByDoctor(@Body SearchCriteriaDTO criteria);

	/**
	 * Totals grouped by product for the criteria.
	 */
	@POST("doctorOrder/summaryByProduct")
	Call<IxteBexSummaryByProductResponse> getIxteBexSummaryByProduct(@Body SearchCriteriaDTO criteria);
}
