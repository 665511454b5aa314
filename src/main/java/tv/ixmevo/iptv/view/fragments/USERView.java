/*
 * Contract between the user screen and its presenter: methods that show results or messages, and
 * getters for the tapped row position and the old and new password text.
 */
package tv.ixmevo.iptv.view.fragments;

import java.util.List;

import tv.ixmevo.iptv.model.dto.chanel.ResultChanel;
import tv.ixmevo.iptv.model.dto.user.ResultsUser;

public interface USERView {

    void showError (String error);

    void showSave (String message);

    void showUserChanel (List<ResultChanel> resultChanel);

    void showUser (ResultsUser resultsUser);

    int getIdChanel();

    void loadProgressChanel(boolean load);

    String oldPassword();

    String newPassword();

    void showRestartButton(boolean show);

}
