/*
 * Fetches the active doctor categories from the server and hands the list to a ResultCallback.
 * loadData builds the search criteria, shows progress and enqueues the call. On error, the
 * callback hides progress and sends an EmptyResult. On success, it passes the body to
 * handleCategoryResponse, which validates it and sends either the category list or an EmptyResult,
 * both tagged with requestCode.
 */
package doctor.category;

import android.content.Context;

import api.DoctorCategoryApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.exception.MissingDataException;
import app.util.UiHelper;

import com.dalveno.generic.dto.DoctorCategoryDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DoctorCategoryListResponse;
import com.dalveno.generic.response.DoctorCategoryListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DoctorCategoryLoader extends BaseListController {
  /**
   * Hash of the class name; each Result from this loader carries it, so a callback shared by
   * several loaders can tell which one answered.
   */
  public static Integer requestCode = DoctorCategoryLoader.class.getName().hashCode();

  public DoctorCategoryLoader(Context context, ResultCallback callback) {
    super(context, callback);
  }

  @Override
  public void loadData() {
    Retrofit apiClient = ApiClientFactory.createApiClient(context);
    SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
    searchCriteria.setActive(true);
    // Restricts the response to the Id and Name of each category.
    searchCriteria.setResponseFields("Id,Name");
    Call<DoctorCategoryListResponse> call =
        apiClient.create(DoctorCategoryApi.class).listDoctorCategories(searchCriteria);
    showProgress();
    extractError(call);
    call.enqueue(
        new BaseCallback<DoctorCategoryListResponse>(context) {
          @Override
          public void onError(Throwable throwable) {
            hideProgress();
            if (callback != null) {
              callback.onResult(new Result(new EmptyResult(), requestCode));
            }
          }

          @Override
          public void onSuccess(Response<DoctorCategoryListResponse> response) {
            hideProgress();
            handleCategoryResponse(response.body());
          }
        });
  }

  private void handleCategoryResponse(DoctorCategoryListResponse response) {
    try {
      checkResponse(response);
      DoctorCategoryListResponseData data = response.getData();
      // A missing data wrapper or content list is thrown as MissingDataException, so it reaches
      // the same catch as a failed checkResponse: an error dialog, then an EmptyResult to the
      // callback.
      if (data == null) throw new MissingDataException(errorMessage, "Data");
      List<DoctorCategoryDTO> details = data.getContent();
      if (details == null) throw new MissingDataException(errorMessage, "Details");
      if (callback != null) callback.onResult(new Result(details, requestCode));
    } catch (Exception exception) {
      UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, exception.getMessage());
      if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
    }
  }
}
