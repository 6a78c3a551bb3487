package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.OrganizationBankAccountListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint listing an organization's bank accounts, filtered by the posted search
 * criteria.
 */
public interface OrganizationBankAccountApi {
    /**
     * Get list of bank accounts of an organization
     * @param criteria search criteria
     * @return {@link OrganizationBankAccountListResponse}
     */
    @POST("organizationBankAccount/list")
    Call<OrganizationBankAccountListResponse> list(@Body SearchCriteriaDTO criteria);
}
