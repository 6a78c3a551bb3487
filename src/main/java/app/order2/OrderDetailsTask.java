/*
 * Fetches one order by id through OrderApi.getDetails and returns the OrderDTO from the reply.
 * fetchDetails shows progress and enqueues the call. Both BaseCallback methods hide progress, and
 * onSuccess passes the body to handleDetailsResponse. The ResultCallback, when set, gets the order
 * or an EmptyResult, tagged with requestCode.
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

import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.generic.response.OrderDetailsResponse;
import com.dalveno.generic.response.OrderDetailsResponseData;
import com.dalveno.seliconPlus.beacon2.R;

public class OrderDetailsTask extends BaseListController {
    /**
     * Hash of this class's fully qualified name, attached to each Result so callers can match it
     * to this task.
     */
    public static Integer requestCode = OrderDetailsTask.class.getName().hashCode();

    public OrderDetailsTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * orderId is passed straight to getDetails; this method does no null check on it.
     */
    public void fetchDetails(Long orderId) {

        // Create client
        Retrofit client = ApiClientFactory.createApiClient(context);

        // Create API
        OrderApi api = client.create(OrderApi.class);

        // Call request
        Call<OrderDetailsResponse> call = api.getDetails(orderId);

        // Show progress
        showProgress();

        // Extract error
        extractError(call);

        // Enqueue
        call.enqueue(new BaseCallback<OrderDetailsResponse>(context) {
            // The error path only hides progress and reports an EmptyResult; no dialog is shown
            // from here.
            @Override
            public void onError(Throwable t) {
                // Hide progress
                hideProgress();
                // Handle error
                if (OrderDetailsTask.this.callback != null) {
                    OrderDetailsTask.this.callback.onResult(new Result<>(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<OrderDetailsResponse> response) {
                // Hide progress
                hideProgress();
                // Handle response
                handleDetailsResponse(response.body());
            }
        });
    }

    /**
     * Order of checks: checkResponse, non-null data, then a non-null order. Each failure throws
     * into the catch below.
     */
    private void handleDetailsResponse(OrderDetailsResponse response) {
        try {
            // check response
            checkResponse(response);

            // extract data
            OrderDetailsResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");

            // extract details
            OrderDTO orderDTO = data.getOrder();
            if (orderDTO != null) {
                // return
                if (this.callback != null) {
                    // The OrderDTO is passed exactly as it came from the reply data.
                    callback.onResult(new Result<>(orderDTO, requestCode));
                }
            } else {
                throw new MissingDataException(errorMessage, "Details");
            }
        } catch (Exception ex) {
            // An exception from callback.onResult above also reaches this catch, so the callback
            // may be called again with an EmptyResult.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            // callback
            if (this.callback != null) {
                callback.onResult(new Result<>(new EmptyResult(), requestCode));
            }
        }
    }
}
