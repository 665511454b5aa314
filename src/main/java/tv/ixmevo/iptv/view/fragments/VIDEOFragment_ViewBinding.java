/*
 * Links the fragment's seven view fields to views in an inflated layout and later clears them. The
 * constructor looks each view up by id and casts it to its field's type.
 * Utils.findRequiredViewAsType fails when a view is missing or of the wrong type, using the quoted
 * field name in its message. unbind nulls every field and can run only once per binding.
 */
package tv.ixmevo.iptv.view.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaredrummler.materialspinner.MaterialSpinner;

import tv.ixmevo.iptv.R;

public class VIDEOFragment_ViewBinding implements Unbinder {
  private VIDEOFragment target;

  @UiThread
  public VIDEOFragment_ViewBinding(VIDEOFragment target, View source) {
    // The fragment is kept so unbind knows whose fields to clear.
    this.target = target;

    target.spVideoCategory = Utils.findRequiredViewAsType(source, R.id.spVideoCategory, "field 'spVideoCategory'", MaterialSpinner.class);
    target.pbVideoGenres = Utils.findRequiredViewAsType(source, R.id.pbVideoGenres, "field 'pbVideoGenres'", ProgressBar.class);
    target.lvVideoGenres = Utils.findRequiredViewAsType(source, R.id.lvVideoGenres, "field 'lvVideoGenres'", ListView.class);
    target.gvVideoInfo = Utils.findRequiredViewAsType(source, R.id.gvVideoInfo, "field 'gvVideoInfo'", GridView.class);
    target.pbVideInfo = Utils.findRequiredViewAsType(source, R.id.pbVideInfo, "field 'pbVideInfo'", ProgressBar.class);
    target.btRestartVideo = Utils.findRequiredViewAsType(source, R.id.btRestartVideo, "field 'btRestartVideo'", Button.class);
    target.etSearchVideo = Utils.findRequiredViewAsType(source, R.id.etSearchVideo, "field 'etSearchVideo'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VIDEOFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer holds the fragment.
    this.target = null;

    target.spVideoCategory = null;
    target.pbVideoGenres = null;
    target.lvVideoGenres = null;
    target.gvVideoInfo = null;
    target.pbVideInfo = null;
    target.btRestartVideo = null;
    target.etSearchVideo = null;
  }
}
