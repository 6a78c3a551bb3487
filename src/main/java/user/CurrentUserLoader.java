/*
 * Fetches the user's own record through getSelfUser, stores it in UserSession and passes the
 * UserDTO to the callback. loadData enqueues the parameterless call. onError sends an EmptyResult,
 * and onSuccess hands the body to handleCurrentUserResponse, which validates the data and user
 * before saving and reporting them.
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
import app.beacon.UserSession;
import app.exception.MissingDataException;
import app.util.UiHelper;

import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.response.UserSelfResponse;
import com.dalveno.generic.response.UserSelfResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CurrentUserLoader extends BaseListController {

  /**
   * Hash of the class name that tags each Result, so a shared callback can tell this loader's
   * replies apart.
   */
  public static Integer requestCode = CurrentUserLoader.class.getName().hashCode();

  public CurrentUserLoader(Context context, ResultCallback callback) {
    super(context, callback);
  }

  @Override
  public void loadData() {
    Retrofit apiClient = ApiClientFactory.createApiClient(context);
    Call<UserSelfResponse> call = apiClient.create(UserApi.class).getSelfUser();
    showProgress();
    extractError(call);
    call.enqueue(
        new BaseCallback<UserSelfResponse>(context) {
          @Override
          public void onError(Throwable throwable) {
            hideProgress();
            if (callback != null) {
              callback.onResult(new Result(new EmptyResult(), requestCode));
            }
          }

          @Override
          public void onSuccess(Response<UserSelfResponse> response) {
            hideProgress();
            handleCurrentUserResponse(response.body());
          }
        });
  }

  private void handleCurrentUserResponse(UserSelfResponse response) {
    try {
      checkResponse(response);
      UserSelfResponseData data = response.getData();
      if (data == null) throw new MissingDataException(errorMessage, "Data");
      UserDTO details = data.getUser();
      if (details == null) throw new MissingDataException(errorMessage, "Details");
      // The user is saved before the callback runs, so code reacting to the result already finds
      // it in the session.
      UserSession.saveUser(context, details);
      if (callback != null) callback.onResult(new Result(details, requestCode));
    } catch (Exception exception) {
      // A failed check or a missing data wrapper or user skips the save, shows an error dialog
      // with the exception message and sends an EmptyResult.
      UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, exception.getMessage());
      if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
    }
  }
}
