/*
 * Implements AppComponent by wiring AppModule and PresenterModule into providers and members
 * injectors. Builder.build checks the modules, and the constructor then runs initialize once.
 * initialize stores one provider per binding and one injector per inject target; every inject
 * method afterwards only delegates. Application and SharedPreferences are memoized per component,
 * while Model, CompositeSubscription and every presenter are created anew on each request, so two
 * screens never share them.
 */
package tv.ixmevo.iptv.other.di;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.subscriptions.CompositeSubscription;

import tv.ixmevo.iptv.model.Model;
import tv.ixmevo.iptv.presenter.AutorizationPresenter;
import tv.ixmevo.iptv.presenter.AutorizationPresenter_MembersInjector;
import tv.ixmevo.iptv.presenter.FilmInfoPresenter;
import tv.ixmevo.iptv.presenter.FilmInfoPresenter_MembersInjector;
import tv.ixmevo.iptv.presenter.MediaPresenter;
import tv.ixmevo.iptv.presenter.MediaPresenter_MembersInjector;
import tv.ixmevo.iptv.presenter.MessagePresenter;
import tv.ixmevo.iptv.presenter.MessagePresenter_MembersInjector;
import tv.ixmevo.iptv.presenter.PingPresenter;
import tv.ixmevo.iptv.presenter.PingPresenter_MembersInjector;
import tv.ixmevo.iptv.presenter.PlayerFilmPresenter;
import tv.ixmevo.iptv.presenter.PlayerFilmPresenter_MembersInjector;
import tv.ixmevo.iptv.presenter.PlayerTVPresenter;
import tv.ixmevo.iptv.presenter.PlayerTVPresenter_MembersInjector;
import tv.ixmevo.iptv.presenter.PlayerTVRecPresenter;
import tv.ixmevo.iptv.presenter.PlayerTVRecPresenter_MembersInjector;
import tv.ixmevo.iptv.presenter.USERPresenter;
import tv.ixmevo.iptv.presenter.USERPresenter_MembersInjector;
import tv.ixmevo.iptv.presenter.VIDEOPresenter;
import tv.ixmevo.iptv.presenter.VIDEOPresenter_MembersInjector;
import tv.ixmevo.iptv.view.AuthorizationActivity;
import tv.ixmevo.iptv.view.AuthorizationActivity_MembersInjector;
import tv.ixmevo.iptv.view.FilmInfoActivity;
import tv.ixmevo.iptv.view.FilmInfoActivity_MembersInjector;
import tv.ixmevo.iptv.view.MediaActivity;
import tv.ixmevo.iptv.view.MediaActivity_MembersInjector;
import tv.ixmevo.iptv.view.PlayerFilmActivity;
import tv.ixmevo.iptv.view.PlayerFilmActivity_MembersInjector;
import tv.ixmevo.iptv.view.PlayerTVActivity;
import tv.ixmevo.iptv.view.PlayerTVActivity_MembersInjector;
import tv.ixmevo.iptv.view.PlayerTVRecActivity;
import tv.ixmevo.iptv.view.PlayerTVRecActivity_MembersInjector;
import tv.ixmevo.iptv.view.UpdateApp;
import tv.ixmevo.iptv.view.UpdateApp_MembersInjector;
import tv.ixmevo.iptv.view.fragments.USERFragment;
import tv.ixmevo.iptv.view.fragments.USERFragment_MembersInjector;
import tv.ixmevo.iptv.view.fragments.VIDEOFragment;
import tv.ixmevo.iptv.view.fragments.VIDEOFragment_MembersInjector;

