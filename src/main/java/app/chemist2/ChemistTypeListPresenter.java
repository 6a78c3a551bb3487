/*
 * Fetches the active chemist types from the server, asking only for their Id and Name fields, and
 * hands the list to a ResultCallback. loadData builds the criteria, shows progress and queues the
 * call. The response then reaches handleResponse, which checks it and unwraps its data and
 * content. Every failure path hides progress and reports an EmptyResult under the same
 * requestCode, so a receiver sees either the list or an EmptyResult tagged the same way.
 */
package app.chemist2;

import app.exception.MissingDataException;

import android.content.Context;

import app.beacon.ApiClientFactory;

import com.dalveno.generic.dto.ChemistTypeDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ChemistTypeListResponse;
import com.dalveno.generic.response.ChemistTypeListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.ChemistTypeApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.util.UiHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ChemistTypeListPresenter extends BaseListController {
    /**
     * Tags every Result this presenter sends so receivers can tell it apart from other presenters'
     * results; the value is the hash of the class name.
     */
    public static Integer requestCode = ChemistTypeListPresenter.class.getName().hashCode();

    public ChemistTypeListPresenter(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.create(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        criteria.setResponseFields("Id,Name");
        Call<ChemistTypeListResponse> call = apiClient.create(ChemistTypeApi.class).listChemistTypes(criteria);
        // Progress is shown before the call is queued, and both callback branches hide it again.
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<ChemistTypeListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<ChemistTypeListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(ChemistTypeListResponse response) {
        // Any exception in this block ends in an error dialog showing its message and an
        // EmptyResult instead of the list. That includes one from checkResponse, a missing data
        // block or list, or a null dereference on an empty response body.
        try {
            checkResponse(response);
            ChemistTypeListResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            List<ChemistTypeDTO> list = data.getContent();
            if (list == null) {
                throw new MissingDataException(errorMessage, "List");
            }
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
}
