package tv.ixmevo.iptv.model.dto.chanel;

/**
 * One channel; archive is 1 when the server keeps its recordings, favorite is the signed-in
 * user's choice.
 */
public class ResultChanel {

    private int id;
    private String name;
    private String logo;
    private int archive;
    private boolean favorite;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public int getArchive() {
        return archive;
    }

    public boolean isFavorite() {
        return favorite;
    }
}
