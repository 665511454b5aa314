/*
 * Turns raw volume and brightness readings from a PlayerFilmView into percentages and toggles
 * showInfoPlayTVRec on it. onCreate must run before any other method, because all of them use
 * view.
 */
package tv.ixmevo.iptv.presenter;

import tv.ixmevo.iptv.other.App;
import tv.ixmevo.iptv.view.PlayerFilmView;

public class PlayerFilmPresenter extends BasePresenter {

    PlayerFilmView view;

    public void onCreate(PlayerFilmView view) {
        /*Start Dagger 2*/
        App.getComponent().inject(this);
        this.view = view;
    }

    public void showVolume() {
        view.volume(view.getVolume() * 100 / view.getMaxVolume());
    }

    public void showBrightness() {
        // Brightness 128 gives 128 / 255 * 100 = 50.2, which is truncated to 50.
        view.brightness((int) (view.getBrightness() / 255f * 100));
    }

    public void cancelViewPlayTVRec() {
        view.showInfoPlayTVRec(false);
    }

    public void showViewPlayTVRec() {
        view.showInfoPlayTVRec(true);
    }
}
