/*
 * Shows the login screen of a TV app, where the user enters an ID and confirms with the OK button.
 * The injected presenter does the authorization, and this activity only draws what the presenter
 * asks for through the view interface. onCreate binds the views, injects the presenter, hands it
 * this view and wires click and focus listeners that forward to it. Two static timers run on
 * background threads and post their work back to the UI thread. One re-applies full-screen
 * immersive mode five seconds after start, the other retries authorization every five seconds
 * while the balance message is visible; onDestroy cancels both.
 */
package tv.ixmevo.iptv.view;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import tv.ixmevo.iptv.R;
import tv.ixmevo.iptv.other.App;
import tv.ixmevo.iptv.presenter.AutorizationPresenter;
import tv.ixmevo.iptv.presenter.BasePresenter;

public class AuthorizationActivity extends BaseActivity implements AutorizationView, android.view.View.OnFocusChangeListener {

    @Inject
    AutorizationPresenter presenter;

    @BindView(R.id.etName)
    EditText etName;

    @BindView(R.id.btOk)
    Button btOk;

    @BindView(R.id.tilName)
    TextInputLayout tilName;

    @BindView(R.id.tvSetting)
    TextView tvSetting;

    @BindView(R.id.tvShowMac)
    TextView tvShowMac;

    @BindView(R.id.tvUserBallance)
    TextView tvUserBallance;

    /**
     * Static, so shared by every instance of this activity; each start method cancels the previous
     * timer before replacing it, which leaves at most one pending task per timer.
     */
    protected static Timer SYSTEM_UI_TIMER;

    protected static Timer ENABLE_USER;

    /**
     * Press counters for the 6 and 7 keys, reset only when they reach seven, so the presses need
     * not come one after another.
     */
    private int click_6 = 0,

            click_7 = 0;

    private HideSystemUIAut hideSystemUI;

