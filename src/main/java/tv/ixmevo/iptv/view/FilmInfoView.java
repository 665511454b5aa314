package tv.ixmevo.iptv.view;

import java.util.ArrayList;

/**
 * Contract between the film details screen and its presenter. getInfo returns the 13 strings read
 * from the "video_info" bundle, in the order of FilmInfoActivity.getDataFromIntent.
 */
public interface FilmInfoView extends View {

    void showFilmInfo(ArrayList<String> info);

    ArrayList<String> getInfo();

    void showPlayerFilm(String film_link);

    String getVideoId();

    void back();
}
