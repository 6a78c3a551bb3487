/*
 * The data block of UserListResponse: the listed users as UserDTO entries.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.UserDTO;

public class UserListResponseData extends BaseListResponseData<UserDTO> {
}
