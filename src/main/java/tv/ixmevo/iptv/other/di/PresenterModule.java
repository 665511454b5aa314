/*
 * Provides presenters for the view classes, each made with its no-argument constructor and no
 * scope, so every request yields a new object. No method here returns a PingPresenter, so no view
 * receives one through this module.
 */
package tv.ixmevo.iptv.other.di;

import dagger.Module;
import dagger.Provides;

import tv.ixmevo.iptv.presenter.AutorizationPresenter;
import tv.ixmevo.iptv.presenter.FilmInfoPresenter;
import tv.ixmevo.iptv.presenter.MediaPresenter;
import tv.ixmevo.iptv.presenter.MessagePresenter;
import tv.ixmevo.iptv.presenter.PlayerFilmPresenter;
import tv.ixmevo.iptv.presenter.PlayerTVPresenter;
import tv.ixmevo.iptv.presenter.PlayerTVRecPresenter;
import tv.ixmevo.iptv.presenter.USERPresenter;
import tv.ixmevo.iptv.presenter.VIDEOPresenter;

/**
 * A new presenter for every screen that injects one.
 */
@Module
public class PresenterModule {

    /**
     * Only the constructor runs here; the presenter's own injected fields stay unset until
     * something passes it to AppComponent.inject.
     */
    @Provides
    AutorizationPresenter provideAutorizationPresenter() {
        return new AutorizationPresenter();
    }

    @Provides
    MediaPresenter provideMediaPresenter() {
        return new MediaPresenter();
    }

    /**
     * DaggerAppComponent hands this one to UpdateApp.
     */
    @Provides
    MessagePresenter provideMessagePresenter() {
        return new MessagePresenter();
    }

    @Provides
    PlayerTVPresenter providePlayerTVPresenter() {
        return new PlayerTVPresenter();
    }

    @Provides
    PlayerTVRecPresenter providePlayerTVRecPresenter() {
        return new PlayerTVRecPresenter();
    }

    @Provides
    PlayerFilmPresenter providePlayerFilmPresenter() {
        return new PlayerFilmPresenter();
    }

    @Provides
    VIDEOPresenter provideVIDEOPresenter() {
        return new VIDEOPresenter();
    }

    @Provides
    FilmInfoPresenter provideFilmInfoPresenter() {
        return new FilmInfoPresenter();
    }

    @Provides
    USERPresenter provideUSERPresenter() {
        // Used by USERFragment, which also receives the shared SharedPreferences.
        return new USERPresenter();
    }
}
