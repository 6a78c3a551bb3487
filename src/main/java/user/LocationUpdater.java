/*
 * Sends a location to the attendance-location endpoint and reports whether the server accepted it.
 * updateLocation enqueues the call with a BaseCallback; onError sends an EmptyResult, and
 * onSuccess hands the body to handleLocationResponse. That handler turns a set success flag into
 * Result(true). When checks fail or the flag is false, it shows an error dialog and then sends an
 * EmptyResult.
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

import com.dalveno.generic.dto.LocationDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.BaseSuccessResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LocationUpdater extends BaseListController {

  /**
   * Tags each Result, so a callback shared with other controllers can recognise this updater's
   * reply.
   */
  public static Integer requestCode = LocationUpdater.class.getName().hashCode();

  public LocationUpdater(Context context, ResultCallback callback) {
    super(context, callback);
  }

  public void updateLocation(LocationDTO locationDTO) {
    // Builds the client with createApiClient, as the other user controllers do, rather than the
    // getApiClient used by the primary order classes.
    Retrofit apiClient = ApiClientFactory.createApiClient(context);
    Call<BaseSuccessResponse> call =
        apiClient.create(UserApi.class).updateAttendanceLocation(locationDTO);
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
            handleLocationResponse(response.body());
          }
        });
  }

  private void handleLocationResponse(BaseSuccessResponse response) {
    try {
      checkResponse(response);
      BaseSuccessResponseData data = response.getData();
      if (data == null) throw new MissingDataException(errorMessage, "Data");
      boolean result = data.getSuccess();
      // A false success flag is thrown as MissingDataException, so it follows the same
      // dialog-and-EmptyResult path as a malformed response.
      if (!result) throw new MissingDataException(errorMessage, "Details");
      if (callback != null) callback.onResult(new Result(result, requestCode));
    } catch (Exception exception) {
      UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, exception.getMessage());
      if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
    }
  }
}
