/*
 * Builds an audio player control from an audio item and drives a MediaPlayer through it. It
 * inflates a layout with a seek bar, position text, loading bar and play/pause button, and
 * resolves the source URL from the model. togglePlayback pauses a playing player, or launches a
 * background start task if no start is under way. The three startFrom methods each set their mode
 * flag, then either post a starter runnable to the layout or fall back to another start task.
 * play() swaps in a fresh player and prepares it asynchronously, after which the listeners
 * attached to that player handle errors, completion and readiness.
 */
package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.MMDLinearLayout;
import com.velmelin.application22.controls.MMDTextView;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.AudioItem;
import com.velmelin.application22.model.AudioSource;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.DataSource;
import com.velmelin.application22.model.DataSourceBaseObject;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

public class AudioControl extends ControlItem {

	/**
	 * Inflated root of the control; runnables are posted through it so that they run on the UI
	 * thread.
	 */
	MMDLinearLayout layout;
	ProgressBar loadingBar = null;
	SeekBar positionSeekBar = null;
	ImageView playPauseButton = null;
	MMDTextView positionText = null;
	PositionUpdateTask loadTask = null;
	MediaPlayer player = null;
	boolean ready = true;
	/**
	 * Checked by togglePlayback: while true, pressing play launches no second start task.
	 */
	boolean starting = false;
	boolean seeking = false;
	/**
	 * Resolved in createView; startFromPlaylist replaces it with the stream URL found in the
	 * playlist.
	 */
	String sourceUrl = "";
	/**
	 * Keeps the URL first resolved in createView, so that the playlist and shoutcast checks still
	 * use it after sourceUrl has been replaced.
	 */
	String playlistUrl = "";
	boolean destroyed = false;
	/**
	 * Each startFrom method sets its own one of these three flags, and togglePlayback clears all
	 * three before starting over.
	 */
	boolean rawUrlMode = false;
	boolean playlistMode = false;
	boolean shoutcastMode = false;
	boolean autoStart = true;
	/** Playback was asked for and has not ended. */
	boolean playing = false;
	/**
	 * Cleared by play(); refreshControls enables the seek bar only when this and durationKnown are
	 * both true.
	 */
	boolean prepared = false;
	/** False for a live stream, whose position can't be sought. */
	boolean durationKnown = true;
	boolean pollingStopped = false;

	public AudioControl(Context context, ContentItem model) {
		super(context, model);
	}

	@Override
	public void createView(ViewGroup parent, Bundle state) {
		// With attachToRoot false, the parent only supplies layout parameters; the inflated view
		// is not added to it here.
		view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.ctaudio, parent, false);
		layout = (MMDLinearLayout) view;

		AudioItem audioItem = (AudioItem) model;

		layout.setControl(this);
		layout.setBackgroundColor(model.borderColor, model.borderWidth);
		layout.setBorder(model.textColor, model.elevation);

		positionSeekBar = (SeekBar) view.findViewById(R.id.mediaposition);

		if (!audioItem.showControls) {
			positionSeekBar.setVisibility(View.GONE);
		}

		positionText = (MMDTextView) view.findViewById(R.id.audiopositiontext);

		if (!audioItem.loop) {
			positionText.setVisibility(View.GONE);
		}

		// May be null; a URL-sourced path then goes through no template resolution.
		DataSourceBaseObject ds = DataSource.findDataSource(this);

		// A URL source is resolved through the data source's template. Any other source becomes
		// the app-key segment, "/", and the path, so a path "a.mp3" gives "<segment>/a.mp3".
		if (audioItem.source == AudioSource.AUDIO_SOURCE_URL) {
			sourceUrl = (ds != null ? ds.resolveTemplate(context,
					audioItem.path) : audioItem.path);
		} else {
			String appKey = context.getString(R.string.app_key);
			sourceUrl = AppUtils.toUrlSegment(appKey) + "/" + audioItem.path;
		}

		playlistUrl = sourceUrl;

		// Must run before togglePlayback, which uses the playPauseButton looked up in initPlayer.
		initPlayer();

		SlideMenuUtils.setPaddingDp(view, model.margin.left, model.margin.top,
				model.margin.right, model.margin.bottom);

