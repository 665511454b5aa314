/*
 * Drives the video screen as a chain of requests: loadVideoCategory fetches the categories once
 * and caches them, then loadVideoGenres fetches the genres of the selected category, and
 * loadVideoCategoryGenres or loadVideoSearch fill the grid that showFilmInfo reads from. Each
 * request runs on the io scheduler and its answer is handled on the main thread. There, a 200 with
 * a body updates a cached field and the view, a 401 opens AuthorizationActivity in a new task, and
 * anything else reports an error. onCreate must run first, since it injects app, model and
 * compositeSubscription and stores the view that every step reads.
 */
package tv.ixmevo.iptv.presenter;

import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import retrofit2.Response;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.ixmevo.iptv.R;
import tv.ixmevo.iptv.model.dto.video.video_category.VideoCategory;
import tv.ixmevo.iptv.model.dto.video.video_genres.VideoGenres;
import tv.ixmevo.iptv.model.dto.video.video_info.ResultVideoInfo;
import tv.ixmevo.iptv.model.dto.video.video_info.VideoInfo;
import tv.ixmevo.iptv.other.App;
import tv.ixmevo.iptv.view.AuthorizationActivity;
import tv.ixmevo.iptv.view.fragments.VIDEOView;

/**
 * Loads the video categories, the genres of the chosen category and the videos of the chosen genre
 * or of a search. The view's positions index the lists loaded here.
 */
public class VIDEOPresenter extends BasePresenter {

    /**
     * Set by onCreate; every load reads the chosen positions from it and every answer is written
     * back to it.
     */
    private VIDEOView view;
    /**
     * Each subscription field holds the latest request of its kind so cancel can drop it before a
     * new one starts; the category one is only stored, never cancelled.
     */
    private Subscription subscriptionVideoCategory;
    private Subscription subscriptionVideoGenres;
    private Subscription subscriptionVideoInfo;
    private Subscription subscriptionVideoSearch;
    /**
     * Null until the categories arrive. The spinner is filled only once, because MaterialSpinner's
     * setItems makes a new adapter whose hidden item no longer matches the chosen one.
     */
    private VideoCategory videoCategory;
    /**
     * Genres of the category loaded last; while it is null, loadVideoCategoryGenres does nothing.
     */
    private VideoGenres videoGenres;
    /**
     * The videos shown last in the grid, from a genre or from a search.
     */
    private List<ResultVideoInfo> videoInfo;

