/*
 * Shows one recorded call and plays its audio. onCreate reads the call from the intent, fills the
 * labels, then prepares a MediaPlayer for the call's file. The player controls appear only when
 * that succeeds. Play, stop, pause and the seek bar are handled by listener classes that receive
 * the activity and use its public player, seek bar, timer and timer text fields. PlaybackTimer
 * mirrors playback on the seek bar and timer text in whole seconds. When it finishes, the player
 * is stopped and rebuilt so the call can be played again.
 */
package com.welvatia.callrecorder;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import unnamed.AppUtils;
import unnamed.CallLogItem;
import unnamed.PauseClickListener;
import unnamed.PlayClickListener;
import unnamed.PlaybackCompletionListener;
import unnamed.SeekBarListener;
import unnamed.StopClickListener;

public class CallDetailActivity extends BaseActivity {

    public TextView timerText;
    /**
     * This class never assigns it, so it stays null until other code creates one. onDestroy and
     * onFinish check for that.
     */
    public PlaybackTimer timer;
    public SeekBar seekBar;
    public MediaPlayer mediaPlayer;
    ImageView playButton, stopButton, pauseButton;
    CallLogItem callDetails;
    LinearLayout controllerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.call_detail);
        // This must run before initViews, which dereferences callDetails and its fields.
        readCallDetails();
        initViews();
        showSettingButton(true);
        initBannerAd(R.id.adLayout);
    }

    /**
     * The call arrives as the "call_details" string extra, which Gson turns into a CallLogItem. If
     * the extra is missing or conversion throws, callDetails stays null.
     */
    private void readCallDetails() {
        try {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("call_details")) {
                    String json = getIntent().getStringExtra("call_details");
                    callDetails = new Gson().fromJson(json, CallLogItem.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tvTitleText)).setText(callDetails.name + "");
        TextView tvCallDetDuration = (TextView) findViewById(R.id.tvCallDetDuration);
        // info may be null. Duration, time and number are then left blank. formatElapsedTime
        // takes seconds, so 125 shows as "02:05".
        if (callDetails.info != null)
            tvCallDetDuration.setText(DateUtils.formatElapsedTime(callDetails.info.duration));

        ((TextView) findViewById(R.id.tvCallDetName)).setText(callDetails.name);

        TextView tvCallDetTime = (TextView) findViewById(R.id.tvCallDetTime);
        if (callDetails.info != null)
            tvCallDetTime.setText(AppUtils.formatDate(callDetails.info.time, "dd MMM yyyy hh:mm:ss a"));


        if (callDetails.info != null)
            ((TextView) findViewById(R.id.tvCallDetNumber)).setText(callDetails.info
                    .number);

        timerText = (TextView) findViewById(R.id.tvCallDetTimer);
        controllerLayout = (LinearLayout) findViewById(R.id.imgController);
        // The controls stay hidden until preparePlayer gets a working player.
        controllerLayout.setVisibility(View.GONE);
        seekBar = (SeekBar) findViewById(R.id.seekBar1);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        playButton = (ImageView) findViewById(R.id.imgPlay);
        playButton.setOnClickListener(new PlayClickListener(this));
        stopButton = (ImageView) findViewById(R.id.imgStop);
        stopButton.setOnClickListener(new StopClickListener(this));
        pauseButton = (ImageView) findViewById(R.id.imgPause);
        pauseButton.setOnClickListener(new PauseClickListener(this));

        preparePlayer();
    }

    private void preparePlayer() {
        try {
            // The player being replaced is released first. MediaPlayer.create returns null when
            // the file cannot be prepared. The controls then stay hidden.
            if (mediaPlayer != null)
                mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(getActivity(),
                    Uri.fromFile(callDetails.file));

            if (mediaPlayer != null) {
                controllerLayout.setVisibility(View.VISIBLE);
                // The seek bar counts whole seconds. For example, a 61500 ms recording gives a max
                // of 61 and an initial timer text of "01:01".
                seekBar.setMax(mediaPlayer.getDuration() / 1000);
                timerText.setText(DateUtils.formatElapsedTime(mediaPlayer.getDuration() / 1000));
                mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This static entry lets other classes rebuild the player: it releases the current one and
     * creates a fresh one for the same file.
     */
    public static void resetPlayback(CallDetailActivity activity) {
        activity.preparePlayer();
    }

    @Override
    public void onDestroy() {
        try {
            if (mediaPlayer != null) {
                // The player is stopped and released before the timer is cancelled. The try keeps
                // a failure here from skipping super.onDestroy.
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            if (timer != null)
                timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * The class is inner, not static, so it reads the activity's seekBar, mediaPlayer and
     * timerText directly.
     */
    public class PlaybackTimer extends CountDownTimer {
        public PlaybackTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onTick(long millisUntilFinished) {
            try {
                // Progress comes from the player position, not from the remaining countdown. At
                // 65300 ms played of 125000, the bar sits at 65 and the text reads "01:05/02:05".
                seekBar.setProgress(mediaPlayer.getCurrentPosition() / 1000);
                String elapsedTime = DateUtils.formatElapsedTime(seekBar.getProgress());
                String totalTime = DateUtils.formatElapsedTime(mediaPlayer.getDuration() / 1000);
                timerText.setText(elapsedTime + "/" + totalTime);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onFinish() {
            try {
                // timer is the activity field, which may be this same instance.
                if (timer != null)
                    timer.cancel();
                // The bar is rewound before stopping. preparePlayer then releases the stopped
                // player and creates a new one, because a stopped MediaPlayer has to be prepared
                // again before it can start.
                seekBar.setProgress(0);
                mediaPlayer.stop();
                resetPlayback(CallDetailActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure is also reported to the user through the UI-thread toast helper.
                showToast(getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
            }
        }
    }

}
