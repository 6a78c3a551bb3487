/*
 * Sends an approve or disapprove request for allocations and reports the outcome to the
 * ResultCallback under this class's tag. sendApproval builds an API client from the context, shows
 * progress and enqueues the call. The success and failure paths both hide progress before any
 * Result is delivered. On a server answer, handleApproveResponse checks the body and its data: a
 * true success flag yields Result(true), while a missing piece or a failed check shows an error
 * dialog and yields an EmptyResult instead.
 */
package app.veldetro;

import android.content.Context;

import app.beacon.ApiClientFactory;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.VeldeTroApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.util.UiHelper;

import app.exception.MissingDataException;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

public class SampleApprovePresenter extends BaseListController {

    /**
     * Hash of the class name, attached to every Result so that a callback shared by several
     * presenters can tell which one answered.
     */
    public static Integer tag = SampleApprovePresenter.class.getName().hashCode();

    public SampleApprovePresenter(
            Context context,
            ResultCallback callback) {
        super(context, callback);
    }

    public void sendApproval(ApproveDisapproveDTO allocationIds) {
        // A null DTO returns before progress is shown or a request is built, so in that case the
        // callback is never called.
        if (allocationIds == null) return;
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        VeldeTroApi api = apiClient.create(VeldeTroApi.class);
        Call<BaseApproveResponse> apiCall = api.approveVeldeTroAllocation(allocationIds);
        showProgress();
        extractError(apiCall);
        apiCall.enqueue(
            new BaseCallback<BaseApproveResponse>(context) {
               @Override
               public void onSuccess(Response<BaseApproveResponse> response) {
                   hideProgress();
                   handleApproveResponse(response.body());
               }

                @Override
                public void onError(Throwable error) {
                    hideProgress();
                    // A failed call sends the same EmptyResult as a bad answer, but without the
                    // error dialog that handleApproveResponse shows.
                    if (callback != null) {
                        callback.onResult(new Result(new EmptyResult(), tag));
                    }
                }
            }
        );
    }

    private void handleApproveResponse(BaseApproveResponse response) {
        // Any exception in this block lands in the single catch, so each answer ends in one
        // Result. That includes a null body failing at checkResponse or at getData, and the
        // MissingDataException thrown below.
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            boolean isSuccess = data.getSuccess();
            if (isSuccess) {
                if (callback != null) callback.onResult(new Result(true, tag));
            } else {
                // A false success flag is raised with the label "Details" so that it follows the
                // same dialog-and-EmptyResult path as missing data.
                throw new MissingDataException(errorMessage, "Details");
            }
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), tag));
        }
    }

}
