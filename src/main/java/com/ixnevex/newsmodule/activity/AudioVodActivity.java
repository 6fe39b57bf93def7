/*
 * Plays an audio-on-demand item through a bound AudioVodPlayService and keeps the screen in step
 * with it. onCreate parses the item's stream lines, loads the related components, and registers a
 * receiver for time, completion, seek and toggle broadcasts. bindAudioService starts and binds the
 * service, then either resumes the same item or autoplays the current line. Picking a line or a
 * programme in a bottom sheet changes the shared url and articleItem and plays again through
 * startPlay. service is null until the connection arrives, so every playback call checks it first.
 */
package com.ixnevex.newsmodule.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.broadcast.AudioVodBroadcast;
import com.ixnevex.newsmodule.service.AbsAudioPlayService;
import com.ixnevex.newsmodule.service.AudioVodPlayService;
import com.ixnevex.newsmodule.utils.NewsListDataInvoker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The audio-on-demand page: plays the item ("data") of a catalog ("catalog") through
 * AudioVodPlayService. Its lines are the "ANDROID" streams of the item's audio; the programme list
 * is the catalog's audio items. The half-screen style (audio_style 1) shows the item's related
 * components. Playback events come back through AudioVodBroadcast.
 */
public class AudioVodActivity extends BaseAudioActivity implements AudioVodBroadcast.AudioVodBroad {

