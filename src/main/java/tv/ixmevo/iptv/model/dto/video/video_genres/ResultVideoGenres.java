/*
 * One genre as Gson reads it: an int id and a title.
 */
package tv.ixmevo.iptv.model.dto.video.video_genres;

public class ResultVideoGenres {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
