/*
 * Requests the active campaigns for one chemist over a one-day window and passes the campaign list
 * to the ResultCallback tagged with requestId. The caller sets the chemist with setChemistId
 * before calling loadData. loadData builds the search criteria, shows progress and enqueues the
 * call, and each response goes through handleResponse. handleResponse checks the response and
 * delivers either the list or, on each failure path shown here, an EmptyResult.
 */
package campaign;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.ResultCallback;
import app.base.Result;
import app.beacon.ApiClientFactory;
import app.util.DateUtils;
import app.util.UiHelper;

import api.CampaignApi;

import app.exception.MissingDataException;

import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CampaignListResponse;
import com.dalveno.generic.response.CampaignListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

/**
 * Controller for fetching campaigns of a chemist
 */
public class ChemistCampaignFetcher extends BaseListController {
    /**
     * Hash of the fully qualified class name; every Result sent from here carries it so a callback
     * shared by several fetchers can tell these results apart.
     */
    public static Integer requestId = ChemistCampaignFetcher.class.getName().hashCode();
    /**
     * Sent as the criteria's chemist id; stays null if setChemistId is not called before loadData.
     */
    private Long chemistId;

    public ChemistCampaignFetcher(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(CampaignListResponse listResponse) {
        try {
            checkResponse(listResponse);
            CampaignListResponseData data = listResponse.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            List<CampaignDTO> campaigns = data.getContent();
            if (campaigns == null) throw new MissingDataException(errorMessage, "Details");

            // Only null is rejected, so an empty campaign list is delivered as a list, not as an
            // EmptyResult.
            if (callback != null) callback.onResult(new Result(campaigns,  requestId));
        } catch (Exception e) {
            // Any exception from the try, including a null body that fails inside checkResponse or
            // at getData, shows its message in a dialog and still answers the callback with an
            // EmptyResult.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), requestId));
        }
    }

    public void setChemistId(Long chemistId) {
        this.chemistId = chemistId;
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        // both dates are taken from the same moment (today)
        Calendar today = Calendar.getInstance();
        String fromDateStr = DateUtils.formatIsoDate(today);
        searchCriteria.setFromDate(fromDateStr);
        String toDateStr = DateUtils.formatIsoDate(today);
        searchCriteria.setToDate(toDateStr);
        searchCriteria.setChemistId(chemistId);
        searchCriteria.setResponseFields("Id,Name,ConditionType,Product(Id,Name),Quantity,Amount,ValidFrom,ValidTo,OfferList(OfferType,Product(Id,Name),Quantity,Amount,IsPercentage)");
        Call<CampaignListResponse> call = apiClient.create(CampaignApi.class).list(searchCriteria);

        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<CampaignListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null) callback.onResult(new Result(new EmptyResult(), requestId));
            }

            @Override
            public void onSuccess(Response<CampaignListResponse> response) {
                hideProgress();
                // Retrofit's body() can be null; that case ends in handleResponse's catch rather
                // than here.
                handleResponse(response.body());
            }
        });
    }
}
