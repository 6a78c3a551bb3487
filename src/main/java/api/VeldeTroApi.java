package api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.VeldeTroAllocationListResponse;
import com.dalveno.generic.response.VeldeTroListResponse;
import com.dalveno.generic.response.VeldeTroUsageReportResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints for sample stock. The approve path is nested under allocation, so it acts on
 * allocations rather than on stock entries. The list, allocation list and usage report all take
 * the same SearchCriteriaDTO.
 */
public interface VeldeTroApi {

	/**
	 * Returns sample stocks based on search criteria
	 */
	@POST("veldeTro/list")
	Call<VeldeTroListResponse> listSampleStocks(@Body SearchCriteriaDTO criteria);

	/**
	 * Returns sample stock allocations based on search criteria
	 */
	@POST("veldeTro/allocationList")
	Call<VeldeTroAllocationListResponse> listVeldeTroAllocations(@Body SearchCriteriaDTO criteria);

	/**
	 * Returns sample stock usage report
	 */
	@POST("veldeTro/usageReport")
	Call<VeldeTroUsageReportResponse> getVeldeTroUsageReport(@Body SearchCriteriaDTO criteria);

	/**
	 * approve a sample stock allocation
	 */
	@POST("veldeTro/allocation/approve")
	Call<BaseApproveResponse> approveVeldeTroAllocation(@Body ApproveDisapproveDTO approval);

}
