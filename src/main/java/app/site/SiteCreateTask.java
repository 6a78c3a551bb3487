/*
 * Sends a new site to the server through SiteApi.add and reports the created id to the callback,
 * tagged with this class's requestCode. When a callback exists, a finished request gives it either
 * the id or, after a network error or a bad response, an EmptyResult.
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

public class SiteCreateTask extends BaseListController {

  /**
   * The hash of the class name tags each Result, so a shared callback can tell which task
   * answered.
   */
  public static Integer requestCode = SiteCreateTask.class.getName().hashCode();

  public SiteCreateTask(Context context, ResultCallback callback) {
    super(context, callback);
  }

  private void onAddResponse(BaseAddResponse response) {
    try {
      checkResponse(response);
      BaseAddResponseData data = response.getData();
      // A null body, missing data or a missing id all end in the catch, which shows the
      // exception's message in an error dialog and sends an EmptyResult.
      if (data == null) {
        throw new MissingDataException(errorMessage, "Data");
      }
      Long id = data.getId();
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

  public void create(SiteDTO site) {
    // A null site returns before any request, progress or callback.
    if (site == null) return;
    Retrofit apiClient = ApiClientFactory.createApiClient(context);
    Call<BaseAddResponse> call = apiClient.create(SiteApi.class).add(site);
    showProgress();
    extractError(call);
    call.enqueue(
        new BaseCallback<BaseAddResponse>(context) {
          @Override
          public void onError(Throwable t) {
            // Progress is hidden first in both branches, so it is gone before any dialog or
            // result.
            hideProgress();
            if (callback != null) {
              callback.onResult(new Result(new EmptyResult(), requestCode));
            }
          }

          @Override
          public void onSuccess(Response<BaseAddResponse> response) {
            hideProgress();
            onAddResponse(response.body());
          }
        });
  }
}
