package api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.DoctorVisitDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.DoctorVisitDetailsResponse;
import com.dalveno.generic.response.DoctorVisitListResponse;
import com.dalveno.generic.response.DoctorVisitSummaryByDoctorResponse;
import com.dalveno.generic.response.DoctorVisitSummaryByProductResponse;
import com.dalveno.generic.response.ProductBrandDcrCalendarListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit endpoints for doctor visits. Paths are relative, so the base URL set on the Retrofit
 * builder decides the host. Listing and both summaries all take a SearchCriteriaDTO in a POST body
 * rather than query parameters. Approve and bulk approve post the same ApproveDisapproveDTO to
 * different paths, and only the path tells the server which applies.
 */
public interface DoctorVisitApi {

	/**
	 * Returns doctor visits based on search criteria
	 */
	@POST("doctorVisit/list")
	Call<DoctorVisitListResponse> listDoctorVisits(@Body SearchCriteriaDTO criteria);

	/**
	 * Returns the details of the Doctor Visit
	 */
	@GET("doctorVisit/{id}")
	Call<DoctorVisitDetailsResponse> getDoctorVisit(@Path(value = "id", encoded = true) Long id);

	/**
	 * approve a doctor visit
	 */
	@POST("doctorVisit/approve")
	Call<BaseApproveResponse> approveDoctorVisit(@Body ApproveDisapproveDTO approval);

	/**
	 * approve doctor visits in bulk
	 */
	@POST("doctorVisit/bulkApprove")
	Call<BaseApproveResponse> bulkApproveDoctorVisits(@Body ApproveDisapproveDTO approval);

	/**
	 * add a doctor visit
	 */
	@POST("doctorVisit/add")
	Call<BaseAddResponse> addDoctorVisit(@Body DoctorVisitDTO doctorVisit);

	/**
	 * get summary of the doctor's visit grouped by product
	 */
	@POST("doctorVisit/summaryByProduct")
	Call<DoctorVisitSummaryByProductResponse> getDoctorVisitSummaryByProduct(@Body SearchCriteriaDTO criteria);

	/**
	 * get DCR calendar data of product brands
	 */
	@POST("doctorVisit/productBrandDcrCalendar")
	Call<ProductBrandDcrCalendarListResponse> getProductBrandDcrCalendar(@Body SearchCriteriaDTO criteria);

	/**
	 * get Doctor visit summary grouped by doctor
	 */
	@POST("doctorVisit/summaryByDoctor")
	Call<DoctorVisitSummaryByDoctorResponse> getDoctorVisitSummaryByDoctor(@Body SearchCriteriaDTO criteria);

}
