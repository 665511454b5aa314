package tv.ixmevo.iptv.view;

/**
 * What the recorded programme player offers its presenter: the programme from the extras, the
 * seek bar's position, playback, the info panel and the volume and brightness overlays.
 */
public interface PlayerTVRecView extends View {
    int getIdEpgPlayerRec();
    String getNameEpgPlayerRec();
    String getLinkLogoEpgPlayerRec();
    int getStartEpgPlayerRec();
    int getEndEpgPlayerRec();
    String getLinkEpgPlayerRec();
    void initVideoSetting(String link);
    void showInfoPlayerRec(String name, String link);
    void playTVRec(String link);
    void showInfoPlayTVRec(boolean show);
    int getProgress();
    void refreshTime(String timeStart, String timeEnd);
    void loadChanelPlayerTvRec(boolean isPlay);
    boolean getIsLoadingChanelPlayerTvRec();
    void volume(int vol);
    int getVolume();
    int getMaxVolume();
    float getBrightness();
    void brightness(int br);
}
