/*
 * Fetches one site by id through SiteApi.getDetails and hands the SiteDTO to the callback in a
 * Result tagged with this class's requestCode. Network errors, and responses without data or site
 * details, give the callback an EmptyResult instead; bad responses also show an error dialog.
 */
package app.site;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.exception.MissingDataException;
import app.util.UiHelper;
import api.SiteApi;

import com.dalveno.generic.dto.SiteDTO;
import com.dalveno.generic.response.SiteDetailsResponse;
import com.dalveno.generic.response.SiteDetailsResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SiteDetailsTask extends BaseListController {

    /**
     * The hash of the class name, used to tell this task's results apart in a shared
     * ResultCallback.
     */
    public static Integer requestCode = SiteDetailsTask.class.getName().hashCode();

    public SiteDetailsTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void onDetailsResponse(SiteDetailsResponse response) {
        try {
            // A null body fails here or at the latest on response.getData(); every exception lands
            // in the catch below.
            checkResponse(response);
            SiteDetailsResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            SiteDTO site = data.getSite();
            if (site == null) {
                throw new MissingDataException(errorMessage, "Details");
            }
            if (callback != null) {
                callback.onResult(new Result(site, requestCode));
            }
        } catch (Exception e) {
            // The dialog shows the exception's message, and the callback still gets an
            // EmptyResult, so every failure reaches the caller.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), requestCode));
            }
        }
    }

    public void load(Long id) {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        // A null id returns without a request, progress or callback.
        if (id == null) return;
        Call<SiteDetailsResponse> call = apiClient.create(SiteApi.class).getDetails(id);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<SiteDetailsResponse>(context) {

            @Override
            public void onError(Throwable t) {
                // Progress is hidden before any result is delivered, in both branches.
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<SiteDetailsResponse> response) {
                hideProgress();
                onDetailsResponse(response.body());
            }
        });
    }
}
