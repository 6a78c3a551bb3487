/*
 * Declares three Retrofit report calls that each post a SearchCriteriaDTO and all decode into
 * TargetAchievementReportResponse, so the path alone selects which achievement report the server
 * builds; the caller has to know which call it made to read the shared response type.
 */
package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.TargetAchievementReportResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TargetAchievementApi {

    @POST("targetAchievement/salesTargetAchievement")
    Call<TargetAchievementReportResponse> fetchSalesTargetAchievement(@Body SearchCriteriaDTO searchCriteriaDTO);

    @POST("targetAchievement/miscSalesTargetAchievement")
    Call<TargetAchievementReportResponse> fetchMiscSalesTargetAchievement(@Body SearchCriteriaDTO searchCriteriaDTO);

    @POST("targetAchievement/productSalesTargetAchievement")
    Call<TargetAchievementReportResponse> fetchProductSalesTargetAchievement(@Body SearchCriteriaDTO searchCriteriaDTO);

}
