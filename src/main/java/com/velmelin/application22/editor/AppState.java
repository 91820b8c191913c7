/*
 * Parses an XML app definition held in memory as bytes, creating a fresh XmlPullParser over the
 * same bytes for each pass. read() makes one pass for the book-level values and records each page
 * only by name and timestamp. create() later makes its own pass to find one page by name, build
 * its object with newPage and fill it through fillPage. Element names are turned into small
 * integer labels through ConfigTag, and every switch branches on those labels. Free-layout
 * controls are built by readControl, which picks a model class by type and fills its fields by
 * reflection through fieldsFor, field and assign.
 */
package com.velmelin.application22.editor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import android.util.Xml;

import com.velmelin.application22.model.ActionParams;
import com.velmelin.application22.model.ActionType;
import com.velmelin.application22.model.BackAction;
import com.velmelin.application22.model.Book;
import com.velmelin.application22.model.CallItem;
import com.velmelin.application22.model.Contact;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.BlankItem;
import com.velmelin.application22.model.ButtonItem;
import com.velmelin.application22.model.ChoiceItem;
import com.velmelin.application22.model.Container;
import com.velmelin.application22.model.ContentBlock;
import com.velmelin.application22.model.ContentRef;
import com.velmelin.application22.model.ContentState;
import com.velmelin.application22.model.DateTimeItem;
import com.velmelin.application22.model.EmptyModel;
import com.velmelin.application22.model.FirstChildModel;
import com.velmelin.application22.model.FlagItem;
import com.velmelin.application22.model.FlowContainer;
import com.velmelin.application22.model.FrameModel;
import com.velmelin.application22.model.FreeLayoutState;
import com.velmelin.application22.model.GridContainer;
import com.velmelin.application22.model.HtmlItem;
import com.velmelin.application22.model.ImageItem;
import com.velmelin.application22.model.InterstitialConfig;
import com.velmelin.application22.model.LinearModel;
import com.velmelin.application22.model.LinkItem;
import com.velmelin.application22.model.ListContainer;
import com.velmelin.application22.model.MediaContainer;
import com.velmelin.application22.model.OptionsItem;
import com.velmelin.application22.model.PanelContainer;
import com.velmelin.application22.model.RowContainer;
import com.velmelin.application22.model.ScrollContainer;
import com.velmelin.application22.model.ScrollModel;
import com.velmelin.application22.model.SeparatorItem;
import com.velmelin.application22.model.SimpleBlock;
import com.velmelin.application22.model.SlideMenuScreen;
import com.velmelin.application22.model.StackContainer;
import com.velmelin.application22.model.SurveyStyle;
import com.velmelin.application22.model.TableModel;
import com.velmelin.application22.model.TextInputModel;
import com.velmelin.application22.model.TextItem;
import com.velmelin.application22.model.TextModel;
import com.velmelin.application22.model.VideoModel;
import com.velmelin.application22.model.WebItem;
import com.velmelin.application22.model.AudioItem;
import com.velmelin.application22.model.Choice;
import com.velmelin.application22.model.ChoiceMarker;
import com.velmelin.application22.model.ChoicesLayout;
import com.velmelin.application22.model.PageAnswerType;
import com.velmelin.application22.model.ScreenModel;
import com.velmelin.application22.model.SectionModel;
import com.velmelin.application22.model.CoverData;
import com.velmelin.application22.model.Item;
import com.velmelin.application22.model.ItemHost;
import com.velmelin.application22.model.ItemList;
import com.velmelin.application22.model.LinkAction;
import com.velmelin.application22.model.MediaState;
import com.velmelin.application22.model.Menu;
import com.velmelin.application22.model.MenuItem;
import com.velmelin.application22.model.PageRef;
import com.velmelin.application22.model.PageState;
import com.velmelin.application22.model.HtmlPageState;
import com.velmelin.application22.model.ResourceEntry;
import com.velmelin.application22.model.RssStreamState;
import com.velmelin.application22.model.SceneData;
import com.velmelin.application22.model.SelectableItem;
import com.velmelin.application22.model.SelectableList;
import com.velmelin.application22.model.TableCell;
import com.velmelin.application22.model.TableRow;
import com.velmelin.application22.model.TextSection;
import com.velmelin.application22.model.Theme;

/**
 * Reads the app definition (MyeAppConfig.xml). read() gives the Book with its servers, resources,
 * dock and the list of pages; create() builds one page's object when a screen asks for it.
 * Leaf values are child elements; a page's name, type and timestamp, and a resource's name,
 * timestamp and size, are attributes. A page's type is its ActionType without "STATE_".
 * A free-layout page holds a tree of controls: {@code <c type="...">} elements (see CONTROLS)
 * with their values as child elements, and list values as {@code <item>}s of {@code <values>},
 * {@code <valuesactions>}, {@code <sortvalues>} or {@code <sortcriteria>}.
 */
public class AppState {

	/**
	 * The whole definition, read once by the constructor; each parse pass starts over on these
	 * bytes, so read() and any number of create() calls never share a parser position.
	 */
	private final byte[] data;
	private long timestamp;
	ContentItem defaultItem = new ContentItem();

