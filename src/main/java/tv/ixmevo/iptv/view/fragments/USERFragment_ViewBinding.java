/*
 * Connects the fragment's eleven view fields to views in an inflated layout and later releases
 * them. The constructor looks each view up by id in source, and unbind sets every field back to
 * null. The target reference records whether the bindings are still live.
 */
package tv.ixmevo.iptv.view.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.ixmevo.iptv.R;

public class USERFragment_ViewBinding implements Unbinder {
  private USERFragment target;

  @UiThread
  public USERFragment_ViewBinding(USERFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type. The quoted
    // field name goes into the message, so a layout mismatch shows up here rather than as a null
    // later.
    target.tvNameUser = Utils.findRequiredViewAsType(source, R.id.tvNameUser, "field 'tvNameUser'", TextView.class);
    target.tvPhoneUser = Utils.findRequiredViewAsType(source, R.id.tvPhoneUser, "field 'tvPhoneUser'", TextView.class);
    target.tvMacUser = Utils.findRequiredViewAsType(source, R.id.tvMacUser, "field 'tvMacUser'", TextView.class);
    target.lvChanelUser = Utils.findRequiredViewAsType(source, R.id.lvChanelUser, "field 'lvChanelUser'", ListView.class);
    target.pbChanelUser = Utils.findRequiredViewAsType(source, R.id.pbChanelUser, "field 'pbChanelUser'", ProgressBar.class);
    target.btOkUser = Utils.findRequiredViewAsType(source, R.id.btOkUser, "field 'btOkUser'", Button.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.etOldPassword, "field 'etOldPassword'", EditText.class);
    target.btsavePassword = Utils.findRequiredViewAsType(source, R.id.btsavePassword, "field 'btsavePassword'", Button.class);
    target.btRestartUser = Utils.findRequiredViewAsType(source, R.id.btRestartUser, "field 'btRestartUser'", Button.class);
    target.tvBallance = Utils.findRequiredViewAsType(source, R.id.tvBallance, "field 'tvBallance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    USERFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind hits the check above and throws
    // instead of repeating silently.
    this.target = null;

    // Dropping these references lets the views be collected while the fragment object lives on.
    // Fragment code that touches them afterwards finds null.
    target.tvNameUser = null;
    target.tvPhoneUser = null;
    target.tvMacUser = null;
    target.lvChanelUser = null;
    target.pbChanelUser = null;
    target.btOkUser = null;
    target.etNewPassword = null;
    target.etOldPassword = null;
    target.btsavePassword = null;
    target.btRestartUser = null;
    target.tvBallance = null;
  }
}
