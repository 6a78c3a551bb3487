package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DoctorVisitTypeListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint for doctor visit types, with the search criteria sent as a POST body.
 */
public interface DoctorVisitTypeApi {

	/**
	 * Returns doctor visit types based on search criteria
	 */
	@POST("doctorVisitType/list")
	Call<DoctorVisitTypeListResponse> listDoctorVisitTypes(@Body SearchCriteriaDTO criteria);

}
