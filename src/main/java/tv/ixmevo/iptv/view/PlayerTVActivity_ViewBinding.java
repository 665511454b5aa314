/*
 * Connects each view field of a PlayerTVActivity to the widget with the matching id in a view
 * tree, and later clears those fields. The constructor looks up every widget and casts it with
 * Utils.findRequiredViewAsType, so a missing id or a widget of another type fails during
 * construction with a message naming the field. unbind first drops the stored activity and then
 * nulls each field, so it works once and a second call throws.
 */
package tv.ixmevo.iptv.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.ixmevo.iptv.R;

public class PlayerTVActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from binding until unbind; null means the bindings were already cleared.
     */
    private PlayerTVActivity target;

    @UiThread
    public PlayerTVActivity_ViewBinding(PlayerTVActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set or every lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlayerTVActivity_ViewBinding(PlayerTVActivity target, View source) {
        this.target = target;

        // Each lookup searches source for the id and casts the result; the quoted text names the
        // field in the error thrown when the view is absent or of the wrong type.
        target.tvNameChanelPlayer = Utils.findRequiredViewAsType(source, R.id.tvNameChanelPlayer, "field 'tvNameChanelPlayer'", TextView.class);
        target.ivlogoChanelPlayer = Utils.findRequiredViewAsType(source, R.id.ivlogoChanelPlayer, "field 'ivlogoChanelPlayer'", ImageView.class);
        target.tvEPG1ChanelPlayer = Utils.findRequiredViewAsType(source, R.id.tvEPG1ChanelPlayer, "field 'tvEPG1ChanelPlayer'", TextView.class);
        target.tvEPG2ChanelPlayer = Utils.findRequiredViewAsType(source, R.id.tvEPG2ChanelPlayer, "field 'tvEPG2ChanelPlayer'", TextView.class);
        target.tvEPG2ChanelPlayerTime = Utils.findRequiredViewAsType(source, R.id.tvEPG2ChanelPlayerTime, "field 'tvEPG2ChanelPlayerTime'", TextView.class);
        target.tvEPG1ChanelPlayerTime = Utils.findRequiredViewAsType(source, R.id.tvEPG1ChanelPlayerTime, "field 'tvEPG1ChanelPlayerTime'", TextView.class);
        target.tvEPG2ChanelPlayerTimeEnd = Utils.findRequiredViewAsType(source, R.id.tvEPG2ChanelPlayerTimeEnd, "field 'tvEPG2ChanelPlayerTimeEnd'", TextView.class);
        target.tvEPG1ChanelPlayerTimeEnd = Utils.findRequiredViewAsType(source, R.id.tvEPG1ChanelPlayerTimeEnd, "field 'tvEPG1ChanelPlayerTimeEnd'", TextView.class);
        target.llInfoChanelPlayer = Utils.findRequiredViewAsType(source, R.id.llInfoChanelPlayer, "field 'llInfoChanelPlayer'", LinearLayout.class);
        target.rlPlayer = Utils.findRequiredViewAsType(source, R.id.rlPlayer, "field 'rlPlayer'", RelativeLayout.class);
        target.cwDailogChanelPlay = Utils.findRequiredViewAsType(source, R.id.cwDailogChanelPlay, "field 'cwDailogChanelPlay'", CardView.class);
        target.pbLoadingChanelPlayerTv = Utils.findRequiredViewAsType(source, R.id.pbLoadingChanelPlayerTv, "field 'pbLoadingChanelPlayerTv'", ProgressBar.class);
        target.ivNextCanel = Utils.findRequiredViewAsType(source, R.id.ivNextCanel, "field 'ivNextCanel'", ImageView.class);
        target.ivBackCanel = Utils.findRequiredViewAsType(source, R.id.ivBackCanel, "field 'ivBackCanel'", ImageView.class);
        target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tvVolume, "field 'tvVolume'", TextView.class);
        target.llVolumeInfo = Utils.findRequiredViewAsType(source, R.id.llVolumeInfo, "field 'llVolumeInfo'", LinearLayout.class);
        target.llBrightness = Utils.findRequiredViewAsType(source, R.id.llBrightness, "field 'llBrightness'", LinearLayout.class);
        target.tvBrightness = Utils.findRequiredViewAsType(source, R.id.tvBrightness, "field 'tvBrightness'", TextView.class);
        target.etDialogChanel = Utils.findRequiredViewAsType(source, R.id.etDialogChanel, "field 'etDialogChanel'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The stored target is read into a local and nulled before the fields are cleared, so a
        // repeated call reaches the null check and throws instead of clearing again.
        PlayerTVActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so the activity keeps no references
        // to these views after unbinding.
        target.tvNameChanelPlayer = null;
        target.ivlogoChanelPlayer = null;
        target.tvEPG1ChanelPlayer = null;
        target.tvEPG2ChanelPlayer = null;
        target.tvEPG2ChanelPlayerTime = null;
        target.tvEPG1ChanelPlayerTime = null;
        target.tvEPG2ChanelPlayerTimeEnd = null;
        target.tvEPG1ChanelPlayerTimeEnd = null;
        target.llInfoChanelPlayer = null;
        target.rlPlayer = null;
        target.cwDailogChanelPlay = null;
        target.pbLoadingChanelPlayerTv = null;
        target.ivNextCanel = null;
        target.ivBackCanel = null;
        target.tvVolume = null;
        target.llVolumeInfo = null;
        target.llBrightness = null;
        target.tvBrightness = null;
        target.etDialogChanel = null;
    }
}
