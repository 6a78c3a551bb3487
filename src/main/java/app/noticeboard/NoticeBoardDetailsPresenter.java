/*
 * Loads one notice board item by id and reports it to a ResultCallback. loadDetails queues the
 * request and passes the body to handleDetailsResponse, which checks for the data block and the
 * notice board itself before sending the NoticeBoardDTO. Every failure route, whether a thrown
 * check, a missing part or a network error, still answers the callback, when set, with an
 * EmptyResult under the same callbackId.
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

import com.dalveno.generic.dto.NoticeBoardDTO;
import com.dalveno.generic.response.NoticeBoardDetailsResponse;
import com.dalveno.generic.response.NoticeBoardDetailsResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NoticeBoardDetailsPresenter extends BaseListController {
    // callback Id
    public static Integer callbackId = NoticeBoardDetailsPresenter.class.getName().hashCode();

    public NoticeBoardDetailsPresenter(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleDetailsResponse(NoticeBoardDetailsResponse response) {
        try {
            checkResponse(response);
            NoticeBoardDetailsResponseData data = response.getData();
            if (data == null)
                throw new MissingDataException(errorMessage, "Data");
            NoticeBoardDTO details = data.getNoticeBoard();

            if (details == null)
                throw new MissingDataException(errorMessage, "Details");
            if (callback != null)
                callback.onResult(new Result(details, callbackId));
        } catch (Exception ex) {
            // Any exception from the checks ends here: its message is shown in an error dialog,
            // then the callback gets an EmptyResult so the caller is not left waiting.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null)
                callback.onResult(new Result(new EmptyResult(), callbackId));
        }
    }

    /**
     * Fetches data from API
     * 1. API is called
     * 2. Response is received and parsed
     * 3. Response is verified to have details
     */
    public void loadDetails(Long id) {
        Retrofit client = ApiClientFactory.createApiClient(context);
        Call<NoticeBoardDetailsResponse> apiResponse = client.create(NoticeBoardApi.class).getDetails(id);
        // Progress shows before the call is queued and is hidden first in both callback branches.
        showProgress();
        extractError(apiResponse);
        apiResponse.enqueue(new BaseCallback<NoticeBoardDetailsResponse>(context) {
            @Override
            public void onSuccess(Response<NoticeBoardDetailsResponse> apiResponse) {
                hideProgress();
                handleDetailsResponse(apiResponse.body());
            }

            @Override
            public void onError(Throwable t) {
                // Network errors show no dialog from this class, only the EmptyResult.
                hideProgress();
                if (callback != null)
                    callback.onResult(new Result(new EmptyResult(), callbackId));
            }
        });
    }
}
