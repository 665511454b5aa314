/*
 * Wraps one ResultMessage; results stays null if the JSON lacks it.
 */
package tv.ixmevo.iptv.model.dto.user_message;

public class Message {

    private ResultMessage results;

    public ResultMessage getResults() {
        return results;
    }
}
