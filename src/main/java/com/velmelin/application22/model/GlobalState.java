package com.velmelin.application22.model;

import android.app.Application;

import com.velmelin.application22.editor.AppState;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

/**
 * ACRA posts crash reports to formUri.
 */
@ReportsCrashes(formKey = "", formUri = "http://www.appbuilder.example/remoting/androidacracrashreport.php")
public class GlobalState extends Application {
	private boolean initialized = false;
	private Book contentRoot;
	private AppConfig config;
	private DialogController settings;
	private UpdateManager session;
	private FeedItem cache;
	private Contact actions;
	private DataSourceBaseObject pendingData;
	private DataSourceBaseObject pendingItem;
	private NavigationState navigation;
	
	/**
	 * Starts true. AdManager.showInterstitial clears it after one attempt, and allowAds sets it
	 * again.
	 */
	public boolean adsEnabled = true;
	public boolean interstitialShown = false;

	public Book getContentRoot() {
		ensureLoaded();
		return contentRoot;
	}

	public void setContentRoot(Book book) {
		this.contentRoot = book;
	}

	public AppConfig getConfig() {
		ensureLoaded();
		return config;
	}

	public void setConfig(AppConfig config) {
		this.config = config;
	}

	public DialogController getSettings() {
		ensureLoaded();
		return settings;
	}

	public void setSettings(DialogController settings) {
		this.settings = settings;
	}

	public UpdateManager getSession() {
		return session;
	}

	public void setSession(UpdateManager session) {
		this.session = session;
	}

	public FeedItem getCache() {
		return cache;
	}

	public void setCache(FeedItem cache) {
		this.cache = cache;
	}

	public Contact getActions() {
		return actions;
	}

	public void setActions(Contact actions) {
		this.actions = actions;
	}

	/**
	 * Hands the pending data out once. A second call returns null until setPendingData is called
	 * again.
	 */
	public DataSourceBaseObject takePendingData() {
		DataSourceBaseObject result = pendingData;
		pendingData = null;
		return result;
	}

	public void setPendingData(DataSourceBaseObject target) {
		this.pendingData = target;
	}

	/**
	 * One-shot like takePendingData: the item is cleared as it is returned.
	 */
	public DataSourceBaseObject takePendingItem() {
		DataSourceBaseObject result = pendingItem;
		pendingItem = null;
		return result;
	}

	public void setPendingItem(DataSourceBaseObject item) {
		this.pendingItem = item;
	}

	public NavigationState getNavigation() {
		ensureLoaded();
		return navigation;
	}

	public void setNavigation(NavigationState stack) {
		this.navigation = stack;
	}

	/**
	 * What the start (activities.StartActivity) has not set up yet is made here, so that a screen
	 * reopened after the process died still finds the definition, read again from the app's files.
	 */
	private void ensureLoaded() {
		if (initialized)
			return;
		initialized = true;
		if (config == null)
			config = new AppConfig(this);
		if (settings == null)
			settings = new DialogController(this);
		if (navigation == null)
			navigation = new NavigationState();
		if (contentRoot == null) {
			try {
				contentRoot = new AppState(AppUtils.getPrefs(this, false)).read();
			} catch (Exception e) {
				throw new IllegalStateException("The app definition can't be read", e);
			}
		}
	}

	@Override
    public void onCreate() {
        super.onCreate();
        // The following line triggers the initialization of ACRA
        ACRA.init(this);
        // putCustomData needs the reporter created by ACRA.init, so this must stay after the init
        // call.
        ACRA.getErrorReporter().putCustomData("packageBuildDate", AppUtils.getBuildDate(this));
        // The timestamp is concatenated with "" because putCustomData takes a string value.
        ACRA.getErrorReporter().putCustomData("packageBuildDateTimestamp", AppUtils.getBuildTimestamp(this) + "");
    }
}
