package tv.ixmevo.iptv.model.dto.ping;

/**
 * The answer to a keep-alive; only its status code is read.
 */
public class Ping {
}
