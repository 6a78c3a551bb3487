/*
 * Sends an edited chemist and reports the returned id, or EmptyResult on failure, to the
 * ResultCallback under updateTag. It follows the same request and response flow as the create task
 * but calls editChemist. The success payload is the id read from the response, not the one in the
 * DTO that was sent.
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
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UpdateChemistTask extends BaseListController {
    /**
     * Name-derived tag that lets a shared callback separate update results from those of the other
     * chemist tasks.
     */
    public static Integer updateTag = UpdateChemistTask.class.getName().hashCode();

    public UpdateChemistTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleUpdateResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(this.errorMessage, "Data");
            }
            Long id = data.getId();
            // An update response without an id is treated as failure even if the rest of the body
            // is present.
            if (id == null) {
                throw new MissingDataException(this.errorMessage, "Details");
            }
            if (this.callback != null) {
                this.callback.onResult(new Result(id, updateTag));
            }
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(this.context, R.string.dialog_title_error, e.getMessage());
            if (this.callback != null) {
                this.callback.onResult(new Result(new EmptyResult(), updateTag));
            }
        }
    }

    public void updateChemist(ChemistDTO chemistData) {
        Retrofit apiClient = ApiClientFactory.createApiClient(this.context);
        // A null DTO ends the call silently: no request, no progress and no result.
        if (chemistData == null) {
            return;
        }
        Call<BaseAddResponse> call = apiClient.create(ChemistApi.class).editChemist(chemistData);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<BaseAddResponse>(this.context) {
            @Override
            public void onError(Throwable t) {
                // Progress is hidden before EmptyResult is delivered, in the same order as on the
                // success path.
                UpdateChemistTask.this.hideProgress();
                if (UpdateChemistTask.this.callback != null) {
                    UpdateChemistTask.this.callback.onResult(new Result(new EmptyResult(), UpdateChemistTask.updateTag));
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                UpdateChemistTask.this.hideProgress();
                UpdateChemistTask.this.handleUpdateResponse(response.body());
            }
        });
    }
}
