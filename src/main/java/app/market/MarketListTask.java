/*
 * Loads active markets page by page and hands each page's list to the callback. loadData builds
 * search criteria from the inherited page and pageSize and enqueues the request. onListResponse
 * checks the response, updates the inherited counts, and requests the next page while the server
 * reports more. The callback therefore gets one Result per page, and any failure gives an
 * EmptyResult instead.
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
import app.util.CommonUtils;
import app.util.UiHelper;

import api.MarketApi;

import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MarketListResponse;
import com.dalveno.generic.response.MarketListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MarketListTask extends BaseListController {

  /**
   * Hash of the class name, used to tag each page's Result and each EmptyResult.
   */
  public static Integer requestCode = MarketListTask.class.getName().hashCode();

  public MarketListTask(Context context, ResultCallback callback) {
    super(context, callback);
  }

  private void onListResponse(MarketListResponse response) {
    try {
      checkResponse(response);
      MarketListResponseData data = response.getData();
      if (data == null) {
        throw new MissingDataException(errorMessage, "Data");
      }
      List<MarketDTO> list = data.getContent();
      if (list == null) {
        throw new MissingDataException(errorMessage, "Details");
      }
      // Counts are updated from this page's data before the next request is made.
      updateCounts(data);
      // more pages remain: request the next one
      if (CommonUtils.isFalse(data.getLast())) {
        nextPage();
        loadData();
      }
      if (callback != null) {
        callback.onResult(new Result(list, requestCode));
      }
    } catch (Exception e) {
      UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
      if (callback != null) {
        callback.onResult(new Result(new EmptyResult(), requestCode));
      }
    }
  }

  @Override
  public void loadData() {
    Retrofit client = ApiClientFactory.createApiClient(context);
    SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
    searchCriteria.setActive(Boolean.TRUE);
    // page and pageSize come from BaseListController and change between requests through nextPage.
    searchCriteria.setPageNumber(page);
    searchCriteria.setRecordsPerPage(pageSize);
    // Limits the reply to these fields, including nested fields of the market level and the ids of
    // the parent and price lists.
    searchCriteria.setResponseFields(
      "Id,Name,Code,MarketLevel(Id,Name,Rank),ParentList(Id),EffectivePriceList(Id)");
    Call<MarketListResponse> apiCall = client.create(MarketApi.class).list(searchCriteria);
    showProgress();
    extractError(apiCall);
    apiCall.enqueue(
      new BaseCallback<MarketListResponse>(context) {
        @Override
        public void onSuccess(Response<MarketListResponse> response) {
          hideProgress();
          MarketListResponse mResponse = response.body();
          onListResponse(mResponse);
        }

        // A failed page ends the chain, because only a successful response calls loadData again.
        @Override
        public void onError(Throwable t) {
          hideProgress();
          if (callback != null) {
            callback.onResult(new Result(new EmptyResult(), requestCode));
          }
        }
      });
  }
}
