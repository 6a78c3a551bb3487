/*
 * Submits a password change and reports the server's success flag to the callback. changePassword
 * enqueues the request through a BaseCallback, whose onError sends an EmptyResult. onSuccess
 * passes the response body to handlePasswordResponse. That handler sends Result(true) when the
 * flag is set; otherwise it shows an error dialog and sends an EmptyResult. Every Result is tagged
 * with requestCode.
 */
package user;

import android.content.Context;

import api.UserApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.exception.MissingDataException;
import app.util.UiHelper;

import com.dalveno.generic.dto.ChangePasswordDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.BaseSuccessResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ChangePasswordSubmitter extends BaseListController {

  /**
   * Tags each Result from this class, so a shared callback can match it to this submitter.
   */
  public static Integer requestCode = ChangePasswordSubmitter.class.getName().hashCode();

  public ChangePasswordSubmitter(Context context, ResultCallback callback) {
    super(context, callback);
  }

  public void changePassword(ChangePasswordDTO changePasswordDTO) {
    Retrofit apiClient = ApiClientFactory.createApiClient(context);
    Call<BaseSuccessResponse> call =
        apiClient.create(UserApi.class).changePassword(changePasswordDTO);
    showProgress();
    extractError(call);
    call.enqueue(
        new BaseCallback<BaseSuccessResponse>(context) {
          @Override
          public void onError(Throwable throwable) {
            hideProgress();
            if (callback != null) {
              callback.onResult(new Result(new EmptyResult(), requestCode));
            }
          }

          @Override
          public void onSuccess(Response<BaseSuccessResponse> response) {
            hideProgress();
            handlePasswordResponse(response.body());
          }
        });
  }

  private void handlePasswordResponse(BaseSuccessResponse response) {
    try {
      checkResponse(response);
      BaseSuccessResponseData data = response.getData();
      if (data == null) throw new MissingDataException(errorMessage, "Data");
      boolean result = data.getSuccess();
      // A false flag is treated like missing data, so a rejected change reaches the caller as an
      // EmptyResult after the error dialog, never as Result(false).
      if (!result) throw new MissingDataException(errorMessage, "Details");
      if (callback != null) callback.onResult(new Result(result, requestCode));
    } catch (Exception exception) {
      UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, exception.getMessage());
      if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
    }
  }
}
