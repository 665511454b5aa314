package tv.ixmevo.iptv.view.fragments;

import android.os.Bundle;

import java.util.List;

import tv.ixmevo.iptv.model.dto.video.video_category.ResultVideoCategory;
import tv.ixmevo.iptv.model.dto.video.video_genres.ResultVideoGenres;
import tv.ixmevo.iptv.model.dto.video.video_info.ResultVideoInfo;

/**
 * Contract between the video screen and its presenter. The id getters return positions the view
 * stored from user choices, and the progress methods hide their bar when passed true.
 */
public interface VIDEOView {

    //method for show list of video category
    void showVideoCategory(List<ResultVideoCategory> response);
    //method for show video info
    void showVideoInfo(List<ResultVideoInfo> info);
    //method for show error
    void showError(String error);
    //method for show list of genres
    void showVideoGenresIsCategory(List<ResultVideoGenres> response);
    //method for show/hide progress bar loading genres
    void loadProgressGenres(boolean load);
    //method for show/hide progress bar for show info
    void loadProgressVideoInfo(boolean load);
    //method for getting id of category
    int getIdCategory();
    //method for getting id of genres
    int getIdGenres();
    //method for getting id of video info
    int getIdVideoInfo();
    //method for show info of film
    void showFilmInfo(Bundle infoFilm);
    //method for request focus
    void focusVideo();
    //method for show button of restart
    void showButtonRestart(boolean show);
    //method for show item of searching
    void showVideoInfoSearch(List<ResultVideoInfo> response);
}
