/*
 * Posts a new chemist and reports the created record's id, or EmptyResult on any failure, to the
 * ResultCallback under requestTag. addChemist builds the Retrofit client, sends the DTO and shows
 * progress. Both callback paths hide progress before a result is delivered, and a received
 * response is checked by handleAddResponse.
 */
package app.chemist.presenter;

import android.content.Context;

import api.ChemistApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.exception.MissingDataException;
import app.util.UiHelper;

import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CreateChemistTask extends BaseListController {
    /**
     * Derived from this class name's String.hashCode and passed with every result from this task.
     */
    public static Integer requestTag = CreateChemistTask.class.getName().hashCode();

    public CreateChemistTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * Every path ends in one onResult call: the new id on success, or EmptyResult after an error
     * dialog. Any exception, including one from checkResponse, takes the failure path.
     */
    private void handleAddResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(this.errorMessage, "Data");
            }
            Long id = data.getId();
            // A body with data but no id counts as failure, so a success result always carries a
            // non-null id.
            if (id == null) {
                throw new MissingDataException(this.errorMessage, "Details");
            }
            if (this.callback != null) {
                this.callback.onResult(new Result(id, requestTag));
            }
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(this.context, R.string.dialog_title_error, e.getMessage());
            if (this.callback != null) {
                this.callback.onResult(new Result(new EmptyResult(), requestTag));
            }
        }
    }

    public void addChemist(ChemistDTO chemistData) {
        Retrofit apiClient = ApiClientFactory.createApiClient(this.context);
        // A null DTO returns before any request or progress, and the callback never hears about
        // it.
        if (chemistData == null) {
            return;
        }
        Call<BaseAddResponse> call = apiClient.create(ChemistApi.class).addChemist(chemistData);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<BaseAddResponse>(this.context) {
            @Override
            public void onError(Throwable t) {
                // Network-level errors skip the dialog shown in handleAddResponse and go straight
                // to EmptyResult.
                CreateChemistTask.this.hideProgress();
                if (CreateChemistTask.this.callback != null) {
                    CreateChemistTask.this.callback.onResult(new Result(new EmptyResult(), CreateChemistTask.requestTag));
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                CreateChemistTask.this.hideProgress();
                // If body() is null, handleAddResponse ends in its catch branch and delivers
                // EmptyResult.
                CreateChemistTask.this.handleAddResponse(response.body());
            }
        });
    }
}
