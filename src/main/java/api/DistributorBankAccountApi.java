package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributorBankAccountListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Deprecated Retrofit endpoint listing distributors' bank account information, filtered by the
 * posted search criteria.
 */
@Deprecated
public interface DistributorBankAccountApi {
    /**
     * Get list of distributors' bank account information
     * @param criteria search criteria
     * @return {@link DistributorBankAccountListResponse}
     */
    @POST("distributorBankAccount/list")
    Call<DistributorBankAccountListResponse> list(@Body SearchCriteriaDTO criteria);
}
