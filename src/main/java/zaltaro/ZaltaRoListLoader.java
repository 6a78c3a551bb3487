/*
 * Loads tour-plan records page by page from listTourPlans and hands each page to the
 * ResultCallback. The setters store a date, a date mode, a user id and a response mode, which
 * loadData reads every time it builds the SearchCriteriaDTO, so they must be set before the first
 * loadData. handleResponse validates each page, requests the next page while the reply says this
 * one is not the last, then reports the current page. A reply rejected by the checks yields an
 * EmptyResult tagged with requestTag and stops the paging.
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
import app.beacon.UserSession;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ZaltaRoListResponse;
import com.dalveno.generic.response.ZaltaRoListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

public class ZaltaRoListLoader extends BaseListController {

  public static Integer requestTag = ZaltaRoListLoader.class.getName().hashCode();
  /**
   * Defaults to 0. Only the value 2 changes what handleResponse delivers.
   */
  private int responseMode = 0;
  private Calendar date;
  /**
   * Defaults to 0, which filters by month whenever a date is set. A value outside 0 to 4 adds no
   * date filter.
   */
  private int dateMode;
  /**
   * When null, loadData falls back to the user id from UserSession.
   */
  private Long userId;

  public ZaltaRoListLoader(Context context, ResultCallback callback) {
    super(context, callback);
  }

  private void handleResponse(final ZaltaRoListResponse response) {
    try {
      checkResponse(response);
      ZaltaRoListResponseData data = response.getData();
      if (data == null) {
        throw new MissingDataException(errorMessage, "Data");
      }
      Object list = data.getContent();
      if (list == null) {
        throw new MissingDataException(errorMessage, "Details");
      }
      // mode 2 delivers the whole response data instead of only the list
      if (responseMode == 2) {
        list = data;
      }

      // This runs before the callback, so the request for the next page is enqueued before this
      // page's Result is delivered. Each request starts only after the previous reply, so the
      // receiver gets one Result per page, in page order.
      fetchNextPageIfLast(data);

      if (callback != null) {
        Result r = new Result(list, requestTag);
        callback.onResult(r);
      }
    } catch (Exception ex) {
      UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
      if (callback != null) {
        Result r = new Result(new EmptyResult(), requestTag);
        callback.onResult(r);
      }
    }
  }

  private void fetchNextPageIfLast(ZaltaRoListResponseData data) {
    Boolean last = data.getLast();
    // Paging continues when CommonUtils.isFalse reports the last flag as false; a true flag ends
    // it.
    if (CommonUtils.isFalse(last)) {
      // nextPage advances the page that loadData copies into setPageNumber, and loadData then
      // resends the same stored filters.
      nextPage();
      loadData();
    }
  }

  public void setDate(Calendar tourCycleFrom) {
    this.date = tourCycleFrom;
  }

  public void setResponseMode(int RESPONSE_MODE_SUMMARY) {
    this.responseMode = RESPONSE_MODE_SUMMARY;
  }

  public void setDateMode(int dateMode) {
    this.dateMode = dateMode;
  }

  public void setUserId(Long userId) {
    this.userId = userId;
  }

  @Override
  public void loadData() {
    // create search criteria
    SearchCriteriaDTO s = new SearchCriteriaDTO();
    String responseField =
        "Id,TourDate,Market(Id,Name),TourType(Id,Name),Shift(Id,Name)"
            + ",SolteTor(Id,Purpose)"
            + ",Note,IsApproved";
    s.setActive(true);
    // page and pageSize come from the base controller and advance through nextPage between
    // requests.
    s.setPageNumber(page);
    s.setRecordsPerPage(pageSize);
    // set user id
    s.setUserId(userId != null ? userId : UserSession.getUserId(context));
    // create api client
    Retrofit apiClient = ApiClientFactory.createApiClient(context);
    if (date != null) {
      // modes 0, 1 and 3 filter by month, 2 by the single date, 4 clears the date range
      if (dateMode == 1
          || dateMode == 3
          || dateMode == 0) {
        // Calendar.MONTH is zero-based, so a date in March (MONTH 2) sends month 3 together with
        // the date's year.
        s.setMonth(date.get(Calendar.MONTH) + 1);
        s.setYear(date.get(Calendar.YEAR));
      } else if (dateMode == 2) {
        // The same day is sent as both from and to date, which gives a one-day range.
        s.setFromDate(DateUtils.formatIsoDate(date));
        s.setToDate(DateUtils.formatIsoDate(date));
      } else if (dateMode == 4) {
        s.setFromDate(null);
        s.setToDate(null);
      }
    }

    s.setResponseFields(responseField);
    // call api for request
    Call<ZaltaRoListResponse> call =
        apiClient.create(ZaltaRoApi.class).listTourPlans(s);
    showProgress();
    extractError(call);
    // make asynchronous call
    call.enqueue(
        new BaseCallback<ZaltaRoListResponse>(context) {
          @Override
          public void onError(Throwable t) {
            hideProgress();
            if (callback != null) {
              Result r = new Result(new EmptyResult(), requestTag);
              callback.onResult(r);
            }
          }

          @Override
          public void onSuccess(Response<ZaltaRoListResponse> response) {
            hideProgress();
            ZaltaRoListResponse data = response.body();
            // handle response
            handleResponse(data);
          }
        });
  }
}
