/*
 * Sends a caller-built bulk approve or disapprove request and reports the outcome through the
 * ResultCallback. approve stores the flag in approved, shows progress and enqueues the call; the
 * success callback hands the body to handleApproveResponse. A confirmed success posts the stored
 * flag tagged with requestCode. Errors caught in the handler show a dialog and post an
 * EmptyResult; onError posts an EmptyResult directly.
 */
package doctorvisit;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.exception.MissingDataException;
import app.util.UiHelper;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.DoctorVisitApi;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DoctorVisitApproveByDtoTask extends BaseListController {

  public static Integer requestCode = DoctorVisitApproveByDtoTask.class.getName().hashCode();

  /**
   * Written by approve and read only when the response arrives. A second approve before the first
   * answer comes back makes the first Result carry the second flag.
   */
  private Boolean approved;

  public DoctorVisitApproveByDtoTask(Context context, ResultCallback callback) {
    super(context, callback);
  }

  private void handleApproveResponse(BaseApproveResponse body) {
    try {
      checkResponse(body);
      // get data from response
      BaseApproveResponseData data = body.getData();
      if (data == null) throw new MissingDataException(errorMessage, "Data");
      boolean isSuccess = data.getSuccess();
      // A false success flag takes the same exception path as missing data and ends in an error
      // dialog and an EmptyResult.
      if (!isSuccess) throw new MissingDataException(errorMessage, "Details");
      if (callback != null) {
        // The payload is the flag the caller passed, not anything read from the response.
        Result result = new Result(approved, requestCode);
        callback.onResult(result);
      }
    } catch (Exception ex) {
      // On error
      UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
      // Return
      if (callback != null) {
        EmptyResult emptyResult = new EmptyResult();
        Result result = new Result(emptyResult, requestCode);
        callback.onResult(result);
      }
    }
  }

  public void approve(ApproveDisapproveDTO dto, Boolean isApproved) {
    // A null DTO returns at once, with no request, no progress and no callback, so a caller
    // waiting for a Result gets none.
    if (dto == null) return;
    // isApproved is not written into dto here: the caller's DTO is sent as given, and the flag
    // only shapes the Result.
    this.approved = isApproved;
    Retrofit apiClient = ApiClientFactory.createApiClient(this.context);
    // call
    DoctorVisitApi doctorVisitApi = apiClient.create(DoctorVisitApi.class);
    Call<BaseApproveResponse> apiCall = doctorVisitApi.bulkApproveDoctorVisits(dto);
    showProgress();
    // error extraction
    extractError(apiCall);
    BaseCallback<BaseApproveResponse> apiCallback =
        new BaseCallback<BaseApproveResponse>(context) {
          @Override
          public void onError(Throwable t) {
            hideProgress();
            if (callback != null) {
              EmptyResult emptyResult = new EmptyResult();
              Result result = new Result(emptyResult, requestCode);
              callback.onResult(result);
            }
          }

          @Override
          public void onSuccess(Response<BaseApproveResponse> apiResponse) {
            hideProgress();
            BaseApproveResponse body = apiResponse.body();
            handleApproveResponse(body);
          }
        };
    apiCall.enqueue(apiCallback);
  }
}
