/*
 * Programme list from Gson; results stays null if the key is missing.
 */
package tv.ixmevo.iptv.model.dto.epg;

import java.util.List;

public class Epg {

    private List<ResultEpg> results;

    public List<ResultEpg> getResults() {
        return results;
    }
}
