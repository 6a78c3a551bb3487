/*
 * Sends an approve or disapprove decision for one payment and reports the outcome through the
 * ResultCallback. approve stores the requested decision, then posts the id and the flag. When the
 * reply arrives, handleResponse checks that data is present and that it reports success; only then
 * is the stored decision delivered as the result. Transport errors, missing data or a false
 * success flag all produce an EmptyResult instead, the last two after an error dialog.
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

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.seliconPlus.beacon2.R;

public class PaymentApproveTask extends BaseListController {
    public static Integer tag = PaymentApproveTask.class.getName().hashCode();

    /**
     * Holds the decision from the latest approve call so the asynchronous reply can echo it back.
     * A second call made before the first reply arrives overwrites it.
     */
    private Boolean approved;

    public PaymentApproveTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            // A reply that arrives but reports no success is handled like missing data, so the
            // caller never receives the requested decision as if it had been applied.
            if (!data.getSuccess()) {
                throw new MissingDataException(errorMessage, "Details");
            }
            if (callback != null) {
                callback.onResult(new Result(approved, tag));
            }
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), tag));
            }
        }
    }

    public void approve(Long id, Boolean isApproved) {
        // The decision is set before the request is enqueued so that it is already in place when
        // handleResponse runs.
        this.approved = isApproved;
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        ApproveDisapproveDTO data = new ApproveDisapproveDTO();
        data.setId(id);
        data.setIsApproved(isApproved);
        Call<BaseApproveResponse> call = apiClient.create(PaymentApi.class).approvePayment(data);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<BaseApproveResponse>(context) {
            @Override
            public void onError(Throwable thr) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), tag));
                }
            }

            @Override
            public void onSuccess(Response<BaseApproveResponse> response) {
                hideProgress();
                BaseApproveResponse baseResponse = response.body();
                handleResponse(baseResponse);
            }
        });
    }
}
