/*
 * Fetches one page of active academic degrees from the server and reports the list through the
 * shared ResultCallback, tagged with this class's tag. loadData builds paged search criteria,
 * shows progress and enqueues the call. The asynchronous reply goes to handleResponse, which
 * validates it, runs the inherited paging steps and then delivers the list. Transport errors and
 * invalid replies both end in an EmptyResult with the same tag, the latter after an error dialog.
 */
package app.degree;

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

import api.AcademicDegreeApi;

import com.dalveno.generic.dto.AcademicDegreeDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DegreeListResponse;
import com.dalveno.generic.response.DegreeListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

public class DegreeListTask extends BaseListController {
    /**
     * This is a hash of the class name, attached to every Result so that a callback shared by
     * several tasks can tell which one replied.
     */
    public static Integer tag = DegreeListTask.class.getName().hashCode();

    public DegreeListTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(DegreeListResponse response) {
        // Any exception thrown in this block, including a null body failing at getData, becomes an
        // error dialog showing its message, followed by an EmptyResult.
        try {
            checkResponse(response);
            DegreeListResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            List<AcademicDegreeDTO> list = data.getContent();
            if (list == null) {
                throw new MissingDataException(errorMessage, "List");
            }
            // Both inherited paging steps run before the callback receives this page's list.
            updateCounts(data);
            loadNextIfLast(data);
            if (callback != null) {
                callback.onResult(new Result(list, tag));
            }
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), tag));
            }
        }
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        // page and pageSize are read when the request is built, so the inherited paging state at
        // call time decides which page is fetched.
        searchCriteria.setPageNumber(page);
        searchCriteria.setRecordsPerPage(pageSize);
        searchCriteria.setResponseFields("Id,Name");
        Call<DegreeListResponse> call = apiClient.create(AcademicDegreeApi.class).list(searchCriteria);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<DegreeListResponse>(context) {
            @Override
            public void onError(Throwable thr) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), tag));
                }
            }

            @Override
            public void onSuccess(Response<DegreeListResponse> response) {
                hideProgress();
                DegreeListResponse degreeListResponse = response.body();
                handleResponse(degreeListResponse);
            }
        });
    }
}
