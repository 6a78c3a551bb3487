/*
 * Fetches the active tour types, with only Id and Name requested, through the TourTypeApi list
 * endpoint in a single request and reports the outcome to a ResultCallback tagged with requestTag.
 * loadData sets no page number or size, shows progress and enqueues the call. Both async callbacks
 * hide progress first; a failure delivers an EmptyResult, and a success body goes to
 * handleResponse. That method checks the response, requires data and content, and delivers the
 * list without any count update or next-page request.
 */
package app.tourtype;

import app.exception.MissingDataException;

import android.content.Context;

import app.beacon.ApiClientFactory;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.TourTypeDTO;
import com.dalveno.generic.response.TourTypeListResponse;
import com.dalveno.generic.response.TourTypeListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.TourTypeApi;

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

public class TourTypeListTask extends BaseListController {
    // Tags results delivered by this task
    public static Integer requestTag = TourTypeListTask.class.getName().hashCode();

    public TourTypeListTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(TourTypeListResponse response) {
        // Any exception here, from checkResponse, a missing data or content part, or the callback
        // itself, reaches the catch, which shows an error dialog with its message and then
        // delivers an EmptyResult with the same tag.
        try {
            checkResponse(response);
            TourTypeListResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            List<TourTypeDTO> list = data.getContent();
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
        searchCriteria.setResponseFields("Id,Name");
        Call<TourTypeListResponse> call = apiClient.create(TourTypeApi.class).list(searchCriteria);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<TourTypeListResponse>(context) {
            @Override
            public void onError(Throwable error) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestTag));
                }
            }

            @Override
            public void onSuccess(Response<TourTypeListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }
}
