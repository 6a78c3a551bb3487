/*
 * Fetches one page of active records through RallaZoApi, asking only for the Id and Name fields,
 * and reports the list to a ResultCallback tagged with requestId. loadData builds the criteria
 * from the inherited page and pageSize, shows progress and enqueues the call; the callback hides
 * progress and passes the body to handleResponse. handleResponse validates the body, updates
 * counts and may start the next page before delivering the list. Network errors and any exception
 * while reading the body both end in an EmptyResult with the same requestId.
 */
package app.rallazo;

import android.content.Context;

import api.RallaZoApi;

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

import com.dalveno.generic.dto.RallaZoDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.RallaZoListResponse;
import com.dalveno.generic.response.RallaZoListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

public class RallaZoListLoader extends BaseListController {

    /**
     * Hash of the class name, letting a shared ResultCallback tell this loader's results from
     * those of others.
     */
    public static Integer requestId = RallaZoListLoader.class.getName().hashCode();

    public RallaZoListLoader(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    public void loadData() {
        Retrofit client = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        searchCriteria.setPageNumber(page);
        searchCriteria.setRecordsPerPage(pageSize);
        searchCriteria.setResponseFields("Id,Name");

        Call<RallaZoListResponse> call =
                client.create(RallaZoApi.class).listInstituteDepartments(searchCriteria);
        showProgress();
        extractError(call);
        call.enqueue(
                new BaseCallback<>(context) {
                    @Override
                    public void onError(Throwable t) {
                        // No dialog on network failure, unlike handleResponse; the caller just
                        // receives an EmptyResult.
                        hideProgress();
                        if (callback != null) {
                            callback.onResult(new Result(new EmptyResult(), requestId));
                        }
                    }

                    @Override
                    public void onSuccess(Response<RallaZoListResponse> response) {
                        hideProgress();
                        handleResponse(response.body());
                    }
                });
    }

    /**
     * Any exception in this block, including one caused by a null body, is caught. The message is
     * shown in an error dialog and an EmptyResult is delivered instead of the list.
     */
    private void handleResponse(RallaZoListResponse response) {
        try {
            checkResponse(response);
            RallaZoListResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            List<RallaZoDTO> list = data.getContent();
            if (list == null) {
                throw new MissingDataException(errorMessage, "List");
            }
            // Counts and the follow-up page request happen before the callback, so the next page
            // may already be requested when the caller receives this one.
            updateCounts(data);
            loadNextIfLast(data);
            if (callback != null) {
                callback.onResult(new Result(list, requestId));
            }
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), requestId));
            }
        }
    }
}