		// With preload on, loading starts as soon as the view is built, without waiting for a tap.
		if (audioItem.preload) {
			togglePlayback();
		}
	}

	/**
	 * Attaches error, completion and prepared listeners, each holding this control, to a new
	 * player. It also looks the loading bar and button up again and rebinds the seek bar and
	 * button listeners, so play() can call it for every new player.
	 */
	protected void initPlayer() {
		player = new MediaPlayer();

		if (player != null) {
			player.setOnErrorListener(new AudioErrorListener(this));

			player.setOnCompletionListener(new AudioCompletionListener(this));

			player.setOnPreparedListener(new AudioPreparedListener(this));

			loadingBar = (ProgressBar) view.findViewById(R.id.audioloading);

			positionSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

			playPauseButton = (ImageView) view.findViewById(R.id.buttonplaypause);
			playPauseButton.setOnClickListener(new ControlClickListener(this));
		}
	}

	@Override
	public void onDestroy() {
		destroyed = true;

		// A player is stopped only if it is playing, but it is always released and dropped. A
		// later togglePlayback then takes the start branch.
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}

			player.release();
			player = null;
		}

		if (loadTask != null) {
			// Passing true lets the running task's thread be interrupted.
			loadTask.cancel(true);
		}
	}

	final void togglePlayback() {
		// Pausing swaps the icon to play. Otherwise the pause icon is shown at once, before any
		// player is prepared.
		if (player != null && player.isPlaying()) {
			Log.d("MakeMeDroid", "Player pausing");
			player.pause();
			playPauseButton.setImageResource(R.drawable.play256);
		} else {
			System.out.println("Media player not playing");
			if (!starting) {
				Log.d("MakeMeDroid", "Player starting 2");
				playlistMode = false;
				rawUrlMode = false;
				shoutcastMode = false;
				startLoadTask();
				playPauseButton.setImageResource(R.drawable.pause256);
			}
		}
	}

	/**
	 * Fetches playlistUrl synchronously, then posts the starter to the layout so that playback
	 * begins on the UI thread.
	 */
	final void startFromPlaylist() {
		playlistMode = true;

		System.out.println("startFromPlaylist");

		ByteArrayOutputStream baos = AppUtils.fetchUrl(playlistUrl);

		// If the fetch fails or no stream URL is found in the body, a new start task runs instead.
		if (baos == null) {
			startLoadTask();
		} else {
			String content = baos.toString();
			sourceUrl = StreamUtils.extractStreamUrl(content);

			if (sourceUrl == null) {
				startLoadTask();
			} else {
				layout.post(new PlaylistStarter(this));
			}
		}
	}

	final void startFromRawUrl() {
		rawUrlMode = true;

		System.out.println("startFromRawURL");

		layout.post(new RawUrlStarter(this));
	}

	final void startFromShoutcastUrl() {
		shoutcastMode = true;

		System.out.println("startFromShoutcastURL");

		String url = checkShoutcastUrl(playlistUrl);

		// An unchanged URL means the shoutcast form was not confirmed, so another start task runs.
		// A URL that already ends in "/;" is returned as is and also lands here.
		if (url.equals(playlistUrl)) {
			startLoadTask();
		} else {
			layout.post(new ShoutcastStarter(this, url));
		}
	}

	// Appends ';' to a trailing slash and keeps that form only if the server
	// answers with an audio content type.
	private String checkShoutcastUrl(String url) {
		// For example, ".../stream/" is probed as ".../stream/;". A URL without a trailing slash
		// is probed unchanged.
		if (url.endsWith("/;")) {
			return url;
		}

		String shoutcastUrl = url;

		if (url.endsWith("/")) {
			shoutcastUrl = url + ";";
		}

		Log.d("MakeMeDroid",
				"checkShoutcastURL(): Getting URL header to check shoutcast");

		Map<String, List<String>> headers = AppUtils.fetchHeaders(shoutcastUrl);

		if (headers != null) {
			System.err.println("Headers: " + headers.toString());

			// The map key must match "content-type" exactly.
			if (headers.containsKey("content-type")) {
				List<String> contentType = headers.get("content-type");

				// The list's string form is searched, so a header such as [audio/mpeg] matches.
				if (contentType.toString().contains("audio")) {
					return shoutcastUrl;
				}
			}
		}

		// Missing headers, a missing content type or a non-audio type all fall back to the URL as
		// given.
		return url;
	}

	/**
	 * Plays a URL in a new player; a failure tries the next way (AudioErrorListener).
	 */
	final void play(String url) {
		// The old player is released before initPlayer replaces it and moves the listeners to the
		// new one.
		if (player != null) {
			player.release();
		}
		initPlayer();
		prepared = false;
		// Duration counts as known until the new player reports otherwise.
		durationKnown = true;
		playing = true;
		// The loading bar is shown as soon as preparation starts.
		loadingBar.setVisibility(View.VISIBLE);
		try {
			player.setDataSource(url);
			player.prepareAsync();
		} catch (Exception e) {
			Log.e("MakeMeDroid", "Audio source refused: " + url);
			startLoadTask();
		}
	}

	/**
	 * The play button and the seek bar follow the playback.
	 */
	final void refreshControls() {
		playPauseButton.setImageResource(playing ? R.drawable.pause256 : R.drawable.play256);
		// A live stream, whose duration is unknown, keeps the seek bar disabled even once it is
		// prepared.
		positionSeekBar.setEnabled(prepared && durationKnown);
	}

	final void startLoadTask() {
		// The thread-pool executor lets several start tasks run in parallel instead of queuing on
		// the default serial executor.
		new PlaybackStartTask(this).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	final void onPlaybackReady() {
		// Posted, so the button reset runs on the UI thread whatever thread calls this.
		layout.post(new ResetPlayButtonTask(this));
	}

	@Override
	public void saveState(Bundle state) {
	}

	@Override
	public void restoreState(Bundle state) {
	}
}
