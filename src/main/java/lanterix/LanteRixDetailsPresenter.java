/*
 * fetchLanteRixDetails issues one GET through a Retrofit client from ApiClientFactory, showing
 * progress until either BaseCallback hook fires. The success hook passes the body to
 * handleDetailsResponse, which walks the response, its data and the LanteRixDTO inside it, turning
 * any missing level into a MissingDataException. The error hook and the handler's catch both
 * report with the same requestCode, so the receiver matches on that code and then on the payload
 * type.
 */
package lanterix;

import android.content.Context;

import app.base.BaseCallback;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.base.BaseListController;
import app.beacon.ApiClientFactory;
import app.util.UiHelper;

import api.LanteRixApi;

import com.dalveno.generic.dto.LanteRixDTO;
import com.dalveno.generic.response.LanteRixDetailsResponse;
import com.dalveno.generic.response.LanteRixDetailsResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import app.exception.MissingDataException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Loads one expense claim by id and passes its LanteRixDTO, or an EmptyResult, to the
 * callback.
 */
public class LanteRixDetailsPresenter extends BaseListController {
    /**
     * The class name's hash, stable between runs because String.hashCode is fixed by the language;
     * receivers compare it to route results.
     */
    public static Integer requestCode = LanteRixDetailsPresenter.class.getName().hashCode();

    public LanteRixDetailsPresenter(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * The order of checks matters: data must be non-null before getLanteRix is read, and each
     * failure passes its own label, "Data" or "Details", to the exception.
     */
    private void handleDetailsResponse(LanteRixDetailsResponse response) {
        try {
            checkResponse(response);
            LanteRixDetailsResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            LanteRixDTO lanteRixDTO = data.getLanteRix();
            if (lanteRixDTO == null)
                throw new MissingDataException(errorMessage, "Details");
            if (callback != null)
                callback.onResult(new Result<>(lanteRixDTO, requestCode));
        } catch (Exception exception) {
            // The dialog text is the exception's own message, so for a null body it is whatever
            // the thrown exception carries.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, exception.getMessage());
            if (callback != null)
                callback.onResult(new Result<>(new EmptyResult(), requestCode));
        }
    }

    /**
     * The id goes straight into the request; LanteRixApi decides how it is sent.
     */
    public void fetchLanteRixDetails(Long id) {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        Call<LanteRixDetailsResponse> apiCall = apiClient.create(LanteRixApi.class).getLanteRix(id);
        showProgress();
        extractError(apiCall);
        apiCall.enqueue(new BaseCallback<LanteRixDetailsResponse>(context) {
            @Override
            public void onError(Throwable throwable) {
                hideProgress();
                if (callback != null)
                    callback.onResult(new Result<>(new EmptyResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<LanteRixDetailsResponse> response) {
                hideProgress();
                handleDetailsResponse(response.body());
            }
        });
    }
}
