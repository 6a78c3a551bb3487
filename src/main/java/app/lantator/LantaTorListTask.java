/*
 * Fetches one page of active records through the LantaTorApi list endpoint and reports the outcome
 * to a ResultCallback, tagged with requestTag. loadData builds the search criteria from the base
 * controller's page and pageSize, shows progress and enqueues the call. Both async callbacks hide
 * progress first; a failure delivers an EmptyResult, and a success body goes to handleResponse.
 * There the response is checked, its data and content are required, updateCounts and
 * loadNextIfLast run on the page data, and only then is the list delivered.
 */
package app.lantator;

import app.exception.MissingDataException;

import android.content.Context;

import app.beacon.ApiClientFactory;

import com.dalveno.generic.dto.LantaTorDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.LantaTorListResponse;
import com.dalveno.generic.response.LantaTorListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.LantaTorApi;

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

public class LantaTorListTask extends BaseListController {
    // Tags results delivered by this task
    public static Integer requestTag = LantaTorListTask.class.getName().hashCode();

    public LantaTorListTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(LantaTorListResponse response) {
        // Any exception in this block, whether from checkResponse, a missing part or the callback
        // itself, ends in the catch, which shows an error dialog and then sends an EmptyResult
        // with the same tag.
        try {
            checkResponse(response);
            LantaTorListResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            List<LantaTorDTO> list = data.getContent();
            if (list == null) {
                throw new MissingDataException(errorMessage, "List");
            }
            // Both calls run before the list is delivered, so they have already seen this page's
            // data when the callback receives it.
            updateCounts(data);
            loadNextIfLast(data);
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
        searchCriteria.setPageNumber(page);
        searchCriteria.setRecordsPerPage(pageSize);
        searchCriteria.setResponseFields("Id,Name,Code,TorbeVia(Id)");
        Call<LantaTorListResponse> call = apiClient.create(LantaTorApi.class).list(searchCriteria);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<LantaTorListResponse>(context) {
            @Override
            public void onError(Throwable error) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestTag));
                }
            }

            @Override
            public void onSuccess(Response<LantaTorListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }
}
