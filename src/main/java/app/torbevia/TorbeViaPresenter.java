/*
 * Fetches one page of active records through TorbeViaApi's listSalesCenters and reports either the
 * list or an EmptyResult to the ResultCallback, tagged with requestId. loadData builds the search
 * criteria from the inherited page and pageSize, shows progress and enqueues the call; both
 * callbacks hide progress first. handleResponse checks the body and raises MissingDataException
 * when data or content is missing. It then passes the page data to the inherited updateCounts and
 * loadNextIfLast before reporting the list.
 */
package app.torbevia;

import android.content.Context;

import api.TorbeViaApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.exception.MissingDataException;
import app.util.UiHelper;

import com.dalveno.generic.dto.TorbeViaDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.TorbeViaListResponse;
import com.dalveno.generic.response.TorbeViaListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TorbeViaPresenter extends BaseListController {
    /**
     * Hash of the class name, attached to every Result so that a callback shared by several
     * presenters can tell this presenter's answers apart.
     */
    public static Integer requestId = TorbeViaPresenter.class.getName().hashCode();

    public TorbeViaPresenter(Context context, ResultCallback callback){
        super(context, callback);
    }

    @Override
    public void loadData(){
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        criteria.setPageNumber(page);
        criteria.setRecordsPerPage(pageSize);
        // Only the Id, Name and Code fields are requested from the server.
        criteria.setResponseFields("Id,Name,Code");
        Call<TorbeViaListResponse> call = apiClient.create(TorbeViaApi.class).listSalesCenters(criteria);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<TorbeViaListResponse>(context) {
            @Override
            public void onError(Throwable error) {
                hideProgress();
                if(callback != null) {
                    // A failed call still answers the caller with an EmptyResult, so the caller is
                    // not left waiting.
                    callback.onResult(new Result(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<TorbeViaListResponse> apiResponse) {
                hideProgress();
                // A null body ends in the catch block of handleResponse, thrown either by
                // checkResponse or by the getData call.
                handleResponse(apiResponse.body());
            }
        });
    }

    private void handleResponse(TorbeViaListResponse response){
        try{
            checkResponse(response);
            TorbeViaListResponseData data = response.getData();
            if(data == null) throw new MissingDataException(this.errorMessage, "Data");
            List<TorbeViaDTO> list = data.getContent();
            if(list == null) throw new MissingDataException(this.errorMessage, "Details");
            // if all ok
            updateCounts(data);
            loadNextIfLast(data);
            // update caller
            if(callback != null) callback.onResult(new Result(list, requestId));
        }catch (Exception ex){
            // Any failure, including a MissingDataException raised above, shows an error dialog
            // with the exception message and then reports an EmptyResult.
            UiHelper.showDialogWithMessage(this.context, R.string.dialog_title_error, ex.getMessage());
            if(callback != null) callback.onResult(new Result(new EmptyResult(), requestId));
        }
    }
}
