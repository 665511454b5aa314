/*
 * Binds PlayerFilmActivity's ten view fields to views found by id under a root view, which is the
 * window's decor view unless one is given. unbind clears every field again and can run only once
 * per binding.
 */
package tv.ixmevo.iptv.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import tv.ixmevo.iptv.R;

public class PlayerFilmActivity_ViewBinding implements Unbinder {
  private PlayerFilmActivity target;

  @UiThread
  public PlayerFilmActivity_ViewBinding(PlayerFilmActivity target) {
    // The decor view is the root of the whole window, so any id in the content layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerFilmActivity_ViewBinding(PlayerFilmActivity target, android.view.View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type, so a layout change surfaces at binding time.
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tvVolume, "field 'tvVolume'", TextView.class);
    target.llVolumeInfo = Utils.findRequiredViewAsType(source, R.id.llVolumeInfo, "field 'llVolumeInfo'", LinearLayout.class);
    target.llBrightness = Utils.findRequiredViewAsType(source, R.id.llBrightness, "field 'llBrightness'", LinearLayout.class);
    target.tvBrightness = Utils.findRequiredViewAsType(source, R.id.tvBrightness, "field 'tvBrightness'", TextView.class);
    target.sbPlayerFilm = Utils.findRequiredViewAsType(source, R.id.sbPlayerFilm, "field 'sbPlayerFilm'", SeekBar.class);
    target.tvNameEpgPlayerFilm = Utils.findRequiredViewAsType(source, R.id.tvNameEpgPlayerFilm, "field 'tvNameEpgPlayerFilm'", TextView.class);
    // The player field is bound from the videoplayerFilm id.
    target.jcVideoPlayerStandardFilm = Utils.findRequiredViewAsType(source, R.id.videoplayerFilm, "field 'jcVideoPlayerStandardFilm'", JCVideoPlayerStandard.class);
    target.tvStartPlayFilm = Utils.findRequiredViewAsType(source, R.id.tvStartPlayFilm, "field 'tvStartPlayFilm'", TextView.class);
    target.tvEndPlayFilm = Utils.findRequiredViewAsType(source, R.id.tvEndPlayFilm, "field 'tvEndPlayFilm'", TextView.class);
    target.llInfoChanelPlayerFilm = Utils.findRequiredViewAsType(source, R.id.llInfoChanelPlayerFilm, "field 'llInfoChanelPlayerFilm'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerFilmActivity target = this.target;
    // The target is cleared before the fields are, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVolume = null;
    target.llVolumeInfo = null;
    target.llBrightness = null;
    target.tvBrightness = null;
    target.sbPlayerFilm = null;
    target.tvNameEpgPlayerFilm = null;
    target.jcVideoPlayerStandardFilm = null;
    target.tvStartPlayFilm = null;
    target.tvEndPlayFilm = null;
    target.llInfoChanelPlayerFilm = null;
  }
}
