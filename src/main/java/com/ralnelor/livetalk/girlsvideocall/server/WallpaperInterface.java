/*
 * Declares three Retrofit form-encoded POST calls to relative endpoints, for registering, logging
 * in and blocking a user. Each returns an unexecuted Call, and the Retrofit instance that builds
 * the interface supplies the base URL and converter.
 */
package com.ralnelor.livetalk.girlsvideocall.server;

import com.ralnelor.livetalk.girlsvideocall.retromodel.RegisterModel;
import com.ralnelor.livetalk.girlsvideocall.retromodel.VideoCallUserModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WallpaperInterface {

    /**
     * Sends user_name and user_device_id as form fields and parses the reply into RegisterModel.
     */
    @FormUrlEncoded
    @POST("register_user.php")
    Call<RegisterModel> doRegisterInformation(@Field("user_name") String userName,
                                              @Field("user_device_id") String device_id);

    @FormUrlEncoded
    @POST("login.php")
    Call<VideoCallUserModel> getLoginInformation(@Field("user_id") String userId,
                                                 @Field("user_device_id") String device_id,
                                                 @Field("user_name") String userName);

    /**
     * Shares VideoCallUserModel with login, so callers read the result through the same getters.
     */
    @FormUrlEncoded
    @POST("user_block.php")
    Call<VideoCallUserModel> blockedUser(@Field("user_id") String userId,
                                         @Field("block_user_id") String blockId);

}
