/*
 * Loads a list of trainings for today, sorted in descending order, asynchronously through
 * Retrofit. One of two endpoints is chosen by a type code. Callers receive a Result tagged with
 * requestId, holding either the List of TrainingDTO or an EmptyResult on failure. A progress
 * indicator is shown while the call runs and hidden in both callback paths.
 */
package training;

import android.content.Context;

import api.TrainingApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.util.DateUtils;
import app.util.UiHelper;

import app.exception.MissingDataException;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.TrainingDTO;
import com.dalveno.generic.response.TrainingListResponse;
import com.dalveno.generic.response.TrainingListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TrainingListLoader extends BaseListController {
    /**
     * The class name's hash tags this loader's results for a shared ResultCallback.
     */
    public static Integer requestId = TrainingListLoader.class.getName().hashCode();

    public TrainingListLoader(Context context, ResultCallback callback) {
        super(context, callback);
    }

    public void loadTrainings(int type) {
        Retrofit factory = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        searchCriteria.setResponseFields("Id,Title,Seen");
        // A single Calendar set to now supplies both bounds, so from and to are the same date.
        Calendar calendar = Calendar.getInstance();
        searchCriteria.setFromDate(DateUtils.formatIsoDate(calendar));
        searchCriteria.setToDate(DateUtils.formatIsoDate(calendar));
        searchCriteria.setSortOrder("desc");
        TrainingApi api = factory.create(TrainingApi.class);
        Call<TrainingListResponse> call;
        // Only 2 selects the seen-trainings endpoint; any other value, such as 0, 1 or 5, uses the
        // general list.
        if (type == 2) {
            call = api.listSeenTrainings(searchCriteria);
        } else {
            call = api.listTrainings(searchCriteria);
        }
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<TrainingListResponse>(context) {
            @Override
            public void onError(Throwable throwable) {
                // A failed call still answers the caller with an EmptyResult.
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<TrainingListResponse> apiResponse) {
                hideProgress();
                handleResponse(apiResponse.body());
            }
        });
    }

    /**
     * Checks the body with checkResponse, then requires data and its content list, throwing
     * MissingDataException with the missing part's name. Any exception shows an error dialog and
     * sends an EmptyResult.
     */
    private void handleResponse(TrainingListResponse body) {
        try {
            checkResponse(body);
            TrainingListResponseData data = body.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            // The content list is passed on as is; an empty list counts as success.
            List<TrainingDTO> details = data.getContent();
            if (details == null) {
                throw new MissingDataException(errorMessage, "Details");
            }
            if (callback != null) {
                callback.onResult(new Result(details, requestId));
            }
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), requestId));
            }
        }
    }
}
