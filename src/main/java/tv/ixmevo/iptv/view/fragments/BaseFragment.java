package tv.ixmevo.iptv.view.fragments;

import android.support.v4.app.Fragment;

import tv.ixmevo.iptv.presenter.BasePresenter;

/**
 * Base for fragments that each hand over their presenter through getPresenter.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract BasePresenter getPresenter();
}
