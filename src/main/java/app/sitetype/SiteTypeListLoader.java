/*
 * Fetches all active site types through SiteTypeApi, asking only for Id and Name, and reports the
 * list to a ResultCallback tagged with requestId. Unlike a paged loader, it sets no page number or
 * size and never updates counts or requests another page. Network errors deliver an EmptyResult
 * without a dialog; problems reading the body show an error dialog and also deliver an
 * EmptyResult.
 */
package app.sitetype;

import android.content.Context;

import api.SiteTypeApi;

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

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SiteTypeDTO;
import com.dalveno.generic.response.SiteTypeListResponse;
import com.dalveno.generic.response.SiteTypeListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

public class SiteTypeListLoader extends BaseListController {

    /**
     * Hash of the class name, used to mark this loader's results on a shared callback.
     */
    public static Integer requestId = SiteTypeListLoader.class.getName().hashCode();

    public SiteTypeListLoader(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    public void loadData() {
        Retrofit client = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        searchCriteria.setResponseFields("Id,Name");

        Call<SiteTypeListResponse> call =
                client.create(SiteTypeApi.class).list(searchCriteria);
        showProgress();

        extractError(call);
        call.enqueue(
                new BaseCallback<SiteTypeListResponse>(context) {
                    @Override
                    public void onError(Throwable t) {
                        // On network failure, progress is hidden, no dialog is shown, and an
                        // EmptyResult is delivered.
                        hideProgress();
                        if (callback != null) {
                            callback.onResult(new Result(new EmptyResult(), requestId));
                        }
                    }

                    @Override
                    public void onSuccess(Response<SiteTypeListResponse> response) {
                        hideProgress();
                        handleResponse(response.body());
                    }
                });
    }

    /**
     * Any exception here, including one caused by a null body, is caught and turned into an error
     * dialog plus an EmptyResult. A successful result carries the raw list of SiteTypeDTO.
     */
    private void handleResponse(SiteTypeListResponse response) {
        try {
            checkResponse(response);
            // get data
            SiteTypeListResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            // get list
            List<SiteTypeDTO> list = data.getContent();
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
