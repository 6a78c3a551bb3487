/*
 * Posts a new doctor visit to the server and reports the created id through the ResultCallback.
 * addDoctorVisit builds a DoctorVisitApi call, shows progress and enqueues it. On success,
 * progress is hidden and the body goes to handleAddResponse, which validates it and posts a Result
 * tagged with requestCode. Every failure path posts a Result wrapping an EmptyResult instead, so
 * callers tell success from failure by the payload type.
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

import com.dalveno.generic.dto.DoctorVisitDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.DoctorVisitApi;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DoctorVisitAddTask extends BaseListController {

  /**
   * Hash of the class name, attached to every Result so a callback shared by several tasks can
   * tell which one answered.
   */
  public static Integer requestCode = DoctorVisitAddTask.class.getName().hashCode();

  public DoctorVisitAddTask(Context context, ResultCallback callback) {
    super(context, callback);
  }

  /**
   * Any exception in this block is caught: one from checkResponse, a null body, missing data or a
   * missing id. The error dialog shows its message and the callback gets an EmptyResult.
   */
  private void handleAddResponse(BaseAddResponse body) {
    try {
      checkResponse(body);
      // get data from response
      BaseAddResponseData data = body.getData();
      if (data == null) throw new MissingDataException(errorMessage, "Data");
      Long doctorVisitId = data.getId();
      if (doctorVisitId == null) throw new MissingDataException(errorMessage, "Details");
      if (callback != null) {
        // The success payload is only the new visit's Long id, not the DTO that was sent.
        Result result = new Result(doctorVisitId, requestCode);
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

  public void addDoctorVisit(DoctorVisitDTO dto) {
    Retrofit apiClient = ApiClientFactory.createApiClient(this.context);
    DoctorVisitApi doctorVisitApi = apiClient.create(DoctorVisitApi.class);
    Call<BaseAddResponse> apiCall = doctorVisitApi.addDoctorVisit(dto);
    // Both onError and onSuccess hide progress before any Result is posted, so the caller never
    // sees a result while the indicator is still up.
    showProgress();
    // error extraction
    extractError(apiCall);
    BaseCallback<BaseAddResponse> apiCallback =
        new BaseCallback<BaseAddResponse>(this.context) {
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
          public void onSuccess(Response<BaseAddResponse> apiResponse) {
            hideProgress();
            BaseAddResponse body = apiResponse.body();
            handleAddResponse(body);
          }
        };
    apiCall.enqueue(apiCallback);
  }
}
