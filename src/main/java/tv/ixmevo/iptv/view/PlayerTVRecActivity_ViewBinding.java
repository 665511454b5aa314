/*
 * Copies eleven views of the recorded programme player from a root view into the activity's
 * fields, each looked up by ID and checked for type, and nulls them all again on unbind. The
 * one-argument constructor passes the window's decor view to the two-argument one. That
 * constructor runs on the UI thread, and the views must already be in the source, since a missing
 * or mistyped view throws. The target reference also records whether the views are bound, so
 * unbind works once only.
 */
package tv.ixmevo.iptv.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.ixmevo.iptv.R;

/**
 * Binds the recorded programme player's views into the activity's fields and clears them on
 * unbind.
 */
public class PlayerTVRecActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the fields. It is null once unbind has run, which makes a second
   * call throw.
   */
  private PlayerTVRecActivity target;

  @UiThread
  public PlayerTVRecActivity_ViewBinding(PlayerTVRecActivity target) {
    // Uses the window's decor view as the root for every ID lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerTVRecActivity_ViewBinding(PlayerTVRecActivity target, android.view.View source) {
    // Set before the lookups so that a finished binding always knows its target.
    this.target = target;

    // Each lookup throws if the ID is missing or has another type. The quoted field name appears
    // in that error.
    target.ivlogoChanelPlayerRec = Utils.findRequiredViewAsType(source, R.id.ivlogoChanelPlayerRec, "field 'ivlogoChanelPlayerRec'", ImageView.class);
    target.tvNameEpgPlayerRec = Utils.findRequiredViewAsType(source, R.id.tvNameEpgPlayerRec, "field 'tvNameEpgPlayerRec'", TextView.class);
    target.llInfoChanelPlayerRec = Utils.findRequiredViewAsType(source, R.id.llInfoChanelPlayerRec, "field 'llInfoChanelPlayerRec'", LinearLayout.class);
    target.sbPlayerRec = Utils.findRequiredViewAsType(source, R.id.sbPlayerRec, "field 'sbPlayerRec'", SeekBar.class);
    target.tvStartPlayRec = Utils.findRequiredViewAsType(source, R.id.tvStartPlayRec, "field 'tvStartPlayRec'", TextView.class);
    target.tvEndPlayRec = Utils.findRequiredViewAsType(source, R.id.tvEndPlayRec, "field 'tvEndPlayRec'", TextView.class);
    target.pbLoadingChanelPlayerTvRec = Utils.findRequiredViewAsType(source, R.id.pbLoadingChanelPlayerTvRec, "field 'pbLoadingChanelPlayerTvRec'", ProgressBar.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tvVolume, "field 'tvVolume'", TextView.class);
    target.llVolumeInfo = Utils.findRequiredViewAsType(source, R.id.llVolumeInfo, "field 'llVolumeInfo'", LinearLayout.class);
    target.llBrightness = Utils.findRequiredViewAsType(source, R.id.llBrightness, "field 'llBrightness'", LinearLayout.class);
    target.tvBrightness = Utils.findRequiredViewAsType(source, R.id.tvBrightness, "field 'tvBrightness'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local and nulled before the fields are cleared, so a repeated call sees null and
    // throws IllegalStateException instead of clearing twice.
    PlayerTVRecActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be released with the activity. Any code that reads
    // these fields afterwards gets null.
    target.ivlogoChanelPlayerRec = null;
    target.tvNameEpgPlayerRec = null;
    target.llInfoChanelPlayerRec = null;
    target.sbPlayerRec = null;
    target.tvStartPlayRec = null;
    target.tvEndPlayRec = null;
    target.pbLoadingChanelPlayerTvRec = null;
    target.tvVolume = null;
    target.llVolumeInfo = null;
    target.llBrightness = null;
    target.tvBrightness = null;
  }
}
