/*
 * Asks the server whether a given user has any exam and delivers the answer to a ResultCallback as
 * a Boolean payload. checkUserHasAnyExam enqueues the ExamApi call behind a progress indicator.
 * handleResponse requires the data block and passes its flag through. Network errors and
 * exceptions while unwrapping deliver an EmptyResult tagged with requestCode, the latter after an
 * error dialog.
 */
package app.survey.request;

import android.content.Context;

import app.beacon.ApiClientFactory;

import com.dalveno.generic.response.UserHasAnyExamResponse;
import com.dalveno.generic.response.UserHasAnyExamResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.ExamApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.exception.MissingDataException;

import app.util.UiHelper;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserHasAnyExamRequest extends BaseListController {

    /**
     * Class-name hash used to tag every Result this request sends.
     */
    public static Integer requestCode = UserHasAnyExamRequest.class.getName().hashCode();

    public UserHasAnyExamRequest(Context context, ResultCallback callback) {
        super(context, callback);
    }

    public void checkUserHasAnyExam(Long userId) {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        Call<UserHasAnyExamResponse> call = apiClient.create(ExamApi.class).checkUserHasAnyExam(userId);
        extractError(call);
        showProgress();
        call.enqueue(new BaseCallback<UserHasAnyExamResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<UserHasAnyExamResponse> response) {
                hideProgress();
                UserHasAnyExamResponse apiResponse = response.body();
                handleResponse(apiResponse);
            }
        });
    }

    private void handleResponse(UserHasAnyExamResponse response) {
        try {
            checkResponse(response);
            UserHasAnyExamResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            // Unlike the other requests, this value is not null-checked, so a data block without
            // the flag yields a Result whose payload is null rather than an EmptyResult.
            Boolean details = data.isUserHasAnyExam();
            if (callback != null) callback.onResult(new Result(details, requestCode));
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
        }
    }

}
