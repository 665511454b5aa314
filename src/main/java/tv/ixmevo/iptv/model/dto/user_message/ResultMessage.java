package tv.ixmevo.iptv.model.dto.user_message;

/**
 * A message for the user: type "send_msg" carries text in msg, type "reboot" asks for the update.
 */
public class ResultMessage {

    private String type;
    private String msg;

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
