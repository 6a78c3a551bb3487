/*
 * Requests brand counts for the calendar view and delivers the response data through the
 * ResultCallback. Callers set an optional DoctorVisitSummaryFilter, then call loadData. loadData
 * builds the criteria from the inherited page, pageSize and filter, shows progress and enqueues
 * getProductBrandDcrCalendar. handleCalendarResponse checks the body and posts the whole data
 * object tagged with requestCode. Any failure posts an EmptyResult, with an error dialog when
 * caught in the handler.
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
import app.filter.DoctorVisitSummaryFilter;
import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProductBrandDcrCalendarListResponse;
import com.dalveno.generic.response.ProductBrandDcrCalendarListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.DoctorVisitApi;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProductBrandCalendarTask extends BaseListController {

  /**
   * Hash of the class name, so Results from this task can be told apart in a shared callback.
   */
  public static Integer requestCode = ProductBrandCalendarTask.class.getName().hashCode();

  /**
   * Uses the same filter type as the summary tasks. Null means no approval, date or market
   * criteria.
   */
  private DoctorVisitSummaryFilter filter;

  public ProductBrandCalendarTask(Context context, ResultCallback callback) {
    super(context, callback);
  }

  private void handleCalendarResponse(ProductBrandDcrCalendarListResponse body) {
    try {
      checkResponse(body);
      // get data from response
      ProductBrandDcrCalendarListResponseData data = body.getData();
      // if data is null then throw exception
      if (data == null) throw new MissingDataException(errorMessage, "Data");
      // Null content is rejected, while an empty list passes. The data object is delivered whole.
      if (data.getContent() == null) throw new MissingDataException(errorMessage, "Details");
      if (callback != null) {
        Result result = new Result(data, requestCode);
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

  public void setFilter(DoctorVisitSummaryFilter filter) {
    this.filter = filter;
  }

  @Override
  public void loadData() {
    Retrofit apiClient = ApiClientFactory.createApiClient(this.context);
    SearchCriteriaDTO dto = new SearchCriteriaDTO();
    // Paging comes from the inherited page and pageSize. No active flag, sort order or user scope
    // is added.
    dto.setPageNumber(page);
    dto.setRecordsPerPage(pageSize);
    // The from and to dates are ISO-formatted, and the single market is wrapped in a one-element
    // id list.
    if (filter != null) {
      dto.setApproveFilter(filter.getApproveFilter());
      dto.setFromDate(DateUtils.formatIsoDate(filter.getFromDate()));
      dto.setToDate(DateUtils.formatIsoDate(filter.getToDate()));
      if (filter.getMarket() != null)
        dto.setMarketIdList(Collections.singletonList(filter.getMarket().getRowKey()));
    }
    // This concatenates to "Id,ProductBrand(Id,Name),Count", limiting each row to the brand's id
    // and name plus its count.
    String responseFields =
        "" + "Id" + "," + "ProductBrand(Id,Name)" + "," + "Count";
    dto.setResponseFields(responseFields);
    Call<ProductBrandDcrCalendarListResponse> apiCall =
        apiClient.create(DoctorVisitApi.class).getProductBrandDcrCalendar(dto);
    // Progress is shown before enqueueing. Both callbacks hide it before posting a Result.
    showProgress();
    // error extraction
    extractError(apiCall);
    // call
    BaseCallback<ProductBrandDcrCalendarListResponse> apiCallback =
        new BaseCallback<ProductBrandDcrCalendarListResponse>(context) {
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
          public void onSuccess(Response<ProductBrandDcrCalendarListResponse> apiResponse) {
            hideProgress();
            ProductBrandDcrCalendarListResponse body = apiResponse.body();
            handleCalendarResponse(body);
          }
        };
    apiCall.enqueue(apiCallback);
  }
}
