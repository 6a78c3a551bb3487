/*
 * Posts a ClaimTaDaByZaltaRoDTO to the PelreRa claim endpoint and reports the id of the created
 * record through a ResultCallback tagged with requestCode. submit sends the DTO exactly as the
 * caller built it, shows progress and enqueues the call. handleResponse accepts the reply only if
 * it carries data with a non-null id; otherwise it shows an error dialog and sends an EmptyResult
 * instead.
 */
package pelrera;

import android.content.Context;

import app.beacon.ApiClientFactory;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.exception.MissingDataException;

import app.util.UiHelper;

import com.dalveno.generic.dto.ClaimTaDaByZaltaRoDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.PelreRaApi;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PelreRaByZaltaRoSubmitter extends BaseListController {
    /**
     * Class-name hash that marks this submitter's results in a callback shared with other
     * controllers.
     */
    public static Integer requestCode = PelreRaByZaltaRoSubmitter.class.getName().hashCode();

    public PelreRaByZaltaRoSubmitter(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(BaseAddResponse response) {
        try {
            this.checkResponse(response);
            BaseAddResponseData data = response.getData();
            if(data == null) throw new MissingDataException(this.errorMessage, "Data");
            // The new record's id is the only value taken from the reply. A null id counts as a
            // failed save even when data is present.
            Long id = data.getId();
            if(id == null) throw new MissingDataException(this.errorMessage, "Details");
            if(callback != null) {
                // On success the callback gets a Long, not the whole response data, so callers
                // must cast the result accordingly.
                callback.onResult(new Result(id, requestCode));
            }
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if(callback != null) {
                callback.onResult(new Result(new EmptyResult(), requestCode));
            }
        }
    }

    /**
     * The claim object is not checked or changed here; whatever the caller filled in is what gets
     * posted.
     */
    public void submit(ClaimTaDaByZaltaRoDTO claim) {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        Call<BaseAddResponse> call = apiClient.create(PelreRaApi.class).claimByZaltaRo(claim);
        showProgress();
        extractError(call);

        call.enqueue(new BaseCallback<BaseAddResponse>(context) {
            @Override
            public void onError(Throwable e) {
                // Hidden on both branches so progress never outlives the request.
                hideProgress();
                if(callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                // Any problem with the body, including null, is turned into a dialog plus an
                // EmptyResult by handleResponse.
                handleResponse(response.body());
            }
        });
    }
}
