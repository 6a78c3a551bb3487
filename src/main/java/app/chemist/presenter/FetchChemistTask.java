/*
 * Loads one chemist's details by id and delivers the ChemistDTO, or EmptyResult on failure, to the
 * ResultCallback under detailsTag. loadChemistDetails issues the request with progress shown. Both
 * callback paths hide progress first, and handleDetailsResponse unwraps the response data down to
 * the chemist before delivering it.
 */
package app.chemist.presenter;

import android.content.Context;

import api.ChemistApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.exception.MissingDataException;
import app.util.UiHelper;

import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.response.ChemistDetailsResponse;
import com.dalveno.generic.response.ChemistDetailsResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FetchChemistTask extends BaseListController {
    /**
     * Name-derived tag attached to every result this task delivers, success or failure.
     */
    public static Integer detailsTag = FetchChemistTask.class.getName().hashCode();

    public FetchChemistTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * One onResult per response: the ChemistDTO on success, otherwise EmptyResult after an error
     * dialog. Missing data or a missing chemist fails the same way as a failed checkResponse.
     */
    private void handleDetailsResponse(ChemistDetailsResponse response) {
        try {
            checkResponse(response);
            ChemistDetailsResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(this.errorMessage, "Data");
            }
            // The chemist is nested inside the response data, so both levels must be non-null for
            // success.
            ChemistDTO chemist = data.getChemist();
            if (chemist == null) {
                throw new MissingDataException(this.errorMessage, "Details");
            }
            if (this.callback != null) {
                this.callback.onResult(new Result(chemist, detailsTag));
            }
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(this.context, R.string.dialog_title_error, e.getMessage());
            if (this.callback != null) {
                this.callback.onResult(new Result(new EmptyResult(), detailsTag));
            }
        }
    }

    public void loadChemistDetails(Long chemistId) {
        Retrofit apiClient = ApiClientFactory.createApiClient(this.context);
        // A null id returns without a request, progress or onResult; the Retrofit client has
        // already been created by then.
        if (chemistId == null) {
            return;
        }
        // The id goes to the API call as given; no range check is made here, so zero or negative
        // ids reach the server.
        Call<ChemistDetailsResponse> call = apiClient.create(ChemistApi.class).getChemist(chemistId);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<ChemistDetailsResponse>(this.context) {
            @Override
            public void onError(Throwable t) {
                // Progress is hidden first, so the indicator is cleared even if the listener
                // throws or starts another load.
                FetchChemistTask.this.hideProgress();
                if (FetchChemistTask.this.callback != null) {
                    FetchChemistTask.this.callback.onResult(new Result(new EmptyResult(), FetchChemistTask.detailsTag));
                }
            }

            @Override
            public void onSuccess(Response<ChemistDetailsResponse> response) {
                FetchChemistTask.this.hideProgress();
                // A null body fails inside handleDetailsResponse and yields EmptyResult, never a
                // null ChemistDTO.
                FetchChemistTask.this.handleDetailsResponse(response.body());
            }
        });
    }
}
