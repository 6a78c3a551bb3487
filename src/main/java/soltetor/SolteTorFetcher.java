/*
 * Requests active records from the server through SolteTorApi.listTourPurposes and hands the
 * resulting list to the ResultCallback given to the constructor. loadData builds the API from
 * ApiClientFactory, shows progress and enqueues the call. The enqueued callback hides progress,
 * then either reports failure at once or passes the body to handleResponse, which checks it step
 * by step. Each outcome reaches the callback as a Result tagged with requestId, and failure
 * arrives as an EmptyResult rather than as silence.
 */
package soltetor;

import app.exception.MissingDataException;

import android.content.Context;

import app.beacon.ApiClientFactory;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.util.UiHelper;

import api.SolteTorApi;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SolteTorDTO;
import com.dalveno.generic.response.SolteTorListResponse;
import com.dalveno.generic.response.SolteTorListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SolteTorFetcher extends BaseListController {

    /**
     * Hash of the class name, used to tag each Result so a callback shared by several controllers
     * can tell which one answered.
     */
    public static Integer requestId = SolteTorFetcher.class.getName().hashCode();

    public SolteTorFetcher(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    public void loadData() {
        final Retrofit client = ApiClientFactory.createApiClient(context);
        SolteTorApi api = client.create(SolteTorApi.class);
        // prepare criteria
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        // Asks the server for only these two fields, so other fields of each SolteTorDTO may
        // arrive unset.
        criteria.setResponseFields("Id,Purpose");
        Call<SolteTorListResponse> apiCall = api.listTourPurposes(criteria);
        // Progress is shown before the call is queued, and both the error and success paths hide
        // it again before reporting.
        showProgress();
        extractError(apiCall);
        apiCall.enqueue(
            new BaseCallback<SolteTorListResponse>(context) {
                @Override
                public void onError(Throwable t) {
                    hideProgress();
                    if (callback != null) {
                        callback.onResult(new Result(new EmptyResult(), requestId));
                    }
                }

                @Override
                public void onSuccess(Response<SolteTorListResponse> response) {
                    hideProgress();
                    handleResponse(response.body());
                }
            }
        );
    }

    private void handleResponse(SolteTorListResponse response) {
        try {
            // Anything thrown from here on ends in the catch below, which shows the message in a
            // dialog and then sends an EmptyResult. That includes a NullPointerException from a
            // null body that gets past checkResponse.
            checkResponse(response);
            SolteTorListResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            List<SolteTorDTO> details = data.getContent();
            if (details == null) {
                throw new MissingDataException(errorMessage, "Details");
            }
            if (callback != null) {
                callback.onResult(new Result(details, requestId));
            }
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), requestId));
            }
        }
    }
}
