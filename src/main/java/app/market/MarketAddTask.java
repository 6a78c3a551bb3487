/*
 * Sends a new market to the server and passes the id it is created with to the callback. add
 * builds a Retrofit client, shows progress and enqueues the call; both callback paths hide
 * progress. A successful reply goes through onAddResponse, which checks the response and its data,
 * and any exception there shows an error dialog and delivers an EmptyResult instead. Every Result
 * carries requestCode, so a shared callback can tell this task's results apart.
 */
package app.market;

import android.content.Context;

import app.beacon.ApiClientFactory;
import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.exception.MissingDataException;
import app.util.UiHelper;

import api.MarketApi;

import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Task to add a Market
 */
public class MarketAddTask extends BaseListController {

    /**
     * Derived from the class name's hash, so it stays the same across runs and differs from the
     * codes of the other tasks as long as their names hash differently.
     */
    public static Integer requestCode = MarketAddTask.class.getName().hashCode();

    public MarketAddTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * Any exception from checkResponse or the missing-data checks below ends in the catch, which
     * turns it into a dialog plus an EmptyResult.
     */
    private void onAddResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            Long addId = data.getId();
            if (addId == null) {
                throw new MissingDataException(errorMessage, "Details");
            }
            // The callback is optional; with none, a valid id is simply dropped.
            if (callback != null) {
                callback.onResult(new Result(addId, requestCode));
            }
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), requestCode));
            }
        }
    }

    public void add(MarketDTO dto) {
        Retrofit client =
                ApiClientFactory.createApiClient(context);
        Call<BaseAddResponse> apiCall = client.create(MarketApi.class).add(dto);
        // Progress is shown before enqueueing, and both onSuccess and onError hide it, so it is
        // cleared whether or not the call succeeds.
        showProgress();
        extractError(apiCall);
        apiCall.enqueue(
                new BaseCallback<BaseAddResponse>(context) {
                    @Override
                    public void onSuccess(Response<BaseAddResponse> response) {
                        hideProgress();
                        BaseAddResponse mResponse = response.body();
                        onAddResponse(mResponse);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A transport failure shows no dialog here; the callback only gets an
                        // EmptyResult.
                        hideProgress();
                        if (callback != null) {
                            callback.onResult(new Result(new EmptyResult(), requestCode));
                        }
                    }
                });
    }
}
