/*
 * Checks AppUtils' dp-to-pixel conversion, the per-app directory layout and its HTTP helpers
 * against a local server.
 */
package com.velmelin.application22.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import localserver.BuilderServer;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

	@Test
	@Config(qualifiers = "xhdpi")
	public void dpBecomePixelsAtTheScreensDensity() {
		// xhdpi has a density factor of 2, so 10 dp become 20 px.
		assertEquals(20, AppUtils.dpToPx(RuntimeEnvironment.getApplication(), 10));
	}

	@Test
	public void theAppsFilesLieUnderItsKeyAndTheDefinitionAmongThem() {
		String dir = AppUtils.getAppDir("shop");
		// The app directory ends with a separator, so file names are appended to it directly.
		assertEquals(AppUtils.getBaseDirectory() + File.separator + "shop" + File.separator, dir);
		assertEquals(dir + "MyeAppConfig.xml", AppUtils.getConfigPath("shop"));
	}

	@Test
	public void fetchesAUrlAndGivesNullWhenItFails() throws Exception {
		// baseUrl() gives the address the server actually bound, so the test needn't know the
		// port.
		BuilderServer server = BuilderServer.start(0, new File("stubs/localserver/data"));
		try {
			String feed = AppUtils.fetchUrl(server.baseUrl() + "/static/news.xml").toString();
			assertTrue(feed.contains("<rss"));
			assertTrue(AppUtils.postRequest(server.baseUrl() + "/remoting/login.php?login=ann&pwd=secret").toString().contains("loginok"));
			// A missing file on a running server also gives null, not an empty body.
			assertNull(AppUtils.fetchUrl(server.baseUrl() + "/static/missing.xml"));
		} finally {
			server.stop();
		}
		// Nothing listens on port 1, so the connection fails and fetchUrl gives null instead of
		// throwing.
		assertNull(AppUtils.fetchUrl("http://localhost:1/nothing"));
	}
}
