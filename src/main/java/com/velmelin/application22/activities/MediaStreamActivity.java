/*
 * Plays a media stream in a full-screen VideoView, taken either from the "externalURL" intent
 * extra or from the mediaUrl of a MediaState found by the "stateid" extra. onCreate wires the
 * player's error, completion and prepared listeners, the seek bar and the play/pause button, then
 * starts a PlaylistResolveTask on the thread pool. The listener, task and runnable classes are
 * each given the activity itself, and the package-private fields and helpers serve them.
 * tryLocalStream fetches the URL and extracts a playable location, useExternalUrl plays the URL
 * directly, and showStreamError reports failure. onDestroy sets the destroyed flag, stops playback
 * and cancels any load task.
 */
package com.velmelin.application22.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.velmelin.application22.R;
import com.velmelin.application22.model.ActivityTransition;
import com.velmelin.application22.model.AdManager;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.Book;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.MediaState;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.StreamUtils;
import com.velmelin.application22.model.TouchManager;
import com.velmelin.application22.model.ViewUtils;

import java.io.ByteArrayOutputStream;

public class MediaStreamActivity extends Activity
{
    GlobalState appState;
    Book pageConfig;
    /**
     * Stays null when an external URL was given, and goBack then receives null.
     */
    MediaState mediaState = null;
    ProgressBar loadingBar;
    ImageView playPauseButton, noVideoImage;;
    SeekBar positionSeekBar;
    VideoView videoView;
    String localPath; // resolved location that is played

    MediaPlayer mediaPlayer;
    /**
     * The address from the intent or the state; localPath may later be replaced by a location
     * extracted from its content.
     */
    String streamUrl;
    MediaStreamReceiver streamReceiver;
    /**
     * Set in onDestroy, so code that runs later on the activity can tell it is gone.
     */
    boolean destroyed = false;
    boolean seekEnabled = true;
    boolean playEnabled = true;
    boolean usingExternalUrl = false;
    boolean triedLocal = false;
    /** Play was pressed once: the stream is loading or playing. */
    boolean started = false;
    /** Until the player is prepared. */
    boolean buffering = true;
    MediaPositionTask loadTask;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mediastream);

        appState = AppUtils.getGlobalState(this);
        pageConfig = appState.getContentRoot();
        SlideMenuUtils.applyRotationMode(this);

        String extStream = getIntent().getStringExtra("externalURL");

        // With an external URL, both addresses point at it and no state is registered with the
        // settings.
        if (extStream != null)
        {
            streamUrl = extStream;
            localPath = extStream;
        }
        else
        {
            String stateId = getIntent().getStringExtra("stateid");
            // The renderer for the given state id must be a MediaState for this cast.
            mediaState = (MediaState) pageConfig.getRenderer(this, stateId);
            streamUrl = mediaState.mediaUrl;
            appState.getSettings().registerState(this, mediaState);
        }

        Log.v("MakeMeDroid", "Playing video " + streamUrl);


        noVideoImage = (ImageView) findViewById(R.id.novideoview);

        // When ads should show, the placeholder image becomes the music drawable.
        if (AdManager.shouldShowAds(this))
        {
            System.out.println("adding background");
            noVideoImage.setImageResource(R.drawable.music);
        }

        videoView = (VideoView) findViewById(R.id.videoview);
        videoView.setOnErrorListener(new PlaybackErrorListener(this));
        videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
        videoView.setOnPreparedListener(new PlaybackPreparedListener(this));


        positionSeekBar = (SeekBar) findViewById(R.id.mediaposition);
        positionSeekBar.setOnSeekBarChangeListener(new MediaSeekBarListener(this));
        playPauseButton = (ImageView) findViewById(R.id.buttonplaypause);
        playPauseButton.setOnClickListener(new MediaPlayClickListener(this));

        loadingBar = (ProgressBar) findViewById(R.id.loading);
        // The bottom bar takes its height from the subtitle style.
        ViewUtils.applyBottomBarStyle(findViewById(R.id.bottombar), pageConfig.styles.subtitleStyle.height);

        streamReceiver = new MediaStreamReceiver(this);
        registerReceiver(streamReceiver, new IntentFilter(
                "com.velmelin.application22.Restart"));

        ActivityTransition.applyEnterTransition(this);
        // Loading starts last, once every view and listener it may touch exists.
        loadStream();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        ActivityTransition.applyExitTransition(this);
        switch (resultCode)
        {
        case 1:
            Log.v("Make me Droid", "Cascade close: activity " + this);
            AppUtils.getGlobalState(this).getSettings().closeAll(this);
            break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            AppUtils.getGlobalState(this).getSettings().goBack(this, mediaState);
            result = true;
        }

        else
            result = super.onKeyDown(keyCode, event);

        return result;
    }


    @Override
    public void onResume()
    {
        super.onResume();
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        destroyed = true;
        // Playback is stopped only if running. cancel(true) also interrupts the load task's thread
        // if it is mid-run.
        if (videoView.isPlaying())
            videoView.stopPlayback();
        if(loadTask != null)
            loadTask.cancel(true);
        Log.v("MakeMeDroid", "MediaStreamActivity is being destroyed");
        unregisterReceiver(streamReceiver);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean usedByUtils = super.dispatchTouchEvent(ev);
        return TouchManager.onTouch(usedByUtils, ev);

    }


    private void loadStream()
    {
        PlaylistResolveTask task = new PlaylistResolveTask(this);
        // executeOnExecutor with THREAD_POOL_EXECUTOR runs the task in parallel rather than queued
        // behind other AsyncTasks on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Marks the local attempt as made, then fetches streamUrl and decodes the body with the
     * platform default charset. A non-null location from extractStreamUrl replaces localPath, and
     * MediaStartRunnable is posted to run on the UI thread. The method returns false when the
     * fetch yields null or no location is found.
     */
    final boolean tryLocalStream()
    {
        triedLocal = true;

        ByteArrayOutputStream resultData = AppUtils.fetchUrl(streamUrl);

        if (resultData != null)
        {
            localPath = StreamUtils.extractStreamUrl(resultData.toString());

            if (localPath != null)
            {
                videoView.post(new MediaStartRunnable(this));
                return true;
            }

        }

        return false;
    }


    /**
     * Plays streamUrl itself and posts MediaPrepareRunnable to the UI thread; unlike
     * tryLocalStream, it returns true in every case.
     */
    final boolean useExternalUrl()
    {
        usingExternalUrl = true;
        localPath = streamUrl;

        videoView.post(new MediaPrepareRunnable(this));
        return true;
    }


    /**
     * Hides the spinner and shows an error dialog whose OK button is handled by
     * MediaDialogDismissListener with this activity.
     */
    final void showStreamError()
    {
        loadingBar.setVisibility(View.INVISIBLE);

        AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(this).create();

        alertDialog.setTitle(R.string.streaming_error);
        alertDialog.setMessage(this.getString(R.string.requested_stream_not_read));
        alertDialog.setButton("OK", new MediaDialogDismissListener(this));

        alertDialog.show();
    }

}
