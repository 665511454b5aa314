/*
 * Drives the video screen: a spinner of categories, a list of genres and a grid of videos, plus a
 * search field and a restart button. Each click stores the clicked position in a field and then
 * asks the injected presenter to load data. The presenter reads those positions back through the
 * getters and sends results through the VIDEOView callbacks, which fill the views. The presenter
 * must be injected and given this view in onCreate before onCreateView wires the listeners, and
 * onStop is passed on to it.
 */
package tv.ixmevo.iptv.view.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.List;

import javax.inject.Inject;

import tv.ixmevo.iptv.R;
import tv.ixmevo.iptv.model.dto.video.video_category.ResultVideoCategory;
import tv.ixmevo.iptv.model.dto.video.video_genres.ResultVideoGenres;
import tv.ixmevo.iptv.model.dto.video.video_info.ResultVideoInfo;
import tv.ixmevo.iptv.other.App;
import tv.ixmevo.iptv.presenter.BasePresenter;
import tv.ixmevo.iptv.presenter.VIDEOPresenter;
import tv.ixmevo.iptv.view.FilmInfoActivity;
import tv.ixmevo.iptv.view.adapters.GvVideoAdapter;
import tv.ixmevo.iptv.view.adapters.LvAdapterVideoGenres;

public class VIDEOFragment extends BaseFragment implements VIDEOView{

    //custom spinner for video category
    @BindView(R.id.spVideoCategory)
    MaterialSpinner spVideoCategory;
    //progress bar for load list of video genres
    @BindView(R.id.pbVideoGenres)
    ProgressBar pbVideoGenres;
    //list for video genres
    @BindView(R.id.lvVideoGenres)
    ListView lvVideoGenres;
    //grid view for video info
    @BindView(R.id.gvVideoInfo)
    GridView gvVideoInfo;
    //progress bar for load information of video
    @BindView(R.id.pbVideInfo)
    ProgressBar pbVideInfo;
    //button for restart to video category
    @BindView(R.id.btRestartVideo)
    Button btRestartVideo;
    //edit text for search
    @BindView(R.id.etSearchVideo)
    EditText etSearchVideo;

    //variable for get context from activity
    private Context context;
    //variable for id of category
    private int idCategory = 0;
    //variable for id genres
    private int idGenres = 0;
    //variable for id video info
    private int idVideoInfo = 0;
    private Animation anim = null;

    /**
     * Created once per view; both showVideoInfo and showVideoInfoSearch push into this same
     * adapter, so search results replace the category results in the grid.
     */
    private GvVideoAdapter gvVideoAdapter;
    /**
     * Replaced by a new instance on every genres response rather than updated in place.
     */
    private LvAdapterVideoGenres lvAdapterVideoGenres;

    /**
     * Null until App.getComponent().inject runs in onCreate or getPresenter.
     */
    @Inject
    VIDEOPresenter presenter;

