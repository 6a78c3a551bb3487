/*
 * Sends a ZaltaRoDTO to the manageZaltaRo endpoint and reports whether the server accepted it.
 * saveZaltaRo enqueues the call with progress shown, and handleResponse accepts the reply only
 * when it carries data with a true success flag. The callback then gets Result(true, requestTag).
 * A missing body, missing data, or a false or null flag shows an error dialog and sends an
 * EmptyResult with the same tag.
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

import com.dalveno.generic.dto.ZaltaRoDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.BaseSuccessResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

public class ZaltaRoSaver extends BaseListController {

  public static Integer requestTag = ZaltaRoSaver.class.getName().hashCode();

  public ZaltaRoSaver(Context context, ResultCallback callback) {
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
      // Unboxing a null flag throws a NullPointerException, which the catch treats the same as
      // false.
      if (!success) {
        throw new MissingDataException(errorMessage, "Details");
      } else {
        if (callback != null) {
          // success is true at this point, so the payload is always Boolean.TRUE; a failure is
          // told apart by its EmptyResult payload.
          Result r = new Result(success, requestTag);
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

  public void saveZaltaRo(ZaltaRoDTO dto) {
    // create api client
    Retrofit apiClient = ApiClientFactory.createApiClient(context);
    // create API service instance
    ZaltaRoApi service = apiClient.create(ZaltaRoApi.class);
    // A null dto is replaced by an empty ZaltaRoDTO, so the request is still sent with a body.
    if (dto == null) {
      dto = new ZaltaRoDTO();
    }
    // The DTO is sent as given; saveZaltaRo checks none of its fields.
    Call<BaseSuccessResponse> call = service.manageZaltaRo(dto);
    showProgress();
    extractError(call);
    // make asynchronous call
    call.enqueue(
        new BaseCallback<BaseSuccessResponse>(context) {
          @Override
          public void onError(Throwable t) {
            // A network failure skips handleResponse and its dialog; the receiver only gets an
            // EmptyResult.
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
