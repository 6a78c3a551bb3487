package com.dalveno.generic.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer of the OAuth2 token call (password and refresh_token grants), in the token endpoint's own
 * snake_case names; a refused grant carries only error and error_description.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OAuthTokenResponse {

    @JsonProperty("access_token")
    private String accessToken;

    @JsonProperty("token_type")
    private String tokenType;

    @JsonProperty("refresh_token")
    private String refreshToken;

    /**
     * Seconds until the access token expires; an int, so it reads 0 when absent, as in a refused
     * grant.
     */
    @JsonProperty("expires_in")
    private int expiresIn;

    /**
     * Non-null marks a refused grant; the token fields are then null.
     */
    @JsonProperty("error")
    private String error;

    @JsonProperty("error_description")
    private String errorDescription;

    /**
     * Read-only: Jackson sets the annotated fields directly, so no setters are needed.
     */
    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
