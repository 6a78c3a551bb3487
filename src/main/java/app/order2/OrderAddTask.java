/*
 * Sends an OrderDTO to OrderApi.add through a Retrofit client and reports the outcome to a
 * ResultCallback. add builds the call, shows progress and enqueues it. Whichever BaseCallback
 * method fires hides progress first, and onSuccess passes the body to handleAddResponse. When a
 * callback is set, it receives Result(true) on success or an EmptyResult on failure, each tagged
 * with requestCode.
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

public class OrderAddTask extends BaseListController {
    /**
     * Computed with String.hashCode of the fully qualified class name, so the value is fixed for
     * this class name and lets a shared ResultCallback tell this task's results apart.
     */
    public static Integer requestCode = OrderAddTask.class.getName().hashCode();

    public OrderAddTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    public void add(OrderDTO body) {
        // Create client
        Retrofit client = ApiClientFactory.createApiClient(context);

        // A null body is replaced by an empty OrderDTO, so a request is still sent.
        if (body == null) {
            body = new OrderDTO();
        }

        // Create API
        OrderApi api = client.create(OrderApi.class);

        // Call request
        Call<OrderAddResponse> call = api.add(body);

        // Show progress
        showProgress();

        // Extract error
        extractError(call);

        // Enqueue
        call.enqueue(new BaseCallback<OrderAddResponse>(context) {
            // On failure only progress is hidden and an EmptyResult delivered; this path shows no
            // dialog of its own.
            @Override
            public void onError(Throwable t) {
                // Hide progress
                hideProgress();
                // Handle error
                if (OrderAddTask.this.callback != null) {
                    OrderAddTask.this.callback.onResult(new Result(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<OrderAddResponse> response) {
                // Hide progress
                hideProgress();
                // Handle response
                handleAddResponse(response.body());
            }
        });
    }

    /**
     * Validates in order: checkResponse, then non-null data, then at least one id. Each failure
     * throws into the catch, which shows the exception's message in an error dialog and delivers
     * an EmptyResult.
     */
    private void handleAddResponse(OrderAddResponse response) {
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
                    // Either a single id or an id list is enough. The callback gets true, not the
                    // created ids.
                    callback.onResult(new Result<>(true, requestCode));
                }
            } else {
                throw new MissingDataException(errorMessage, "Details");
            }
        } catch (Exception ex) {
            // An exception thrown by callback.onResult inside the try is caught here too, so the
            // callback can then be called a second time with an EmptyResult.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            // callback
            if (this.callback != null) {
                callback.onResult(new Result<>(new EmptyResult(), requestCode));
            }
        }
    }
}
