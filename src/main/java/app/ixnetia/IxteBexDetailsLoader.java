/*
 * Fetches one record by id through the IxteBexApi Retrofit service and reports it to a
 * ResultCallback. loadDetails shows progress and enqueues the call. The async callback hides
 * progress and passes the body to handleDetailsResponse, which checks the envelope, unwraps the
 * data and its IxteBex DTO, and delivers that DTO as a Result tagged with loaderId. A failed
 * request, or a body missing its data or DTO, reaches the callback as a Result wrapping
 * EmptyResult.
 */
package app.ixnetia;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.beacon.ApiClientFactory;

import com.dalveno.generic.dto.IxteBexDTO;
import com.dalveno.generic.response.IxteBexDetailsResponse;
import com.dalveno.generic.response.IxteBexDetailsResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import app.exception.MissingDataException;

import api.IxteBexApi;

import app.util.UiHelper;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class IxteBexDetailsLoader extends BaseListController {

  /**
   * Derived from the class name so a callback shared by several loaders can tell, by comparing
   * this tag, which loader produced a Result.
   */
  public static Integer loaderId = IxteBexDetailsLoader.class.getName().hashCode();

  public IxteBexDetailsLoader(Context context, ResultCallback callback) {
    super(context, callback);
  }

  /**
   * Any exception thrown here, from checkResponse or from the two MissingDataException checks, is
   * shown in an error dialog and turned into an EmptyResult. When the callback field is null,
   * nothing is delivered.
   */
  private void handleDetailsResponse(IxteBexDetailsResponse dodResponse) {
    try {
      checkResponse(dodResponse);
      IxteBexDetailsResponseData dodData = dodResponse.getData();
      if (dodData == null) {
        throw new MissingDataException(errorMessage, "Data");
      }
      IxteBexDTO details = dodData.getIxteBex();
      if (details == null) {
        throw new MissingDataException(errorMessage, "Details");
      }
      if (callback != null) {
        callback.onResult(new Result(details, loaderId));
      }
    } catch (Exception ex) {
      UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
      if (callback != null) {
        callback.onResult(new Result(new EmptyResult(), loaderId));
      }
    }
  }

  public void loadDetails(Long ixteBexId) {
    Retrofit apiClient = ApiClientFactory.createApiClient(context);
    Call<IxteBexDetailsResponse> apiCall =
        apiClient.create(IxteBexApi.class).getIxteBexDetails(ixteBexId);
    showProgress();
    extractError(apiCall);
    apiCall.enqueue(
        new BaseCallback<IxteBexDetailsResponse>(context) {

          @Override
          public void onError(Throwable t) {
            hideProgress();
            if (callback != null) {
              callback.onResult(new Result(new EmptyResult(), loaderId));
            }
          }

          @Override
          public void onSuccess(Response<IxteBexDetailsResponse> r) {
            hideProgress();
            handleDetailsResponse(r.body());
          }
        });
  }
}