    /**
     * Loads the categories into the spinner if they are not loaded yet, then the genres of the
     * category at view.getIdCategory().
     */
    public void loadVideoCategory() {
        // Cached categories skip the network and go straight to the genres, re-reading the current
        // category position from the view.
        if (videoCategory != null) {
            loadVideoGenres();
            return;
        }
        // Offline, no request is made and only the restart button and a message are shown.
        if (isOnline()) {
            // false shows the genres' progress bar; the genre answer or loadFailed hides it again
            // by passing true.
            view.loadProgressGenres(false);
            subscriptionVideoCategory = model.getVideoCategory(
                    model.readTokenSharedPreference())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<VideoCategory>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            loadFailed();
                        }

                        @Override
                        public void onNext(Response<VideoCategory> categoryList) {
                            // Only a 200 with a body is cached; the genre request is chained from
                            // here, so genres are never requested before categories exist.
                            if (categoryList.code() == 200 & categoryList.body() != null) {
                                videoCategory = categoryList.body();
                                view.showVideoCategory(videoCategory.getResults());
                                view.showButtonRestart(false);
                                loadVideoGenres();
                            } else if (categoryList.code() == 401) {
                                // FLAG_ACTIVITY_NEW_TASK is required because the activity is
                                // started from the application context rather than from an
                                // activity.
                                Intent intent = new Intent(app, AuthorizationActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                app.startActivity(intent);
                            } else {
                                loadFailed();
                            }
                        }
                    });
            // Added to the shared compositeSubscription, the same container that cancel removes
            // subscriptions from.
            addSubscription(subscriptionVideoCategory);
        } else {
            view.showButtonRestart(true);
            view.showError(app.getResources().getString(R.string.internet_connection));
        }
    }

    /**
     * Loads the videos of the genre at view.getIdGenres() into the grid.
     */
    public void loadVideoCategoryGenres() {
        // Guards against a selection made before any genres exist or a position left over from a
        // longer list; for example, with 5 genres, position 5 returns without a request.
        if (videoGenres == null || view.getIdGenres() >= videoGenres.getResults().size()) {
            return;
        }
        if (isOnline()) {
            // Both grid loads are cancelled because a genre and a search write the same videoInfo
            // and the same grid; otherwise a slow genre answer could replace a newer search.
            cancel(subscriptionVideoInfo);
            cancel(subscriptionVideoSearch);
            view.loadProgressVideoInfo(false);
            subscriptionVideoInfo = model.getVideoInfo(
                    videoGenres.getResults().get(view.getIdGenres()).getId(),
                    model.readTokenSharedPreference())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<VideoInfo>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The grid's progress bar is hidden here because loadFailed only
                            // handles the genres' bar.
                            view.loadProgressVideoInfo(true);
                            loadFailed();
                        }

                        @Override
                        public void onNext(Response<VideoInfo> infoList) {
                            view.loadProgressVideoInfo(true);
                            if (infoList.code() == 200 & infoList.body() != null) {
                                // Replacing videoInfo keeps showFilmInfo's position in step with
                                // what the grid shows.
                                videoInfo = infoList.body().getResults();
                                view.showVideoInfo(videoInfo);
                                view.showButtonRestart(false);
                            } else if (infoList.code() == 401) {
                                Intent intent = new Intent(app, AuthorizationActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                app.startActivity(intent);
                            } else {
                                loadFailed();
                            }
                        }
                    });
            addSubscription(subscriptionVideoInfo);
        } else {
            view.showButtonRestart(true);
            view.showError(app.getResources().getString(R.string.internet_connection));
        }
    }

    /**
     * Shows the videos whose name or original name holds the text.
     */
    public void loadVideoSearch(String text) {
        if (isOnline()) {
            cancel(subscriptionVideoInfo);
            cancel(subscriptionVideoSearch);
            view.loadProgressVideoInfo(false);
            subscriptionVideoSearch = model.getVideoSearch(
                    text,
                    model.readTokenSharedPreference())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<VideoInfo>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed search only hides the grid's progress bar and shows a
                            // message; the restart button and the genres' bar are left as they
                            // are.
                            view.loadProgressVideoInfo(true);
                            view.showError(app.getResources().getString(R.string.video_load_error));
                        }

                        @Override
                        public void onNext(Response<VideoInfo> infoList) {
                            view.loadProgressVideoInfo(true);
                            if (infoList.code() == 200 & infoList.body() != null) {
                                videoInfo = infoList.body().getResults();
                                // Search results go to their own view method but fill the same
                                // videoInfo, so showFilmInfo works for both.
                                view.showVideoInfoSearch(videoInfo);
                            } else if (infoList.code() == 401) {
                                Intent intent = new Intent(app, AuthorizationActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                app.startActivity(intent);
                            } else {
                                view.showError(app.getResources().getString(R.string.video_load_error));
                            }
                        }
                    });
            addSubscription(subscriptionVideoSearch);
        } else {
            // Offline, a search shows only the message, without the restart button that the other
            // loads offer.
            view.showError(app.getResources().getString(R.string.internet_connection));
        }
    }

    /**
     * Passes the video at view.getIdVideoInfo() of the grid's list to the view, under the keys
     * that FilmInfoActivity reads.
     */
    public void showFilmInfo() {
        // Nothing happens before any grid list has loaded, or for a position past the end of the
        // current one.
        if (videoInfo == null || view.getIdVideoInfo() >= videoInfo.size()) {
            return;
        }
        ResultVideoInfo video = videoInfo.get(view.getIdVideoInfo());
        // Every value is put as a String, so a getter that returns null is stored as a null entry
        // rather than skipped.
        Bundle bundle = new Bundle();
        bundle.putString("video_id", video.getId());
        bundle.putString("video_name", video.getName());
        bundle.putString("video_original_name", video.getOriginalName());
        bundle.putString("video_description", video.getDescription());
        bundle.putString("video_director", video.getDirector());
        bundle.putString("video_actors", video.getActors());
        bundle.putString("video_year", video.getYear());
        bundle.putString("video_genres", video.getGenres());
        bundle.putString("video_censored", video.getCensored());
        bundle.putString("video_cover", video.getCover());
        bundle.putString("video_hd", video.getHd());
        bundle.putString("video_rating_kinopoisk", video.getRatingKinopoisk());
        bundle.putString("video_category", video.getCategory());
        view.showFilmInfo(bundle);
    }

    /**
     * Injection runs before the view is stored, and both must happen before any load method is
     * called.
     */
    public void onCreate(VIDEOView view) {
        /*Start Dagger 2*/
        App.getComponent().inject(this);
        this.view = view;
    }

    /**
     * Loads the genres of the category at view.getIdCategory() into the list.
     */
    private void loadVideoGenres() {
        // videoCategory is non-null here because both callers reach this method only after setting
        // it; a position past its end hides the progress bar and sends no request.
        if (view.getIdCategory() >= videoCategory.getResults().size()) {
            view.loadProgressGenres(true);
            return;
        }
        if (isOnline()) {
            // Only an earlier genre request is cancelled; the grid keeps its videos until a new
            // genre or search is loaded.
            cancel(subscriptionVideoGenres);
            view.loadProgressGenres(false);
            subscriptionVideoGenres = model.getVideoGenres(
                    videoCategory.getResults().get(view.getIdCategory()).getId(),
                    model.readTokenSharedPreference())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<VideoGenres>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            loadFailed();
                        }

                        @Override
                        public void onNext(Response<VideoGenres> genresList) {
                            if (genresList.code() == 200 & genresList.body() != null) {
                                videoGenres = genresList.body();
                                view.loadProgressGenres(true);
                                view.showVideoGenresIsCategory(videoGenres.getResults());
                                view.showButtonRestart(false);
                                // The view is asked to move focus only after the new genres are
                                // shown and the restart button is hidden.
                                view.focusVideo();
                            } else if (genresList.code() == 401) {
                                Intent intent = new Intent(app, AuthorizationActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                app.startActivity(intent);
                            } else {
                                loadFailed();
                            }
                        }
                    });
            addSubscription(subscriptionVideoGenres);
        } else {
            // Offline, the genres' progress bar is hidden, because an earlier step may have shown
            // it.
            view.loadProgressGenres(true);
            view.showButtonRestart(true);
            view.showError(app.getResources().getString(R.string.internet_connection));
        }
    }

    /**
     * Drops a load still running for the same list, so an older answer never replaces a newer one.
     */
    private void cancel(Subscription subscription) {
        if (subscription != null) {
            // In RxJava 1, removing a subscription from a CompositeSubscription also unsubscribes
            // it, so its onNext and onError no longer run.
            compositeSubscription.remove(subscription);
        }
    }

    /**
     * Hides the genres' progress bar and offers the restart button.
     */
    private void loadFailed() {
        view.loadProgressGenres(true);
        view.showButtonRestart(true);
        view.showError(app.getResources().getString(R.string.video_load_error));
    }
}
