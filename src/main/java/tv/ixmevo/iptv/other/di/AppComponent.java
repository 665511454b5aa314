/*
 * Lists every class whose fields the container fills: ten presenters and nine view classes.
 * Singleton ties the AppModule providers marked Singleton to one instance per component, and App
 * builds only one component.
 */
package tv.ixmevo.iptv.other.di;

import dagger.Component;

import javax.inject.Singleton;

import tv.ixmevo.iptv.presenter.AutorizationPresenter;
import tv.ixmevo.iptv.presenter.FilmInfoPresenter;
import tv.ixmevo.iptv.presenter.MediaPresenter;
import tv.ixmevo.iptv.presenter.MessagePresenter;
import tv.ixmevo.iptv.presenter.PingPresenter;
import tv.ixmevo.iptv.presenter.PlayerFilmPresenter;
import tv.ixmevo.iptv.presenter.PlayerTVPresenter;
import tv.ixmevo.iptv.presenter.PlayerTVRecPresenter;
import tv.ixmevo.iptv.presenter.USERPresenter;
import tv.ixmevo.iptv.presenter.VIDEOPresenter;
import tv.ixmevo.iptv.view.AuthorizationActivity;
import tv.ixmevo.iptv.view.FilmInfoActivity;
import tv.ixmevo.iptv.view.MediaActivity;
import tv.ixmevo.iptv.view.PlayerFilmActivity;
import tv.ixmevo.iptv.view.PlayerTVActivity;
import tv.ixmevo.iptv.view.PlayerTVRecActivity;
import tv.ixmevo.iptv.view.UpdateApp;
import tv.ixmevo.iptv.view.fragments.USERFragment;
import tv.ixmevo.iptv.view.fragments.VIDEOFragment;

/**
 * Members injection follows the declared parameter type, so a subclass passed to inject gets none
 * of its own Inject fields filled.
 */
@Singleton
@Component(modules = {AppModule.class, PresenterModule.class})
public interface AppComponent {

    // Presenters get the Application, a new Model and a new CompositeSubscription;
    // AutorizationPresenter and PingPresenter also get SharedPreferences.
    void inject(AutorizationPresenter autorizationPresenter);

    void inject(MediaPresenter mediaPresenter);

    void inject(MessagePresenter messagePresenter);

    void inject(PingPresenter pingPresenter);

    void inject(PlayerTVPresenter playerTVPresenter);

    void inject(PlayerTVRecPresenter playerTVRecPresenter);

    void inject(PlayerFilmPresenter playerFilmPresenter);

    void inject(VIDEOPresenter videoPresenter);

    void inject(FilmInfoPresenter filmInfoPresenter);

    void inject(USERPresenter userPresenter);

    // Views get freshly built presenters, not instances shared with any other view.
    void inject(AuthorizationActivity authorizationActivity);

    void inject(MediaActivity mediaActivity);

    void inject(UpdateApp updateApp);

    void inject(PlayerTVActivity playerTVActivity);

    void inject(PlayerTVRecActivity playerTVRecActivity);

    void inject(PlayerFilmActivity playerFilmActivity);

    void inject(FilmInfoActivity filmInfoActivity);

    void inject(VIDEOFragment videoFragment);

    void inject(USERFragment userFragment);
}
