/*
 * Channel list from Gson; results stays null if the key is missing.
 */
package tv.ixmevo.iptv.model.dto.chanel;

import java.util.List;

public class Chanel {

    private List<ResultChanel> results;

    public List<ResultChanel> getResults() {
        return results;
    }
}
