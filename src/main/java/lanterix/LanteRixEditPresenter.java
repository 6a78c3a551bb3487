/*
 * Sends an edited LanteRixDTO to the server and returns the saved record's id to a ResultCallback
 * tagged with requestCode. updateLanteRix shows progress, enqueues the edit call and hides
 * progress on either outcome. handleEditResponse then requires a body with data and a non-null id;
 * a transport error or a bad reply yields an EmptyResult instead.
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

public class LanteRixEditPresenter extends BaseListController {
    /**
     * Hashes this class's name, so it generally differs from the add presenter's code even though
     * both deliver a Long id on success.
     */
    public static Integer requestCode = LanteRixEditPresenter.class.getName().hashCode();

    public LanteRixEditPresenter(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * A reply whose data has no id counts as failure, so a successful Result always carries an id.
     */
    private void handleEditResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            Long id = data.getId();
            if (id == null)
                throw new MissingDataException(errorMessage, "Details");
            if (callback != null) callback.onResult(new Result<>(id, requestCode));
        } catch (Exception exception) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, exception.getMessage());
            if (callback != null)
                callback.onResult(new Result<>(new EmptyResult(), requestCode));
        }
    }

    public void updateLanteRix(LanteRixDTO lanteRixDTO) {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        Call<BaseAddResponse> apiCall = apiClient.create(LanteRixApi.class).editLanteRix(lanteRixDTO);
        showProgress();
        extractError(apiCall);
        apiCall.enqueue(new BaseCallback<BaseAddResponse>(context) {
            @Override
            public void onError(Throwable throwable) {
                hideProgress();
                if (callback != null)
                    callback.onResult(new Result<>(new EmptyResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                handleEditResponse(response.body());
            }
        });
    }
}
