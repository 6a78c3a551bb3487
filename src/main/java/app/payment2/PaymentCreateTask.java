/*
 * Submits a new payment to the server and reports the id the server assigned. create shows
 * progress and enqueues the add call. handleResponse accepts the reply only if it carries data
 * with a non-null id, which becomes the Result value. Otherwise it shows an error dialog and
 * delivers an EmptyResult. When BaseCallback reports an error, an EmptyResult is delivered without
 * that dialog.
 */
package app.payment2;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.exception.MissingDataException;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;
import app.util.UiHelper;

import api.PaymentApi;

import com.dalveno.generic.dto.PaymentDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.seliconPlus.beacon2.R;

public class PaymentCreateTask extends BaseListController {
    public static Integer tag = PaymentCreateTask.class.getName().hashCode();

    public PaymentCreateTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            // The new id is the only value passed on. A reply without one counts as a failure even
            // if it passed checkResponse.
            Long id = data.getId();
            if (id == null) {
                throw new MissingDataException(errorMessage, "Details");
            }
            if (callback != null) {
                callback.onResult(new Result(id, tag));
            }
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), tag));
            }
        }
    }

    public void create(PaymentDTO payment) {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        Call<BaseAddResponse> call = apiClient.create(PaymentApi.class).addPayment(payment);
        // Progress is shown before the call is enqueued and hidden in both callback branches
        // before any result is handled.
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<BaseAddResponse>(context) {
            @Override
            public void onError(Throwable thr) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), tag));
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                BaseAddResponse baseResponse = response.body();
                handleResponse(baseResponse);
            }
        });
    }

}
