/*
 * Loads the active sub-specialities and passes the returned list to the callback. loadData sends
 * search criteria that ask only for active records with their id, name and speciality id.
 * onListResponse checks the response and its content, updates the inherited counts, and passes the
 * data to loadNextIfLast before delivering the list. A failed check or a failed call gives the
 * callback an EmptyResult tagged with requestCode instead.
 */
package app.speciality;

import android.content.Context;

import app.beacon.ApiClientFactory;
import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.exception.MissingDataException;
import app.util.UiHelper;

import api.SubSpecialityApi;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SubSpecialityDTO;
import com.dalveno.generic.response.SubSpecialityListResponse;
import com.dalveno.generic.response.SubSpecialityListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SubSpecialityListTask extends BaseListController {

    /**
     * Hash of the class name, used so a shared callback can tell this task's results apart.
     */
    public static Integer requestCode = SubSpecialityListTask.class.getName().hashCode();

    public SubSpecialityListTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * Exceptions from checkResponse or the missing-data checks are caught below, shown in an error
     * dialog and reported as an EmptyResult.
     */
    private void onListResponse(SubSpecialityListResponse response) {
        try {
            checkResponse(response);
            SubSpecialityListResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            List<SubSpecialityDTO> list = data.getContent();
            if (list == null) {
                // "List" is the label used when the data has no content list.
                throw new MissingDataException(errorMessage, "List");
            }
            // updateCounts and then loadNextIfLast both run on this page's data before the
            // callback is given the list.
            updateCounts(data);
            loadNextIfLast(data);
            if (callback != null) {
                callback.onResult(new Result(list, requestCode));
            }
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), requestCode));
            }
        }
    }

    @Override
    public void loadData() {
        Retrofit client = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(Boolean.TRUE);
        // The criteria set no page number or records per page, only the active flag and the fields
        // to return.
        searchCriteria.setResponseFields("Id,Name,Speciality(Id)");
        Call<SubSpecialityListResponse> apiCall =
                client.create(SubSpecialityApi.class).list(searchCriteria);
        // Progress is shown before the call is enqueued and hidden first in each callback path.
        showProgress();
        extractError(apiCall);
        apiCall.enqueue(
                new BaseCallback<SubSpecialityListResponse>(context) {
                    @Override
                    public void onSuccess(Response<SubSpecialityListResponse> response) {
                        hideProgress();
                        SubSpecialityListResponse mResponse = response.body();
                        onListResponse(mResponse);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A transport error shows no dialog here; the callback only gets an
                        // EmptyResult.
                        hideProgress();
                        if (callback != null) {
                            callback.onResult(new Result(new EmptyResult(), requestCode));
                        }
                    }
                });
    }
}
