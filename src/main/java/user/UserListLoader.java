/*
 * Loads one page of active users, with their role, market level, markets and image, and passes the
 * list to the callback under requestCode. loadData builds search criteria from the inherited page
 * and pageSize fields and enqueues the call; onError sends an EmptyResult. onSuccess hands the
 * body to handleUserListResponse, which validates it, calls updateCounts and loadNextIfLast with
 * the page data, and then reports the users.
 */
package user;

import android.content.Context;

import api.UserApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.exception.MissingDataException;
import app.util.UiHelper;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.response.UserListResponse;
import com.dalveno.generic.response.UserListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserListLoader extends BaseListController {

  public static Integer requestCode = UserListLoader.class.getName().hashCode();

  public UserListLoader(Context context, ResultCallback callback) {
    super(context, callback);
  }

  @Override
  public void loadData() {
    Retrofit apiClient = ApiClientFactory.createApiClient(context);
    SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
    searchCriteria.setActive(true);
    searchCriteria.setPageNumber(page);
    searchCriteria.setRecordsPerPage(pageSize);
    // Nested parentheses request chosen fields of related objects, such as a role's Id and Name
    // and its market level's Id and Rank.
    searchCriteria.setResponseFields(
        "Id,Name,Code,Designation,UserRole(Id,Name,MarketLevel(Id,Rank)),UserMarketList(Id,Name,ParentList(Id)),Image");
    Call<UserListResponse> call =
        apiClient.create(UserApi.class).listAllUsers(searchCriteria);
    showProgress();
    extractError(call);
    call.enqueue(
        new BaseCallback<UserListResponse>(context) {
          @Override
          public void onError(Throwable throwable) {
            hideProgress();
            if (callback != null) {
              callback.onResult(new Result(new EmptyResult(), requestCode));
            }
          }

          @Override
          public void onSuccess(Response<UserListResponse> response) {
            hideProgress();
            handleUserListResponse(response.body());
          }
        });
  }

  private void handleUserListResponse(UserListResponse response) {
    try {
      checkResponse(response);
      UserListResponseData data = response.getData();
      if (data == null) throw new MissingDataException(errorMessage, "Data");

      List<UserDTO> details = data.getContent();
      if (details == null) throw new MissingDataException(errorMessage, "Details");

      // Both run before the callback, so any state they change is in place when the caller
      // receives the list; an empty but non-null content list still passes and reaches them.
      updateCounts(data);
      loadNextIfLast(data);

      if (callback != null) callback.onResult(new Result(details, requestCode));
    } catch (Exception exception) {
      // Any failure, including one thrown by updateCounts or loadNextIfLast, shows an error dialog
      // and sends an EmptyResult instead of the list.
      UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, exception.getMessage());
      if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
    }
  }
}
