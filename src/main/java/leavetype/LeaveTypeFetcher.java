/*
 * Requests the active leave types, asking only for each one's Id and Name, and passes the list to
 * the ResultCallback tagged with requestId. loadData shows progress and enqueues the call, and
 * both callback paths hide progress first. A failed call sends an EmptyResult. A response goes
 * through handleResponse, which delivers the list or else shows an error dialog and sends an
 * EmptyResult.
 */
package leavetype;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.ResultCallback;
import app.base.Result;
import app.beacon.ApiClientFactory;
import app.util.UiHelper;

import api.LeaveTypeApi;

import app.exception.MissingDataException;

import com.dalveno.generic.dto.LeaveTypeDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.LeaveTypeListResponse;
import com.dalveno.generic.response.LeaveTypeListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

/**
 * Controller for loading list of leave types from server
 */
public class LeaveTypeFetcher extends BaseListController {
    /**
     * Hash of the fully qualified class name, attached to every Result sent here so a shared
     * callback can tell these results apart.
     */
    public static Integer requestId = LeaveTypeFetcher.class.getName().hashCode();

    public LeaveTypeFetcher(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(LeaveTypeListResponse listResponse) {
        try {
            checkResponse(listResponse);
            LeaveTypeListResponseData data = listResponse.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            List<LeaveTypeDTO> leaveTypeList = data.getContent();
            // Null data or a null content list throws MissingDataException with errorMessage and
            // the name of the missing part; an empty list passes and is delivered as it is.
            if (leaveTypeList == null) throw new MissingDataException(errorMessage, "List");

            if (callback != null) callback.onResult(new Result(leaveTypeList,  requestId));
        } catch (Exception e) {

            // A null body, a failed checkResponse or missing data all end here: the message is
            // shown in a dialog and the callback still gets an EmptyResult.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), requestId));
        }
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO requestDTO = new SearchCriteriaDTO();
        requestDTO.setActive(true);
        requestDTO.setResponseFields("Id,Name");
        Call<LeaveTypeListResponse> call = apiClient.create(LeaveTypeApi.class).list(requestDTO);

        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<LeaveTypeListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null) callback.onResult(new Result(new EmptyResult(), requestId));
            }

            @Override
            public void onSuccess(Response<LeaveTypeListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }
}
