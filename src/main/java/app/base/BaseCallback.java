/*
 * Routes each Retrofit outcome to a subclass's onSuccess or onError. A 401 starts a token refresh
 * and then reports a failure with a "token updated" message, so the caller has to repeat the
 * request itself. Other unsuccessful responses have their error body parsed as BaseResponse to get
 * a status message, with a generic server-error string as the fallback. Each failure first shows
 * an error dialog, then goes through handleFailure. Subclasses can override handleFailure or
 * handleSuccess to also see the Call.
 */
package app.base;

import android.content.Context;

import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.response.BaseResponse;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

public abstract class BaseCallback<T> implements Callback<T> {

    private Context context;

    public BaseCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // This dialog appears for every failure path, including the 401 and error-body paths,
        // before the subclass handles the error.
        UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, t.getMessage());
        handleFailure(t, call);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        /* Handle 401 Unauthorized */
        if (response.code() == 401) {
            try {
                // refreshToken only enqueues the refresh, so the failure below is reported before
                // any new tokens are saved; this catch covers only errors thrown while starting
                // the request.
                TokenManager.refreshToken(context);
            } catch (Exception ex) {
                ex.printStackTrace();
                onFailure(call, ex);
                return;
            }
            String message = context.getResources().getString(R.string.common_refresh_token_updated);
            onFailure(call, new Throwable(message));
        } else if (response.isSuccessful() || response.body() != null) {
            handleSuccess(response, call);
        } else {
            /* Handle Unsuccessful Response */
            String message = null;
            try {
                ResponseBody body = response.errorBody();
                if (body != null) {
                    // The error body is read once here; a parse error is swallowed, so message
                    // stays null and the fallback below applies.
                    String errorBody = body.string();
                    BaseResponse baseResponse = null;
                    ObjectMapper mapper = new ObjectMapper();
                    try {
                        baseResponse = mapper.readValue(errorBody, BaseResponse.class);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    message = (baseResponse != null) ? baseResponse.getStatusMessage() : null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // An absent, empty or unparsable error body falls back to the generic server-error
            // text.
            if (CommonUtils.isNullOrEmpty(message)) {
                message = context.getResources().getString(R.string.common_internal_server_error);
            }
            onFailure(call, new Throwable(message));
        }
    }

    public abstract void onError(Throwable t);

    public void handleFailure(Throwable t, Call<T> call) {
        onError(t);
    }

    public abstract void onSuccess(Response<T> response);

    public void handleSuccess(Response<T> response, Call<T> call) {
        onSuccess(response);
    }
}
