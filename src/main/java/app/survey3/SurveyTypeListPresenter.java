/*
 * Loads the list of active survey types, requesting the Id and Name fields, and reports it to a
 * ResultCallback. loadData queues the call and hands the body to handleSurveyTypeResponse, which
 * checks the data block and its content list before sending the list under callbackId. Check
 * failures show an error dialog with the exception message; both they and network errors answer
 * the callback, when set, with an EmptyResult.
 */
package app.survey3;

import app.exception.MissingDataException;

import android.content.Context;

import api.SurveyTypeApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.util.UiHelper;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SurveyTypeDTO;
import com.dalveno.generic.response.SurveyTypeListResponse;
import com.dalveno.generic.response.SurveyTypeListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SurveyTypeListPresenter extends BaseListController {
    // callback Id
    public static Integer callbackId = SurveyTypeListPresenter.class.getName().hashCode();

    public SurveyTypeListPresenter(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * Extracts survey type list
     *
     * @param response Survey type list response
     */
    private void handleSurveyTypeResponse(SurveyTypeListResponse response) {
        try {
            checkResponse(response);
            SurveyTypeListResponseData data = response.getData();
            if (data == null)
                throw new MissingDataException(errorMessage, "Data");
            List<SurveyTypeDTO> items = data.getContent();
            // An empty list is a valid result; only a null list is treated as missing.
            if (items == null)
                throw new MissingDataException(errorMessage, "List");
            if (callback != null)
                callback.onResult(new Result(items, callbackId));
        } catch (Exception ex) {
            // The dialog comes before the EmptyResult, so the user sees the reason while the
            // caller gets its answer.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null)
                callback.onResult(new Result(new EmptyResult(), callbackId));
        }
    }

    /**
     * Loads survey type list
     * 1. API is called
     * 2. Response is received and parsed
     */
    @Override
    public void loadData() {
        Retrofit client = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO dto = new SearchCriteriaDTO();
        // Only active survey types are requested.
        dto.setActive(true);
        // Fields
        dto.setResponseFields("Id,Name");
        Call<SurveyTypeListResponse> apiResponse = client.create(SurveyTypeApi.class).list(dto);
        showProgress();
        extractError(apiResponse);
        apiResponse.enqueue(new BaseCallback<SurveyTypeListResponse>(context) {
            @Override
            public void onSuccess(Response<SurveyTypeListResponse> apiResponse) {
                hideProgress();
                handleSurveyTypeResponse(apiResponse.body());
            }

            @Override
            public void onError(Throwable t) {
                // Network errors only produce the EmptyResult; this class shows no dialog for
                // them.
                hideProgress();
                if (callback != null)
                    callback.onResult(new Result(new EmptyResult(), callbackId));
            }
        });
    }
}
