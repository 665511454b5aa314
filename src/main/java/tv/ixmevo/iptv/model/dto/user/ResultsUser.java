package tv.ixmevo.iptv.model.dto.user;

/**
 * The signed-in account: its name, balance (as text) and the MAC it is bound to.
 */
public class ResultsUser {

    private String fname;
    private String account;
    private String mac;

    public String getFname() {
        return fname;
    }

    public String getAccount() {
        return account;
    }

    public String getMac() {
        return mac;
    }
}
