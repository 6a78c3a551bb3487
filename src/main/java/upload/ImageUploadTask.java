/*
 * Uploads a single file as a multipart form part and reports the id the server gives it.
 * setProgressInfo sets the counters shown in the progress text, upload(File, boolean) chooses
 * whether progress is shown and turns a null file into an immediate failure, and upload(String)
 * builds and enqueues the request. Success needs data with an id; every failure reports an
 * EmptyResult under requestId, with a dialog only when the body itself is faulty.
 */
package upload;

import android.app.ProgressDialog;
import android.content.Context;

import java.io.File;

import api.UtilityApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.exception.MissingDataException;
import app.util.UiHelper;

import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Uploads one local file through utility/upload; the callback gets the stored file's id (Long), or
 * an EmptyResult when the upload fails.
 */
public class ImageUploadTask extends BaseListController {

    /**
     * Derived from the class name, so results of this task are matched by it.
     */
    public static Integer requestId = ImageUploadTask.class.getName().hashCode();

    /**
     * Both stay zero until setProgressInfo is called; they are used only in the progress message.
     */
    private int current;
    private int total;

    public ImageUploadTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * The progress shows "current of total" while the file is sent.
     */
    public ImageUploadTask setProgressInfo(int current, int total) {
        this.current = current;
        this.total = total;
        // Returns this so a caller can chain it straight into upload.
        return this;
    }

    /**
     * Uploads a prepared file (for example a compressed copy); a null file (the compression
     * failed) answers the EmptyResult of a failed upload.
     */
    public void upload(File file, boolean showProgress) {
        setShowProgress(showProgress);
        if (file == null) {
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), requestId));
            }
            // A null file never reaches the network and shows no progress.
            return;
        }
        upload(file.getAbsolutePath());
    }

    public void upload(String path) {
        File file = new File(path);
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The form field is named "file" and carries the file's own name, so the server receives
        // the local file name with the bytes.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        Call<BaseAddResponse> call = apiClient.create(UtilityApi.class).upload(part);
        if (isShowProgress()) {
            // The message is formatted with current and total, e.g. 2 and 5 for the second of five
            // files; the dialog is indeterminate and cannot be cancelled by the user.
            progressDialog = ProgressDialog.show(context, "",
                    context.getString(R.string.upload_progress, current, total), true, false);
        }
        extractError(call);
        call.enqueue(new BaseCallback<BaseAddResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null || data.getId() == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            if (callback != null) {
                callback.onResult(new Result(data.getId(), requestId));
            }
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), requestId));
            }
        }
    }
}
