package tv.ixmevo.iptv.other;

import android.app.Application;

import tv.ixmevo.iptv.other.di.AppComponent;
import tv.ixmevo.iptv.other.di.AppModule;
import tv.ixmevo.iptv.other.di.DaggerAppComponent;

/**
 * The application: builds the Dagger component that every screen and presenter injects from.
 */
public class App extends Application {

    private static AppComponent component;

    public static AppComponent getComponent() {
        return component;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        component = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }
}
