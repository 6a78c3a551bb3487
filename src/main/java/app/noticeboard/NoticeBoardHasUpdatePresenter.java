/*
 * Asks the server whether notice board items have changed and reports the answer to a
 * ResultCallback. loadData queues the call, and handleHasUpdateResponse passes on the Boolean from
 * the response data, tagged with callbackId. On a thrown check or a network error, the callback,
 * when set, gets an EmptyResult instead.
 */
package app.noticeboard;

import app.exception.MissingDataException;

import android.content.Context;

import api.NoticeBoardApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.util.UiHelper;

import com.dalveno.generic.response.NoticeBoardHasUpdateResponse;
import com.dalveno.generic.response.NoticeBoardHasUpdateResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NoticeBoardHasUpdatePresenter extends BaseListController {
    // callback Id
    public static Integer callbackId = NoticeBoardHasUpdatePresenter.class.getName().hashCode();

    public NoticeBoardHasUpdatePresenter(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleHasUpdateResponse(NoticeBoardHasUpdateResponse response) {
        try {
            checkResponse(response);
            NoticeBoardHasUpdateResponseData data = response.getData();
            if (data == null)
                throw new MissingDataException(errorMessage, "Data");
            // Only a missing data block counts as an error; the Boolean is passed on as it is,
            // null included, so callers must handle a null result value.
            Boolean hasUpdate = data.getHasUpdate();
            if (callback != null)
                callback.onResult(new Result(hasUpdate, callbackId));
        } catch (Exception ex) {
            // Errors thrown by the checks are shown as a dialog with the exception message before
            // the EmptyResult goes out.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null)
                callback.onResult(new Result(new EmptyResult(), callbackId));
        }
    }

    /**
     * Checks whether notice board items have updates
     * 1. API is called
     * 2. Response is received and parsed
     * 3. The Boolean update flag is passed to the callback
     */
    @Override
    public void loadData() {
        Retrofit client = ApiClientFactory.createApiClient(context);
        Call<NoticeBoardHasUpdateResponse> apiResponse = client.create(NoticeBoardApi.class).hasUpdate();
        // Progress is hidden first in both callback branches, before any result is handled.
        showProgress();
        extractError(apiResponse);
        apiResponse.enqueue(new BaseCallback<NoticeBoardHasUpdateResponse>(context) {
            @Override
            public void onSuccess(Response<NoticeBoardHasUpdateResponse> apiResponse) {
                hideProgress();
                handleHasUpdateResponse(apiResponse.body());
            }

            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null)
                    callback.onResult(new Result(new EmptyResult(), callbackId));
            }
        });
    }
}
