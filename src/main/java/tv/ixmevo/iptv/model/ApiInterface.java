/*
 * Declares the HTTP calls as a Retrofit interface; Model turns it into a live client whose base
 * URL prefixes each relative path here. Every method returns an Observable that sends its request
 * only when subscribed, and each new subscription sends it again. Wrapping the body in Response
 * means a non-2xx status still arrives through onNext, so callers must check isSuccessful() or
 * code(). Failures such as I/O or JSON parse errors reach onError instead.
 */
package tv.ixmevo.iptv.model;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import rx.Observable;

import tv.ixmevo.iptv.model.dto.autorization.Autorization;
import tv.ixmevo.iptv.model.dto.chanel.Chanel;
import tv.ixmevo.iptv.model.dto.chanel.LinkChanel;
import tv.ixmevo.iptv.model.dto.epg.Epg;
import tv.ixmevo.iptv.model.dto.ping.Ping;
import tv.ixmevo.iptv.model.dto.user.User;
import tv.ixmevo.iptv.model.dto.user_message.Message;
import tv.ixmevo.iptv.model.dto.video.video_category.VideoCategory;
import tv.ixmevo.iptv.model.dto.video.video_genres.VideoGenres;
import tv.ixmevo.iptv.model.dto.video.video_info.VideoInfo;
import tv.ixmevo.iptv.model.dto.video.video_link.VideoLink;

/**
 * The server's endpoints. Every call but the sign-in carries the token from the sign-in.
 */
public interface ApiInterface {

    /**
     * Login and password go in the form body, not the URL; FormUrlEncoded requires at least one
     * Field parameter.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<Response<Autorization>> autorization(@Field("login") String login, @Field("password") String password);

    @GET("ping")
    Observable<Response<Ping>> getPing(@Query("user_id") int userId, @Query("token") String token);

    @GET("message")
    Observable<Response<Message>> getUserMessage(@Query("user_id") int userId, @Query("token") String token);

    @GET("chanels")
    Observable<Response<Chanel>> getChanel(@Query("token") String token);

    @GET("chanels/favorite")
    Observable<Response<Chanel>> getUserChanelFavorite(@Query("user_id") int userId, @Query("token") String token);

    @GET("chanels/category")
    Observable<Response<Chanel>> getChanelisCategory(@Query("category") String category, @Query("token") String token);

    @GET("chanel/link")
    Observable<Response<LinkChanel>> getChanelLink(@Query("user_id") int userId, @Query("chanel_id") int chanelId, @Query("token") String token);

    @GET("epg")
    Observable<Response<Epg>> getEpgNextFive(@Query("chanel_id") int chanelId, @Query("token") String token);

    @GET("user")
    Observable<Response<User>> getUser(@Query("user_id") int userId, @Query("token") String token);

    @GET("user/chanels")
    Observable<Response<Chanel>> getChanelUser(@Query("user_id") int userId, @Query("token") String token);

    /**
     * user_id and chanels travel in the form body while the token stays in the query string; the
     * Void body means only the status code matters.
     */
    @FormUrlEncoded
    @POST("user/chanels")
    Observable<Response<Void>> setChanelUser(@Field("user_id") int userId, @Field("chanels") String chanels, @Query("token") String token);

    @FormUrlEncoded
    @POST("user/password")
    Observable<Response<Void>> setUserPassword(@Field("user_id") int userId, @Field("old_password") String oldPassword,
                                               @Field("new_password") String newPassword, @Query("token") String token);

    @GET("video/category")
    Observable<Response<VideoCategory>> getVideoCategory(@Query("token") String token);

    @GET("video/genres")
    Observable<Response<VideoGenres>> getVideoGenres(@Query("category_id") int categoryId, @Query("token") String token);

    @GET("video")
    Observable<Response<VideoInfo>> getVideoInfo(@Query("genre_id") int genreId, @Query("token") String token);

    @GET("video/search")
    Observable<Response<VideoInfo>> getVideoSearch(@Query("text") String text, @Query("token") String token);

    /**
     * videoId is a String, the same type that ResultVideoInfo.getId() returns.
     */
    @GET("video/link")
    Observable<Response<VideoLink>> getVideoLink(@Query("video_id") String videoId, @Query("token") String token);

    /**
     * Streaming hands back the body without first reading it into memory, so the subscriber must
     * read the APK bytes from the stream and close the ResponseBody itself.
     */
    @Streaming
    @GET("update/apk-update.apk")
    Observable<Response<ResponseBody>> getUpdateApk(@Query("token") String token);
}
