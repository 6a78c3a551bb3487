/*
 * Loads the list of active sites through SiteApi.list and passes it to the callback in a Result
 * tagged with this class's requestCode. Success, a bad response and a network error each end in a
 * callback call when a callback is set, with an EmptyResult standing for failure.
 */
package app.site;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.exception.MissingDataException;
import app.util.UiHelper;
import api.SiteApi;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SiteDTO;
import com.dalveno.generic.response.SiteListResponse;
import com.dalveno.generic.response.SiteListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SiteListTask extends BaseListController {

    public static Integer requestCode = SiteListTask.class.getName().hashCode();

    public SiteListTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void onListResponse(SiteListResponse response) {
        try {
            checkResponse(response);
            SiteListResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            List<SiteDTO> list = data.getContent();
            // Only a missing list counts as an error; an empty list is passed on as a normal
            // result.
            if (list == null) {
                throw new MissingDataException(errorMessage, "List");
            }
            if (callback != null) {
                callback.onResult(new Result(list, requestCode));
            }
        } catch (Exception e) {
            // On any failure the message is shown in an error dialog, and the callback still
            // receives an EmptyResult.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), requestCode));
            }
        }
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        // The request is limited to active sites. Its field list names each nested object's own
        // fields in parentheses, for example SiteType(Id,Name), and
        // Market(Id,Code,Name,ParentList(Id)) inside SiteMarketList.
        searchCriteria.setActive(Boolean.TRUE);
        searchCriteria.setResponseFields(
                "Id,Name,Code,Address,Mobile,SiteType(Id,Name),OwnerType(Id,Name),OwnerName,Latitude,Longitude,SiteMarketList(Id,Market(Id,Code,Name,ParentList(Id))),SiteProductLineList(Id,ProductLine(Id,Name)),Image,IsApproved");

        Call<SiteListResponse> call = apiClient.create(SiteApi.class).list(searchCriteria);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<SiteListResponse>(context) {

            @Override
            public void onError(Throwable t) {
                // Progress closes before the result or the error handling, in either branch.
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<SiteListResponse> response) {
                hideProgress();
                onListResponse(response.body());
            }
        });
    }
}
