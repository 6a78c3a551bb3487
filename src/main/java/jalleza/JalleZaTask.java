/*
 * Loads one page of active JalleZa records, asking only for Id and Name, and reports the list to a
 * ResultCallback. loadData builds the criteria from the controller's page and pageSize, shows
 * progress and enqueues the call, and both outcomes hide progress. handleResponse checks the body,
 * updates the controller's counts, calls loadNextIfLast and then hands the content list to the
 * callback.
 */
package jalleza;

import app.exception.MissingDataException;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.util.UiHelper;

import api.JalleZaApi;

import com.dalveno.generic.dto.JalleZaDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.JalleZaListResponse;
import com.dalveno.generic.response.JalleZaListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class JalleZaTask extends BaseListController {
    /**
     * Derived from the class name so the callback can tell this task's results apart from those of
     * other tasks.
     */
    public static Integer requestCode = JalleZaTask.class.getName().hashCode();

    public JalleZaTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(JalleZaListResponse response) {
        // Any exception thrown here, including a missing data object or list, shows an error
        // dialog with its message and sends an EmptyResult instead of the list.
        try {
            checkResponse(response);
            JalleZaListResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            List<JalleZaDTO> list = data.getContent();
            if (list == null) {
                throw new MissingDataException(errorMessage, "List");
            }
            // Counts and paging run before the callback, so they are already updated when the
            // caller receives the list.
            updateCounts(data);
            loadNextIfLast(data);
            if(callback != null) {
                callback.onResult(new Result(list, requestCode));
            }
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if(callback != null) {
                callback.onResult(new Result(new EmptyResult(), requestCode));
            }
        }
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        criteria.setPageNumber(page);
        criteria.setRecordsPerPage(pageSize);
        criteria.setResponseFields("Id,Name");
        Call<JalleZaListResponse> apiCall = apiClient.create(JalleZaApi.class).listDoctorDesignations(criteria);
        // Progress is shown before the request is queued and hidden in both callbacks.
        showProgress();
        extractError(apiCall);
        apiCall.enqueue(new BaseCallback<JalleZaListResponse>(context) {
            @Override
            public void onError(Throwable ex) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<JalleZaListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

}
