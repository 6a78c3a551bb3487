/*
 * Refreshes OAuth tokens. refreshToken sends an asynchronous refresh_token grant with the stored
 * refresh token and client credentials, and the reply body goes to handleTokenResponse. That
 * method accepts a reply only if it has no error and non-empty access and refresh tokens, then
 * saves the four token fields to TokenStore. Any rejection clears preferences and opens the login
 * screen in a fresh task. A network failure only shows a dialog and leaves stored tokens
 * unchanged.
 */
package app.base;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import api.AuthApi;
import app.auth.AuthHelper;
import app.beacon.ApiClientFactory;
import app.beacon.TokenStore;
import app.exception.AuthException;
import app.util.CommonUtils;
import app.util.PreferenceUtils;

import com.dalveno.generic.response.OAuthTokenResponse;
import com.dalveno.generic.ui.login.LoginActivity;
import com.dalveno.seliconPlus.beacon2.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TokenManager {

    private static String tag = "e2.a";

    private static void handleTokenResponse(Context context, OAuthTokenResponse response) {
        try {
            if (response == null) {
                // Retrofit leaves the body null for non-2xx replies, so those also count as
                // authentication failures.
                throw new AuthException();
            }
            if (!CommonUtils.isBlank(response.getError())) {
                throw new AuthException(response.getError());
            }
            if (CommonUtils.isNullOrEmpty(response.getAccessToken())) {
                throw new AuthException("Authentication Failed: Access Token");
            }
            if (CommonUtils.isNullOrEmpty(response.getRefreshToken())) {
                throw new AuthException("Authentication Failed: Refresh Token");
            }
            saveTokens(context, response);
        } catch (AuthException e) {
            Log.d(tag, e.getMessage());
            // Clearing preferences logs the user out before the login screen opens.
            PreferenceUtils.clearPreferences(context);
            Intent gotoLogin = new Intent(context, LoginActivity.class);
            // NEW_TASK allows starting from a non-Activity context; CLEAR_TASK drops the back
            // stack so earlier authenticated screens cannot be returned to.
            gotoLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(gotoLogin);
        }
    }

    public static void refreshToken(final Context context) {
        Retrofit client = ApiClientFactory.getApiClient(context);
        AuthApi api = client.create(AuthApi.class);
        String refreshToken = TokenStore.getRefreshToken(context);
        Call<OAuthTokenResponse> call = api.getToken(AuthHelper.credentials(), "refresh_token", refreshToken);
        call.enqueue(new Callback<OAuthTokenResponse>() {
            @Override
            public void onFailure(Call<OAuthTokenResponse> call, Throwable t) {
                // A network or conversion failure only informs the user; tokens and preferences
                // stay as they were.
                new AlertDialog.Builder(context)
                        .setTitle(R.string.dialog_title_error)
                        .setMessage(t.getMessage())
                        .setCancelable(true)
                        .setPositiveButton(R.string.action_dialog_ok, null)
                        .create()
                        .show();
            }

            @Override
            public void onResponse(Call<OAuthTokenResponse> call, Response<OAuthTokenResponse> response) {
                handleTokenResponse(context, response.body());
            }
        });
    }

    private static void saveTokens(Context context, OAuthTokenResponse response) {
        // Token type and expiry are stored as returned, without the checks applied to the two
        // tokens.
        TokenStore.setAccessToken(context, response.getAccessToken());
        TokenStore.setTokenType(context, response.getTokenType());
        TokenStore.setRefreshToken(context, response.getRefreshToken());
        TokenStore.setExpiresIn(context, response.getExpiresIn());
    }
}
