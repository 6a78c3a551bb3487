/*
 * Sends an OrderDTO to OrderApi.edit and reports success as Result(true) to a ResultCallback.
 * submit replaces a null body with an empty DTO, shows progress and enqueues the call. Both
 * BaseCallback methods hide progress, and onSuccess hands the body to handleSubmitResponse. Any
 * failure gives an EmptyResult, tagged with requestCode.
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
import com.dalveno.generic.response.OrderAddResponse;
import com.dalveno.generic.response.OrderAddResponseData;
import com.dalveno.seliconPlus.beacon2.R;

public class OrderSubmitTask extends BaseListController {
    /**
     * Hash of this class's fully qualified name; it tags every Result this task delivers.
     */
    public static Integer requestCode = OrderSubmitTask.class.getName().hashCode();

    public OrderSubmitTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    public void submit(OrderDTO body) {
        // Create client
        Retrofit client = ApiClientFactory.createApiClient(context);

        // A null body becomes an empty OrderDTO, so the edit request is still sent.
        if (body == null) {
            body = new OrderDTO();
        }

        // Create API
        OrderApi api = client.create(OrderApi.class);

        // Call request
        Call<OrderAddResponse> call = api.edit(body);

        // Show progress
        showProgress();

        // Extract error
        extractError(call);

        // Enqueue
        call.enqueue(new BaseCallback<OrderAddResponse>(context) {
            // A failed call only hides progress and reports an EmptyResult; no dialog is shown
            // here.
            @Override
            public void onError(Throwable t) {
                // Hide progress
                hideProgress();
                // Handle error
                if (OrderSubmitTask.this.callback != null) {
                    OrderSubmitTask.this.callback.onResult(new Result(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<OrderAddResponse> response) {
                // Hide progress
                hideProgress();
                // Handle response
                handleSubmitResponse(response.body());
            }
        });
    }

    /**
     * Requires a passing checkResponse, non-null data and at least one id. Any exception inside
     * the try ends in the error dialog and an EmptyResult.
     */
    private void handleSubmitResponse(OrderAddResponse response) {
        try {
            // check response
            checkResponse(response);

            // extract data
            OrderAddResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");

            // extract details
            if (data.getId() != null || data.getIdList() != null) {
                // return
                if (this.callback != null) {
                    // Either a single id or an id list counts as success; only true is passed on,
                    // not the ids.
                    callback.onResult(new Result<>(true, requestCode));
                }
            } else {
                throw new MissingDataException(errorMessage, "Details");
            }
        } catch (Exception ex) {
            // If callback.onResult throws inside the try, the exception is caught here and the
            // callback is called again with an EmptyResult.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            // callback
            if (this.callback != null) {
                callback.onResult(new Result<>(new EmptyResult(), requestCode));
            }
        }
    }
}
