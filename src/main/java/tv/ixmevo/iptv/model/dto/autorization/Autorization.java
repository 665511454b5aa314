package tv.ixmevo.iptv.model.dto.autorization;

/**
 * The answer to a sign-in: the token for every later call, the user id, and whether the account
 * has a balance.
 */
public class Autorization {

    private String token;
    private int user_id;
    private boolean ballance;

    public String getToken() {
        return token;
    }

    public int getUserId() {
        return user_id;
    }

    public boolean isBallance() {
        return ballance;
    }
}
