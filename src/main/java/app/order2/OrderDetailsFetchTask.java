/*
 * Posts an OrderDTO to OrderApi.preview and hands back the OrderDTO found in the reply.
 * fetchDetails swaps a null body for an empty DTO, shows progress and enqueues the call. Each
 * BaseCallback method hides progress, and onSuccess passes the body to handleDetailsResponse. When
 * a ResultCallback is set, it gets either the returned order or an EmptyResult, both tagged with
 * requestCode.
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

public class OrderDetailsFetchTask extends BaseListController {
    /**
     * Hashed from a different class name than OrderDetailsTask's, which lets callers separate the
     * two even though both deliver an OrderDTO.
     */
    public static Integer requestCode = OrderDetailsFetchTask.class.getName().hashCode();

    public OrderDetailsFetchTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    public void fetchDetails(OrderDTO body) {
        // Create client
        Retrofit client = ApiClientFactory.createApiClient(context);
        // With no body given, an empty OrderDTO is posted instead.
        if (body == null) {
            body = new OrderDTO();
        }

        // Create API
        OrderApi api = client.create(OrderApi.class);
        // Call request
        Call<OrderDetailsResponse> call = api.preview(body);

        // Show progress
        showProgress();

        // Extract error
        extractError(call);

        // Enqueue
        call.enqueue(new BaseCallback<OrderDetailsResponse>(context) {
            // A failed call gives an EmptyResult with no dialog here; the error dialog appears
            // only when handling a received body fails.
            @Override
            public void onError(Throwable t) {
                // Hide progress
                hideProgress();
                // Handle error
                if (OrderDetailsFetchTask.this.callback != null) {
                    OrderDetailsFetchTask.this.callback.onResult(new Result<>(new EmptyResult(), requestCode));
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
     * Runs checkResponse, then requires data and an order inside it. Any exception in the try,
     * including a null dereference, shows the error dialog and delivers an EmptyResult.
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
            // A reply without an order is an error, so the callback never receives a null order.
            if (orderDTO != null) {
                // return
                if (this.callback != null) {
                    callback.onResult(new Result<>(orderDTO, requestCode));
                }
            } else {
                throw new MissingDataException(errorMessage, "Details");
            }
        } catch (Exception ex) {
            // If the callback's onResult throws inside the try, it is caught here and the callback
            // is invoked again with an EmptyResult.
            UiHelper.showDialogWithMessage(context,R.string.dialog_title_error, ex.getMessage());
            // callback
            if (this.callback != null) {
                callback.onResult(new Result<>(new EmptyResult(), requestCode));
            }
        }
    }
}
