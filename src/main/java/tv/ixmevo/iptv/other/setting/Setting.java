package tv.ixmevo.iptv.other.setting;

import android.content.Context;
import android.preference.PreferenceManager;

import tv.ixmevo.iptv.R;

/**
 * Where the app keeps its files, and the address of its server (the preference "server_url",
 * by default the string resource of the same name).
 */
public class Setting {

    public static String getRootDirPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getServerUrl(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("server_url", context.getString(R.string.server_url));
    }
}
