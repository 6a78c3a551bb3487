/*
 * Works like the per-doctor summary loader but asks for product summaries. loadData turns the
 * optional DateRange into active-only criteria, shows progress and enqueues
 * getIxteBexSummaryByProduct. On completion, progress is hidden and handleSummaryResponse checks
 * the envelope, unwraps the IxteBexProductSummaryReportDTO list and hands it to the ResultCallback
 * under loaderId. A transport error, a failed check, or a null data block or list yields a Result
 * holding EmptyResult instead.
 */
package app.ixnetia;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.beacon.ApiClientFactory;

import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.IxteBexProductSummaryReportDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.IxteBexSummaryByProductResponse;
import com.dalveno.generic.response.IxteBexSummaryByProductResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.IxteBexApi;

import app.exception.MissingDataException;

import app.filter.DateRange;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.Collections;
import java.util.List;

public class IxteBexSummaryByProductLoader extends BaseListController {

  /**
   * A hash of the class name, used as the Result tag so the receiver can route product summaries
   * apart from other loaders' results.
   */
  public static Integer loaderId = IxteBexSummaryByProductLoader.class.getName().hashCode();
  private DateRange filter;

  public IxteBexSummaryByProductLoader(Context context, ResultCallback callback) {
    super(context, callback);
  }

  /**
   * Every failure in the try block, whatever its source, is reported the same way. Its message
   * appears in a dialog titled by R.string.dialog_title_error, and then an EmptyResult goes to the
   * callback if one is set.
   */
  private void handleSummaryResponse(IxteBexSummaryByProductResponse response) {
    try {
      checkResponse(response);
      IxteBexSummaryByProductResponseData data = response.getData();
      if (data == null) {
        throw new MissingDataException(errorMessage, "Data");
      }
      List<IxteBexProductSummaryReportDTO> list = data.getContent();
      if (list == null) {
        throw new MissingDataException(errorMessage, "Details");
      }
      if (callback != null) {
        callback.onResult(new Result(list, loaderId));
      }
    } catch (Exception ex) {
      UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
      if (callback != null) {
        callback.onResult(new Result(new EmptyResult(), loaderId));
      }
    }
  }

  public void setFilter(DateRange filter) {
    this.filter = filter;
  }

  @Override
  public void loadData() {
    Retrofit apiClient = ApiClientFactory.createApiClient(context);
    SearchCriteriaDTO criteria = new SearchCriteriaDTO();
    criteria.setActive(true);
    // Both bounds are formatted as ISO dates. A market, when set, becomes a single-element id list
    // holding its row key.
    if (filter != null) {
      criteria.setFromDate(DateUtils.formatIsoDate(filter.getFromDate()));
      criteria.setToDate(DateUtils.formatIsoDate(filter.getToDate()));
      if (filter.getMarket() != null) {
        criteria.setMarketIdList(Collections.singletonList(filter.getMarket().getRowKey()));
      }
    }
    // Selects each row's id, the product's id, name and code, and the row's Count and Amount.
    criteria.setResponseFields("Id,Product(Id,Name,Code),Count,Amount");
    Call<IxteBexSummaryByProductResponse> apiCall =
        apiClient.create(IxteBexApi.class).getIxteBexSummaryByProduct(criteria);
    showProgress();
    extractError(apiCall);
    apiCall.enqueue(
        new BaseCallback<IxteBexSummaryByProductResponse>(context) {

          // Shows no dialog of its own; it hides progress and then reports an EmptyResult.
          @Override
          public void onError(Throwable t) {
            hideProgress();
            if (callback != null) {
              callback.onResult(new Result(new EmptyResult(), loaderId));
            }
          }

          @Override
          public void onSuccess(Response<IxteBexSummaryByProductResponse> r) {
            hideProgress();
            handleSummaryResponse(r.body());
          }
        });
  }
}
