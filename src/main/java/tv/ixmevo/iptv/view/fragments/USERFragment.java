/*
 * Shows the signed-in user's profile, a channel list with favourite checkboxes and a password
 * change form, and passes each list tap and button press to an injected USERPresenter. onCreate
 * injects dependencies and hands the fragment to the presenter as its USERView. onCreateView binds
 * the views, loads the user and the channel list, and installs the listeners. Through the view
 * methods the presenter can read the tapped row and the two password fields and push results back.
 * The context kept in onAttach serves the toasts and the list adapter.
 */
package tv.ixmevo.iptv.view.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import javax.inject.Inject;

import tv.ixmevo.iptv.R;
import tv.ixmevo.iptv.model.dto.chanel.ResultChanel;
import tv.ixmevo.iptv.model.dto.user.ResultsUser;
import tv.ixmevo.iptv.other.App;
import tv.ixmevo.iptv.presenter.BasePresenter;
import tv.ixmevo.iptv.presenter.USERPresenter;
import tv.ixmevo.iptv.view.adapters.LvAdapterChanelUser;

public class USERFragment extends BaseFragment implements USERView {

    /**
     * Set in onAttach and used for the toasts and for building the channel list adapter.
     */
    private Context context;

    @Inject
    USERPresenter presenter;

    @Inject
    SharedPreferences sharedPreferences;

    /**
     * List position of the last tapped channel row, not a channel id from the data. It starts at 0
     * and is read through getIdChanel.
     */
    private int id_chanel = 0;

    @BindView(R.id.tvNameUser)
    TextView tvNameUser;

    @BindView(R.id.tvPhoneUser)
    TextView tvPhoneUser;

    @BindView(R.id.tvMacUser)
    TextView tvMacUser;

    @BindView(R.id.lvChanelUser)
    ListView lvChanelUser;

    @BindView(R.id.pbChanelUser)
    ProgressBar pbChanelUser;

    @BindView(R.id.btOkUser)
    Button btOkUser;

    @BindView(R.id.etNewPassword)
    EditText etNewPassword;

    @BindView(R.id.etOldPassword)
    EditText etOldPassword;

    @BindView(R.id.btsavePassword)
    Button btsavePassword;

    @BindView(R.id.btRestartUser)
    Button btRestartUser;

    private LvAdapterChanelUser lvAdapterChanelUser;

    @BindView(R.id.tvBallance)
    TextView tvBallance;

    public static USERFragment newInstance() {
        return new USERFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before presenter.onCreate, or presenter would still be null on
        // this line.
        App.getComponent().inject(this);
        presenter.onCreate(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_user, container, false);
        // Binding must happen before startUser and the listeners below, because they all use the
        // bound views.
        ButterKnife.bind(this, view);

        startUser();

        // Tapping a channel toggles its favourite state
        lvChanelUser.setOnItemClickListener((parent, itemView, position, id) -> {
            // Stored before the presenter call so that getIdChanel returns this row while
            // saveFavoriteChanel or delFavoriteChanel runs.
            id_chanel = position;
            // The checkbox is found inside the tapped row and flipped here, so the tick changes at
            // once whatever the presenter later does.
            CheckBox chArchiveUser = itemView.findViewById(R.id.chArchiveUser);
                if(chArchiveUser.isChecked()){
                    chArchiveUser.setChecked(false);
                    presenter.delFavoriteChanel();
                }else{
                    chArchiveUser.setChecked(true);
                    presenter.saveFavoriteChanel();
                }
        });

        btRestartUser.setOnClickListener(v -> {
            startUser();
        });

        btOkUser.setOnClickListener(v -> {
            // Favourites are counted first and the user's channel set is sent second, in this
            // order on every press.
            presenter.countFavoriteChanel();
            presenter.setChanelUser();
        });

        btsavePassword.setOnClickListener(v -> {
            presenter.saveUserPassword();
        });

        // Switches between the two colour resources, so focus on the OK button shows without touch
        // input.
        btOkUser.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                v.setBackgroundColor(getResources().getColor(R.color.background_));
            } else {
                v.setBackgroundColor(getResources().getColor(R.color.background));
            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void showUserChanel(List<ResultChanel> listChanel) {
        // A new adapter is built on every call, so each load replaces the shown list rather than
        // adding to it.
        lvAdapterChanelUser = new LvAdapterChanelUser( context,  R.layout.item_chanel_user );
        lvChanelUser.setAdapter(lvAdapterChanelUser);
        lvAdapterChanelUser.updateList(listChanel);
    }

    @Override
    public void showUser(ResultsUser resultsUser) {
        tvNameUser.setText(resultsUser.getFname());
        // This field shows the value stored under user_id_autorization in preferences, or an empty
        // string if none is stored. It does not come from resultsUser.
        tvPhoneUser.setText(sharedPreferences.getString("user_id_autorization", ""));
        tvBallance.setText(resultsUser.getAccount());
        tvMacUser.setText(resultsUser.getMac());
    }

    @Override
    public void showError(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSave(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getIdChanel() {
        return id_chanel;
    }

    // true hides the progress bar, false shows it
    @Override
    public void loadProgressChanel(boolean load) {
        if (load) {
            pbChanelUser.setVisibility(View.INVISIBLE);
        } else {
            pbChanelUser.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public String oldPassword() {
        return etOldPassword.getText().toString();
    }

    @Override
    public String newPassword() {
        return etNewPassword.getText().toString();
    }

    @Override
    public void showRestartButton(boolean show) {
        if(show){
            btRestartUser.setVisibility(View.VISIBLE);
        }else{
            btRestartUser.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        App.getComponent().inject(this);
        return presenter;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers a stop that happens before injection has set presenter.
        if (presenter != null) {
            presenter.onStop();
        }
    }

    /**
     * Loads the profile and then the channel list. It runs on view creation and again from the
     * restart button.
     */
    private void startUser(){
        presenter.loadUser();
        presenter.loadChanelUser();
    }
}
