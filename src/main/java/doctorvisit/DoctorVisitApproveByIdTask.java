/*
 * Approves or disapproves a single doctor visit by id and reports the outcome through the
 * ResultCallback. approve stores the flag, builds an ApproveDisapproveDTO from the id and flag,
 * shows progress and enqueues the call. On success the body goes to handleApproveResponse, which
 * checks it and posts the stored flag tagged with requestCode. Errors caught there show a dialog
 * and post an EmptyResult, as does onError without a dialog.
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

public class DoctorVisitApproveByIdTask extends BaseListController {

  public static Integer requestCode = DoctorVisitApproveByIdTask.class.getName().hashCode();

  /**
   * Set before the request and read in the async handler. Overlapping approve calls on one
   * instance make earlier results report the latest flag.
   */
  private Boolean approved;

  public DoctorVisitApproveByIdTask(Context context, ResultCallback callback) {
    super(context, callback);
  }

  private void handleApproveResponse(BaseApproveResponse body) {
    try {
      checkResponse(body);
      // get data from response
      BaseApproveResponseData data = body.getData();
      if (data == null) throw new MissingDataException(errorMessage, "Data");
      boolean isSuccess = data.getSuccess();
      // A false success flag is thrown as a MissingDataException, so it ends in the same dialog
      // and EmptyResult as absent data.
      if (!isSuccess) throw new MissingDataException(errorMessage, "Details");
      if (callback != null) {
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

  public void approve(Long doctorVisitId, Boolean isApproved) {
    this.approved = isApproved;
    Retrofit apiClient = ApiClientFactory.createApiClient(this.context);
    // The request body is built here from the id and the flag, so the server and the Result see
    // the same isApproved value.
    ApproveDisapproveDTO dto = new ApproveDisapproveDTO();
    dto.setId(doctorVisitId);
    dto.setIsApproved(isApproved);
    // call
    DoctorVisitApi doctorVisitApi = apiClient.create(DoctorVisitApi.class);
    Call<BaseApproveResponse> apiCall = doctorVisitApi.approveDoctorVisit(dto);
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
