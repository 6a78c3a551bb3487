package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BankAccountListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint listing the bank accounts a payment can be paid into, filtered by the posted
 * search criteria.
 */
public interface BankAccountApi {
    /**
     * Get list of bank accounts
     * @param criteria search criteria
     * @return {@link BankAccountListResponse}
     */
    @POST("bankAccount/list")
    Call<BankAccountListResponse> listBankAccounts(@Body SearchCriteriaDTO criteria);
}
