/*
 * Sends a new LanteRixDTO to the server and reports the outcome to a ResultCallback tagged with
 * requestCode. createLanteRix shows progress, enqueues the add call and hides progress in
 * whichever BaseCallback hook fires. The success hook hands the body to handleAddResponse, which
 * checks it and passes on the new id, while the error hook and the handler's catch pass an
 * EmptyResult instead.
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
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import app.exception.MissingDataException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LanteRixAddPresenter extends BaseListController {
    /**
     * Derived from the class name's hash; each Result from this presenter carries it so a callback
     * shared by several presenters can tell which request answered.
     */
    public static Integer requestCode = LanteRixAddPresenter.class.getName().hashCode();

    public LanteRixAddPresenter(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * A null body, missing data or a null id all end in the catch: either a check throws
     * MissingDataException or a null dereference throws, and both show an error dialog before the
     * EmptyResult goes out.
     */
    private void handleAddResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            Long id = data.getId();
            if (id == null) throw new MissingDataException(errorMessage, "Details");
            if (callback != null) callback.onResult(new Result(id, requestCode));
        } catch (Exception exception) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, exception.getMessage());
            if (callback != null)
                callback.onResult(new Result<>(new EmptyResult(), requestCode));
        }
    }

    public void createLanteRix(LanteRixDTO lanteRixDTO) {
        Call<BaseAddResponse> apiCall = ApiClientFactory.createApiClient(context).create(LanteRixApi.class).addLanteRix(lanteRixDTO);
        showProgress();
        extractError(apiCall);
        apiCall.enqueue(new BaseCallback<com.dalveno.generic.response.BaseAddResponse>(context) {
            @Override
            public void onError(Throwable throwable) {
                hideProgress();
                if (callback != null)
                    callback.onResult(new Result<>(new EmptyResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<com.dalveno.generic.response.BaseAddResponse> response) {
                hideProgress();
                handleAddResponse(response.body());
            }
        });
    }
}
