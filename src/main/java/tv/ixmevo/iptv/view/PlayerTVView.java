/*
 * Declares the calls a presenter makes on the live TV screen: the chosen channel and category, the
 * video link, channel info and two EPG lines, the info panel, loading state, volume and
 * brightness.
 */
package tv.ixmevo.iptv.view;

import java.util.List;

/**
 * Live TV screen as PlayerTVPresenter drives it.
 */
public interface PlayerTVView extends View {

    int getIdChanelPlayer();

    void initVideoSettings(String link);

    void showInfoChanel(String name, String logo);

    void showEpg1Chanel(String start, String end, String name);

    void showEpg2Chanel(String start, String end, String name);

    List<String> getCategory();

    int getIdCategory();

    void showInfoView(boolean isShow);

    boolean getIsShowTV();

    void loadChanelPlayerTv(boolean isLoading);

    boolean getIsLoadingChanelPlayerTv();

    int getVolume();

    int getMaxVolume();

    void volume(int vol);

    float getBrightness();

    void brightness(int br);
}
