/*
 * Drives the TV player. It loads a channel list, then, for the channel at the view's selected
 * index, starts the stream, shows the channel's name and logo, and loads the next programmes when
 * the channel has an archive. The list comes from one of three requests (all channels, the user's
 * favourites, or one category), and each request replaces the shared chanel field, so the view's
 * index refers to the most recently loaded list. onCreate must run first, since every method reads
 * view and the network methods also need the injected model and app. Requests run on an IO thread
 * and their results are handled on the main thread.
 */
package tv.ixmevo.iptv.presenter;

import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import retrofit2.Response;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.ixmevo.iptv.R;
import tv.ixmevo.iptv.model.dto.chanel.Chanel;
import tv.ixmevo.iptv.model.dto.chanel.LinkChanel;
import tv.ixmevo.iptv.model.dto.chanel.ResultChanel;
import tv.ixmevo.iptv.model.dto.epg.Epg;
import tv.ixmevo.iptv.model.dto.epg.ResultEpg;
import tv.ixmevo.iptv.other.App;
import tv.ixmevo.iptv.view.AuthorizationActivity;
import tv.ixmevo.iptv.view.PlayerTVView;

public class PlayerTVPresenter extends BasePresenter {

    private PlayerTVView view;
    private Subscription subscriptionChanelPlayer;
    private Subscription subscriptionEpgPlayer;
    private Subscription subscriptionPlayMiniChanelPlayer;
    private Subscription subscriptionChanelIsCategory;
    private Subscription subscriptionUserChanelFavorite;
    /**
     * The most recently loaded channel list. playChanel, loadEpg, isloadEpg, loadInfoChanel and
     * getEpgPlay all index it with view.getIdChanelPlayer(), so they need a loaded list and an
     * index below its size.
     */
    private Chanel chanel;
    /**
     * The last guide reply from loadEpg; getEpgPlay reads its first entry.
     */
    private Epg epg;

