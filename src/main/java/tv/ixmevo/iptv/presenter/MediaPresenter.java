package tv.ixmevo.iptv.presenter;

import tv.ixmevo.iptv.other.App;

/**
 * Presenter of the main screen: while the screen is shown it keeps the session alive and fetches
 * the user's messages.
 */
public class MediaPresenter extends BasePresenter {

    private final PingPresenter pingPresenter = new PingPresenter();
    private final MessagePresenter messagePresenter = new MessagePresenter();

    public void ping() {
        pingPresenter.ping();
        messagePresenter.getMessage();
    }

    @Override
    public void onStop() {
        super.onStop();
        pingPresenter.onStop();
        messagePresenter.onStop();
    }

    public void onCreate() {
        /*Start Dagger 2*/
        App.getComponent().inject(this);
        pingPresenter.onCreate();
        messagePresenter.onCreate();
    }
}
