/*
 * Fetches the active transport entries and reports them to the caller's ResultCallback under this
 * class's requestId. loadData requests only Id and Name, shows progress and enqueues the call. On
 * success the body goes to handleResponse, which checks it, unwraps data and content, and delivers
 * the list. A call error, a missing part or any other exception instead yields an EmptyResult,
 * with an error dialog for failures found while handling the body.
 */
package app.transport;

import app.exception.MissingDataException;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.util.UiHelper;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.TransportDTO;
import com.dalveno.generic.response.TransportListResponse;
import com.dalveno.generic.response.TransportListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.TransportService;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.List;

public class TransportListTask extends BaseListController {
    /**
     * Hash of the class name, shared by all instances, so results from this task can be matched in
     * a callback that serves several tasks.
     */
    public static Integer requestId = TransportListTask.class.getName().hashCode();

    public TransportListTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(Boolean.TRUE);
        // Limits each returned record to its Id and Name fields.
        criteria.setResponseFields("Id,Name");
        Call<TransportListResponse> call = apiClient.create(TransportService.class).getTransportList(criteria);
        // Progress stays visible until one of the two callback branches hides it.
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<TransportListResponse>(context) {
            @Override
            public void onSuccess(Response<TransportListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null) callback.onResult(new Result(new EmptyResult(), requestId));
            }
        });
    }

    private void handleResponse(TransportListResponse response) {
        try {
            checkResponse(response);
            TransportListResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            List<TransportDTO> list = data.getContent();
            // The "Details" argument only labels which part was missing; an empty list is still
            // delivered as a list.
            if (list == null) throw new MissingDataException(errorMessage, "Details");
            if (callback != null) callback.onResult(new Result(list, requestId));
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), requestId));
        }
    }
}
