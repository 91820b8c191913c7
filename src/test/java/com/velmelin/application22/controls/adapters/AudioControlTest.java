/*
 * Plays an audio item whose address is a playlist. It checks that the control falls back to the
 * playlist's own address when the stream the playlist names cannot play. ShadowMediaPlayer refuses
 * sources it has no media info for, so registering only the playlist URL makes every other source
 * fail. The local server supplies the playlist file and is stopped in finally, so the port is
 * released even when an assertion fails.
 */
package com.velmelin.application22.controls.adapters;

import static org.junit.Assert.assertTrue;

import java.io.File;

import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.velmelin.application22.activities.NetworkScreensTest;
import com.velmelin.application22.activities.StartActivity;
import com.velmelin.application22.model.AudioItem;
import com.velmelin.application22.model.AudioSource;

import localserver.BuilderServer;

@RunWith(RobolectricTestRunner.class)
public class AudioControlTest {

	@Test
	public void aStreamThatFailsFromItsPlaylistPlaysFromItsOwnAddress() throws Exception {
		String playlist = "http://localhost:8022/static/radio.pls";
		// Only the playlist's own address plays: the stream it names is refused.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(playlist), new ShadowMediaPlayer.MediaInfo(5000, 0));
		BuilderServer server = BuilderServer.start(8022, new File("stubs/localserver/data"));
		try {
			StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
			AudioItem item = new AudioItem();
			item.path = playlist;
			item.source = AudioSource.AUDIO_SOURCE_URL;
			AudioControl audio = (AudioControl) item.createView(activity);
			LinearLayout screen = new LinearLayout(activity);
			// The control gets a parent attached to the activity's content before playback is
			// toggled.
			activity.setContentView(screen);
			audio.createView(screen, null);
			screen.addView(audio.getView());
			audio.togglePlayback();
			NetworkScreensTest.settle();
			// Both mode flags being set shows the playlist was read first and then its raw address
			// was used. prepared and playing confirm that this address actually played.
			assertTrue(audio.playlistMode && audio.rawUrlMode);
			assertTrue(audio.prepared && audio.playing);
		} finally {
			server.stop();
		}
	}
}
