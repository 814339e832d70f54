/*
 * Retrofit interface with two GET requests, each returning a Token for a channel.
 */
package api;

import models.Token;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AgoraTokenApi {


        /**
         * The leading slash resolves this path against the host root, while the relative path
         * below resolves against the base URL's path.
         */
        @GET("/access_token")
        Call<Token> getToken(@Query("channelName") String channelName,
                             @Query("uid") String uid);





        @GET("api/agora-token")
        Call<Token> getTokenUserAccount(
                @Query("channelName") String channelName,
                @Query("account") boolean account,
                @Query("uuid") int uuid);

}
