/*
 * Supplies the Application, the default SharedPreferences, and a new Model and
 * CompositeSubscription for each request.
 */
package tv.ixmevo.iptv.other.di;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import rx.subscriptions.CompositeSubscription;

import tv.ixmevo.iptv.model.Model;
import tv.ixmevo.iptv.other.setting.Setting;

@Module
public class AppModule {

    private final Application app;

    /**
     * Must be non-null; DaggerAppComponent.Builder rejects a null module.
     */
    public AppModule(Application app) {
        this.app = app;
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return app;
    }

    /**
     * Singleton, so every injection shares one preferences object per component.
     */
    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * Not a singleton: each presenter's Model reads the server address as it is set now.
     */
    @Provides
    Model provideModel(SharedPreferences sharedPreferences) {
        return new Model(Setting.getServerUrl(app), sharedPreferences);
    }

    /**
     * Unscoped: each injection gets its own CompositeSubscription, so clearing one never cancels
     * another holder's subscriptions.
     */
    @Provides
    CompositeSubscription provideCompositeSubscription() {
        return new CompositeSubscription();
    }
}