/**
 * The component that dagger-compiler would generate from AppComponent, written by hand because no
 * annotation processor runs.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Wrapped in DoubleCheck, so the first get() calls AppModule.provideApplication and later calls
   * return that same object.
   */
  private Provider<Application> provideApplicationProvider;

  /**
   * Also memoized; Model creation and the injectors that take preferences all read through this
   * one instance.
   */
  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  /**
   * Not memoized: each get() builds a new Model, which reads the server URL at that moment.
   */
  private Provider<Model> provideModelProvider;

  private Provider<CompositeSubscription> provideCompositeSubscriptionProvider;

  /**
   * Fills the fields of an AutorizationPresenter; the injectors below do the same for their own
   * types.
   */
  private MembersInjector<AutorizationPresenter> autorizationPresenterMembersInjector;

  private MembersInjector<MediaPresenter> mediaPresenterMembersInjector;

  private MembersInjector<MessagePresenter> messagePresenterMembersInjector;

  private MembersInjector<PingPresenter> pingPresenterMembersInjector;

  private MembersInjector<PlayerTVPresenter> playerTVPresenterMembersInjector;

  private MembersInjector<PlayerTVRecPresenter> playerTVRecPresenterMembersInjector;

  private MembersInjector<PlayerFilmPresenter> playerFilmPresenterMembersInjector;

  private MembersInjector<VIDEOPresenter> videoPresenterMembersInjector;

  private MembersInjector<FilmInfoPresenter> filmInfoPresenterMembersInjector;

  private MembersInjector<USERPresenter> userPresenterMembersInjector;

  private MembersInjector<AuthorizationActivity> authorizationActivityMembersInjector;

  private MembersInjector<MediaActivity> mediaActivityMembersInjector;

  private MembersInjector<UpdateApp> updateAppMembersInjector;

  private MembersInjector<PlayerTVActivity> playerTVActivityMembersInjector;

  private MembersInjector<PlayerTVRecActivity> playerTVRecActivityMembersInjector;

  private MembersInjector<PlayerFilmActivity> playerFilmActivityMembersInjector;

  private MembersInjector<FilmInfoActivity> filmInfoActivityMembersInjector;

  private MembersInjector<VIDEOFragment> videoFragmentMembersInjector;

  private MembersInjector<USERFragment> userFragmentMembersInjector;

  /**
   * Only build calls this, after both modules are known to be set.
   */
  private DaggerAppComponent(Builder builder) {
    // The assert runs only when assertions are enabled; the real null checks happen in
    // Builder.build and the Builder setters.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns a new Builder each time; build can be called on it more than once, and each resulting
   * component gets its own singletons.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Provider fields must be assigned before the injectors below, because each create call receives
   * the field's value at that moment; a provider assigned later would reach the injector as null.
   * The method references on builder.appModule bind the module when this runs and throw
   * NullPointerException if it is null, which build rules out.
   */
  private void initialize(final Builder builder) {
    this.provideApplicationProvider = DoubleCheck.provider(builder.appModule::provideApplication);
    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(builder.appModule::provideSharedPreferences);
    // The lambda reads builder.appModule and the preferences provider on every get(), unlike the
    // method references around it, which bound their receiver once. Example: two presenters
    // injected in turn get two different Model objects backed by the same SharedPreferences.
    this.provideModelProvider =
        () -> builder.appModule.provideModel(provideSharedPreferencesProvider.get());
    // Without DoubleCheck the module runs on every get(), so MediaPresenter and PlayerTVPresenter
    // each receive their own subscription set.
    this.provideCompositeSubscriptionProvider = builder.appModule::provideCompositeSubscription;

    // AutorizationPresenter takes a fourth provider for SharedPreferences, as PingPresenter does
    // below; the argument order must match each injector's create signature.
    this.autorizationPresenterMembersInjector =
        AutorizationPresenter_MembersInjector.create(
            provideApplicationProvider,
            provideModelProvider,
            provideCompositeSubscriptionProvider,
            provideSharedPreferencesProvider);
    // MediaPresenter and MessagePresenter get only the three shared providers, not
    // SharedPreferences.
    this.mediaPresenterMembersInjector =
        MediaPresenter_MembersInjector.create(
            provideApplicationProvider,
            provideModelProvider,
            provideCompositeSubscriptionProvider);
    this.messagePresenterMembersInjector =
        MessagePresenter_MembersInjector.create(
            provideApplicationProvider,
            provideModelProvider,
            provideCompositeSubscriptionProvider);
    this.pingPresenterMembersInjector =
        PingPresenter_MembersInjector.create(
            provideApplicationProvider,
            provideModelProvider,
            provideCompositeSubscriptionProvider,
            provideSharedPreferencesProvider);
    this.playerTVPresenterMembersInjector =
        PlayerTVPresenter_MembersInjector.create(
            provideApplicationProvider,
            provideModelProvider,
            provideCompositeSubscriptionProvider);
    this.playerTVRecPresenterMembersInjector =
        PlayerTVRecPresenter_MembersInjector.create(
            provideApplicationProvider,
            provideModelProvider,
            provideCompositeSubscriptionProvider);
    this.playerFilmPresenterMembersInjector =
        PlayerFilmPresenter_MembersInjector.create(
            provideApplicationProvider,
            provideModelProvider,
            provideCompositeSubscriptionProvider);
    this.videoPresenterMembersInjector =
        VIDEOPresenter_MembersInjector.create(
            provideApplicationProvider,
            provideModelProvider,
            provideCompositeSubscriptionProvider);
    this.filmInfoPresenterMembersInjector =
        FilmInfoPresenter_MembersInjector.create(
            provideApplicationProvider,
            provideModelProvider,
            provideCompositeSubscriptionProvider);
    this.userPresenterMembersInjector =
        USERPresenter_MembersInjector.create(
            provideApplicationProvider,
            provideModelProvider,
            provideCompositeSubscriptionProvider);
    // View injectors get PresenterModule method references, which call new on each get(), so every
    // injected screen owns a presenter that nothing here has injected; presenter fields are filled
    // only if that presenter is later passed to an inject method.
    this.authorizationActivityMembersInjector =
        AuthorizationActivity_MembersInjector.create(
            builder.presenterModule::provideAutorizationPresenter);
    this.mediaActivityMembersInjector =
        MediaActivity_MembersInjector.create(
            builder.presenterModule::provideMediaPresenter);
    // UpdateApp receives a MessagePresenter and, separately, its own new Model.
    this.updateAppMembersInjector =
        UpdateApp_MembersInjector.create(
            builder.presenterModule::provideMessagePresenter,
            provideModelProvider);
    this.playerTVActivityMembersInjector =
        PlayerTVActivity_MembersInjector.create(
            builder.presenterModule::providePlayerTVPresenter);
    this.playerTVRecActivityMembersInjector =
        PlayerTVRecActivity_MembersInjector.create(
            builder.presenterModule::providePlayerTVRecPresenter);
    this.playerFilmActivityMembersInjector =
        PlayerFilmActivity_MembersInjector.create(
            builder.presenterModule::providePlayerFilmPresenter);
    this.filmInfoActivityMembersInjector =
        FilmInfoActivity_MembersInjector.create(
            builder.presenterModule::provideFilmInfoPresenter);
    this.videoFragmentMembersInjector =
        VIDEOFragment_MembersInjector.create(
            builder.presenterModule::provideVIDEOPresenter);
    // USERFragment takes the shared preferences directly as well as its presenter.
    this.userFragmentMembersInjector =
        USERFragment_MembersInjector.create(
            builder.presenterModule::provideUSERPresenter,
            provideSharedPreferencesProvider);
  }

  /**
   * Each inject method hands the target to the injector stored by initialize, which the
   * constructor has already run.
   */
  @Override
  public void inject(AutorizationPresenter autorizationPresenter) {
    autorizationPresenterMembersInjector.injectMembers(autorizationPresenter);
  }

  @Override
  public void inject(MediaPresenter mediaPresenter) {
    mediaPresenterMembersInjector.injectMembers(mediaPresenter);
  }

  @Override
  public void inject(MessagePresenter messagePresenter) {
    messagePresenterMembersInjector.injectMembers(messagePresenter);
  }

  @Override
  public void inject(PingPresenter pingPresenter) {
    pingPresenterMembersInjector.injectMembers(pingPresenter);
  }

  @Override
  public void inject(PlayerTVPresenter playerTVPresenter) {
    playerTVPresenterMembersInjector.injectMembers(playerTVPresenter);
  }

  @Override
  public void inject(PlayerTVRecPresenter playerTVRecPresenter) {
    playerTVRecPresenterMembersInjector.injectMembers(playerTVRecPresenter);
  }

  @Override
  public void inject(PlayerFilmPresenter playerFilmPresenter) {
    playerFilmPresenterMembersInjector.injectMembers(playerFilmPresenter);
  }

  @Override
  public void inject(VIDEOPresenter videoPresenter) {
    videoPresenterMembersInjector.injectMembers(videoPresenter);
  }

  @Override
  public void inject(FilmInfoPresenter filmInfoPresenter) {
    filmInfoPresenterMembersInjector.injectMembers(filmInfoPresenter);
  }

  @Override
  public void inject(USERPresenter userPresenter) {
    userPresenterMembersInjector.injectMembers(userPresenter);
  }

  @Override
  public void inject(AuthorizationActivity authorizationActivity) {
    authorizationActivityMembersInjector.injectMembers(authorizationActivity);
  }

  @Override
  public void inject(MediaActivity mediaActivity) {
    mediaActivityMembersInjector.injectMembers(mediaActivity);
  }

  @Override
  public void inject(UpdateApp updateApp) {
    updateAppMembersInjector.injectMembers(updateApp);
  }

  @Override
  public void inject(PlayerTVActivity playerTVActivity) {
    playerTVActivityMembersInjector.injectMembers(playerTVActivity);
  }

  @Override
  public void inject(PlayerTVRecActivity playerTVRecActivity) {
    playerTVRecActivityMembersInjector.injectMembers(playerTVRecActivity);
  }

  @Override
  public void inject(PlayerFilmActivity playerFilmActivity) {
    playerFilmActivityMembersInjector.injectMembers(playerFilmActivity);
  }

  @Override
  public void inject(FilmInfoActivity filmInfoActivity) {
    filmInfoActivityMembersInjector.injectMembers(filmInfoActivity);
  }

  @Override
  public void inject(VIDEOFragment videoFragment) {
    videoFragmentMembersInjector.injectMembers(videoFragment);
  }

  @Override
  public void inject(USERFragment userFragment) {
    userFragmentMembersInjector.injectMembers(userFragment);
  }

  /**
   * Collects the two modules before build; AppModule has no default because its constructor needs
   * the Application.
   */
  public static final class Builder {
    private AppModule appModule;

    private PresenterModule presenterModule;

    private Builder() {}

    /**
     * Fails with IllegalStateException when appModule was never set; a missing PresenterModule is
     * replaced by a fresh one, which holds no state.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (presenterModule == null) {
        this.presenterModule = new PresenterModule();
      }
      // Passes this builder itself, so initialize reads both modules from it.
      return new DaggerAppComponent(this);
    }

    /**
     * checkNotNull throws NullPointerException at once for null, so build never sees a null module
     * that was set explicitly.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Optional; replacing the module changes which object the view injectors call for presenters.
     */
    public Builder presenterModule(PresenterModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      return this;
    }
  }
}
