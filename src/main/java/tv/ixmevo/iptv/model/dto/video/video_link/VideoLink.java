/*
 * Holds one string result, the answer to a video link request.
 */
package tv.ixmevo.iptv.model.dto.video.video_link;

public class VideoLink {

    private String results;

    public String getResults() {
        return results;
    }
}
