package tv.ixmevo.iptv.view;

/**
 * What every screen offers its presenter.
 */
public interface View {

    void showError(String error);
}
