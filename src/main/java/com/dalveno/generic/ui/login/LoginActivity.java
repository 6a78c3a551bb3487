/*
 * Checks both fields locally, then asks the server for a token with the "password" grant. When the
 * reply holds an access token, the four token values are stored and the screen is replaced by the
 * sync screen. The shared errorView holds server-side errors, while empty fields are flagged on
 * the fields themselves.
 */
package com.dalveno.generic.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import api.AuthApi;
import app.auth.AuthHelper;
import app.beacon.ApiClientFactory;
import app.beacon.TokenStore;

import com.dalveno.generic.response.OAuthTokenResponse;
import com.dalveno.generic.ui.DalveNoBaseActivity;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.dalveno.seliconPlus.beacon2.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs the user in with user name and password (OAuth2 password grant), stores the tokens and
 * opens SyncActivity with from_login=true. Empty fields and a refused login show their error on
 * this screen.
 */
public class LoginActivity extends DalveNoBaseActivity {

    private EditText userNameView;
    private EditText passwordView;
    private TextView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        userNameView = findViewById(R.id.login_user_name);
        passwordView = findViewById(R.id.login_password);
        errorView = findViewById(R.id.login_error);
        findViewById(R.id.login_button).setOnClickListener(this::onLoginClick);
    }

    private void onLoginClick(View view) {
        // The user name is trimmed but the password is not, so spaces in a password are kept as
        // typed.
        String userName = userNameView.getText().toString().trim();
        String password = passwordView.getText().toString();
        // Clears any error from the previous attempt before validating.
        showError(null);
        // Field errors go on the EditText itself and return before any network call is made.
        if (userName.isEmpty()) {
            userNameView.setError(getString(R.string.login_user_name_required));
            return;
        }
        if (password.isEmpty()) {
            passwordView.setError(getString(R.string.login_password_required));
            return;
        }
        // Progress appears only after both fields pass, and each callback hides it.
        showProgress();
        AuthApi api = ApiClientFactory.createApiClient(this).create(AuthApi.class);
        api.getToken(AuthHelper.credentials(), "password", userName, password)
                .enqueue(new Callback<OAuthTokenResponse>() {
                    @Override
                    public void onResponse(Call<OAuthTokenResponse> call, Response<OAuthTokenResponse> response) {
                        hideProgress();
                        OAuthTokenResponse body = response.body();
                        // A non-2xx status, a null body or a body without an access token all
                        // count as a refusal.
                        if (!response.isSuccessful() || body == null || body.getAccessToken() == null) {
                            showError(getString(R.string.login_refused));
                            return;
                        }
                        saveTokens(body);
                        openSync();
                    }

                    @Override
                    public void onFailure(Call<OAuthTokenResponse> call, Throwable t) {
                        hideProgress();
                        // A transport failure's message is formatted into login_failed.
                        showError(getString(R.string.login_failed, t.getMessage()));
                    }
                });
    }

    private void showError(String message) {
        errorView.setText(message);
        // Null hides the view with GONE, so it takes no layout space; any text makes it visible.
        errorView.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }

    private void saveTokens(OAuthTokenResponse token) {
        // All four values are stored before the sync screen is opened.
        TokenStore.setAccessToken(this, token.getAccessToken());
        TokenStore.setTokenType(this, token.getTokenType());
        TokenStore.setRefreshToken(this, token.getRefreshToken());
        TokenStore.setExpiresIn(this, token.getExpiresIn());
    }

    private void openSync() {
        Intent intent = new Intent(this, SyncActivity.class);
        intent.putExtra("from_login", true);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back from sync does not return to
        // the login form.
        finish();
    }
}
