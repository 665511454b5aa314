package tv.ixmevo.iptv.presenter;

import android.content.Intent;

import retrofit2.Response;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.ixmevo.iptv.R;
import tv.ixmevo.iptv.model.dto.video.video_link.VideoLink;
import tv.ixmevo.iptv.other.App;
import tv.ixmevo.iptv.view.AuthorizationActivity;
import tv.ixmevo.iptv.view.FilmInfoView;

/**
 * Shows the film the view received and fetches its link, which Play then passes to the player.
 */
public class FilmInfoPresenter extends BasePresenter {

    private FilmInfoView view;
    private Subscription subscriptionVideoLink;
    /**
     * Null until the server answers with the film's link.
     */
    private String link;

    public void loadVideoInfo() {
        view.showFilmInfo(view.getInfo());
    }

    /**
     * Fetches the link of the film with view.getVideoId(). Without film info nothing is fetched.
     */
    public void loadLinkFilm() {
        if (view.getInfo() == null) {
            return;
        }
        if (isOnline()) {
            subscriptionVideoLink = model.getVideoLink(
                    view.getVideoId(),
                    model.readTokenSharedPreference())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<VideoLink>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Response<VideoLink> videoLink) {
                            if (videoLink.code() == 200 & videoLink.body() != null) {
                                link = videoLink.body().getResults();
                            } else if (videoLink.code() == 401) {
                                Intent intent = new Intent(app, AuthorizationActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                app.startActivity(intent);
                            }
                        }
                    });
            addSubscription(subscriptionVideoLink);
        } else {
            view.showError(app.getResources().getString(R.string.internet_connection));
        }
    }

    /**
     * Opens the player with the link, or shows an error while the link has not arrived.
     */
    public void playFilm() {
        if (link != null) {
            view.showPlayerFilm(link);
        } else {
            view.showError(app.getResources().getString(R.string.film_link_not_loaded));
        }
    }

    public void back() {
        view.back();
    }

    /**
     * Injection runs before the view is stored, and both must happen before any other method is
     * called.
     */
    public void onCreate(FilmInfoView view) {
        /*Start Dagger 2*/
        App.getComponent().inject(this);
        this.view = view;
    }
}
