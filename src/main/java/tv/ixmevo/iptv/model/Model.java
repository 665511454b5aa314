/*
 * Wraps one Retrofit client built from a fixed server URL, plus the preferences that hold the
 * saved session. Each server method forwards its arguments unchanged to ApiInterface and returns
 * the same cold Observable. No token or user id is added here, so callers read them with
 * readTokenSharedPreference and getUserId and pass them in. The base URL cannot change after
 * construction, so a different server needs a new Model.
 */
package tv.ixmevo.iptv.model;

import android.content.SharedPreferences;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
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
 * The presenters' access to the server, and to the token and user id that the sign-in saved.
 */
public class Model {

    /**
     * Retrofit's proxy for ApiInterface; each method call builds a fresh request Observable.
     */
    private final ApiInterface api;
    private final SharedPreferences sharedPreferences;

    /**
     * Retrofit.Builder.baseUrl rejects a null or unparsable URL, and also one whose path does not
     * end with a slash, so a bad server setting fails here rather than at the first request.
     */
    public Model(String serverUrl, SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
        api = new Retrofit.Builder()
                .baseUrl(serverUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiInterface.class);
    }

    /**
     * Returns an empty string when no token has been stored yet.
     */
    public String readTokenSharedPreference() {
        return sharedPreferences.getString("token", "");
    }

    /**
     * Returns 0 when no user id has been stored yet.
     */
    public int getUserId() {
        return sharedPreferences.getInt("user_id", 0);
    }

    /**
     * The only call that needs no token; its answer carries the token and user id that the other
     * calls take.
     */
    public Observable<Response<Autorization>> autorization(String login, String password) {
        return api.autorization(login, password);
    }

    public Observable<Response<Ping>> getPing(int userId, String token) {
        return api.getPing(userId, token);
    }

    public Observable<Response<Message>> getUserMessage(int userId, String token) {
        return api.getUserMessage(userId, token);
    }

    public Observable<Response<Chanel>> getChanel(String token) {
        return api.getChanel(token);
    }

    public Observable<Response<Chanel>> getUserChanelFavorite(int userId, String token) {
        return api.getUserChanelFavorite(userId, token);
    }

    public Observable<Response<Chanel>> getChanelisCategory(String category, String token) {
        return api.getChanelisCategory(category, token);
    }

    public Observable<Response<LinkChanel>> getChanelLink(int userId, int chanelId, String token) {
        return api.getChanelLink(userId, chanelId, token);
    }

    public Observable<Response<Epg>> getEpgNextFive(int chanelId, String token) {
        return api.getEpgNextFive(chanelId, token);
    }

    public Observable<Response<User>> getUser(int userId, String token) {
        return api.getUser(userId, token);
    }

    public Observable<Response<Chanel>> getChanelUser(int userId, String token) {
        return api.getChanelUser(userId, token);
    }

    public Observable<Response<Void>> setChanelUser(int userId, String chanels, String token) {
        return api.setChanelUser(userId, chanels, token);
    }

    public Observable<Response<Void>> setUserPassword(int userId, String oldPassword, String newPassword, String token) {
        return api.setUserPassword(userId, oldPassword, newPassword, token);
    }

    public Observable<Response<VideoCategory>> getVideoCategory(String token) {
        return api.getVideoCategory(token);
    }

    public Observable<Response<VideoGenres>> getVideoGenres(int categoryId, String token) {
        return api.getVideoGenres(categoryId, token);
    }

    public Observable<Response<VideoInfo>> getVideoInfo(int genreId, String token) {
        return api.getVideoInfo(genreId, token);
    }

    public Observable<Response<VideoInfo>> getVideoSearch(String text, String token) {
        return api.getVideoSearch(text, token);
    }

    public Observable<Response<VideoLink>> getVideoLink(String videoId, String token) {
        return api.getVideoLink(videoId, token);
    }

    public Observable<Response<ResponseBody>> getUpdateApk(String token) {
        return api.getUpdateApk(token);
    }
}