	/**
	 * Copies the stream into data in 8192-byte chunks and then closes it. If reading fails, the
	 * error is printed and data keeps only the bytes that arrived before the failure, possibly
	 * none, so later passes see a cut-off or empty document.
	 */
	public AppState(InputStream in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
			in.close();
		} catch (IOException e) {
			System.err.println("AppState: the definition could not be read: " + e);
		}
		data = out.toByteArray();
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	private XmlPullParser open() throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		// A new stream per call means every caller parses from the start of the definition,
		// decoded as UTF-8.
		parser.setInput(new ByteArrayInputStream(data), "UTF-8");
		return parser;
	}

	/**
	 * An unknown element name gives null instead of throwing, and label() turns null into 0, which
	 * matches no case label in this class.
	 */
	private static ConfigTag tag(String name) {
		try {
			return ConfigTag.valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * Maps a tag to the label number the switches use, through a table indexed by the enum's
	 * ordinal.
	 */
	private static int label(ConfigTag tag) {
		return tag == null ? 0 : EnumSwitchMaps.CONFIG_TAG_CASES[tag.ordinal()];
	}

	/**
	 * Trims and parses; any failure, including a null argument, gives 0. Through read()'s "" +
	 * attribute idiom a missing attribute becomes the text "null", which fails to parse and so
	 * also gives 0.
	 */
	private static long toLong(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * True only for "1" or, ignoring case, "true" after trimming; "yes", "0" or "" all give false.
	 */
	private static boolean toBoolean(String s) {
		return s.trim().equals("1") || s.trim().equalsIgnoreCase("true");
	}

	/**
	 * The whole definition but the pages' bodies, which create() builds on demand.
	 */
	public Book read() throws Exception {
		// These collections start empty here, and the pass below only adds to them.
		Book book = new Book();
		book.servers = new ArrayList<ItemHost>();
		book.overlays = new ArrayList<ResourceEntry>();
		book.background = new ItemList();
		book.styles = new Theme();
		book.scene = new SceneData();
		book.cover = new CoverData();
		// dockItem is non-null only between a dockitem start tag and its end tag, and inWelcome is
		// true only inside welcome; the title, type, onselect and onpicture cases use them to
		// decide where a value goes.
		Item dockItem = null;
		boolean inWelcome = false;
		XmlPullParser parser = open();
		// One forward pass: end tags close the dock item and welcome scopes, start tags are
		// dispatched by label, and text and other events are passed over.
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.END_TAG) {
				switch (label(tag(parser.getName()))) {
				case 3: // welcome
					inWelcome = false;
					break;
				case 10: // dockitem
					// The dock item is added only at its end tag, so every value read between its
					// start and end reaches it first.
					book.background.entries.add(dockItem);
					dockItem = null;
					break;
				}
				continue;
			}
			if (event != XmlPullParser.START_TAG)
				continue;
			switch (label(tag(parser.getName()))) {
			case 3: // welcome
				inWelcome = true;
				break;
			case 8: // resource
				ResourceEntry resource = new ResourceEntry();
				resource.name = parser.getAttributeValue(null, "name");
				// The "" + prefix turns a missing attribute into "null", which toLong reads as 0.
				resource.timestamp = toLong("" + parser.getAttributeValue(null, "timestamp"));
				resource.size = toLong("" + parser.getAttributeValue(null, "size"));
				book.overlays.add(resource);
				break;
			case 10: // dockitem
				dockItem = new Item();
				break;
			case 6: // custitem
				// A missing key becomes "null", which names no Theme field, so customize sets
				// nothing.
				customize(book.styles, "" + parser.getAttributeValue(null, "key"), "" + parser.getAttributeValue(null, "value"));
				break;
			case 11: // paypal
				break;
			case 12: // survey
				// readSurvey consumes everything up to the survey's end tag, so no element inside
				// a survey reaches this switch.
				book.surveys.add(readSurvey(parser));
				break;
			case 26: // state
				PageRef page = new PageRef();
				page.name = parser.getAttributeValue(null, "name");
				page.timestamp = toLong("" + parser.getAttributeValue(null, "timestamp"));
				book.pages.add(page);
				// The page's body is skipped so that its own title, type and other leaves are not
				// taken as book-level values; create() reads that body later.
				skip(parser);
				break;
			case 2: // modificationdate
				// nextText leaves the parser on the element's end tag, so the loop's next()
				// continues after the element.
				book.timestamp = toLong(parser.nextText());
				break;
			case 24: // init
				book.scene.name = parser.nextText().trim();
				break;
			case 40: // formatversion
				book.scale = (int) toLong(parser.nextText());
				break;
			case 41: // server
				ItemHost server = new ItemHost();
				server.baseUrl = parser.nextText().trim();
				// A server's name is set to its address as well.
				server.name = server.baseUrl;
				book.servers.add(server);
				break;
			case 42: // merchantname
				book.config.title = parser.nextText().trim();
				break;
			case 43: // liveappid
				book.config.message = parser.nextText().trim();
				break;
			case 44: // livepaymentaccount
				book.config.action = parser.nextText().trim();
				break;
			case 45: // testpaymentaccount
				book.config.channel = parser.nextText().trim();
				break;
			case 52: // title
				// A title goes to the open dock item first, then to the welcome cover; anywhere
				// else it is read and dropped.
				String title = parser.nextText().trim();
				if (dockItem != null)
					dockItem.key = title;
				else if (inWelcome)
					book.cover.title = title;
				break;
			case 59: // type
			// type and onselect both set the dock item's type, so when both appear the one read
			// later wins.
			case 80: // onselect
				if (dockItem != null)
					dockItem.type = parser.nextText().trim();
				break;
			case 124: // onpicture
				if (dockItem != null)
					dockItem.value = parser.nextText().trim();
				break;
			}
		}
		return book;
	}

	/**
	 * The default is used only when the attribute is absent; an attribute present with an empty
	 * value gives "".
	 */
	private static String attribute(XmlPullParser parser, String name, String otherwise) {
		String value = parser.getAttributeValue(null, name);
		return value == null ? otherwise : value;
	}

	/**
	 * A survey (the parser stands on its start tag): its id and caption, welcome, pages of a
	 * question with its choices and the answer's check, score and goodbye texts, and the address
	 * its results go to. A page's choices take layout and marker attributes, a choice an id and a
	 * picture, an answer a type, retry, score, correct and wrong attributes.
	 */
	private static ScreenModel readSurvey(XmlPullParser parser) throws Exception {
		ScreenModel survey = new ScreenModel();
		// A missing id attribute falls back to "0", so the survey id is 0.
		survey.surveyId = (int) toLong(attribute(parser, "id", "0"));
		SectionModel page = null;
		// Reads until the end tag whose label is the survey's own; only start tags are acted on,
		// and leaves consume their own end tags through nextText.
		for (int event = parser.next(); !(event == XmlPullParser.END_TAG && label(tag(parser.getName())) == 12); event = parser.next()) {
			if (event != XmlPullParser.START_TAG)
				continue;
			switch (label(tag(parser.getName()))) {
			case 15: // surveypage
				// Each surveypage becomes the current page, and the choice, question and answer
				// cases after it fill this page until the next surveypage.
				page = new SectionModel();
				page.id = (int) toLong(attribute(parser, "id", "0"));
				survey.pages.add(page);
				break;
			case 16: // surveychoices
				// Attribute values are upper-cased and looked up by exact constant name, so
				// "textonly1" selects TEXTONLY1; a value with no such constant makes valueOf throw
				// out of read().
				page.choices.layout = ChoicesLayout.valueOf(attribute(parser, "layout", "TEXTONLY1").toUpperCase());
				page.choices.marker = ChoiceMarker.valueOf(attribute(parser, "marker", "SINGLE").toUpperCase());
				break;
			case 17: // surveychoice
				Choice choice = new Choice();
				choice.id = (int) toLong(attribute(parser, "id", "0"));
				choice.image = attribute(parser, "picture", "");
				// The id and picture attributes are read before nextText, because once nextText
				// moves the parser to the end tag the start tag's attributes are no longer
				// available.
				choice.text = parser.nextText().trim();
				page.choices.items.add(choice);
				break;
			case 18: // surveypageanswer
				page.answer.type = PageAnswerType.valueOf(attribute(parser, "type", "NOANSWERNEEDED").toUpperCase());
				page.answer.allowRetry = toBoolean(attribute(parser, "retry", "0"));
				// An answer with no score attribute is worth 1, and retry is off unless the
				// attribute is "1" or "true".
				page.answer.score = (int) toLong(attribute(parser, "score", "1"));
				page.answer.correctText = attribute(parser, "correct", "");
				page.answer.wrongText = attribute(parser, "wrong", "");
				break;
			case 13: // surveyconfig: a single attempt
				survey.options.singleAttempt = toBoolean(attribute(parser, "singleattempt", "0"));
				break;
			case 46: // caption
				survey.name = parser.nextText().trim();
				break;
			case 47: // surveywelcometext
				survey.options.intro.text = parser.nextText().trim();
				// Setting the text also switches the welcome on; without this element it keeps its
				// default state. The score, goodbye and submission cases below follow the same
				// rule.
				survey.options.intro.enabled = true;
				break;
			case 48: // surveypagetext
				page.question.text = parser.nextText().trim();
				break;
			case 49: // surveypagepicture
				page.question.image = parser.nextText().trim();
				break;
			case 19: // surveypageanswerchecktext
				page.answer.textCheck.expected = parser.nextText().trim();
				break;
			case 20: // surveypageanswercheckselection
				// Each selection-check element adds one expected choice id, so several elements
				// build up the list.
				page.answer.selectionCheck.choiceIds.add((int) toLong(parser.nextText()));
				break;
			case 50: // surveyscoretext
				survey.outro.scoreInfo.text = parser.nextText().trim();
				survey.outro.scoreInfo.enabled = true;
				break;
			case 51: // surveygoodbyetext
				survey.outro.finishMessage.text = parser.nextText().trim();
				survey.outro.finishMessage.enabled = true;
				break;
			case 23: // surveysendcollecteddatasendtoemail
				survey.outro.submission.target.url = parser.nextText().trim();
				survey.outro.submission.target.enabled = true;
				break;
			}
		}
		return survey;
	}

	/**
	 * Consumes events up to the end tag that matches the start tag the parser stands on, counting
	 * nesting. For <state><a/></state> the depth goes from 1 to 2 on <a>, back to 1 on </a> and to
	 * 0 on </state>, leaving the parser on </state>.
	 */
	private static void skip(XmlPullParser parser) throws Exception {
		int depth = 1;
		while (depth > 0) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG)
				depth++;
			else if (event == XmlPullParser.END_TAG)
				depth--;
		}
	}

	/**
	 * Makes the empty page object for a type, with its lists already created so fillPage can add
	 * to them; types not listed here, such as STATE_UNKNOWN or STATE_INPUT_TEXT, get a plain
	 * BackAction.
	 */
	private static BackAction newPage(ActionType type) {
		switch (type) {
		case STATE_SELECT_ITEM:
			SelectableList list = new SelectableList();
			list.items = new ArrayList<SelectableItem>();
			return list;
		case STATE_DISPLAY_TEXT:
			Menu menu = new Menu();
			menu.items = new ArrayList<MenuItem>();
			return menu;
		case STATE_SHOW_HTML:
			return new HtmlPageState();
		case STATE_TABLE_ENTRIES:
			ContentState table = new ContentState();
			table.rows = new ArrayList<TableRow>();
			return table;
		case STATE_PHONEBOOK:
			PageState phonebook = new PageState();
			phonebook.contacts = new ArrayList<Contact>();
			return phonebook;
		case STATE_CONTACT:
			TextSection board = new TextSection();
			// A message board starts as public with an empty body; a mode or text element in the
			// page overwrites these through fillMessageBoard.
			board.heading = "public";
			board.bodyText = "";
			return board;
		case STATE_MEDIA_STREAM:
			return new MediaState();
		case STATE_RSS_STREAM:
			return new RssStreamState();
		case STATE_MAKE_CALL:
			return new CallItem();
		case STATE_SEND_SMS:
		// SMS and email pages share ActionParams; fillLeaf fills phonenumber, to, subject and body
		// on either of them.
		case STATE_OPEN_EMAIL:
			return new ActionParams();
		case STATE_OPEN_URL:
			return new LinkAction();
		case STATE_FREE_LAYOUT:
			return new ContentBlock();
		case STATE_DYNAMIC_LIST:
			return new SimpleBlock();
		case STATE_PUSH_NEWS:
			return new FreeLayoutState();
		case STATE_SLIDE_MENU:
			return new SlideMenuScreen();
		case STATE_INTERSTITIAL:
			return new InterstitialConfig();
		default:
			return new BackAction();
		}
	}

	/**
	 * Gives the parser state that fillLeaf switches on; types without an entry, including the free
	 * layout, get NONE, so their leaves go only to page-level fields.
	 */
	private static ParserState stateOf(ActionType type) {
		switch (type) {
		case STATE_SELECT_ITEM: return ParserState.IN_SELECT_ITEM;
		case STATE_DISPLAY_TEXT: return ParserState.IN_DISPLAY_TEXT;
		case STATE_INPUT_TEXT: return ParserState.IN_INPUT_TEXT;
		case STATE_SHOW_HTML: return ParserState.IN_SHOW_HTML;
		case STATE_TABLE_ENTRIES: return ParserState.IN_TABLE_ENTRIES;
		case STATE_PHONEBOOK: return ParserState.IN_PHONEBOOK;
		case STATE_CONTACT: return ParserState.IN_CONTACT;
		case STATE_RSS_STREAM: return ParserState.IN_RSS_STREAM;
		case STATE_SEND_SMS: return ParserState.IN_SEND_SMS;
		case STATE_MAKE_CALL: return ParserState.IN_MAKE_CALL;
		case STATE_MEDIA_STREAM: return ParserState.IN_MEDIA_STREAM;
		case STATE_OPEN_URL: return ParserState.IN_OPEN_URL;
		case STATE_OPEN_EMAIL: return ParserState.IN_OPEN_EMAIL;
		default: return ParserState.NONE;
		}
	}

	/**
	 * Builds the page of that name and keeps it in book.renderers; null if the definition has no
	 * such page.
	 */
	public BackAction create(String pageName, Book book) {
		try {
			XmlPullParser parser = open();
			// Scans from the start of the definition for the first state element whose name
			// attribute equals pageName; a later element with the same name is never reached.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && label(tag(parser.getName())) == 26
						&& pageName.equals(parser.getAttributeValue(null, "name"))) {
					ActionType type;
					// A missing type attribute gives "STATE_null" and an unknown one has no
					// constant, so valueOf throws and the page becomes STATE_UNKNOWN, built as a
					// plain BackAction.
					try {
						type = ActionType.valueOf("STATE_" + parser.getAttributeValue(null, "type"));
					} catch (Exception e) {
						type = ActionType.STATE_UNKNOWN;
					}
					BackAction page = newPage(type);
					page.id = pageName;
					page.name = pageName;
					page.type = type;
					// fillPage consumes the body up to the state's end tag; the page is added to
					// book.renderers only after it returns, so a body that fails to parse adds
					// nothing.
					fillPage(parser, page, stateOf(type));
					// Each call adds a new object, so creating the same page twice leaves two
					// entries.
					book.renderers.add(page);
					return page;
				}
			}
		} catch (Exception e) {
			// Any parse error, including one thrown inside fillPage, is printed and ends with
			// null, the same result as a page that does not exist.
			System.err.println("AppState: page " + pageName + " could not be read: " + e);
		}
		return null;
	}

	/**
	 * Reads the body of a state element into its page. The parser state tells the leaf values
	 * that several kinds of page share which object they belong to.
	 */
	private void fillPage(XmlPullParser parser, BackAction page, ParserState state) throws Exception {
		// At most one item, menu page, row or contact is open at a time; the leaves inside it fill
		// it, and it is added to the page when its end tag arrives.
		SelectableItem selectItem = null;
		MenuItem menuItem = null;
		TableRow row = null;
		Contact contact = null;
		// depth counts open elements starting from the state tag itself. Only tags the loop enters
		// raise it, while leaves read by nextText and controls read by readControl consume their
		// own end tags. The loop therefore stops exactly on the state's end tag.
		int depth = 1;
		while (depth > 0) {
			int event = parser.next();
			if (event == XmlPullParser.END_TAG) {
				depth--;
				// Every end tag lowers depth, and the four container tags also close their open
				// object; a closing tag with nothing open only resets the slot to null.
				switch (label(tag(parser.getName()))) {
				case 33: // item
					if (selectItem != null)
						((SelectableList) page).items.add(selectItem);
					selectItem = null;
					break;
				case 35: // page
					if (menuItem != null)
						((Menu) page).items.add(menuItem);
					menuItem = null;
					break;
				case 37: // row
					if (row != null)
						((ContentState) page).rows.add(row);
					row = null;
					break;
				case 39: // contact
					if (contact != null)
						((PageState) page).contacts.add(contact);
					contact = null;
					break;
				}
				continue;
			}
			if (event != XmlPullParser.START_TAG)
				continue;
			int label = label(tag(parser.getName()));
			// An item tag opens a selectable entry only on a select-item page; on other pages it
			// falls to the structural check below.
			if (label == 33 && page instanceof SelectableList) { // item
				selectItem = new SelectableItem();
				// Entries start with empty strings, so an element that never appears leaves "" and
				// not null.
				selectItem.label = selectItem.value = selectItem.iconUrl = selectItem.description = "";
				depth++;
				continue;
			}
			if (label == 35 && page instanceof Menu) { // page
				menuItem = new MenuItem();
				menuItem.label = menuItem.value = menuItem.icon = menuItem.url = "";
				depth++;
				continue;
			}
			if (label == 37 && page instanceof ContentState) { // row
				row = new TableRow();
				row.cells = new ArrayList<TableCell>();
				depth++;
				continue;
			}
			if (label == 39 && page instanceof PageState) { // contact
				contact = new Contact();
				depth++;
				continue;
			}
			if (label == 28 && page instanceof ContentBlock) { // c: the page's tree of controls
				// readControl reads the whole control tree and leaves the parser on this c's end
				// tag, so depth is unchanged. Only the first top-level c becomes the content;
				// later ones are read and dropped.
				ContentItem root = readControl(parser, new StackContext(this), page);
				if (((ContentBlock) page).content == null)
					((ContentBlock) page).content = root;
				continue;
			}
			// Label 0, given to unknown names, falls in here too, so an unknown element is entered
			// and its text ignored.
			if (label < 34 || label == 35 || label == 36 || label == 37 || label == 39) {
				// Structural elements this page doesn't read: their leaves are read where they stand.
				depth++;
				continue;
			}
			// Every other tag is treated as a leaf and must hold only text: nextText throws on a
			// child element, and that error makes create() return null.
			String value = parser.nextText();
			// Leaves inside an open select item go to that entry whatever the page's own state is.
			ParserState target = selectItem != null ? ParserState.IN_SELECT_ITEM_MENU_ITEM : state;
			// Contact leaves are matched first; a col inside a row then adds a cell with its
			// untrimmed text; anything else goes to fillLeaf with the raw text.
			if (contact != null)
				fillContact(contact, label, value.trim());
			else if (row != null && label == 38) { // col
				TableCell cell = new TableCell();
				cell.text = value;
				row.cells.add(cell);
			} else
				fillLeaf(page, target, selectItem, menuItem, label, value);
		}
	}

	/**
	 * Stores trimmed values by label; labels outside this set are dropped, so a contact keeps only
	 * these fields.
	 */
	private static void fillContact(Contact contact, int label, String value) {
		switch (label) {
		case 107: contact.firstName = value; break;
		case 108: contact.lastName = value; break;
		case 109: contact.jobTitle = value; break;
		case 110: contact.company = value; break;
		case 111: contact.mobilePhone = value; break;
		case 112: contact.phone = value; break;
		case 113: contact.email = value; break;
		case 114: contact.notes = value; break;
		case 115: contact.picture = value; break;
		}
	}

	/**
	 * Routes a leaf by parser state first. Select-item entries and paged-text pages fill their
	 * open object and stop there. Everything else tries the message board and then the common page
	 * fields.
	 */
	private void fillLeaf(BackAction page, ParserState target, SelectableItem selectItem, MenuItem menuItem, int label, String raw) {
		String value = raw.trim();
		// The state is mapped to a case number through a table indexed by its ordinal.
		switch (EnumSwitchMaps.PARSER_STATE_CASES[target.ordinal()]) {
		case 11: // IN_SELECT_ITEM_MENU_ITEM: a menu entry
			switch (label) {
			case 52: selectItem.label = value; break;
			case 58: selectItem.iconUrl = value; break;
			case 80: selectItem.value = value; break;
			case 34: selectItem.description = value; break;
			}
			return;
		case 3: // IN_DISPLAY_TEXT: inside a page of the paged text, a text or a picture
			// Outside a page element, a paged text's leaves fall through to the page-level fields
			// below.
			if (menuItem == null)
				break;
			switch (label) {
			// The text keeps its whitespace. The label records whether the entry is a text or a
			// picture, and a later text or picture in the same page overwrites both.
			case 34: menuItem.label = "text"; menuItem.value = raw; break;
			case 115: menuItem.label = "picture"; menuItem.icon = value; break;
			case 58: menuItem.icon = value; break;
			case 101: menuItem.url = value; break;
			}
			return;
		}
		// On a message board the labels fillMessageBoard takes never reach the switch below, so
		// its title sets footer and leaves page.title unset.
		if (page instanceof TextSection && fillMessageBoard((TextSection) page, label, raw))
			return;
		switch (label) {
		case 52: page.title = value; break;
		case 53: page.headerImage = value; break;
		case 54: page.leftImage = value; break;
		case 55: page.rightImage = value; break;
		case 56: page.firstAction = value; break;
		case 57: page.secondAction = value; break;
		case 58: page.icon = value; break;
		// headervisible and footervisible go through toBoolean, so only "1" or "true" turn them
		// on.
		case 122: page.showHeader = toBoolean(value); break;
		case 123: page.showBottomBar = toBoolean(value); break;
		// Text, html and body keep their untrimmed form so their line breaks and indentation
		// survive; every other value here is trimmed.
		case 34: // text
			if (page instanceof ContentState)
				((ContentState) page).summary = raw;
			break;
		case 106: // html
			if (page instanceof HtmlPageState)
				((HtmlPageState) page).html = raw;
			break;
		// One url element fills whichever address field the page's class has; any other page kind
		// drops it.
		case 101: // url
			if (page instanceof HtmlPageState)
				((HtmlPageState) page).url = value;
			else if (page instanceof MediaState)
				((MediaState) page).mediaUrl = value;
			else if (page instanceof LinkAction)
				((LinkAction) page).url = value;
			else if (page instanceof RssStreamState)
				((RssStreamState) page).feedUrl = value;
			break;
		case 88: // bgimg
			if (page instanceof RssStreamState)
				((RssStreamState) page).backgroundImage = value;
			break;
		case 121: // datasource
			if (page instanceof ContentBlock)
				((ContentBlock) page).dataSourceId = value;
			break;
		case 86: // mode
			if (page instanceof InterstitialConfig)
				((InterstitialConfig) page).frequency = value;
			break;
		case 100: // phonenumber
			if (page instanceof CallItem)
				((CallItem) page).phone = value;
			else if (page instanceof ActionParams)
				((ActionParams) page).phone = value;
			break;
		case 103: // to
			if (page instanceof ActionParams)
				((ActionParams) page).email = value;
			break;
		case 104: // subject
			if (page instanceof ActionParams)
				((ActionParams) page).subtitle = value;
			break;
		case 105: // body
			if (page instanceof ActionParams)
				((ActionParams) page).body = raw;
			break;
		}
	}

	/**
	 * A message board keeps its header in lines: the picture, the side pictures and their
	 * actions; its title is the footer text. mode public makes new messages public.
	 */
	private static boolean fillMessageBoard(TextSection board, int label, String raw) {
		String value = raw.trim();
		switch (label) {
		case 52: board.footer = value; return true; // title
		case 53: board.firstLine = value; return true; // headerimg
		case 54: board.secondLine = value; return true; // leftimg
		case 55: board.thirdLine = value; return true; // rightimg
		case 56: board.fourthLine = value; return true; // leftclick
		case 57: board.fifthLine = value; return true; // rightclick
		case 86: board.heading = value; return true; // mode
		case 34: board.bodyText = raw; return true; // text
		default: return false;
		}
	}

	/** The controls of a free layout, by the type attribute of their c element. */
	static final String[] CONTROLS = { "text", "picture", "audio", "button", "video", "html", "map", "rating",
			"comments", "events", "survey", "input", "datetime", "dropdown", "header", "footer", "separator",
			"container", "linear", "row", "frame", "table", "wrap", "panel", "first", "empty", "vscroll", "hscroll",
			"gallery", "popup", "pushnews", "freelayout", "list" };

	/**
	 * CONTROLS and the models array are parallel: the type at index i gets the model at index i,
	 * so "button" at index 3 gets a ContentRef. A new type must be added at the same index in both
	 * arrays. Every call builds all the models and keeps one, and an unknown or missing type gets
	 * a plain ContentItem.
	 */
	private static ContentItem newControl(String type) {
		ContentItem[] models = { new TextModel(), new ImageItem(), new AudioItem(), new ContentRef(), new VideoModel(),
				new HtmlItem(), new LinkItem(), new WebItem(), new TextItem(), new BlankItem(), new SurveyStyle(),
				new TextInputModel(), new DateTimeItem(), new OptionsItem(), new ButtonItem(), new FlagItem(),
				new SeparatorItem(), new Container(), new LinearModel(), new FlowContainer(), new FrameModel(),
				new TableModel(), new RowContainer(), new PanelContainer(), new FirstChildModel(), new EmptyModel(),
				new ScrollModel(), new MediaContainer(), new GridContainer(), new ListContainer(), new StackContainer(),
				new ScrollContainer(), new ChoiceItem() };
		for (int i = 0; i < CONTROLS.length; i++)
			if (CONTROLS[i].equals(type))
				return models[i];
		return new ContentItem();
	}

	/**
	 * Reads a c element (the parser stands on its start tag) and the controls inside it.
	 */
	private ContentItem readControl(XmlPullParser parser, StackContext context, BackAction page) throws Exception {
		ContentItem item = newControl(parser.getAttributeValue(null, "type"));
		// Every control, nested or not, points to the page that holds it.
		item.container = page;
		// A control joins its parent's children only when the enclosing item is a Container;
		// inside any other control it gets no parent link.
		if (!context.stack.isEmpty() && context.currentItem() instanceof Container) {
			item.parentContainer = (Container) context.currentItem();
			item.parentContainer.children.add(item);
		}
		// Pushed before the children are read so they see it as their parent, and popped once its
		// end tag is reached.
		context.stack.push(item);
		// Stops on the first end tag it meets, which is this c's own, because nested c elements,
		// lists and leaves all consume their end tags.
		for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next()) {
			if (event != XmlPullParser.START_TAG)
				continue;
			int label = label(tag(parser.getName()));
			switch (label) {
			case 28: // c
				readControl(parser, context, page);
				break;
			case 29: // values
			case 30: // valuesactions
			case 31: // sortvalues
			case 32: // sortcriteria
				// The list's tag name sits on top of the stack while the list is read and is
				// popped right after, so the item is back on top for the next leaf.
				context.stack.push(parser.getName());
				readList(parser, item, label);
				context.stack.pop();
				break;
			default:
				// Any other child is a leaf; an unknown name has label 0, which names no field, so
				// its value is read and dropped.
				setValue(context.currentItem(), label, parser.nextText());
			}
		}
		context.stack.pop();
		return item;
	}

	/**
	 * The item elements of a list value: a dropdown's options and actions, a data list's sort
	 * labels and fields.
	 */
	@SuppressWarnings("unchecked")
	private void readList(XmlPullParser parser, ContentItem item, int label) throws Exception {
		// Label 29 (values) fills options, 30 (valuesactions) fills selected, 31 (sortvalues)
		// fills labels and 32 (sortcriteria) fills values.
		String field = label == 29 ? "options" : label == 30 ? "selected" : label == 31 ? "labels" : "values";
		Field list = field(item, field);
		// A missing list is created, but an existing one is kept, so a second list element of the
		// same kind appends to the first.
		if (list != null && list.get(item) == null)
			list.set(item, new ArrayList<String>());
		// Every child is read as one trimmed string whatever its name. When the model has no such
		// field the items are still read and dropped, which moves the parser to the list's end
		// tag.
		for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				String value = parser.nextText().trim();
				if (list != null)
					((List<String>) list.get(item)).add(value);
			}
		}
	}

	/**
	 * The fields that a leaf value may fill in a control's model, in the order they are tried.
	 */
	private static String[] fieldsFor(int label) {
		// The first name in the array that the model declares, on its own class or a superclass,
		// takes the value; for text on a model with label and key fields but no text field, label
		// wins.
		switch (label) {
		case 34: return new String[] { "text", "label", "key", "html" }; // text
		case 46: return new String[] { "caption" }; // caption
		case 52: return new String[] { "label", "title", "key", "text" }; // title
		case 53: return new String[] { "link" }; // headerimg
		case 54: return new String[] { "hint" }; // leftimg
		case 55: return new String[] { "value" }; // rightimg
		case 56: return new String[] { "description" }; // leftclick
		case 57: return new String[] { "footer" }; // rightclick
		case 58: return new String[] { "src", "text" }; // icon
		case 60: return new String[] { "textSize" }; // textsize
		case 61: return new String[] { "fontFamily", "fontName", "fontFile" }; // textfont
		case 62: return new String[] { "color", "textColor" }; // textcolor
		case 63: return new String[] { "alignment" }; // textalign
		case 64: return new String[] { "bold" };
		case 65: return new String[] { "italic" };
		case 66: return new String[] { "maxLines" }; // lines
		case 67: return new String[] { "underline" };
		case 68: return new String[] { "multiline" };
		case 69: return new String[] { "password" }; // texthidden
		case 70: return new String[] { "required" }; // mandatory
		case 71: return new String[] { "inputType" }; // inputformat
		case 72: return new String[] { "layout" }; // position
		case 75: return new String[] { "width" };
		case 76: return new String[] { "sizeUnit" }; // sizeunit
		case 77: return new String[] { "heightPx" }; // height
		case 78: return new String[] { "id", "surveyId" }; // id
		case 79: return new String[] { "name" }; // formname
		case 80: return new String[] { "tag" }; // onselect
		case 81: return new String[] { "visible" };
		case 83: return new String[] { "cornerRadius" }; // roundcorners
		case 84: return new String[] { "scaleType" }; // stretchmode
		case 86: return new String[] { "mode", "transition" }; // mode
		// bgpicture and bgimg share one list here, and setValue sends both to title on a
		// ScrollContainer.
		case 87: // bgpicture
		case 88: return new String[] { "backgroundUrl", "backgroundColor" }; // bgimg: the background picture
		case 89: return new String[] { "borderColor" }; // bgcolor: the fill
		case 90: return new String[] { "borderWidth" }; // bgtransparency: the fill's alpha
		case 91: return new String[] { "textColor" }; // bordercolor
		case 92: return new String[] { "elevation" }; // bordersize
		case 93: return new String[] { "enabled" }; // showsearchbox
		case 94: return new String[] { "checked" }; // showsortbutton
		case 95: return new String[] { "source", "sourceType" }; // sourcemode
		case 96: return new String[] { "url" }; // youtubeid
		case 97: return new String[] { "showControls" }; // showprogress
		case 98: return new String[] { "loop" }; // showtime
		case 99: return new String[] { "preload" }; // autoplay
		case 101: return new String[] { "url", "href", "src", "path", "source", "pattern", "dataSourceUrl" }; // url
		case 106: return new String[] { "html", "text" }; // html
		case 115: return new String[] { "src", "text", "key" }; // picture
		case 117: return new String[] { "showDivider" }; // showlr
		case 118: return new String[] { "collapsed" }; // autoscroll
		case 119: return new String[] { "columns" }; // scrollpause
		case 121: return new String[] { "dataSourceUrl", "source", "pattern" }; // datasource
		case 122: return new String[] { "headerVisible" }; // headervisible: a header control shows
		case 123: return new String[] { "flag" }; // footervisible: a footer control shows
		case 124: return new String[] { "url" }; // onpicture
		case 125: return new String[] { "title" }; // offpicture
		case 126: return new String[] { "caption", "hint" }; // socialkeystring
		// Labels with no entry give no names, so their values are dropped.
		default: return new String[0];
		}
	}

	/**
	 * Searches from the object's own class up through its superclasses and returns the first field
	 * with that name, made accessible so private fields can be set; null if no class declares it.
	 */
	private static Field field(Object item, String name) {
		for (Class<?> c = item.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// Tried on the superclass next.
			}
		}
		return null;
	}

	/**
	 * Sets a control's value: the first of its fields for this tag that the model has, converted
	 * to the field's type. A free layout's page picture is its title (FreeLayoutItem).
	 */
	private static void setValue(ContentItem item, int label, String raw) throws Exception {
		String value = raw.trim();
		// bgpicture and bgimg on a ScrollContainer, the freelayout control, go to its title; every
		// other case uses fieldsFor.
		String[] names = (label == 87 || label == 88) && item instanceof ScrollContainer ? new String[] { "title" } : fieldsFor(label);
		for (String name : names) {
			Field f = field(item, name);
			if (f == null)
				continue;
			// Text and html values keep their whitespace and the rest are trimmed. Only the first
			// matching field is set, and when none matches the value is dropped.
			assign(item, f, label == 34 || label == 106 ? raw : value);
			return;
		}
	}

	/**
	 * Sets a field from its text: a string as it is, a number, a boolean ("1" or "true"), or the
	 * enum constant of that name or name ending.
	 */
	private static void assign(Object target, Field f, String value) throws Exception {
		Class<?> type = f.getType();
		// Fields of any type other than String, int, boolean or an enum are left unchanged.
		if (type == String.class)
			f.set(target, value);
		else if (type == int.class)
			f.setInt(target, (int) toLong(value.trim()));
		else if (type == boolean.class)
			f.setBoolean(target, toBoolean(value));
		else if (type.isEnum())
			for (Object constant : type.getEnumConstants()) {
				String constantName = ((Enum<?>) constant).name();
				if (constantName.equalsIgnoreCase(value.trim()) || constantName.endsWith("_" + value.trim().toUpperCase()))
					f.set(target, constant);
			}
	}

	/**
	 * A custitem of the customization: its key is the path of a Theme field
	 * ("titleStyle.height"), and its value that field's value.
	 */
	private static void customize(Theme theme, String key, String value) throws Exception {
		Object target = theme;
		// Each dotted part names a field of the object reached so far: for "titleStyle.height" the
		// loop first moves to theme.titleStyle and then assigns that object's height field.
		String[] path = key.split("\\.");
		for (int i = 0; i < path.length; i++) {
			Field f = field(target, path[i]);
			// An unknown part ends the walk with nothing set, even when earlier parts matched.
			if (f == null)
				return;
			if (i == path.length - 1)
				assign(target, f, value);
			else
				target = f.get(target);
		}
	}
}
