/*
 * Uploads a profile image carried in a UserDTO. When the server returns the image's link, it
 * stores the link in UserSession and passes the link string to the callback. uploadProfileImage
 * enqueues the call; onError sends an EmptyResult, and onSuccess hands the body to
 * handleUploadResponse, which checks the response and the link before saving and reporting it.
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
import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.response.UserUploadProfileImageResponse;
import com.dalveno.generic.response.UserUploadProfileImageResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProfileImageUploader extends BaseListController {
  /**
   * Hash of the class name that tags each Result from this uploader.
   */
  public static Integer requestCode = ProfileImageUploader.class.getName().hashCode();

  public ProfileImageUploader(Context context, ResultCallback callback) {
    super(context, callback);
  }

  public void uploadProfileImage(UserDTO userDTO) {
    Retrofit apiClient = ApiClientFactory.createApiClient(context);
    Call<UserUploadProfileImageResponse> call =
        apiClient.create(UserApi.class).uploadProfileImage(userDTO);
    showProgress();
    extractError(call);
    call.enqueue(
        new BaseCallback<UserUploadProfileImageResponse>(context) {
          @Override
          public void onError(Throwable throwable) {
            hideProgress();
            if (callback != null) {
              callback.onResult(new Result(new EmptyResult(), requestCode));
            }
          }

          @Override
          public void onSuccess(Response<UserUploadProfileImageResponse> response) {
            hideProgress();
            handleUploadResponse(response.body());
          }
        });
  }

  private void handleUploadResponse(UserUploadProfileImageResponse response) {
    try {
      checkResponse(response);
      UserUploadProfileImageResponseData data = response.getData();
      if (data == null) throw new MissingDataException(errorMessage, "Data");
      String imageLink = data.getImage();
      // isNullOrEmpty rejects both a null and an empty link, so neither reaches the session;
      // either case shows the error dialog and sends an EmptyResult.
      if (CommonUtils.isNullOrEmpty(imageLink))
        throw new MissingDataException(errorMessage, "Details");
      // The link is stored before the callback fires, so the caller can read the new image URL
      // from the session right away.
      UserSession.setUserImageUrl(context, imageLink);
      if (callback != null) callback.onResult(new Result(imageLink, requestCode));
    } catch (Exception exception) {
      UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, exception.getMessage());
      if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
    }
  }
}
