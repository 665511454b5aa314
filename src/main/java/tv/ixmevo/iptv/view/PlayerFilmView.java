/*
 * Calls on the film player screen for reading and showing volume, brightness and the info panel.
 */
package tv.ixmevo.iptv.view;

public interface PlayerFilmView extends View {
    void volume(int vol);
    int getVolume();
    int getMaxVolume();
    void brightness(int br);
    float getBrightness();
    void showInfoPlayTVRec(boolean is_visible);
}
