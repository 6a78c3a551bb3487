package api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.ChamberDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.DoctorDetailsResponse;
import com.dalveno.generic.response.DoctorListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit endpoints for doctors and their chambers. saveDoctor adds a new doctor and createDoctor
 * sends an edited one (the names are the callers'); both answer with the doctor's id.
 */
public interface DoctorApi {

	/**
	 * Returns doctors based on search criteria
	 */
	@POST("doctor/list")
	Call<DoctorListResponse> getDoctorList(@Body SearchCriteriaDTO criteria);

	/**
	 * Returns the details of the doctor
	 */
	@GET("doctor/{id}")
	Call<DoctorDetailsResponse> getDoctorDetails(@Path(value = "id", encoded = true) Long id);

	/**
	 * add new doctor
	 */
	@POST("doctor/add")
	Call<BaseAddResponse> saveDoctor(@Body DoctorDTO doctor);

	/**
	 * edit a doctor
	 */
	@POST("doctor/edit")
	Call<BaseAddResponse> createDoctor(@Body DoctorDTO doctor);

	/**
	 * approve or reject a doctor
	 */
	@POST("doctor/approve")
	Call<BaseSuccessResponse> approveDoctor(@Body ApproveDisapproveDTO approval);

	/**
	 * add or update a chamber of a doctor
	 */
	@POST("chamber/add")
	Call<BaseAddResponse> saveChamber(@Body ChamberDTO chamber);
}
