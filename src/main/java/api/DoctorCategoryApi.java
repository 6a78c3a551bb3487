/*
 * Declares one Retrofit call that posts search criteria to the doctor category list path and
 * returns the matching list response.
 */
package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DoctorCategoryListResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DoctorCategoryApi {
    @POST("doctorCategory/list")
    Call<DoctorCategoryListResponse> listDoctorCategories(@Body SearchCriteriaDTO searchCriteriaDTO);
}
