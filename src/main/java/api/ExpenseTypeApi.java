/*
 * Declares one Retrofit call that posts a SearchCriteriaDTO body to expenseType/list and returns
 * the matching expense types.
 */
package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ExpenseTypeListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ExpenseTypeApi {

	/**
	 * Returns expense types based on search criteria
	 */
	@POST("expenseType/list")
	Call<ExpenseTypeListResponse> listExpenseTypes(@Body SearchCriteriaDTO criteria);

}
