/*
 * Adds a new visit through VisitApi.addVisit and reports the id the server returns. save shows
 * progress and enqueues the call; each callback hides progress first, and the success path passes
 * the body to handleAddResponse. Missing data or a missing id raise MissingDataException, which,
 * like any other exception there, shows an error dialog and sends EmptyResult; a transport error
 * sends EmptyResult without a dialog in this class.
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

public class VisitSavePresenter extends BaseListController {
    /**
     * Class-name hash attached to every Result, letting a shared callback route this presenter's
     * answers.
     */
    public static Integer tag = VisitSavePresenter.class.getName().hashCode();

    public VisitSavePresenter(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleAddResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            Long id = data.getId();
            if (id == null) throw new MissingDataException(errorMessage, "Details");
            if (callback != null) {
                // The result value is the Long id, not the VisitDTO that was sent.
                callback.onResult(new Result(id, tag));
            }
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), tag));
            }
        }
    }

    public void save(VisitDTO visit){
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        VisitApi visitApi = apiClient.create(VisitApi.class);
        Call<BaseAddResponse> call = visitApi.addVisit(visit);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<BaseAddResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), tag));
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> apiResponse) {
                // Progress is hidden before the body is checked, so every outcome clears it.
                hideProgress();
                BaseAddResponse response = apiResponse.body();
                handleAddResponse(response);
            }
        });
    }
}
