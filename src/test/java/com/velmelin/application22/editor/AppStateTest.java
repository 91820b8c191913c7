/*
 * Checks that AppState turns the bundled XML definition into a Book, builds typed page models from
 * it, and that the Book resolves state URLs and searches page text. Setup reads one Book, and
 * every test shares it. Each create call opens the file again through its own new AppState, and
 * some calls pass the shared Book in.
 */
package com.velmelin.application22.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.velmelin.application22.R;
import com.velmelin.application22.model.ActionType;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.Book;
import com.velmelin.application22.model.ContentBlock;
import com.velmelin.application22.model.ContentResult;
import com.velmelin.application22.model.ContentState;
import com.velmelin.application22.model.LinearModel;
import com.velmelin.application22.model.PageState;
import com.velmelin.application22.model.ScrollContainer;
import com.velmelin.application22.model.SelectableList;
import com.velmelin.application22.model.TextModel;

@RunWith(RobolectricTestRunner.class)
public class AppStateTest {
	private Book book;

	/**
	 * The path is relative to the working directory, so the tests must run from the project root,
	 * where src/main/definition lies.
	 */
	private static final File BUNDLED = new File("src/main/definition/MyeAppConfig.xml");

	/**
	 * Each call opens a fresh stream on the file, so every AppState reads the definition from its
	 * start.
	 */
	private static InputStream definition() throws IOException {
		return new FileInputStream(BUNDLED);
	}

	/** The definition stands where the start deploys it, as the pages' lookups read it there. */
	@Before
	public void readBundledDefinition() throws Exception {
		// The app key comes from the string resources, so the copy lands at the path the running
		// app derives from R.string.app_key.
		AppUtils.copyFile(BUNDLED, new File(AppUtils.getConfigPath(RuntimeEnvironment.getApplication().getString(R.string.app_key))));
		book = new AppState(definition()).read();
	}

	@Test
	public void readsTheDefinitionsServersPagesAndDock() {
		assertEquals("http://localhost:8022", book.servers.get(0).baseUrl);
		assertEquals(1400000000L, book.timestamp);
		assertEquals("home", book.scene.name);
		assertEquals("img/logo.png", book.overlays.get(0).name);
		assertTrue(book.findPage("products") != null && book.findPage("__interstitial__") != null);
		assertEquals("state:layout", book.background.entries.get(1).type);
		assertEquals("APP-22", book.config.message);
		assertEquals(56, book.styles.titleStyle.height);
		assertEquals("Quiz", book.surveys.get(0).name);
		// choiceIds holds Integer objects. intValue makes assertEquals pick the long overload
		// instead of an ambiguous call.
		assertEquals(2, book.surveys.get(0).pages.get(0).answer.selectionCheck.choiceIds.get(0).intValue());
	}

	@Test
	public void createsEachKindOfPageWithItsFields() throws IOException {
		// create picks the model class by the page's kind. The cast throws ClassCastException if
		// the definition gives "home" another kind.
		SelectableList home = (SelectableList) new AppState(definition()).create("home", book);
		assertEquals(ActionType.STATE_SELECT_ITEM, home.type);
		assertEquals("About", home.items.get(0).label);
		assertEquals("state:about", home.items.get(0).value);
		ContentState prices = (ContentState) new AppState(definition()).create("prices", book);
		assertEquals("1.50", prices.rows.get(1).cells.get(1).text);
		PageState team = (PageState) new AppState(definition()).create("team", book);
		assertEquals("+100200301", team.contacts.get(0).phone);
		ContentBlock layout = (ContentBlock) new AppState(definition()).create("layout", book);
		ScrollContainer root = (ScrollContainer) layout.content;
		// Walks the layout tree: the scroll root's third child is a Container, and its first child
		// is the column that is checked.
		LinearModel column = (LinearModel) ((com.velmelin.application22.model.Container) root.children.get(2)).children.get(0);
		assertEquals(16, ((TextModel) column.children.get(0)).textSize);
		// create adds the new content block to the renderers of the Book it is given.
		assertTrue(book.renderers.contains(layout));
		// An unknown page name gives null rather than throwing.
		assertNull(new AppState(definition()).create("nosuchpage", book));
	}

	@Test
	public void findsPagesByStateUrlAndSearchesTheirText() {
		// Only the first parameter names the page. The transition after the pipe does not affect
		// the lookup.
		assertEquals("prices", book.getRendererFromUrl(RuntimeEnvironment.getApplication(), "state:prices|fade").id);
		ArrayList<ContentResult> found = book.search(RuntimeEnvironment.getApplication(), "mornings");
		assertEquals("team", found.get(0).pageName);
		// An empty query gives null, not an empty list.
		assertNull(book.search(RuntimeEnvironment.getApplication(), ""));
	}
}
