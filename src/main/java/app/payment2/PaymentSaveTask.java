/*
 * Sends edits to an existing payment and reports the id the server returns. save shows progress
 * and enqueues the edit call. handleResponse accepts only a reply carrying data with a non-null id
 * and delivers that id as the result. Otherwise it shows an error dialog and delivers an
 * EmptyResult. When BaseCallback reports an error, an EmptyResult with the same tag is delivered
 * without that dialog.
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

public class PaymentSaveTask extends BaseListController {
    public static Integer tag = PaymentSaveTask.class.getName().hashCode();

    public PaymentSaveTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            // Only the returned id goes to the caller. A reply lacking it is treated as a failure
            // under the "Details" label.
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

    public void save(PaymentDTO collection) {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        // This uses the edit endpoint rather than the add one, but it expects the same response
        // shape carrying an id.
        Call<BaseAddResponse> call = apiClient.create(PaymentApi.class).editPayment(collection);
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
