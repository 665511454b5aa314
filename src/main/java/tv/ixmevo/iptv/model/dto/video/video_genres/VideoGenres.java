/*
 * Genre list from Gson; results stays null if the key is missing.
 */
package tv.ixmevo.iptv.model.dto.video.video_genres;

import java.util.List;

public class VideoGenres {

    private List<ResultVideoGenres> results;

    public List<ResultVideoGenres> getResults() {
        return results;
    }
}
