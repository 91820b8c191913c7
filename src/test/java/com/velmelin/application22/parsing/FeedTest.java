/*
 * Checks the Atom and RSS parsers, the feed date parser's time-zone handling, and FeedLoader's
 * fallback to an earlier copy when a feed can no longer be fetched.
 */
package com.velmelin.application22.parsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.velmelin.application22.activities.NetworkScreensTest;
import com.velmelin.application22.model.DateParser;
import com.velmelin.application22.model.Feed;
import com.velmelin.application22.model.FeedListener;
import com.velmelin.application22.model.FeedLoader;

import localserver.BuilderServer;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

	@Test
	public void readsAnAtomFeedIntoItems() {
		String atom = "<feed xmlns=\"http://www.w3.org/2005/Atom\"><title>Blog</title><link href=\"http://blog.local/\"/>"
			+ "<entry><title>First</title><link rel=\"alternate\" href=\"http://blog.local/1\"/><summary>&lt;img src=\"/a.png\"/&gt;Hi</summary>"
			+ "<updated>2026-01-05T10:00:00Z</updated><category term=\"news\"/></entry></feed>";
		Feed feed = new AtomParser().parse(new ByteArrayInputStream(atom.getBytes()));
		assertEquals("Blog", feed.title);
		assertEquals("http://blog.local/1", feed.items.get(0).link);
		assertEquals("http://blog.local/a.png", feed.items.get(0).imageUrl);
		assertEquals("news", feed.items.get(0).categories.get(0));
		assertTrue(feed.items.get(0).pubDate != null);
		// Badly nested RSS gives null rather than a partial feed.
		assertNull(new RssParser().parse(new ByteArrayInputStream("<rss><channel></item></rss>".getBytes())));
	}

	@Test
	public void aFeedDateNamesTheSameMomentInAnyZone() {
		java.util.TimeZone zone = java.util.TimeZone.getDefault();
		// A non-UTC default zone shows that parsing follows the Z or the offset, not the device
		// zone. The old default is restored in finally, so other tests are unaffected.
		java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT+02:00"));
		try {
			assertEquals(1488901601000L, DateParser.parseRssDate("2017-03-07T15:46:41Z").getTime());
			// A fraction becomes milliseconds: .45 gives 450.
			assertEquals(1488901601450L, DateParser.parseRssDate("2017-03-07T15:46:41.45Z").getTime());
			// Only the first three digits of .1234567 count, giving 123, and +00:00 is read the
			// same as Z.
			assertEquals(1488901601123L, DateParser.parseRssDate("2017-03-07T15:46:41.1234567+00:00").getTime());
		} finally {
			java.util.TimeZone.setDefault(zone);
		}
	}

	@Test
	public void aFeedThatCanNoLongerBeFetchedComesFromItsCopy() throws Exception {
		final List<Feed> loaded = new ArrayList<Feed>();
		FeedListener listener = new FeedListener() {
			public void onFeedLoaded(Feed feed) {
				loaded.add(feed);
			}

			public void onFeedFailed() {
				loaded.add(null);
			}
		};
		BuilderServer server = BuilderServer.start(8022, new File("stubs/localserver/data"));
		new FeedLoader(RuntimeEnvironment.getApplication(), listener, "http://localhost:8022/static/news.xml").startFetch();
		NetworkScreensTest.settle();
		// With the server stopped, the second fetch cannot reach the feed and must be served from
		// what the first fetch left.
		server.stop();
		new FeedLoader(RuntimeEnvironment.getApplication(), listener, "http://localhost:8022/static/news.xml").startFetch();
		NetworkScreensTest.settle();
		// Two entries and a non-null second feed mean both loads ended in onFeedLoaded, not
		// onFeedFailed.
		assertEquals(2, loaded.size());
		assertEquals("Opening hours", loaded.get(1).items.get(1).title);
	}
}