    /**
     * Loads every channel using only the token. With no connection it shows the connection error
     * at once instead of sending the request.
     */
    public void loadChanel() {
        if (isOnline()) {
            subscriptionChanelPlayer = model.getChanel(
                    model.readTokenSharedPreference())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<Chanel>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request shows the same connection message as being offline.
                            view.showError(app.getResources().getString(R.string.internet_connection));
                        }

                        @Override
                        public void onNext(Response<Chanel> chanelList) {
                            // The follow-ups run in this order: the stream link request is started
                            // first, then the name and logo are shown right away, then the guide
                            // is loaded or blanked. All three read the list just stored.
                            if (chanelList.code() == 200 & chanelList.body() != null) {
                                chanel = chanelList.body();
                                playChanel();
                                loadInfoChanel();
                                isloadEpg();
                            } else if (chanelList.code() == 401) {
                                // A 401 sends the user back to AuthorizationActivity. A 500
                                // response is silently dropped; a transport error shows the
                                // connection error.
                                Intent intent = new Intent(app, AuthorizationActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                app.startActivity(intent);
                            } else if (chanelList.code() == 500) {

                            }
                        }
                    });
            addSubscription(subscriptionChanelPlayer);
        } else {
            view.showError(app.getResources().getString(R.string.internet_connection));
        }
    }

    public void loadEpg() {
        if (isOnline()) {
            // Asks for the next programmes of the selected channel, so chanel must already be
            // loaded. isloadEpg calls this only for channels whose archive value is 1.
            subscriptionEpgPlayer = model.getEpgNextFive(
                    chanel.getResults().get(view.getIdChanelPlayer()).getId(),
                    model.readTokenSharedPreference())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<Epg>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a transport error both guide lines are blanked, which is the same
                            // display a channel without an archive gets.
                            view.showEpg1Chanel("", "", "");
                            view.showEpg2Chanel("", "", "");
                        }

                        @Override
                        public void onNext(Response<Epg> epgList) {
                            if (epgList.code() == 200 & epgList.body() != null) {
                                epg = epgList.body();
                                // Shows the first two entries as the first and second guide lines,
                                // each as start and end in HH:mm plus the name. The reply must
                                // contain at least two entries.
                                view.showEpg1Chanel(timeEvent(epg.getResults().get(0).getStart().intValue()),
                                        timeEvent(epg.getResults().get(0).getEnd().intValue()),
                                        epg.getResults().get(0).getName());
                                view.showEpg2Chanel(timeEvent(epg.getResults().get(1).getStart().intValue()),
                                        timeEvent(epg.getResults().get(1).getEnd().intValue()),
                                        epg.getResults().get(1).getName());
                            } else if (epgList.code() == 401) {
                                Intent intent = new Intent(app, AuthorizationActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                app.startActivity(intent);
                            } else if (epgList.code() == 500) {

                            }
                        }
                    });
            addSubscription(subscriptionEpgPlayer);
        } else {
            view.showError(app.getResources().getString(R.string.internet_connection));
        }
    }

    public void playChanel() {
        if (isOnline()) {
            // Requests the stream link for the selected channel with the user id, channel id and
            // token. On success it passes the link's results to initVideoSettings.
            subscriptionPlayMiniChanelPlayer = model.getChanelLink(
                    model.getUserId(),
                    chanel.getResults().get(view.getIdChanelPlayer()).getId(),
                    model.readTokenSharedPreference())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<LinkChanel>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.showError(app.getResources().getString(R.string.internet_connection));
                        }

                        @Override
                        public void onNext(Response<LinkChanel> chanelLink) {
                            if (chanelLink.code() == 200 & chanelLink.body() != null) {
                                view.initVideoSettings(chanelLink.body().getResults());
                            } else if (chanelLink.code() == 401) {
                                Intent intent = new Intent(app, AuthorizationActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                app.startActivity(intent);
                            } else if (chanelLink.code() == 500) {

                            }
                        }
                    });
            addSubscription(subscriptionPlayMiniChanelPlayer);
        } else {
            view.showError(app.getResources().getString(R.string.internet_connection));
        }
    }

    public void isloadEpg() {
        // Only an archive value of exactly 1 triggers a guide request. Any other value blanks both
        // guide lines without touching the network.
        if (chanel.getResults().get(view.getIdChanelPlayer()).getArchive() == 1) {
            loadEpg();
        } else {
            view.showEpg1Chanel("", "", "");
            view.showEpg2Chanel("", "", "");
        }
    }

    public void loadInfoChanel() {
        // Runs synchronously from the loaded list, so the name and logo can appear before the
        // stream link reply arrives.
        view.showInfoChanel(
                chanel.getResults().get(view.getIdChanelPlayer()).getName(),
                chanel.getResults().get(view.getIdChanelPlayer()).getLogo());
    }

    public void loadUserChanelFavorite() {
        if (isOnline()) {
            // Loads the user's favourite channels, then follows the same path as loadChanel. After
            // this, the view's index counts positions in the favourites list.
            subscriptionUserChanelFavorite = model.getUserChanelFavorite(
                    model.getUserId(),
                    model.readTokenSharedPreference())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<Chanel>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.showError(app.getResources().getString(R.string.internet_connection));
                        }

                        @Override
                        public void onNext(Response<Chanel> chanelList) {
                            if (chanelList.code() == 200 & chanelList.body() != null) {
                                chanel = chanelList.body();
                                playChanel();
                                loadInfoChanel();
                                isloadEpg();
                            } else if (chanelList.code() == 401) {
                                Intent intent = new Intent(app, AuthorizationActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                app.startActivity(intent);
                            } else if (chanelList.code() == 500) {

                            }
                        }
                    });
            addSubscription(subscriptionUserChanelFavorite);
        } else {
            view.showError(app.getResources().getString(R.string.internet_connection));
        }

    }

    public void loadChanelisCategory() {
        if (isOnline()) {
            // The category sent is the entry of view.getCategory() at view.getIdCategory(). The
            // reply replaces chanel and triggers the same three follow-ups as loadChanel.
            subscriptionChanelIsCategory = model.getChanelisCategory(
                    view.getCategory().get(view.getIdCategory()),
                    model.readTokenSharedPreference())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<Chanel>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.showError(app.getResources().getString(R.string.internet_connection));
                        }

                        @Override
                        public void onNext(Response<Chanel> chanelList) {
                            if (chanelList.code() == 200 & chanelList.body() != null) {
                                chanel = chanelList.body();
                                playChanel();
                                loadInfoChanel();
                                isloadEpg();
                            } else if (chanelList.code() == 401) {
                                Intent intent = new Intent(app, AuthorizationActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                app.startActivity(intent);
                            } else if (chanelList.code() == 500) {

                            }
                        }
                    });
            addSubscription(subscriptionChanelIsCategory);
        } else {
            view.showError(app.getResources().getString(R.string.internet_connection));
        }
    }

    /**
     * 0 until one of the three load methods has loaded a list.
     */
    public int chanelSize() {
        return chanel == null ? 0 : chanel.getResults().size();
    }


    /**
     * The programme on screen, or null while the current channel has no archive or no guide.
     */
    public ResultEpg getEpgPlay() {
        // The archive value is checked again because epg is not replaced when the view moves to a
        // channel without an archive. Entry 0 is the programme shown on the first guide line.
        if (epg == null || chanel.getResults().get(view.getIdChanelPlayer()).getArchive() != 1) return null;
        return epg.getResults().get(0);
    }

    public void showInfoView() {
        // Passes the view's own show flag back to it, so the view decides visibility from its own
        // state.
        view.showInfoView(view.getIsShowTV());
    }

    /*Конвектируем дату и приобразует ее в понятный формат*/
    static String timeEvent(long unixSeconds) {
        // 1000L forces long arithmetic. Callers pass intValue() results, and in int any value
        // above 2,147,483 seconds would overflow when converted to milliseconds.
        Date date = new Date(unixSeconds * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // The zone is fixed at GMT+3 whatever the device zone is; for example, 3600 seconds is
        // 01:00 UTC and formats as 04:00. A new formatter is built on every call, so none is
        // shared between threads.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+3"));
        return sdf.format(date);
    }

    /*Показывает прогресс бар при переходе с одного канала на другой в режиме TV*/
    public void progressLoadChanel() {
        // Forwards the view's own loading flag back to it.
        view.loadChanelPlayerTv(view.getIsLoadingChanelPlayerTv());
    }

    public void showVolume() {
        // The volume is multiplied by 100 before dividing by the maximum; for example, 7 of 15
        // gives 700 / 15.
        view.volume(view.getVolume() * 100 / view.getMaxVolume());
    }

    public void showBrightness() {
        // Treats 255 as full brightness and truncates the result: 200 gives 78.4, which is passed
        // as 78.
        view.brightness((int) (view.getBrightness() / 255f * 100));
    }

    public void onCreate(PlayerTVView view) {
        /*Start Dagger 2*/
        App.getComponent().inject(this);
        // The view is stored only after injection, and until this line runs every method that
        // reads view would throw a NullPointerException.
        this.view = view;
    }
}
