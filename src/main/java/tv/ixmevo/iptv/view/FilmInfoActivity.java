/*
 * Shows the details of one video. onCreate reads the fields passed in the intent's video_info
 * bundle into a list in fixed order, then asks the injected presenter to load the info and the
 * play link. The view interface exposes that list and the id through getInfo and getVideoId.
 * Results come back through showFilmInfo and showPlayerFilm, which fill the text views, load the
 * cover with Picasso and start the player activity. List positions are the contract: 0 id, 1 name,
 * 2 original name, 3 description, 4 director, 5 actors, 6 year, 7 genres, 9 cover path and 12
 * category.
 */
package tv.ixmevo.iptv.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import javax.inject.Inject;

import tv.ixmevo.iptv.R;
import tv.ixmevo.iptv.other.App;
import tv.ixmevo.iptv.presenter.BasePresenter;
import tv.ixmevo.iptv.presenter.FilmInfoPresenter;
import tv.ixmevo.iptv.view.picasso.FilmInfoTransform;

public class FilmInfoActivity extends BaseActivity implements FilmInfoView {

    @Inject
    FilmInfoPresenter presenter;

    @BindView(R.id.btPlayFilm)
    Button btPlayFilm;
    @BindView(R.id.ivFilm)
    ImageView ivFilm;
    @BindView(R.id.llBackFilnInfoActivity)
    LinearLayout llBackFilnInfoActivity;
    @BindView(R.id.tvNameFilm)
    TextView tvNameFilm;
    @BindView(R.id.tvOriginalNameFilm)
    TextView tvOriginalNameFilm;
    @BindView(R.id.tvDescriptionFilm)
    TextView tvDescriptionFilm;
    @BindView(R.id.tvDirectorFilm)
    TextView tvDirectorFilm;
    @BindView(R.id.tvActorsFilm)
    TextView tvActorsFilm;
    @BindView(R.id.tvYearFilm)
    TextView tvYearFilm;
    @BindView(R.id.tvGenresFilm)
    TextView tvGenresFilm;
    @BindView(R.id.tvHdFilm)
    TextView tvHdFilm;
    @BindView(R.id.tvVideoCategory)
    TextView tvVideoCategory;
    @BindView(R.id.tvVideoGenres)
    TextView tvVideoGenres;

    /**
     * Stays null when the intent carries no video_info bundle.
     */
    private ArrayList<String> info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_film_info);
        ButterKnife.bind(this);
        App.getComponent().inject(this);
        presenter.onCreate(this);
        // Read before the presenter's load calls, so getInfo and getVideoId already have data if
        // the presenter asks for it during them.
        getDataFromIntent();
        presenter.loadVideoInfo();
        presenter.loadLinkFilm();
        llBackFilnInfoActivity.setOnClickListener(v -> presenter.back());
        btPlayFilm.setOnClickListener( v ->  presenter.playFilm());
        hideSystemUI();
    }

    @Override
    public void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        // The 13 keys are appended in fixed order, so each value's index is its place in this
        // sequence. A missing key adds null and keeps the later positions where they are.
        if (intent.getBundleExtra("video_info") != null) {
            info = new ArrayList<>();
            info.add(intent.getBundleExtra("video_info").getString("video_id"));
            info.add(intent.getBundleExtra("video_info").getString("video_name"));
            info.add(intent.getBundleExtra("video_info").getString("video_original_name"));
            info.add(intent.getBundleExtra("video_info").getString("video_description"));
            info.add(intent.getBundleExtra("video_info").getString("video_director"));
            info.add(intent.getBundleExtra("video_info").getString("video_actors"));
            info.add(intent.getBundleExtra("video_info").getString("video_year"));
            info.add(intent.getBundleExtra("video_info").getString("video_genres"));
            info.add(intent.getBundleExtra("video_info").getString("video_censored"));
            info.add(intent.getBundleExtra("video_info").getString("video_cover"));
            info.add(intent.getBundleExtra("video_info").getString("video_hd"));
            info.add(intent.getBundleExtra("video_info").getString("video_rating_kinopoisk"));
            info.add(intent.getBundleExtra("video_info").getString("video_category"));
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
        if (presenter != null) presenter.onStop();
    }

    @Override
    public void showFilmInfo(ArrayList<String> info) {
        if (info != null) {
            // The cover path at index 9 is appended to a fixed server base to form the image
            // address.
            String url = "http://media.example:8000" + info.get(9);
            Picasso.with(this).load(url).transform(new FilmInfoTransform()).into(ivFilm);
            tvNameFilm.setText(info.get(1));
            tvOriginalNameFilm.setText(info.get(2));
            tvDescriptionFilm.setText(info.get(3));
            tvDirectorFilm.setText(info.get(4));
            tvActorsFilm.setText(info.get(5));
            tvYearFilm.setText(info.get(6));
            tvGenresFilm.setText(info.get(7));
            // Index 12 is the category; the genres at index 7 fill two views.
            tvVideoCategory.setText(info.get(12));
            tvVideoGenres.setText(info.get(7));
        }
    }

    @Override
    public ArrayList<String> getInfo() {
        return info;
    }

    @Override
    public void showPlayerFilm(String film_link) {
        Intent intent = new Intent(this, PlayerFilmActivity.class);
        intent.putExtra("film_link", film_link);
        // The player gets the original name from index 2, under the key "film_name _play" with the
        // space included.
        intent.putExtra("film_name _play", info.get(2));
        startActivity(intent);
    }

    @Override
    public String getVideoId() {
        return info.get(0);
    }

    @Override
    public void back(){
        finish();
    }

    /**
     * Applied once from onCreate; unlike the login screen, no timer applies it again.
     */
    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE
        );
    }
}
