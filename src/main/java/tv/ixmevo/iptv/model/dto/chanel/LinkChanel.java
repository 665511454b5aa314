/*
 * Holds one string result, the answer to a channel link request.
 */
package tv.ixmevo.iptv.model.dto.chanel;

public class LinkChanel {

    private String results;

    public String getResults() {
        return results;
    }
}
