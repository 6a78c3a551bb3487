/*
 * Fetches the active prescription types from the server and passes them to the caller's
 * ResultCallback, tagged with requestId. loadData builds the search criteria, shows progress and
 * enqueues the Retrofit call. The asynchronous BaseCallback hides progress, then either hands the
 * body to handleResponse or reports an EmptyResult. handleResponse unwraps the data object and its
 * content list, and any exception on that path is shown in an error dialog and becomes an
 * EmptyResult. A non-null callback therefore receives a Result on both the success and failure
 * paths.
 */
package app.prescription2;

import app.exception.MissingDataException;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.util.UiHelper;

import com.dalveno.generic.dto.PrescriptionTypeDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.PrescriptionTypeListResponse;
import com.dalveno.generic.response.PrescriptionTypeListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.PrescriptionTypeService;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.List;

public class PrescriptionTypeListTask extends BaseListController {
    /**
     * Derived from the fully qualified class name, so a callback shared by several tasks can tell
     * this task's results apart; being static, every instance reports the same id.
     */
    public static Integer requestId = PrescriptionTypeListTask.class.getName().hashCode();

    public PrescriptionTypeListTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(Boolean.TRUE);
        // Asks the server for only the Id and Name fields of each type.
        criteria.setResponseFields("Id,Name");
        Call<PrescriptionTypeListResponse> call = apiClient.create(PrescriptionTypeService.class).getPrescriptionTypeList(criteria);
        // Progress is shown before the call is enqueued, and both callback branches hide it before
        // any result or error dialog appears.
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<PrescriptionTypeListResponse>(context) {
            @Override
            public void onSuccess(Response<PrescriptionTypeListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null) callback.onResult(new Result(new EmptyResult(), requestId));
            }
        });
    }

    private void handleResponse(PrescriptionTypeListResponse response) {
        try {
            checkResponse(response);
            PrescriptionTypeListResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            List<PrescriptionTypeDTO> list = data.getContent();
            // An empty but non-null content list passes this check and is delivered as a list, not
            // as an EmptyResult.
            if (list == null) throw new MissingDataException(errorMessage, "List");
            if (callback != null) callback.onResult(new Result(list, requestId));
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), requestId));
        }
    }
}
