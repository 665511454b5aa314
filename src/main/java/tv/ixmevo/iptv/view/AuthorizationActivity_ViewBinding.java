/*
 * ButterKnife binding that finds each annotated view of AuthorizationActivity by its id in a view
 * tree and assigns it to the matching field. unbind clears those fields again.
 */
package tv.ixmevo.iptv.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.ixmevo.iptv.R;

public class AuthorizationActivity_ViewBinding implements Unbinder {
  private AuthorizationActivity target;

  @UiThread
  public AuthorizationActivity_ViewBinding(AuthorizationActivity target) {
    // With no explicit source the window's decor view is searched, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorizationActivity_ViewBinding(AuthorizationActivity target, android.view.View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.btOk = Utils.findRequiredViewAsType(source, R.id.btOk, "field 'btOk'", Button.class);
    target.tilName = Utils.findRequiredViewAsType(source, R.id.tilName, "field 'tilName'", TextInputLayout.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tvSetting, "field 'tvSetting'", TextView.class);
    target.tvShowMac = Utils.findRequiredViewAsType(source, R.id.tvShowMac, "field 'tvShowMac'", TextView.class);
    target.tvUserBallance = Utils.findRequiredViewAsType(source, R.id.tvUserBallance, "field 'tvUserBallance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorizationActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.etName = null;
    target.btOk = null;
    target.tilName = null;
    target.tvSetting = null;
    target.tvShowMac = null;
    target.tvUserBallance = null;
  }
}
