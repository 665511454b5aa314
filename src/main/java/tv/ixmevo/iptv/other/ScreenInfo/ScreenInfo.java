/*
 * Reads the display size in pixels from the activity's window manager.
 */
package tv.ixmevo.iptv.other.ScreenInfo;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Size of the activity's display in pixels.
 */
public class ScreenInfo {

    public static int getWidthPixels(Context context, Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getHeightPixels(Context context, Activity activity) {
        return metrics(activity).heightPixels;
    }

    /**
     * Allocates fresh metrics on each call and lets the default display fill them, so width and
     * height come from two separate queries.
     */
    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