    private EnableUser enableUser;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound and the presenter injected before presenter.onCreate, so the presenter
        // and the listeners below find both fields set.
        setContentView(R.layout.activity_autorization);
        ButterKnife.bind(this);
        App.getComponent().inject(this);
        etName.setOnFocusChangeListener(this);
        presenter.onCreate(this);              
        btOk.setOnClickListener(v -> presenter.autorization());
        presenter.setUserIdEdText();
        tvSetting.setOnClickListener( v -> presenter.showWiFiSetting());
        tvSetting.setOnFocusChangeListener(( v,  hasFocus) -> {
            if (hasFocus){
                tvSetting.setTextColor(getResources().getColor(R.color.colorAccent));
            }else tvSetting.setTextColor(getResources().getColor(R.color.text));
        });
        presenter.showBallanceMessage();
        tvShowMac.setOnClickListener( v -> presenter.showMAC());
        tvShowMac.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus){
                tvShowMac.setTextColor(getResources().getColor(R.color.colorAccent));
            }else tvShowMac.setTextColor(getResources().getColor(R.color.text));
        });
        hideSystemUI();
        // hideSystemUI applies immersive mode now, and the timer applies it once more five seconds
        // later.
        hideSystemUITimer();
    }

    @Override
    public void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getUserName() {
        // Trimmed, so leading and trailing spaces never reach the presenter.
        return etName.getText().toString().trim();
    }

    @Override
    public String getUserPassword() {
        return "<PASSWORD>";
    }

    @Override
    public void showErrorServer(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the static timers from posting work to this activity after it is
        // destroyed.
        cancelEnableUserTimer();
        cancelSystemUITimer();
    }

    @Override
    protected BasePresenter getPresenter() {
        // Injects before returning, so the field is set even when this is called before onCreate
        // reaches its own inject.
        App.getComponent().inject(this);
        return presenter;
    }

    @Override
    public void finishActivity() {
        // finishAffinity closes this activity and the activities below it in the task that share
        // its affinity, not just this screen.
        finishAffinity();
    }

    @Override
    public void showSetting() {
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    @Override
    public void showWiFiSetting() {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    @Override
    public void showMAC() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Writes the MAC address reported by the Wi-Fi connection info into tvShowMac itself,
        // replacing the text the user clicked.
        tvShowMac.setText(wifiManager.getConnectionInfo().getMacAddress());
    }

    @Override
    public void onFocusChange(android.view.View v, boolean hasFocus) {
        // The check uses the untrimmed text, so input made only of spaces hides the error even
        // though getUserName would return an empty string.
        if (!hasFocus && etName.getText().toString().isEmpty()) {
            tilName.setErrorEnabled(true);
            tilName.setError(getResources().getString(R.string.login_error));
        }
        else tilName.setErrorEnabled(false);
    }


    /**
     * Returning true consumes the key; only keys not matched below reach the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean allow;
        switch ( keyCode ) {
            case  KeyEvent.KEYCODE_6:
                click_6++;
                // Example: the seventh press of 6 opens the system settings through the presenter
                // and resets the count to zero, so the fourteenth press opens them again.
                if (click_6 == 7 ){
                    presenter.showSetting();
                    click_6 = 0;
                }
                allow = true;
                break;
            case KeyEvent.KEYCODE_7:
                click_7++;
                if (click_7 == 7 ){
                    // The seventh press of 7 asks the presenter to open another app by its package
                    // name, with an address as the second argument.
                    presenter.openApp("com.estrongs.android.pop", "http://media.example");
                    click_7 = 0;
                }
                allow = true;
                break;
            case KeyEvent.KEYCODE_BACK:
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard, then hides the system bars again in case they
                // reappeared.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                hideSystemUI();
                allow = true;
                break;  //Здесь запрещаем и не пускаем дальше в стандартной алгоритм back button по кнопке назад
            default:
                allow = super.onKeyDown( keyCode, event );
                break;
        }
        return  allow;
    }

    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE
        );
    }

    private void hideSystemUITimer(){
        // Cancelling first keeps a repeated call from leaving an older timer running.
        cancelSystemUITimer();
        SYSTEM_UI_TIMER = new Timer();
        hideSystemUI = new HideSystemUIAut();
        // One-shot: the task runs once, 5000 ms after scheduling.
        SYSTEM_UI_TIMER.schedule(hideSystemUI , 5000);
    }

    private void cancelSystemUITimer(){
        if (SYSTEM_UI_TIMER != null) SYSTEM_UI_TIMER.cancel();
        if (hideSystemUI != null) hideSystemUI.cancel();
    }

    @Override
    public void setUserIdEdText(String id) {
        etName.setText(id);
    }

    @Override
    public void showBallanceMessage(boolean show) {
        // false means the message must be shown, and while it is visible the retry timer keeps
        // calling authorization; true hides it and stops the retries.
        if (!show) {
            startEnableUserTimer();
            tvUserBallance.setVisibility(android.view.View.VISIBLE);
        } else {tvUserBallance.setVisibility(android.view.View.INVISIBLE);
            cancelEnableUserTimer();
        }
    }

    private void startEnableUserTimer(){
        cancelEnableUserTimer();
        ENABLE_USER = new Timer();
        enableUser = new EnableUser();
        // The first retry comes after 5000 ms, then one every 5000 ms until cancelled.
        ENABLE_USER.schedule(enableUser , 5000, 5000);
    }

    private void cancelEnableUserTimer(){
        if (ENABLE_USER != null) ENABLE_USER.cancel();
        if (enableUser != null) enableUser.cancel();
    }

    /**
     * A TimerTask runs on the Timer's own thread, so the view change is posted to the UI thread.
     */
    private class HideSystemUIAut extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideSystemUI();
                }
            });
        }
    }

    private class EnableUser extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each tick runs the same authorization as the OK button, on the UI thread.
                    presenter.autorization();
                }
            });
        }
    }
}
