/*
 * Wraps one ResultsUser object; results stays null if the key is missing.
 */
package tv.ixmevo.iptv.model.dto.user;

public class User {

    private ResultsUser results;

    public ResultsUser getResults() {
        return results;
    }
}
