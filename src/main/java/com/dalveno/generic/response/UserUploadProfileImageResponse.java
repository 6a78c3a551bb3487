package com.dalveno.generic.response;

/** Answer of user/uploadProfileImage: where the new image is. */
public class UserUploadProfileImageResponse extends BaseResponse<UserUploadProfileImageResponseData> {
}
