package tv.ixmevo.iptv.presenter;

import tv.ixmevo.iptv.other.App;
import tv.ixmevo.iptv.view.PlayerTVRecView;

/**
 * Plays a recorded programme from the seek bar's position. The bar's 100 steps span the
 * programme, one step every discretTime() seconds.
 */
public class PlayerTVRecPresenter extends BasePresenter {

    private static final int SEEK_STEPS = 100;

    PlayerTVRecView view;

    /**
     * Must be called first, since every other method reads view.
     */
    public void onCreate(PlayerTVRecView view) {
        /*Start Dagger 2*/
        App.getComponent().inject(this);
        this.view = view;
    }

    public void showInfoPlayerRec() {
        view.showInfoPlayerRec(view.getNameEpgPlayerRec(), view.getLinkLogoEpgPlayerRec());
    }

    /**
     * Plays the recording from the seek bar's position, passed as Unix seconds in "utc".
     */
    public void rewindPlayTVRec() {
        String link = view.getLinkEpgPlayerRec();
        String separator = link.contains("?") ? "&" : "?";
        view.playTVRec(link + separator + "utc=" + position());
    }

    /**
     * Seconds per seek bar step, at least 1 since the activity's timer needs a positive period.
     */
    public int discretTime() {
        return Math.max(1, (view.getEndEpgPlayerRec() - view.getStartEpgPlayerRec()) / SEEK_STEPS);
    }

    public void refreshTime() {
        view.refreshTime(PlayerTVPresenter.timeEvent(position()), PlayerTVPresenter.timeEvent(view.getEndEpgPlayerRec()));
    }

    // In this activity showInfoPlayTVRec(true) hides the panel, so show passes false.
    public void showViewPlayTVRec() {
        view.showInfoPlayTVRec(false);
    }

    public void cancelViewPlayTVRec() {
        view.showInfoPlayTVRec(true);
    }

    public void showVolume() {
        view.volume(view.getVolume() * 100 / view.getMaxVolume());
    }

    public void showBrightness() {
        view.brightness((int) (view.getBrightness() / 255f * 100));
    }

    private long position() {
        return view.getStartEpgPlayerRec() + (long) view.getProgress() * discretTime();
    }
}
