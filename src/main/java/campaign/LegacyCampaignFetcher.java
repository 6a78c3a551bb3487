/*
 * Requests all active campaigns with no other criteria and passes the list to the ResultCallback
 * under requestId. loadData enqueues a plain Retrofit callback and sorts the response by hand. A
 * 401 triggers a token refresh and an alert, and a success or any response with a body goes to
 * handleResponse. Any other error body is parsed with Jackson as a CampaignListResponse and
 * handled the same way. The callback is reached only when handleResponse finds a campaign list;
 * every other path ends in an alert or a printed stack trace.
 */
package campaign;

import android.content.Context;

import app.base.BaseListController;
import app.base.Result;
import app.base.ResultCallback;
import app.base.TokenManager;
import app.beacon.ApiClientFactory;

import api.LegacyCampaignApi;

import app.exception.MissingDataException;

import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CampaignListResponse;
import com.dalveno.generic.response.CampaignListResponseData;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;
import retrofit2.Callback;

/**
 * Fetches the product campaigns; the list goes to the callback under requestId, and failures
 * reach the user as alerts.
 */
@Deprecated
public class LegacyCampaignFetcher extends BaseListController {
    public static Integer requestId = LegacyCampaignFetcher.class.getName().hashCode();

    public LegacyCampaignFetcher(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(CampaignListResponse listResponse) {
        try{
            checkResponse(listResponse);
            CampaignListResponseData data = listResponse.getData();
            if (data == null) throw new MissingDataException("Data");
            List<CampaignDTO> campaigns = data.getContent();
            if (campaigns == null) throw new MissingDataException("Campaign List");
            if (callback != null) callback.onResult(new Result(campaigns, requestId));
        }catch(Exception e) {
            // Missing data or a failed checkResponse only shows an alert with the exception
            // message; no Result is sent, so a waiting caller is not told the load ended.
            showErrorAlert(R.string.dialog_title_error, e.getMessage());
        }
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.getApiClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        Call<CampaignListResponse> call = apiClient.create(LegacyCampaignApi.class).list(searchCriteria);

        showProgress();
        call.enqueue(new Callback<CampaignListResponse>() {
            @Override
            public void onFailure(Call<CampaignListResponse> call, Throwable t) {
                hideProgress();
                // Network or conversion failure: progress is hidden and the throwable's message is
                // shown; the callback is not called.
                showErrorAlert(R.string.dialog_title_error, t.getMessage());
            }

            @Override
            public void onResponse(Call<CampaignListResponse> call, Response<CampaignListResponse> response) {
                hideProgress();

                // The 401 check comes before the success check: the token is refreshed and the
                // user is told it was updated, but the request is not sent again, so the list
                // stays unloaded until loadData runs again. A refresh failure is only printed.
                if (response.code() == 401) {
                    try {
                        TokenManager.refreshToken(context);
                        showAlert(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    handleResponse(response.body());
                } else {
                    // Remaining error responses: the raw error body is read as a string and parsed
                    // into the same response type, so the server's error payload goes through the
                    // same checks as a body. If reading or parsing fails, the exception is only
                    // printed and nothing is shown.
                    try {
                        String msg = response.errorBody().string();
                        ObjectMapper mapper = new ObjectMapper();
                        CampaignListResponse listResponse = mapper.readValue(msg, CampaignListResponse.class);
                        handleResponse(listResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
