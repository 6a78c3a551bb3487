/*
 * Sends an approve or disapprove decision for one order to OrderApi.approve and reports it to a
 * ResultCallback. approve stores the requested flag in success, builds an ApproveDisapproveDTO
 * with the id and flag, shows progress and enqueues. Both BaseCallback methods hide progress
 * before reporting. On an accepted reply the callback receives the flag that was requested;
 * otherwise it receives an EmptyResult, tagged with requestCode.
 */
package app.order2;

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

import api.OrderApi;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.seliconPlus.beacon2.R;

public class OrderApproveTask extends BaseListController {
    /**
     * String.hashCode of this class's fully qualified name, used to tag every Result this task
     * delivers.
     */
    public static Integer requestCode = OrderApproveTask.class.getName().hashCode();

    public OrderApproveTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * Written by approve and read when the reply is handled. Keeping one approve call per task
     * instance in flight keeps the reported flag matched to its reply.
     */
    private Boolean success;

    public void approve(Long orderId, Boolean isApproved) {
        this.success = isApproved;

        // Create client
        Retrofit client = ApiClientFactory.createApiClient(context);

        // Create request body
        ApproveDisapproveDTO body = new ApproveDisapproveDTO();
        // set id
        body.setId(orderId);
        // set approve flag
        body.setIsApproved(isApproved);

        // Create API
        OrderApi api = client.create(OrderApi.class);

        // Call request
        Call<BaseApproveResponse> call = api.approve(body);

        // Show progress
        showProgress();

        // Extract error
        extractError(call);

        // Enqueue
        call.enqueue(new BaseCallback<BaseApproveResponse>(context) {
            @Override
            public void onError(Throwable t) {
                // Hide progress
                hideProgress();
                // Handle error
                if (OrderApproveTask.this.callback != null) {
                    OrderApproveTask.this.callback.onResult(new Result(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<BaseApproveResponse> response) {
                // Hide progress
                hideProgress();
                // Handle response
                handleApproveResponse(response.body());
            }
        });
    }

    /**
     * Checks the response, requires non-null data, then requires data.getSuccess() to be true. A
     * false flag is turned into a MissingDataException, so it follows the same
     * dialog-and-EmptyResult path as a missing field.
     */
    private void handleApproveResponse(BaseApproveResponse response) {
        try {
            // check response
            checkResponse(response);

            // extract data
            BaseApproveResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");

            // extract result
            if (data.getSuccess()) {
                // return
                if (this.callback != null) {
                    // The value passed is the stored request flag. For example, approve(7L, false)
                    // accepted by the server yields Result<Boolean>(false), so the caller learns
                    // what was decided; failure is signalled only by an EmptyResult.
                    callback.onResult(new Result<Boolean>(success, requestCode));
                }
            } else {
                throw new MissingDataException(errorMessage, "Details");
            }
        } catch (Exception ex) {
            // An exception from the callback's own onResult in the try also lands here, which
            // leads to a second call with an EmptyResult.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            // callback
            if (this.callback != null) {
                callback.onResult(new Result<>(new EmptyResult(), requestCode));
            }
        }
    }
}
