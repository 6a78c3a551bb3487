/*
 * Loads the active site owner types from the API asynchronously and hands the result to the
 * callback tagged with requestId. A network error yields an EmptyResult. A response without data
 * or content is caught, shown in an error dialog, and also answered with an EmptyResult. Progress
 * is shown before the call is queued and hidden on both outcomes, so the callback receives one
 * result per call.
 */
package app.siteowner;

import app.exception.MissingDataException;

import android.content.Context;

import app.beacon.ApiClientFactory;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.util.UiHelper;

import api.SiteOwnerTypeApi;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SiteOwnerTypeDTO;
import com.dalveno.generic.response.SiteOwnerTypeListResponse;
import com.dalveno.generic.response.SiteOwnerTypeListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

 public class SiteOwnerTypePresenter extends BaseListController {

    /**
     * The class-name hash tags every Result this presenter sends, so a shared callback can tell
     * these results apart.
     */
    public static Integer requestId = SiteOwnerTypePresenter.class.getName().hashCode();

    public SiteOwnerTypePresenter(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);

        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        // Requests only the Id and Name fields of each type.
        criteria.setResponseFields("Id,Name");
        Call<SiteOwnerTypeListResponse> call = apiClient
                .create(SiteOwnerTypeApi.class)
                .listSiteOwnerTypes(criteria);

        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<SiteOwnerTypeListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<SiteOwnerTypeListResponse> response) {
                hideProgress();
                // The body is passed on as-is; handleResponse validates it, starting with
                // checkResponse.
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(SiteOwnerTypeListResponse response) {
        try {
            checkResponse(response);
            SiteOwnerTypeListResponseData data = response.getData();
            if (data == null) {
                // Thrown into the catch below, so a missing data block ends in the error dialog
                // and an EmptyResult.
                throw new MissingDataException(errorMessage, "Data");
            }
            List<SiteOwnerTypeDTO> list = data.getContent();
            if (list == null) {
                throw new MissingDataException(errorMessage, "List");
            }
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
