/*
 * Loads one page of doctor visits and delivers the list through the ResultCallback. Callers first
 * set doctorId, filter and userScope, then call loadData. loadData builds SearchCriteriaDTO from
 * the inherited page and pageSize plus these settings, names the fields the server should return,
 * and enqueues the call with progress shown. handleListResponse validates the page, passes it to
 * loadNextIfLast, then posts the list tagged with requestCode. Failures post an EmptyResult.
 */
package doctorvisit;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.beacon.UserSession;
import app.exception.MissingDataException;
import app.filter.DoctorVisitFilter;
import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.DoctorVisitDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DoctorVisitListResponse;
import com.dalveno.generic.response.DoctorVisitListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.DoctorVisitApi;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DoctorVisitListTask extends BaseListController {

  public static Integer requestCode = DoctorVisitListTask.class.getName().hashCode();

  /**
   * Sent as is, so leaving it null sends no doctor restriction from this field.
   */
  private Long doctorId;

  /**
   * Optional: when null, no approval, date or market criteria are added.
   */
  private DoctorVisitFilter filter;

  /**
   * Starts at 0, which falls into the default branch of the switch and scopes the query to the
   * signed-in user.
   */
  private int userScope = 0;

  public DoctorVisitListTask(Context context, ResultCallback callback) {
    super(context, callback);
  }

  private void handleListResponse(DoctorVisitListResponse body) {
    try {
      checkResponse(body);
      // get data from response
      DoctorVisitListResponseData data = body.getData();
      // if data is null then throw exception
      if (data == null) throw new MissingDataException(errorMessage, "Data");
      List<DoctorVisitDTO> doctorVisitList = data.getContent();
      if (doctorVisitList == null) throw new MissingDataException(errorMessage, "List");
      // loadNextIfLast sees the page data before the callback fires. An empty list is still
      // delivered, since only a null list is rejected.
      loadNextIfLast(data);
      if (callback != null) {
        Result result = new Result(doctorVisitList, requestCode);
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
   * These setters only store values. They take effect on the next loadData, because the criteria
   * are rebuilt on every call.
   */
  public void setDoctorId(Long doctorId) {
    this.doctorId = doctorId;
  }

  public void setFilter(DoctorVisitFilter filter) {
    this.filter = filter;
  }

  public void setUserScope(int userScope) {
    this.userScope = userScope;
  }

  /**
   * Reads page and pageSize at call time, so paging state must be updated before each call.
   */
  @Override
  public void loadData() {
    Retrofit apiClient = ApiClientFactory.createApiClient(this.context);
    SearchCriteriaDTO dto = new SearchCriteriaDTO();
    dto.setActive(true);
    dto.setPageNumber(page);
    dto.setRecordsPerPage(pageSize);
    dto.setDoctorId(doctorId);
    // Only the filter's single market goes to the server, wrapped as a one-element id list.
    if (filter != null) {
      dto.setApproveFilter(filter.getApproveFilter());
      dto.setFromDate(DateUtils.formatIsoDate(filter.getFromDate()));
      dto.setToDate(DateUtils.formatIsoDate(filter.getToDate()));
      if (filter.getMarket() != null)
        dto.setMarketIdList(Collections.singletonList(filter.getMarket().getRowKey()));
    }
    // filter
    switch (userScope) {
      case 4:
      case 5:
        dto.setSubOrdinatesOnly(true);
        break;

      case 1:
        dto.setUserId(null);
        dto.setSubOrdinatesOnly(null);
        break;

      default:
        dto.setUserId(UserSession.getUserId(context));
    }
    // Results are requested in descending order.
    dto.setSortOrder("desc");
    // The selectors concatenate into one comma-separated string such as
    // "Id,Doctor(Id,Name,...),Institute(Id,Name),...". Parentheses pick nested sub-fields, so a
    // field missing here is not requested.
    String responseFields =
        "Id"
            + ","
            + "Doctor(Id,Name,DoctorBrandList(Id,ProductBrand(Id,Name)))"
            + ","
            + "Institute(Id,Name)"
            + ","
            + "User(Id,Name,Code,UserType,UserRole(Id,MarketLevel(Id,Rank)))"
            + ","
            + "VisitedAt"
            + ","
            + "ScheduledOn"
            + ","
            + "Shift(Id,Name)"
            + ","
            + "Market(Id,Name)"
            + ","
            + "Chamber(Id,Name)"
            + ","
            + "IsApproved"
            + ","
            + "Remarks"
            + ","
            + "AccompanyWithList(Id,User(Id,Name))"
            + ","
            + "DetailList(Id,PromotionType,Brand(Id,Name),Product(Id,Name),Quantity,DoctorVisitType(Id,Name))"
            + ","
            + "PromisedBrandList(Id,Brand(Id,Name))";
    dto.setResponseFields(responseFields);
    Call<DoctorVisitListResponse> apiCall =
        apiClient.create(DoctorVisitApi.class).listDoctorVisits(dto);
    showProgress();
    // error extraction
    extractError(apiCall);
    // call
    BaseCallback<DoctorVisitListResponse> apiCallback =
        new BaseCallback<DoctorVisitListResponse>(context) {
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
          public void onSuccess(Response<DoctorVisitListResponse> apiResponse) {
            hideProgress();
            DoctorVisitListResponse body = apiResponse.body();
            handleListResponse(body);
          }
        };
    apiCall.enqueue(apiCallback);
  }
}
