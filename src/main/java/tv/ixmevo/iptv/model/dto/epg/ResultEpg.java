package tv.ixmevo.iptv.model.dto.epg;

/**
 * One programme of the guide; start and end are Unix seconds.
 */
public class ResultEpg {

    private int id;
    private String name;
    private Long start;
    private Long end;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getStart() {
        return start;
    }

    public Long getEnd() {
        return end;
    }
}