    /**
     * The current item's stream addresses in JSON order; readLines refills the list, and the line
     * sheet indexes it by position.
     */
    private final List<String> lines = new ArrayList<>();
    /**
     * Backs the programme sheet's adaptor; each list reply replaces its contents.
     */
    private final List<ArticleItem> programmes = new ArrayList<>();
    private final AudioVodBroadcast broadcast = new AudioVodBroadcast();
    /**
     * Null until onServiceConnected and again after a disconnect.
     */
    private AudioVodPlayService service;
    /**
     * Only one list request is kept; opening a new sheet stops the previous invoker first.
     */
    private NewsListDataInvoker listInvoker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills lines and url from the item; startPlay does nothing while url is empty.
        readLines(articleItem.getAudio());
        getComponentData();
        // The handler is set before registering, because every delivered broadcast is routed to
        // it.
        broadcast.audioLiveBroadHanlder = this;
        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioVodBroadcast.Audio_UpdateTime);
        filter.addAction(AudioVodBroadcast.AudioComplete);
        filter.addAction(AudioVodBroadcast.SeekComplete);
        filter.addAction(AudioVodBroadcast.TOGGLE_AUDIO);
        registerReceiver(broadcast, filter);
        // The flag lets onDestroy unregister only once; unregistering a receiver that is not
        // registered throws.
        broadcast.isRegits = true;
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags seek; progress set by updateCurrentTime arrives with fromUser
                // false and would otherwise seek the player.
                if (fromUser && service != null) {
                    service.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    /** The item's lines: the addresses of its audio's "ANDROID" streams; the first one plays. */
    private void readLines(String audio) {
        // Clears the old lines and url first, so missing or bad audio leaves nothing playable
        // rather than the previous item's stream.
        lines.clear();
        url = null;
        try {
            JSONObject json = new JSONObject(audio);
            // cdnEncrypt is set before the stream array is read, so it keeps its value even when
            // "ANDROID" is missing.
            cdnEncrypt = json.optString("cdnConfigEncrypt");
            JSONArray streams = json.getJSONArray("ANDROID");
            for (int i = 0; i < streams.length(); i++) {
                // A stream without a "url" throws and jumps to the catch. The lines read so far
                // are kept, but url stays null because the first-line pick below is skipped.
                lines.add(streams.getJSONObject(i).getString("url"));
            }
            url = lines.isEmpty() ? null : lines.get(0);
        } catch (Exception e) {
            // no playable audio
        }
    }

    @Override
    protected void bindAudioService() {
        audioServiceConnect = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                serviceBinder = (AbsAudioPlayService.AudioPlayBinder) binder;
                service = (AudioVodPlayService) serviceBinder.getService();
                // Resumes without restarting only when continuing was asked for and the service
                // already holds this item with a url; otherwise autoplay starts the current url.
                // For example, reopening item 7 while the service plays 7 only syncs the play
                // button.
                if (continuePlay && service.getAudioId() == articleItem.getId() && service.getUrl() != null) {
                    togglePlayStatus(service.isPlaying());
                } else if (isAutoPlay) {
                    startPlay(url, articleItem, cdnEncrypt);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                serviceBinder = null;
                service = null;
            }
        };
        Intent intent = new Intent(this, AudioVodPlayService.class);
        // The service is started as well as bound, so playback outlives the binding.
        startService(intent);
        bindService(intent, audioServiceConnect, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void startPlay(String url, ArticleItem articleItem, String cdnEncrypt) {
        // Calls made before the service connects, or without a stream, are ignored.
        if (service == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Records the playing id before asking the service to play.
        AudioIDs = articleItem.getId();
        service.play(url, articleItem.getId());
    }

    @Override
    void togglePauseAudio() {
        if (service == null) {
            return;
        }
        // Toggles only when the service holds this very item; a fresh service, or one holding
        // another item, starts the current url instead.
        if (service.getUrl() == null || service.getAudioId() != articleItem.getId()) {
            startPlay(url, articleItem, cdnEncrypt);
        } else {
            service.toggle();
        }
    }

    /** The lines of the item; a picked line plays from the same position. */
    @Override
    void showStreamLine() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            // Lines are labelled by 1-based position, so three streams are numbered 1 to 3 through
            // R.string.audio_line.
            names.add(getString(R.string.audio_line, i + 1));
        }
        AudioVodRelativeBottomFragment<String> sheet = new AudioVodRelativeBottomFragment<>(this);
        sheet.mode = AudioVodRelativeBottomFragment.StreamMode;
        sheet.setItemClickListener((parent, view, position, id) -> {
            // The position indexes straight into lines, because names was built in the same order.
            url = lines.get(position);
            startPlay(url, articleItem, cdnEncrypt);
        });
        sheet.show();
        sheet.setListAdaptor(new AuidoStreamLineAdaptor(this, names));
    }

    /** The catalog's audio items; a picked one is shown and played here. */
    @Override
    void openProgramList() {
        // Without a catalog there is no list to fetch, so no sheet opens.
        if (catalogItem == null) {
            return;
        }
        AudioVodRelativeBottomFragment<ArticleItem> sheet = new AudioVodRelativeBottomFragment<>(this);
        sheet.mode = AudioVodRelativeBottomFragment.AudioListMode;
        ProgrammeAdaptor adaptor = new ProgrammeAdaptor(this, programmes);
        sheet.setItemClickListener((parent, view, position, id) -> {
            // Switches the whole screen to the picked item in order: arguments, title, components,
            // then lines, so startPlay gets the new url and cdnEncrypt.
            articleItem = programmes.get(position);
            setArgs();
            setNewsTitle();
            getComponentData();
            readLines(articleItem.getAudio());
            startPlay(url, articleItem, cdnEncrypt);
        });
        sheet.show();
        sheet.setListAdaptor(adaptor);
        // Stops the previous request so an older reply cannot overwrite programmes.
        if (listInvoker != null) {
            listInvoker.destory();
        }
        listInvoker = new NewsListDataInvoker(new DataInvokeCallBack<ArticleListData>() {
            @Override
            public void success(ArticleListData data) {
                // Clears before adding so a reply replaces the list; a reopened sheet shows the
                // previous entries until then.
                programmes.clear();
                programmes.addAll(data.articleList);
                adaptor.notifyDataSetChanged();
            }

            @Override
            public void fault(Object data) {
            }
        });
        // Requests only page 1, with up to 50 items of the catalog.
        listInvoker.getArticleListById(catalogItem.getCatid(), 1, 50);
    }

    /**
     * Given new audio JSON, this replaces the lines and plays the first one.
     */
    @Override
    protected void onPaidAudio(String audio) {
        readLines(audio);
        startPlay(url, articleItem, cdnEncrypt);
    }

    @Override
    public void updateCurrentTime(Intent intent) {
        long current = intent.getLongExtra("current", 0);
        long total = intent.getLongExtra("total", 0);
        // Max and progress use the service's millisecond values cast to int; the max is set first
        // so the progress is not clamped to an older max.
        seekbar.setMax((int) total);
        seekbar.setProgress((int) current);
        currentPlayPosition.setText(time(current));
        totoalLength.setText(time(total));
    }

    @Override
    public void audioComplete(Intent intent) {
        // Pins the bar at its end on completion.
        isComplete = true;
        seekbar.setProgress(seekbar.getMax());
    }

    @Override
    public void seekComplete() {
    }

    @Override
    public void togglePauseAudio(Intent intent) {
        // A toggle broadcast acts like a press of the play button.
        togglePauseAudio();
    }

    private static String time(long ms) {
        // Minutes are not capped at 60; for example, 3725000 ms gives "62:05".
        return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so that no broadcast reaches a destroyed screen; the
        // flag prevents a second unregister.
        if (broadcast.isRegits) {
            unregisterReceiver(broadcast);
            broadcast.isRegits = false;
        }
        // Stops a pending programme-list reply from reaching the adaptor.
        if (listInvoker != null) {
            listInvoker.destory();
        }
        super.onDestroy();
    }

    private static class ProgrammeAdaptor extends BaseAdaptor<ArticleItem> {

        ProgrammeAdaptor(Context context, List<ArticleItem> items) {
            super(context, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; each row shows only the item's title.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.aappfactory_audioline_item, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.audioLineItem)).setText(getItem(position).getTitle());
            return convertView;
        }
    }
}
