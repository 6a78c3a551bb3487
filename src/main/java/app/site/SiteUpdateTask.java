/*
 * Sends a site's changes to SiteApi.updateLocation and reports the returned id to the callback,
 * tagged with this class's requestCode. The reply has the same BaseAddResponse shape as site
 * creation and is read the same way: data and id must be present, otherwise an error dialog
 * appears and the callback gets an EmptyResult.
 */
package app.site;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.exception.MissingDataException;
import app.util.UiHelper;
import api.SiteApi;

import com.dalveno.generic.dto.SiteDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SiteUpdateTask extends BaseListController {

  /**
   * The hash of the class name, which lets a shared callback tell update results from other tasks'
   * results.
   */
  public static Integer requestCode = SiteUpdateTask.class.getName().hashCode();

  public SiteUpdateTask(Context context, ResultCallback callback) {
    super(context, callback);
  }

  private void onUpdateResponse(BaseAddResponse response) {
    try {
      checkResponse(response);
      BaseAddResponseData data = response.getData();
      if (data == null) {
        throw new MissingDataException(errorMessage, "Data");
      }
      Long id = data.getId();
      // A data block that is present but has no id is reported as missing "Details".
      if (id == null) {
        throw new MissingDataException(errorMessage, "Details");
      }
      if (callback != null) {
        callback.onResult(new Result(id, requestCode));
      }
    } catch (Exception e) {
      UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
      if (callback != null) {
        callback.onResult(new Result(new EmptyResult(), requestCode));
      }
    }
  }

  public void update(SiteDTO site) {
    Retrofit apiClient = ApiClientFactory.createApiClient(context);
    Call<BaseAddResponse> call = apiClient.create(SiteApi.class).updateLocation(site);
    showProgress();
    extractError(call);
    call.enqueue(
        new BaseCallback<BaseAddResponse>(context) {
          @Override
          public void onError(Throwable t) {
            // A network error only hides progress and sends an EmptyResult; no dialog is shown
            // here.
            hideProgress();
            if (callback != null) {
              callback.onResult(new Result(new EmptyResult(), requestCode));
            }
          }

          @Override
          public void onSuccess(Response<BaseAddResponse> response) {
            hideProgress();
            onUpdateResponse(response.body());
          }
        });
  }
}
