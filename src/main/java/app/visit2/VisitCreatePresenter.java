/*
 * Sends a VisitDTO through VisitApi.editVisit and reports the id in the response to the
 * ResultCallback. create shows progress and enqueues the call, and both callbacks hide progress
 * first. A transport error, a failed response check, missing data or a missing id each yield an
 * EmptyResult; failures inside the response handler also show an error dialog. Results carry this
 * class's tag.
 */
package app.visit2;

import android.content.Context;

import api.VisitApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.beacon.ApiClientFactory;

import com.dalveno.generic.dto.VisitDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import app.exception.MissingDataException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.util.UiHelper;

public class VisitCreatePresenter extends BaseListController {
    /**
     * Hash of the class name, used to mark every Result this presenter sends.
     */
    public static Integer tag = VisitCreatePresenter.class.getName().hashCode();

    public VisitCreatePresenter(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleCreateResponse(BaseAddResponse visitDetailsResponse) {
        try {
            checkResponse(visitDetailsResponse);
            BaseAddResponseData data = visitDetailsResponse.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            Long id = data.getId();
            // A response with data but no id still counts as a failure, reported with the
            // "Details" label.
            if (id == null) {
                throw new MissingDataException(errorMessage, "Details");
            }
            if (callback != null) callback.onResult(new Result(id, tag));
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), tag));
            }
        }
    }

    public void create(VisitDTO visitDTO){
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        VisitApi visitApi = apiClient.create(VisitApi.class);
        Call<BaseAddResponse> call = visitApi.editVisit(visitDTO);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<BaseAddResponse>(context) {
            @Override
            public void onError(Throwable t) {
                // Progress is hidden before the callback runs, so a failure does not leave
                // progress showing.
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), tag));
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> apiResponse) {
                hideProgress();
                BaseAddResponse response = apiResponse.body();
                handleCreateResponse(response);
            }
        });
    }
}
