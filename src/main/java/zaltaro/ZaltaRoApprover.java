/*
 * Submits an ApprovePlanDTO to the server through resetZaltaRoStatus and reports the outcome to
 * the ResultCallback. submitApprovePlan enqueues the call with progress shown. handleResponse
 * accepts the reply only when it holds data whose success flag is true. Success reaches the
 * callback as a Result holding that flag, and failure as an EmptyResult, both tagged with
 * requestTag.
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

public class ZaltaRoApprover extends BaseListController {

  /**
   * Computed from this class's own name rather than from ApprovePlanTask's, although both classes
   * call the same ZaltaRoApi.
   */
  public static Integer requestTag = ZaltaRoApprover.class.getName().hashCode();

  public ZaltaRoApprover(Context context, ResultCallback callback) {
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
      // Unboxing a null success flag throws a NullPointerException, which the catch handles like
      // false.
      if (!success) {
        throw new MissingDataException(errorMessage, "Details");
      } else {
        if (callback != null) {
          // Re-reads the flag that was just checked to be true, so an accepted reply is reported
          // as Result(true, requestTag).
          Result r = new Result(data.getSuccess(), requestTag);
          callback.onResult(r);
        }
      }
    } catch (Exception ex) {
      // Reached for a failed check, a null body or a false or null flag; the receiver gets an
      // EmptyResult after the dialog.
      UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
      if (callback != null) {
        Result r = new Result(new EmptyResult(), requestTag);
        callback.onResult(r);
      }
    }
  }

  public void submitApprovePlan(ApprovePlanDTO dto) {
    // create api client
    Retrofit apiClient = ApiClientFactory.createApiClient(context);
    // create API service instance
    ZaltaRoApi service = apiClient.create(ZaltaRoApi.class);
    // The dto is sent through resetZaltaRoStatus, not approveZaltaRo; the server call and this
    // method's name differ.
    Call<BaseSuccessResponse> call = service.resetZaltaRoStatus(dto);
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
