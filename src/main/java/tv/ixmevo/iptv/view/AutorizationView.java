/*
 * Operations the authorization presenter can call on its screen, adding login input, settings, MAC
 * and balance actions to the base View contract.
 */
package tv.ixmevo.iptv.view;

public interface AutorizationView extends View {

    void finishActivity();

    String getUserName();

    String getUserPassword();

    void showSetting();

    void showWiFiSetting();

    void showMAC();

    void showErrorServer(String error);

    void setUserIdEdText(String id);

    void showBallanceMessage(boolean show);
}
