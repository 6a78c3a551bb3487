/*
 * Fetches one doctor visit by id and delivers it through the ResultCallback. fetchDetails builds
 * the DoctorVisitApi call, shows progress and enqueues it. On success, progress is hidden and
 * handleDetailsResponse unwraps the body to the DoctorVisitDTO, posting it tagged with
 * requestCode. Any failure ends in a Result wrapping an EmptyResult; failures caught in the
 * handler also show an error dialog.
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
import com.dalveno.generic.response.DoctorVisitDetailsResponse;
import com.dalveno.generic.response.DoctorVisitDetailsResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.DoctorVisitApi;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DoctorVisitDetailsTask extends BaseListController {
  public static Integer requestCode = DoctorVisitDetailsTask.class.getName().hashCode();

  public DoctorVisitDetailsTask(Context context, ResultCallback callback) {
    super(context, callback);
  }

  /**
   * The checks run in order: checkResponse, then a null data wrapper ("Data"), then a null visit
   * ("Details"). A null body also lands in the catch, because getData cannot run on it.
   */
  private void handleDetailsResponse(DoctorVisitDetailsResponse body) {
    try {
      checkResponse(body);
      // get data from response
      DoctorVisitDetailsResponseData data = body.getData();
      // if data is null then throw exception
      if (data == null) throw new MissingDataException(errorMessage, "Data");
      DoctorVisitDTO doctorVisit = data.getDoctorVisit();
      if (doctorVisit == null) throw new MissingDataException(errorMessage, "Details");
      if (callback != null) {
        // The payload is the DoctorVisitDTO itself, so a caller can tell it from the EmptyResult
        // posted on failure.
        Result result = new Result(doctorVisit, requestCode);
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

  /**
   * The id goes straight into getDoctorVisit. Each call builds a fresh Retrofit client and API
   * instance from the context.
   */
  public void fetchDetails(Long id) {
    Retrofit apiClient = ApiClientFactory.createApiClient(context);
    DoctorVisitApi doctorVisitApi = apiClient.create(DoctorVisitApi.class);
    Call<DoctorVisitDetailsResponse> apiCall = doctorVisitApi.getDoctorVisit(id);
    showProgress();
    // error extraction
    extractError(apiCall);
    BaseCallback<DoctorVisitDetailsResponse> apiCallback =
        new BaseCallback<DoctorVisitDetailsResponse>(context) {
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
          public void onSuccess(Response<DoctorVisitDetailsResponse> apiResponse) {
            hideProgress();
            DoctorVisitDetailsResponse body = apiResponse.body();
            handleDetailsResponse(body);
          }
        };
    apiCall.enqueue(apiCallback);
  }
}
