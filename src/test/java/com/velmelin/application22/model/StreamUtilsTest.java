package com.velmelin.application22.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StreamUtilsTest {

	@Test
	public void findsTheFirstStreamOfEachPlaylistFormat() {
		assertEquals("http://radio.local:8000/live",
				StreamUtils.extractStreamUrl("[playlist]\nNumberOfEntries=2\nFile1=http://radio.local:8000/live\nFile2=http://b/\n"));
		assertEquals("http://radio.local/a.mp3",
				StreamUtils.extractStreamUrl("#EXTM3U\n#EXTINF:-1,Radio\nhttp://radio.local/a.mp3\nhttp://radio.local/b.mp3\n"));
		assertEquals("mms://radio.local/stream",
				StreamUtils.extractStreamUrl("<asx version=\"3.0\"><entry><ref href=\"mms://radio.local/stream\"/></entry></asx>"));
	}

	@Test
	public void aBodyWithoutStreamGivesNull() {
		assertNull(StreamUtils.extractStreamUrl("<html>Not found</html>"));
		assertNull(StreamUtils.extractStreamUrl(null));
	}
}
