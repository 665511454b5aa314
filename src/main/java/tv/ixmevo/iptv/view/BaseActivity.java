/*
 * Base for activities that expose their presenter through getPresenter.
 */
package tv.ixmevo.iptv.view;

import android.support.v7.app.AppCompatActivity;

import tv.ixmevo.iptv.presenter.BasePresenter;

public abstract class BaseActivity extends AppCompatActivity {

    protected abstract BasePresenter getPresenter();
}
