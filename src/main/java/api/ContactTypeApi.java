/*
 * Declares one Retrofit call that posts a SearchCriteriaDTO body to contactType/list. The Call
 * sends nothing until it is executed or enqueued.
 */
package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ContactTypeListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ContactTypeApi {

	/**
	 * Returns contact types based on search criteria
	 */
	@POST("contactType/list")
	Call<ContactTypeListResponse> listContactTypes(@Body SearchCriteriaDTO criteria);

}
