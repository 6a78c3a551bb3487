/*
 * Approves or disapproves one record by id and reports back through a ResultCallback tagged with
 * requestCode. approveLanteRix stores the requested flag, posts an ApproveDisapproveDTO, and on
 * success handleApproveResponse checks the reply. When the server's success flag holds, the
 * callback receives the stored flag; otherwise it gets an EmptyResult after an error dialog.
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

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import app.exception.MissingDataException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LanteRixApprovePresenter extends BaseListController {
    public static Integer requestCode = LanteRixApprovePresenter.class.getName().hashCode();
    /**
     * Set by approveLanteRix before the request and read only when the reply arrives; a second
     * call on the same instance before the first reply overwrites it, so the earlier reply would
     * then report the later value.
     */
    private Boolean approved;

    public LanteRixApprovePresenter(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleApproveResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            // A reply that arrives but reports no success is handled like missing data, so the
            // caller gets an EmptyResult rather than the flag.
            if (!data.getSuccess())
                throw new MissingDataException(errorMessage, "Details");
            if (callback != null) callback.onResult(new Result<>(approved, requestCode));
        } catch (Exception exception) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, exception.getMessage());
            if (callback != null)
                callback.onResult(new Result<>(new EmptyResult(), requestCode));
        }
    }

    public void approveLanteRix(Long lanteRixId, Boolean approved) {
        this.approved = approved;
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        // Example: id 12 with approved false sends a disapproval for record 12, and a successful
        // reply hands false back to the callback.
        ApproveDisapproveDTO approveDTO = new ApproveDisapproveDTO();
        approveDTO.setId(lanteRixId);
        approveDTO.setIsApproved(approved);
        Call<BaseApproveResponse> apiCall = apiClient.create(LanteRixApi.class).approveLanteRix(approveDTO);
        showProgress();
        extractError(apiCall);
        apiCall.enqueue(new BaseCallback<BaseApproveResponse>(context) {
            @Override
            public void onError(Throwable throwable) {
                hideProgress();
                if (callback != null)
                    callback.onResult(new Result<>(new EmptyResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<BaseApproveResponse> response) {
                hideProgress();
                handleApproveResponse(response.body());
            }
        });
    }
}
