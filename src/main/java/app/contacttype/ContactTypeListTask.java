/*
 * Fetches the active contact types in one request and passes the list to the caller's
 * ResultCallback. loadData builds the criteria, shows progress and enqueues the call. BaseCallback
 * then routes the reply to onError or onSuccess, and onSuccess hands the body to handleResponse.
 * handleResponse checks the body, its data and its content list in turn. Every failure ends with
 * an EmptyResult under the same requestId, so the caller is answered on both paths.
 */
package app.contacttype;

import android.content.Context;

import app.exception.MissingDataException;

import api.ContactTypeApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.beacon.ApiClientFactory;

import app.util.UiHelper;

import com.dalveno.generic.dto.ContactTypeDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ContactTypeListResponse;
import com.dalveno.generic.response.ContactTypeListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Task for loading Contact Type
 */
public class ContactTypeListTask extends BaseListController {

    /**
     * Computed from the class name, so it is the same for every instance. Each Result this task
     * sends carries it, letting one callback that serves several tasks tell which task answered.
     */
    public static Integer requestId = ContactTypeListTask.class.getName().hashCode();

    /**
     * Creates and returns instance of object.
     *
     * @param context  context
     * @param callback callback
     */
    public ContactTypeListTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        // Only these four fields are requested, so callers should expect only them to be filled in
        // each ContactTypeDTO.
        searchCriteria.setResponseFields("Id,Name,RequiredForDoctor,RequiredForChemist");
        Call<ContactTypeListResponse> call = apiClient.create(ContactTypeApi.class).listContactTypes(searchCriteria);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<ContactTypeListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                // Progress is hidden before the callback runs, here and in onSuccess, and before
                // any error dialog.
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<ContactTypeListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    /**
     * Handles response
     *
     * @param response response
     */
    private void handleResponse(ContactTypeListResponse response) {
        try {
            // A failed check, a null body reaching getData, or either missing-data case all land
            // in the catch. The catch shows the exception's message in a dialog before the
            // EmptyResult goes out.
            checkResponse(response);
            ContactTypeListResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            List<ContactTypeDTO> contactTypes = data.getContent();
            if (contactTypes == null) throw new MissingDataException(errorMessage, "Details");
            if (callback != null) {
                callback.onResult(new Result(contactTypes, requestId));
            }
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), requestId));
            }
        }
    }
}
