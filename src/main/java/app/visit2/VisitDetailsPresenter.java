/*
 * Loads one visit by id through VisitApi.getVisit and hands its VisitDTO to the ResultCallback.
 * loadDetails shows progress and enqueues the request; the success path hides progress and passes
 * the body to handleDetailsResponse, which checks the response, its data and the visit inside it.
 * Any failure ends in an EmptyResult; failures in the handler also show an error dialog with the
 * exception message.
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
import com.dalveno.generic.response.VisitDetailsResponse;
import com.dalveno.generic.response.VisitDetailsResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import app.exception.MissingDataException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.util.UiHelper;

public class VisitDetailsPresenter extends BaseListController {
    /**
     * Hash of the class name, tagging each Result so a shared callback can tell these details from
     * other presenters' results.
     */
    public static Integer tag = VisitDetailsPresenter.class.getName().hashCode();

    public VisitDetailsPresenter(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleDetailsResponse(VisitDetailsResponse visitDetailsResponse) {
        try {
            checkResponse(visitDetailsResponse);
            VisitDetailsResponseData data = visitDetailsResponse.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            // The visit nested in data is the only payload returned; a null one raises
            // MissingDataException labelled "Details".
            VisitDTO visitDTO = data.getVisit();
            if (visitDTO == null) {
                throw new MissingDataException(errorMessage, "Details");
            }
            if (callback != null) callback.onResult(new Result(visitDTO, tag));
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), tag));
            }
        }
    }

    public void loadDetails(Long id){
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        VisitApi visitApi = apiClient.create(VisitApi.class);
        Call<VisitDetailsResponse> call = visitApi.getVisit(id);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<VisitDetailsResponse>(context) {
            @Override
            public void onError(Throwable t) {
                // On a transport failure no dialog is shown in this method; the caller only
                // receives EmptyResult.
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), tag));
                }
            }

            @Override
            public void onSuccess(Response<VisitDetailsResponse> apiResponse) {
                hideProgress();
                VisitDetailsResponse response = apiResponse.body();
                handleDetailsResponse(response);
            }
        });
    }
}
