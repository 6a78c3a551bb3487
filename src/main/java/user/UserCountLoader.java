/*
 * Sends the user API's logout request and reports the server's success flag to the callback under
 * requestCode. loadData enqueues the parameterless logout call through a BaseCallback; onError
 * sends an EmptyResult, and onSuccess passes the body to handleCountResponse. That handler sends
 * Result(true) when the flag is set; otherwise it shows an error dialog and sends an EmptyResult.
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

import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.BaseSuccessResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserCountLoader extends BaseListController {

  /**
   * Hash of the class name, so a shared callback can tell this loader's replies apart.
   */
  public static Integer requestCode = UserCountLoader.class.getName().hashCode();

  public UserCountLoader(Context context, ResultCallback callback) {
    super(context, callback);
  }

  @Override
  public void loadData() {
    Retrofit apiClient = ApiClientFactory.createApiClient(context);
    // The request sent is logout, which takes no search criteria or paging; the result carries
    // only a success flag, no count.
    Call<BaseSuccessResponse> call = apiClient.create(UserApi.class).logout();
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
            handleCountResponse(response.body());
          }
        });
  }

  private void handleCountResponse(BaseSuccessResponse response) {
    try {
      checkResponse(response);
      BaseSuccessResponseData data = response.getData();
      if (data == null) throw new MissingDataException(errorMessage, "Data");
      boolean result = data.getSuccess();
      // A false flag is thrown like missing data, so the callback sees an EmptyResult rather than
      // Result(false).
      if (!result) throw new MissingDataException(errorMessage, "Details");
      if (callback != null) callback.onResult(new Result(result, requestCode));
    } catch (Exception exception) {
      UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, exception.getMessage());
      if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
    }
  }
}
