/*
 * Loads the active doctor visit types, requesting only their Id and Name fields, and hands the
 * list to the callback tagged with requestCode. loadData builds the search criteria, shows
 * progress and enqueues the call through BaseCallback, whose onSuccess and onError split the
 * outcome. handleResponse validates the body and delivers the list. Unlike the FenroBex classes,
 * the failures shown here also call back, with an EmptyResult, so a listener hears of failures as
 * well as successes.
 */
package app.visittype;

import app.exception.MissingDataException;

import android.content.Context;

import api.DoctorVisitTypeApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.util.UiHelper;

import com.dalveno.generic.dto.DoctorVisitTypeDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DoctorVisitTypeListResponse;
import com.dalveno.generic.response.DoctorVisitTypeListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DoctorVisitTypeLoader extends BaseListController {
    public static Integer requestCode = DoctorVisitTypeLoader.class.getName().hashCode();

    public DoctorVisitTypeLoader(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(DoctorVisitTypeListResponse response) {
        try {
            checkResponse(response);

            DoctorVisitTypeListResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }

            // A null list is an error, but an empty list is delivered as a normal result.
            List<DoctorVisitTypeDTO> visitTypeDTOList = data.getContent();
            if (visitTypeDTOList == null) {
                throw new MissingDataException(errorMessage, "List");
            }
            if (callback != null) {
                callback.onResult(new Result(visitTypeDTOList, requestCode));
            }
        } catch (Exception ex) {
            // The error dialog is shown first, and then the empty result is sent.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) {
                // The empty result carries the same requestCode as a real list, so the listener
                // must check the payload type to tell them apart.
                callback.onResult(new Result(new EmptyResult(), requestCode));
            }
        }
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(Boolean.TRUE);
        // The comma-separated list limits each returned visit type to its Id and Name fields.
        criteria.setResponseFields("Id,Name");

        Call<DoctorVisitTypeListResponse> apiCall = apiClient.create(DoctorVisitTypeApi.class).listDoctorVisitTypes(criteria);

        showProgress();
        extractError(apiCall);

        apiCall.enqueue(new BaseCallback<DoctorVisitTypeListResponse>(context) {
            @Override
            public void onError(Throwable ex) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<DoctorVisitTypeListResponse> response) {
                hideProgress();
                DoctorVisitTypeListResponse result = response.body();
                handleResponse(result);
            }
        });
    }
}
