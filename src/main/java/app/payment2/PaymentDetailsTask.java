/*
 * Loads the full details of one payment by id and reports the PaymentDTO through the
 * ResultCallback. loadDetails shows progress and enqueues the request. handleResponse validates
 * the reply: it needs both a data object and a payment inside it before it delivers the payment.
 * Any failure, whether BaseCallback reports an error or the reply is invalid, ends with an
 * EmptyResult carrying this class's tag; invalid replies also raise an error dialog first.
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
import com.dalveno.generic.response.PaymentDetailsResponse;
import com.dalveno.generic.response.PaymentDetailsResponseData;
import com.dalveno.seliconPlus.beacon2.R;

public class PaymentDetailsTask extends BaseListController {
    public static Integer tag = PaymentDetailsTask.class.getName().hashCode();

    public PaymentDetailsTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(PaymentDetailsResponse response) {
        try {
            checkResponse(response);
            PaymentDetailsResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            // A response with data but no payment is rejected under the "Details" label, so the
            // caller never receives a null payment.
            PaymentDTO details = data.getPayment();
            if (details == null) {
                throw new MissingDataException(errorMessage, "Details");
            }
            if (callback != null) {
                callback.onResult(new Result(details, tag));
            }
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), tag));
            }
        }
    }

    public void loadDetails(Long collectionId) {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        // The id is passed straight to PaymentApi.getPaymentDetails, which decides how it appears
        // in the request.
        Call<PaymentDetailsResponse> call = apiClient.create(PaymentApi.class).getPaymentDetails(collectionId);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<PaymentDetailsResponse>(context) {
            @Override
            public void onError(Throwable thr) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), tag));
                }
            }

            @Override
            public void onSuccess(Response<PaymentDetailsResponse> response) {
                hideProgress();
                PaymentDetailsResponse paymentDetails = response.body();
                handleResponse(paymentDetails);
            }
        });
    }
}
