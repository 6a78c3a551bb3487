/*
 * Fetches one page of active competitor products from the server and hands the list to a
 * ResultCallback, tagged with taskId. loadData builds a SearchCriteriaDTO from the inherited page
 * and pageSize, shows progress, and enqueues the Retrofit call. The anonymous callback hides
 * progress, then either reports an EmptyResult from onError or passes the body to handleResponse
 * from onSuccess. handleResponse validates the payload and calls the inherited updateCounts and
 * loadNextIfLast with the data before delivering the content. Every failure path still answers the
 * caller, with an EmptyResult under the same taskId.
 */
package app.competitor;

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

import android.content.Context;

import com.dalveno.generic.dto.CompetitorProductDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CompetitorProductListResponse;
import com.dalveno.generic.response.CompetitorProductListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.CompetitorProductApi;

import java.util.List;

public class CompetitorProductLoader extends BaseListController {
    /**
     * Hash of the fully qualified class name, attached to every Result this loader emits so a
     * shared callback can tell which loader answered.
     */
    public static Integer taskId = CompetitorProductLoader.class.getName().hashCode();

    public CompetitorProductLoader(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    public void loadData() {
        // create API object
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        CompetitorProductApi api = apiClient.create(CompetitorProductApi.class);
        // get search criteria
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        searchCriteria.setPageNumber(page);
        searchCriteria.setRecordsPerPage(pageSize);
        // Asks the server to fill only the Id, Code and Name fields of each product.
        searchCriteria.setResponseFields("Id,Code,Name");
        Call<CompetitorProductListResponse> call = api.listCompetitorProducts(searchCriteria);
        // showing progress bar
        showProgress();
        // calling API
        extractError(call);
        call.enqueue(new BaseCallback<CompetitorProductListResponse>(context) {
            @Override
            public void onError(Throwable ex) {
                hideProgress();
                if (callback != null) {
                    // A network-level failure still answers the caller, with an EmptyResult in
                    // place of a list.
                    callback.onResult(new Result(new EmptyResult(), taskId));
                }
            }

            @Override
            public void onSuccess(Response<CompetitorProductListResponse> response) {
                hideProgress();
                // Retrofit's body() is null for non-2xx responses; handleResponse catches any
                // exception that follows and takes the error path.
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(CompetitorProductListResponse response) {
        try {
            // checking response
            checkResponse(response);
            // extract necessary data
            CompetitorProductListResponseData data = response.getData();
            // A missing data block or content list is raised as MissingDataException, so it takes
            // the same dialog-and-EmptyResult path as other failures.
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            List<CompetitorProductDTO> content = data.getContent();
            if (content == null) throw new MissingDataException(errorMessage, "List");
            // update counts
            updateCounts(data);
            // Both inherited calls run before the result is delivered, so whatever base-class
            // state they change is already in place when the callback runs.
            loadNextIfLast(data);
            // passing result back to the caller
            if (callback != null) {
                callback.onResult(new Result(content, taskId));
            }
        } catch (Exception e) {
            // The exception message is shown under the error title, and the caller then still
            // receives an EmptyResult.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), taskId));
            }
        }
    }
}
