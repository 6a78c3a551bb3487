/*
 * Carries the signed-in user's UserDTO; Jackson skips keys it does not know instead of failing on
 * them.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.UserDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserSelfResponseData {

    private UserDTO user;

    public UserDTO getUser() {
        return user;
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }
}
