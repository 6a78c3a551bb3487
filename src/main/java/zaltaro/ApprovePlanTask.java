/*
 * Sends an ApprovePlanDTO to the approveZaltaRo endpoint and reports to the ResultCallback whether
 * the plan was approved or rejected. approvePlan stores the caller's approved flag and enqueues
 * the call with progress shown. handleResponse then checks that the reply holds data with a true
 * success flag. On success the Result carries the stored flag rather than the server's answer; any
 * failure yields an EmptyResult, and both are tagged with requestTag.
 */
package zaltaro;

import app.exception.MissingDataException;

import android.content.Context;

import api.ZaltaRoApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.util.UiHelper;

import com.dalveno.generic.dto.ApprovePlanDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.BaseSuccessResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

public class ApprovePlanTask extends BaseListController {

  public static Integer requestTag = ApprovePlanTask.class.getName().hashCode();
  /**
   * Set by approvePlan and read only when the reply arrives. A second approvePlan call made before
   * the first reply returns replaces the value that reply will report.
   */
  private Boolean approved;

  public ApprovePlanTask(Context context, ResultCallback callback) {
    super(context, callback);
  }

  private void handleResponse(final BaseSuccessResponse response) {
    try {
      checkResponse(response);
      BaseSuccessResponseData data = response.getData();
      if (data == null) {
        throw new MissingDataException(errorMessage, "Data");
      }
      Boolean success = data.getSuccess();
      // success is unboxed here, so a null flag throws a NullPointerException. The catch handles
      // it the same way as false: error dialog and EmptyResult.
      if (!success) {
        throw new MissingDataException(errorMessage, "Details");
      } else {
        if (callback != null) {
          // Example: approvePlan(dto, false) with a successful reply sends Result(false,
          // requestTag). Here false means the plan was rejected, not that the call failed.
          Result r = new Result(approved, requestTag);
          callback.onResult(r);
        }
      }
    } catch (Exception ex) {
      UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
      if (callback != null) {
        Result r = new Result(new EmptyResult(), requestTag);
        callback.onResult(r);
      }
    }
  }

  public void approvePlan(ApprovePlanDTO dto, Boolean approved) {
    this.approved = approved;
    // create api client
    Retrofit apiClient = ApiClientFactory.createApiClient(context);
    // create API service instance
    ZaltaRoApi service = apiClient.create(ZaltaRoApi.class);
    Call<BaseSuccessResponse> call = service.approveZaltaRo(dto);
    showProgress();
    extractError(call);
    // make asynchronous call
    call.enqueue(
        new BaseCallback<BaseSuccessResponse>(context) {
          @Override
          public void onError(Throwable t) {
            hideProgress();
            if (callback != null) {
              Result r = new Result(new EmptyResult(), requestTag);
              callback.onResult(r);
            }
          }

          @Override
          public void onSuccess(Response<BaseSuccessResponse> response) {
            hideProgress();
            BaseSuccessResponse data = response.body();
            // handle response
            handleResponse(data);
          }
        });
  }
}
