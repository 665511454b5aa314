/*
 * Video list from Gson; results stays null if the key is missing.
 */
package tv.ixmevo.iptv.model.dto.video.video_info;

import java.util.List;

public class VideoInfo {

    private List<ResultVideoInfo> results;

    public List<ResultVideoInfo> getResults() {
        return results;
    }
}
