/*
 * Fetches the active visit types with their field lists through VisitTypeApi and reports either
 * the list or an EmptyResult to the ResultCallback, tagged with requestId. loadData shows progress
 * and enqueues the call, and each callback hides progress first. On success, handleResponse checks
 * the body and turns missing data or a missing list into MissingDataException. Unlike
 * TorbeViaPresenter, it sends no page number or size and calls no paging methods.
 */
package app.visittype2;

import android.content.Context;

import api.VisitTypeApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.exception.MissingDataException;
import app.util.UiHelper;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.VisitTypeDTO;
import com.dalveno.generic.response.VisitTypeListResponse;
import com.dalveno.generic.response.VisitTypeListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class VisitTypePresenter extends BaseListController {
    /**
     * Hash of the class name, so a shared callback can tell these results apart from those of
     * other presenters.
     */
    public static Integer requestId = VisitTypePresenter.class.getName().hashCode();

    public VisitTypePresenter(Context context, ResultCallback callback){
        super(context, callback);
    }

    /**
     * Lists data from the remote server
     */
    @Override
    public void loadData(){
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        // Asks for each type's CustomerRequired, DoctorRequired and SiteRequired flags, plus a
        // nested FieldList with each field's id, name, required flag, data type and sequence.
        criteria.setResponseFields("Id,Name,CustomerRequired,DoctorRequired,SiteRequired,FieldList(Id,Name,Required,DataType,Sequence)");
        Call<VisitTypeListResponse> call = apiClient
                .create(VisitTypeApi.class)
                .listVisitTypes(criteria);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<VisitTypeListResponse>(context) {
            @Override
            public void onError(Throwable error) {
                hideProgress();
                if(callback != null) {
                    // A failed call still answers the caller, with an EmptyResult.
                    callback.onResult(new Result(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<VisitTypeListResponse> response) {
                hideProgress();
                // A null body ends in the catch block of handleResponse, thrown either by
                // checkResponse or by the getData call.
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(VisitTypeListResponse response){
        try {
            checkResponse(response);
            VisitTypeListResponseData data = response.getData();
            if(data == null) throw new MissingDataException(this.errorMessage, "Data");
            List<VisitTypeDTO> list = data.getContent();
            if (list == null) throw new MissingDataException(this.errorMessage, "List");
            if(callback != null) callback.onResult(new Result(list, requestId));
        } catch (Exception ex) {
            // Any failure shows an error dialog with the exception message and then reports an
            // EmptyResult, so the caller gets an answer either way.
            UiHelper.showDialogWithMessage(this.context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), requestId));
        }
    }
}