    public static VIDEOFragment newInstance() {
        return new VIDEOFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because presenter.onCreate(this) would otherwise run on a
        // null field.
        App.getComponent().inject(this);
        presenter.onCreate(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        // Binding fills the @BindView fields, so it must happen before startVideo and the listener
        // setup below touch them.
        ButterKnife.bind(this, view);
        //start loading items video category
        startVideo();
        //restart button
        btRestartVideo.setOnClickListener(v -> {
            startVideo();
        });
        //click on selected video category
        spVideoCategory.setOnItemSelectedListener((spinner, position, id, item) -> {
            // The spinner position is kept so the presenter can read it through getIdCategory;
            // picking the third entry stores 2, which matches index 2 of the list given to
            // showVideoCategory.
            idCategory = position;
            presenter.loadVideoCategory();
        });
        //click on selected video genres
        lvVideoGenres.setOnItemClickListener((adapterView, itemView, position, l) -> {
            // Stored for getIdGenres; the presenter uses it to choose which genre to load.
            idGenres = position;
            presenter.loadVideoCategoryGenres();
        });
        //click on selected video info
        gvVideoInfo.setOnItemClickListener((adapterView, itemView, position, l) -> {
            // Stored for getIdVideoInfo before the presenter builds the film bundle for
            // showFilmInfo.
            idVideoInfo = position;
            presenter.showFilmInfo();
        });
        etSearchVideo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edit) {
                // Fires on every edit with the whole current text, so typing "abc" sends three
                // searches: "a", "ab" and "abc"; clearing the field sends an empty string.
                presenter.loadVideoSearch(edit.toString());
            }
        });

        // Loaded once and shared by all grid cells; it plays on whichever cell becomes selected,
        // for example through key navigation.
        final Animation myAnim = AnimationUtils.loadAnimation(getContext(), R.anim.film_item_animation);
        //animation for grid view - video
        gvVideoAdapter = new GvVideoAdapter(context, R.layout.item_video_info);
        gvVideoInfo.setAdapter(gvVideoAdapter);
        gvVideoInfo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                selectedView.startAnimation(myAnim);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
        etSearchVideo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    // The colours swap on focus: focused uses kursor as background, unfocused uses
                    // kursor as text colour.
                    etSearchVideo.setBackgroundColor(getResources().getColor(R.color.kursor));
                    etSearchVideo.setTextColor(getResources().getColor(R.color.text));

                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Toggles the soft keyboard with SHOW_FORCED so it appears when the field
                    // gains focus.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
                else{
                    etSearchVideo.setBackgroundColor(getResources().getColor(R.color.background_header));
                    etSearchVideo.setTextColor(getResources().getColor(R.color.kursor));

                }
            }
        });
        // Same focus highlight pattern for the restart button, using background_ when focused and
        // background otherwise.
        btRestartVideo.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                v.setBackgroundColor(getResources().getColor(R.color.background_));
            }
            else{
                v.setBackgroundColor(getResources().getColor(R.color.background));
            }
        });

        return view;
    }

    //get context from activity
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building adapters, toasts, intents, system services and resource lookups across
        // the fragment.
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void showVideoCategory(List<ResultVideoCategory> response) {
        // Titles keep the response order, so a spinner position maps straight to an index in the
        // response; an empty list leaves the spinner with no items.
        String[] items = new String[response.size()];
        for (int i = 0; i < response.size(); i++) {
            items[i] = response.get(i).getTitle();
        }
        spVideoCategory.setItems(items);
    }

    @Override
    public void showVideoInfo(List<ResultVideoInfo> info) {
        gvVideoAdapter.updateList(info);
    }

    @Override
    public void showError(String error) {
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showVideoGenresIsCategory(List<ResultVideoGenres> response) {
        // A fresh adapter drops the previous genres before the new list is shown.
        lvAdapterVideoGenres = new LvAdapterVideoGenres(context, R.layout.item_video_genres);
        lvVideoGenres.setAdapter(lvAdapterVideoGenres);
        lvAdapterVideoGenres.updateList(response);
    }

    @Override
    public void loadProgressGenres(boolean load) {
        // true hides the genres progress bar and false shows it.
        if (load){
            pbVideoGenres.setVisibility(View.INVISIBLE);
        }
        else {
            pbVideoGenres.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadProgressVideoInfo(boolean load) {
        // Same mapping for the video info bar: true hides it, false shows it.
        if (load){
            pbVideInfo.setVisibility(View.INVISIBLE);
        }
        else {
            pbVideInfo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getIdCategory() {
        // Last selected spinner position, or 0 before any selection.
        return idCategory;
    }

    @Override
    public int getIdGenres() {
        return idGenres;
    }

    @Override
    public int getIdVideoInfo() {
        return idVideoInfo;
    }

    @Override
    public void showFilmInfo(Bundle infoFilm) {
        Intent intent = new Intent(context, FilmInfoActivity.class);
        // The presenter's bundle travels under the key "video_info".
        intent.putExtra("video_info", infoFilm);
        startActivity(intent);

    }

    @Override
    public void focusVideo() {
        // Moves focus to the genres list.
        lvVideoGenres.requestFocus();
    }

    @Override
    public void showButtonRestart(boolean show) {
        if(show){
            btRestartVideo.setVisibility(View.VISIBLE);
        }
        else{
            // INVISIBLE hides the button but keeps its layout space.
            btRestartVideo.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showVideoInfoSearch(List<ResultVideoInfo> response) {
        gvVideoAdapter.updateList(response);
    }

    @Override
    protected BasePresenter getPresenter() {
        // Injecting here as well means a presenter is returned even if this is called before
        // onCreate.
        App.getComponent().inject(this);
        return presenter;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Guards against onStop running without an injected presenter.
        if(presenter != null){
            presenter.onStop();
        }
    }

    /**
     * Gives outside callers direct access to the category spinner.
     */
    public MaterialSpinner getSpVideoCategory() {
        return spVideoCategory;
    }

    //private method for start loading items
    private void startVideo(){
        // Loading is requested first, then the spinner is styled; the restart button reuses this
        // same path.
        presenter.loadVideoCategory();
        spVideoCategory.setBackgroundColor(context.getResources().getColor(R.color.background_));
        spVideoCategory.setTextColor(context.getResources().getColor(R.color.background_icon));
        spVideoCategory.setPadding(0, 0, 0, 0);
        spVideoCategory.setGravity(Gravity.CENTER);
    }
}
