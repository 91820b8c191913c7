/*
 * A load runs in a fixed order. load or reload clears the data. loadNextPage parses the uri, picks
 * a new handler from its scheme, marks the fetch busy, then calls the handler's prepare and load.
 * The handler ends each page through finishLoading, or through notifyResult for a result it built.
 * Either way busy is cleared, completed is set and the callback gets root. setUri must come before
 * the first load. The query setters change the current query object, so they take effect on the
 * next page or reload. release cuts off further deliveries.
 */
package com.velmelin.application22.model;

import android.content.Context;

import com.velmelin.application22.controls.adapters.ControlItem;

/**
 * Loads the data of a control or screen and hands it to its callback. The source is an action
 * URL whose scheme picks the handler: "json:URL|path" a JSON list or object from a URL, "form:NAME"
 * the stored entries of a form, "events:" the events and offers, "search:" the pages that hold
 * the search text, "result:path" a part of the query's source data, "process:URL|path" as json.
 * Pages of the same query are appended to the data already loaded.
 */
public class DataSource {

	/** The data loaded so far: a list, or an object holding one. */
	public DataSourceBaseObject root = null;
	/** A whole result that a handler built itself, handed on by notifyResult. */
	public DataSourceBaseObject result = null;
	/** How many items the source holds in all, as far as the server told. */
	public int totalCount = 0;

	/**
	 * Null after release; finishLoading checks it, so pages that arrive later are dropped.
	 */
	private DataSourceCallback callback;
	private final Context context;
	private String uri = null;
	/**
	 * Replaced whole by load; the setters below write into whichever query is current.
	 */
	private DataSourceQuery query = new DataSourceQuery();
	/**
	 * One object for the source's whole life, shared with the handlers through getFetchState; its
	 * args are rebuilt on every page.
	 */
	private final DataFetchState fetchState = new DataFetchState();
	/** A load of this query has finished since the last reload. */
	private boolean completed = false;

	public DataSource(DataSourceCallback callback, Context context) {
		this.callback = callback;
		this.context = context;
	}

	/**
	 * The nearest data object of a control or of the controls that hold it; null if none has one.
	 */
	public static DataSourceBaseObject findDataSource(ControlItem control) {
		// Walks up the parent chain, so a control with no data of its own reads the data of the
		// row or container that holds it.
		for (ControlItem c = control; c != null; c = c.parent)
			if (c.dataSource != null)
				return c.dataSource;
		return null;
	}

	public DataSourceCallback getCallback() {
		return callback;
	}

	public Context getContext() {
		return context;
	}

	public DataFetchState getFetchState() {
		return fetchState;
	}

	public DataSourceQuery getQuery() {
		return query;
	}

	public DataSourceBaseObject getRoot() {
		return root;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	/**
	 * The data object that the source's templates and result paths read.
	 */
	public void setDataObject(DataSourceBaseObject data) {
		query.sourceData = data;
	}

	public void setSearchText(String text) {
		query.searchText = text;
	}

	public void sortBy(String field, SortOrder order) {
		query.category = field;
		query.sortOrder = order;
	}

	public void addParameter(String name, String value) {
		query.filters.add(new NameValuePair(name, value));
	}

	/**
	 * True while a page is being fetched (the list ignores search and sort until it arrives).
	 */
	public boolean isLoading() {
		return fetchState.busy;
	}

	/**
	 * True once the first page of this query has arrived (the list then shows its rows).
	 */
	public boolean isLoaded() {
		return completed;
	}

	/**
	 * Loads the first page for this query, dropping what was loaded before.
	 */
	public void load(DataSourceQuery query) {
		// Carries over the previous data object, so a new query that gives none still fills
		// templates and result paths from the same data.
		if (query.sourceData == null)
			query.sourceData = this.query.sourceData;
		this.query = query;
		reload();
	}

	public void reload() {
		// Clearing root and the count first lets the handler's appended first page start from
		// nothing.
		root = null;
		totalCount = 0;
		completed = false;
		loadNextPage();
	}

	/**
	 * Fetches the next page, which is appended to the data loaded so far.
	 */
	public void loadNextPage() {
		// The uri is parsed again for every page, so a setUri between pages changes which handler
		// serves the next one.
		fetchState.args = new ActionUrl(uri);
		String scheme = fetchState.args.getScheme();
		DataSourceHandler handler;
		if (scheme == null)
			handler = null;
		else if (scheme.equals("json"))
			handler = new ListHandler();
		else if (scheme.equals("process"))
			handler = new ProcessHandler();
		else if (scheme.equals("form"))
			handler = new ParamsHandler();
		else if (scheme.equals("events"))
			handler = new EventsOffersHandler();
		else if (scheme.equals("search"))
			handler = new SearchHandler();
		else if (scheme.equals("result"))
			handler = new ResultHandler();
		else
			handler = null;
		// A missing or unknown scheme still ends the load: the callback gets the current root and
		// isLoaded turns true, so the list does not keep waiting.
		if (handler == null) {
			System.err.println("No data source handler for " + uri);
			finishLoading();
			return;
		}
		// Busy is set before the handler runs because a handler that finishes at once calls
		// finishLoading, which clears it; setting it afterwards would leave it true.
		fetchState.busy = true;
		handler.prepare(this);
		handler.load(this);
	}

	/**
	 * A page has arrived (or none will): the callback gets all the data loaded so far.
	 */
	public void finishLoading() {
		fetchState.busy = false;
		completed = true;
		if (callback != null)
			callback.accept(root);
	}

	/**
	 * Hands on the result a handler built, as the source's data.
	 */
	public void notifyResult() {
		// The built result replaces whatever pages were appended before.
		root = result;
		finishLoading();
	}

	/**
	 * The screen is gone: nothing more reaches its controls.
	 */
	public void release() {
		callback = null;
	}
}
