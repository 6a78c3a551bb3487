/*
 * Fetches one market by id and hands its details to the callback. loadDetails enqueues the request
 * with progress shown, and onDetailsResponse checks the response, its data and the market inside
 * it. Any failure, whether thrown during those checks or reported by the call, reaches the
 * callback as an EmptyResult tagged with requestCode.
 */
package app.market;

import android.content.Context;

import app.beacon.ApiClientFactory;
import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.exception.MissingDataException;
import app.util.UiHelper;

import api.MarketApi;

import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.response.MarketDetailsResponse;
import com.dalveno.generic.response.MarketDetailsResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MarketDetailsTask extends BaseListController {

  /**
   * Hash of the class name, used to tag every Result this task delivers.
   */
  public static Integer requestCode = MarketDetailsTask.class.getName().hashCode();

  public MarketDetailsTask(Context context, ResultCallback callback) {
    super(context, callback);
  }

  /**
   * Either the market itself or an EmptyResult is delivered, never both; an exception thrown
   * during the checks also brings up an error dialog with its message.
   */
  private void onDetailsResponse(MarketDetailsResponse response) {
    try {
      checkResponse(response);
      MarketDetailsResponseData data = response.getData();
      if (data == null) {
        throw new MissingDataException(errorMessage, "Data");
      }
      MarketDTO m = data.getMarket();
      // "Details" is the label passed when the response has data but no market in it.
      if (m == null) {
        throw new MissingDataException(errorMessage, "Details");
      }
      if (callback != null) {
        callback.onResult(new Result(m, requestCode));
      }
    } catch (Exception e) {
      UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
      if (callback != null) {
        callback.onResult(new Result(new EmptyResult(), requestCode));
      }
    }
  }

  public void loadDetails(Long marketId) {
    Retrofit client = ApiClientFactory.createApiClient(context);
    Call<MarketDetailsResponse> apiCall = client.create(MarketApi.class).getDetails(marketId);
    // Progress is shown before the call is enqueued and hidden first in each callback path.
    showProgress();
    extractError(apiCall);
    apiCall.enqueue(
      new BaseCallback<MarketDetailsResponse>(context) {
        @Override
        public void onSuccess(Response<MarketDetailsResponse> response) {
          hideProgress();
          MarketDetailsResponse mResponse = response.body();
          onDetailsResponse(mResponse);
        }

        @Override
        public void onError(Throwable t) {
          // A transport error delivers an EmptyResult without the dialog that the response-check
          // path shows.
          hideProgress();
          if (callback != null) {
            callback.onResult(new Result(new EmptyResult(), requestCode));
          }
        }
      });
  }
}
