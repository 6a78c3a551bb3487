/*
 * Loads one page of active specialities, asking only for the Id and Name fields, and delivers them
 * to the ResultCallback tagged with requestTag. loadData builds the criteria from the inherited
 * page and pageSize, shows progress and enqueues the call. Both callback paths hide progress
 * first. handleResponse checks the body, its data and content, updates the inherited counts and
 * paging, then passes the list on. Any failure there shows an error dialog, and both that case and
 * a network error deliver an EmptyResult instead.
 */
package speciality;

import app.exception.MissingDataException;

import android.content.Context;

import app.beacon.ApiClientFactory;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SpecialityDTO;
import com.dalveno.generic.response.SpecialityListResponse;
import com.dalveno.generic.response.SpecialityListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.SpecialityApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.ResultCallback;
import app.base.Result;

import app.util.UiHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/** Speciality list presenter */
public class SpecialityListPresenter extends BaseListController {

  /**
   * The hash of the class name tags every Result from this presenter, so a shared callback can
   * tell these results apart.
   */
  public static Integer requestTag = SpecialityListPresenter.class.getName().hashCode();

  public SpecialityListPresenter(Context context, ResultCallback callback) {
    super(context, callback);
  }

  @Override
  public void loadData() {
    Retrofit apiClient = ApiClientFactory.createApiClient(context);
    SpecialityApi api = apiClient.create(SpecialityApi.class);
    SearchCriteriaDTO specialityListCriteria = new SearchCriteriaDTO();
    specialityListCriteria.setActive(true);
    specialityListCriteria.setPageNumber(page);
    specialityListCriteria.setRecordsPerPage(pageSize);
    specialityListCriteria.setResponseFields("Id,Name");
    Call<SpecialityListResponse> call = api.list(specialityListCriteria);
    showProgress();
    extractError(call);
    call.enqueue(
        new BaseCallback<SpecialityListResponse>(context) {
          @Override
          public void onError(Throwable t) {
            hideProgress();
            if (callback != null) {
              callback.onResult(new Result(new EmptyResult(), requestTag));
            }
          }

          @Override
          public void onSuccess(Response<SpecialityListResponse> response) {
            hideProgress();
            SpecialityListResponse resBody = response.body();
            handleResponse(resBody);
          }
        });
  }

  /**
   * Any exception from the checks, including the MissingDataExceptions thrown below, lands in the
   * catch block. The callback therefore always gets exactly one Result per response.
   */
  private void handleResponse(SpecialityListResponse resBody) {
    try {
      checkResponse(resBody);
      SpecialityListResponseData data = resBody.getData();
      if (data == null) {
        throw new MissingDataException(errorMessage, "Data");
      }
      List<SpecialityDTO> details = data.getContent();
      if (details == null) {
        throw new MissingDataException(errorMessage, "Details");
      }
      // The counts and paging are updated before the callback runs, so the receiver already sees
      // them updated.
      updateCounts(data);
      loadNextIfLast(data);
      if (callback != null) {
        callback.onResult(new Result(details, requestTag));
      }
    } catch (Exception ex) {
      UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
      if (callback != null) {
        callback.onResult(new Result(new EmptyResult(), requestTag));
      }
    }
  }
}
