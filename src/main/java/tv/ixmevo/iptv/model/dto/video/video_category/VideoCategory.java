/*
 * Category list from Gson; results stays null if the key is missing.
 */
package tv.ixmevo.iptv.model.dto.video.video_category;

import java.util.List;

public class VideoCategory {

    private List<ResultVideoCategory> results;

    public List<ResultVideoCategory> getResults() {
        return results;
    }
}
