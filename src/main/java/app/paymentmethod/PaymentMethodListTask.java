/*
 * Fetches the active payment methods through the PaymentMethodApi list endpoint in a single
 * request and reports the outcome to a ResultCallback tagged with requestTag. loadData sets no
 * page number or size, shows progress and enqueues the call. Both async callbacks hide progress
 * first; a failure delivers an EmptyResult, and a success body is passed to handleResponse. That
 * method checks the response, requires data and content, and delivers the list; no count update or
 * next-page request follows.
 */
package app.paymentmethod;

import app.exception.MissingDataException;

import android.content.Context;

import app.beacon.ApiClientFactory;

import com.dalveno.generic.dto.PaymentMethodDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.PaymentMethodListResponse;
import com.dalveno.generic.response.PaymentMethodListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.PaymentMethodApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import app.util.UiHelper;

public class PaymentMethodListTask extends BaseListController {
    // Tags results delivered by this task
    public static Integer requestTag = PaymentMethodListTask.class.getName().hashCode();

    public PaymentMethodListTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(PaymentMethodListResponse response) {
        // Any exception here, from checkResponse, a missing data or content part, or the callback
        // itself, reaches the catch, which shows an error dialog with its message and then
        // delivers an EmptyResult with the same tag.
        try {
            checkResponse(response);
            PaymentMethodListResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            List<PaymentMethodDTO> list = data.getContent();
            if (list == null) {
                throw new MissingDataException(errorMessage, "Details");
            }
            if (callback != null) {
                callback.onResult(new Result(list, requestTag));
            }
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) {
                callback.onResult((new Result(new EmptyResult(), requestTag)));
            }
        }
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        searchCriteria.setResponseFields("Id,Name,BankAccountRequired");
        Call<PaymentMethodListResponse> call = apiClient.create(PaymentMethodApi.class).list(searchCriteria);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<PaymentMethodListResponse>(context) {
            @Override
            public void onError(Throwable error) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestTag));
                }
            }

            @Override
            public void onSuccess(Response<PaymentMethodListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }
}
