/*
 * Finds each view of the film details layout by id and assigns it to FilmInfoActivity's
 * package-visible fields, then sets those fields back to null on unbind. The binding holds the
 * activity in target until unbind, which may be called only once.
 */
package tv.ixmevo.iptv.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.ixmevo.iptv.R;

/**
 * Connects FilmInfoActivity's view fields to the views of its layout, and clears them on unbind.
 */
public class FilmInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value is how a second unbind is detected.
   */
  private FilmInfoActivity target;

  @UiThread
  public FilmInfoActivity_ViewBinding(FilmInfoActivity target) {
    // Searches the whole window's decor view, so the activity's content must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilmInfoActivity_ViewBinding(FilmInfoActivity target, android.view.View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view has
    // another class, so a layout mismatch fails at bind time rather than as a later null.
    target.btPlayFilm = Utils.findRequiredViewAsType(source, R.id.btPlayFilm, "field 'btPlayFilm'", Button.class);
    target.ivFilm = Utils.findRequiredViewAsType(source, R.id.ivFilm, "field 'ivFilm'", ImageView.class);
    target.llBackFilnInfoActivity = Utils.findRequiredViewAsType(source, R.id.llBackFilnInfoActivity, "field 'llBackFilnInfoActivity'", LinearLayout.class);
    target.tvNameFilm = Utils.findRequiredViewAsType(source, R.id.tvNameFilm, "field 'tvNameFilm'", TextView.class);
    target.tvOriginalNameFilm = Utils.findRequiredViewAsType(source, R.id.tvOriginalNameFilm, "field 'tvOriginalNameFilm'", TextView.class);
    target.tvDescriptionFilm = Utils.findRequiredViewAsType(source, R.id.tvDescriptionFilm, "field 'tvDescriptionFilm'", TextView.class);
    target.tvDirectorFilm = Utils.findRequiredViewAsType(source, R.id.tvDirectorFilm, "field 'tvDirectorFilm'", TextView.class);
    target.tvActorsFilm = Utils.findRequiredViewAsType(source, R.id.tvActorsFilm, "field 'tvActorsFilm'", TextView.class);
    target.tvYearFilm = Utils.findRequiredViewAsType(source, R.id.tvYearFilm, "field 'tvYearFilm'", TextView.class);
    target.tvGenresFilm = Utils.findRequiredViewAsType(source, R.id.tvGenresFilm, "field 'tvGenresFilm'", TextView.class);
    target.tvHdFilm = Utils.findRequiredViewAsType(source, R.id.tvHdFilm, "field 'tvHdFilm'", TextView.class);
    target.tvVideoCategory = Utils.findRequiredViewAsType(source, R.id.tvVideoCategory, "field 'tvVideoCategory'", TextView.class);
    target.tvVideoGenres = Utils.findRequiredViewAsType(source, R.id.tvVideoGenres, "field 'tvVideoGenres'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilmInfoActivity target = this.target;
    // Unbinding twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity holds no references to these views after unbind.
    target.btPlayFilm = null;
    target.ivFilm = null;
    target.llBackFilnInfoActivity = null;
    target.tvNameFilm = null;
    target.tvOriginalNameFilm = null;
    target.tvDescriptionFilm = null;
    target.tvDirectorFilm = null;
    target.tvActorsFilm = null;
    target.tvYearFilm = null;
    target.tvGenresFilm = null;
    target.tvHdFilm = null;
    target.tvVideoCategory = null;
    target.tvVideoGenres = null;
  }
}
