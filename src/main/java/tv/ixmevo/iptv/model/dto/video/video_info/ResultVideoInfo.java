/*
 * Holds one video record as Gson fills it.
 */
package tv.ixmevo.iptv.model.dto.video.video_info;

/**
 * One video, with the 13 values that FilmInfoActivity reads from its "video_info" bundle.
 */
public class ResultVideoInfo {

    /**
     * All fields are strings, even id, year, hd and the rating, so any numeric use must parse them
     * and must handle null for keys the JSON omits.
     */
    private String id;
    private String name;
    /**
     * original_name and rating_kinopoisk match the JSON keys exactly; Gson's default naming needs
     * these field names unchanged, whatever the getters are called.
     */
    private String original_name;
    private String description;
    private String director;
    private String actors;
    private String year;
    private String genres;
    private String censored;
    private String cover;
    private String hd;
    private String rating_kinopoisk;
    private String category;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOriginalName() {
        return original_name;
    }

    public String getDescription() {
        return description;
    }

    public String getDirector() {
        return director;
    }

    public String getActors() {
        return actors;
    }

    public String getYear() {
        return year;
    }

    public String getGenres() {
        return genres;
    }

    public String getCensored() {
        return censored;
    }

    public String getCover() {
        return cover;
    }

    public String getHd() {
        return hd;
    }

    public String getRatingKinopoisk() {
        return rating_kinopoisk;
    }

    public String getCategory() {
        return category;
    }
}
