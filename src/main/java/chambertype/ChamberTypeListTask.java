/*
 * Sends a single request to ChamberTypeApi.list for active types, asking only for Id and Name, and
 * reports the outcome through the callback. The page and page size from BaseListController are not
 * sent, so the list is not paged here. A failed call reports an EmptyResult without a dialog. A
 * response that lacks data or content goes through the catch in handleResponse, which shows an
 * error dialog first.
 */
package chambertype;

import app.exception.MissingDataException;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.util.UiHelper;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.ChamberTypeDTO;
import com.dalveno.generic.response.ChamberTypeListResponse;
import com.dalveno.generic.response.ChamberTypeListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.ChamberTypeApi;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Loads the active chamber types in one request and reports the list, or an EmptyResult, under
 * requestCode.
 */
public class ChamberTypeListTask extends BaseListController {

    /**
     * Class-name hash that tags every Result from this task, whether it holds the list or an
     * EmptyResult.
     */
    public static Integer requestCode = ChamberTypeListTask.class.getName().hashCode();

    public ChamberTypeListTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * Any exception from checkResponse, from the null checks or from a null body lands in the
     * catch. When a callback is set, it is therefore called once, with either the list or an
     * EmptyResult.
     */
    private void handleResponse(ChamberTypeListResponse response) {
        try {
            checkResponse(response);
            ChamberTypeListResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            List<ChamberTypeDTO> list = data.getContent();
            if (list == null) throw new MissingDataException(errorMessage, "List");
            if (callback != null) callback.onResult(new Result(list, requestCode));
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
        }
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        // The projection limits each requested type to Id and Name.
        searchCriteria.setResponseFields("Id,Name");
        Call<ChamberTypeListResponse> call = apiClient.create(ChamberTypeApi.class).list(searchCriteria);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<ChamberTypeListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(final Response<ChamberTypeListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }
}
