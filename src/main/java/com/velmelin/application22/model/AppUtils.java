/*
 * Gathers static helpers used across the app. The network helpers share one path: open builds a
 * URLConnection with timeouts and, for HTTP, sends the request and rejects statuses of 400 and up;
 * readAll drains the body into memory through copy; the public fetchers turn every failure into
 * null. The file helpers place all of an app key's files under one folder on external storage,
 * which getAppDir, getConfigPath and toUrlSegment build from getBaseDirectory. getDeviceId keeps
 * its fallback id in the preferences file named by getPrefsName.
 */
package com.velmelin.application22.model;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.velmelin.application22.R;

/**
 * Static helpers the whole app shares: the application state, dp to pixels, the screen, HTTP
 * fetches, the network state, the device, the preferences and the app's file layout.
 */
public class AppUtils {

	/**
	 * Throws ClassCastException unless the application class is GlobalState.
	 */
	public static GlobalState getGlobalState(Context context) {
		return (GlobalState) context.getApplicationContext();
	}

	public static int dpToPx(Context context, float dp) {
		// Rounded to the nearest pixel, e.g. 12.5 dp at density 2.0 gives 25, and 3 dp at density
		// 1.5 gives 4.5, which rounds up to 5.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static int getScreenWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	public static int getScreenHeight(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	/**
	 * GETs a URL (http, https or file) into memory; null on any failure or an HTTP error status.
	 */
	public static ByteArrayOutputStream fetchUrl(String url) {
		try {
			// open has already sent the GET and checked the status; readAll checks the status
			// again.
			return readAll(open(url, "GET"));
		} catch (Exception e) {
			System.err.println("fetchUrl failed for " + url + ": " + e);
			return null;
		}
	}

	/**
	 * POSTs the URL's query string as a form to the URL's path; null on failure.
	 */
	public static ByteArrayOutputStream postRequest(String url) {
		int q = url.indexOf('?');
		String query = q < 0 ? "" : url.substring(q + 1);
		try {
			// A URL that is not http or https fails the cast and returns null.
			HttpURLConnection connection = (HttpURLConnection) new URL(q < 0 ? url : url.substring(0, q)).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(query.getBytes("UTF-8"));
			out.close();
			// readAll makes the status check that this path has not yet done.
			return readAll(connection);
		} catch (Exception e) {
			System.err.println("postRequest failed for " + url + ": " + e);
			return null;
		}
	}

	/**
	 * The response headers of a URL, keyed in lower case; null on failure.
	 */
	public static Map<String, List<String>> fetchHeaders(String url) {
		try {
			URLConnection connection = open(url, "GET");
			Map<String, List<String>> headers = new HashMap<String, List<String>>();
			// The status line comes under a null key and is skipped. Lower-casing lets callers
			// look up a name such as content-length whatever case the server used; of two names
			// that differ only in case, the later one is kept.
			for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet())
				if (e.getKey() != null)
					headers.put(e.getKey().toLowerCase(Locale.US), e.getValue());
			// Closing the body stream releases the connection, since only the headers are wanted.
			connection.getInputStream().close();
			return headers;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The content type the server gives for a URL, else the one its name implies; null if neither.
	 */
	public static String getMimeType(String url) {
		String type = null;
		try {
			// HEAD asks only for headers. Any failure, including a status of 400 or more, falls
			// through to the name-based guess below.
			URLConnection connection = open(url, "HEAD");
			type = connection.getContentType();
		} catch (Exception e) {
			// Falls back to the name below.
		}
		// URLConnection reports content/unknown when it cannot tell the type, so that is treated
		// the same as no answer.
		if (type == null || type.equals("content/unknown"))
			type = URLConnection.guessContentTypeFromName(url);
		if (type == null) {
			String lower = url.toLowerCase(Locale.US);
			// Substring tests on the whole URL, checked in this order, so a query or a longer
			// suffix still matches, e.g. a URL containing .m3u8 yields audio/x-mpegurl.
			if (lower.contains(".pls")) type = "audio/x-scpls";
			else if (lower.contains(".m3u")) type = "audio/x-mpegurl";
			else if (lower.contains(".asx")) type = "video/x-ms-asf";
		}
		return type;
	}

	public static boolean isMediaType(String mimeType) {
		return mimeType != null && (mimeType.startsWith("audio/") || mimeType.startsWith("video/"));
	}

	private static URLConnection open(String url, String method) throws IOException {
		URLConnection connection = new URL(url).openConnection();
		// Connecting must finish within 15 s and each read within 30 s, else the call throws a
		// SocketTimeoutException.
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		if (connection instanceof HttpURLConnection) {
			HttpURLConnection http = (HttpURLConnection) connection;
			http.setRequestMethod(method);
			http.setInstanceFollowRedirects(true);
			// getResponseCode sends the request, so the method must be set before it. Redirects
			// are followed before the status is read, and file URLs skip the status check.
			if (http.getResponseCode() >= 400)
				throw new IOException("HTTP " + http.getResponseCode());
		}
		return connection;
	}

	private static ByteArrayOutputStream readAll(URLConnection connection) throws IOException {
		// Repeated here for postRequest, whose connection does not go through open.
		if (connection instanceof HttpURLConnection && ((HttpURLConnection) connection).getResponseCode() >= 400)
			throw new IOException("HTTP " + ((HttpURLConnection) connection).getResponseCode());
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		in.close();
		return out;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connectivity service, or no active network, counts as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private static boolean isEmulator() {
		// Recognised only from Build strings, so any device whose fingerprint or product matches
		// these patterns is treated as the emulator too.
		return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
				|| Build.PRODUCT.startsWith("sdk");
	}

	/**
	 * "emulator" on the emulator, else the device's Android id, else an id made once and kept.
	 */
	public static String getDeviceId(Context context) {
		if (isEmulator())
			return "emulator";
		// When ANDROID_ID is null, a random UUID is made once and saved under deviceId. commit
		// writes synchronously, so later calls read the same id.
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id != null)
			return id;
		SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
		id = prefs.getString("deviceId", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("deviceId", id).commit();
		}
		return id;
	}

	/**
	 * "emulator", "tablet" or "phone".
	 */
	public static String getDeviceType(Context context) {
		if (isEmulator())
			return "emulator";
		// A smallest width of 600 dp or more counts as a tablet, e.g. 411 dp gives phone and 800
		// dp gives tablet.
		return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? "tablet" : "phone";
	}

	public static String getPrefsName(Context context) {
		// Package name plus _preferences is the name of the app's default SharedPreferences file,
		// so getDeviceId's deviceId lands in that file.
		return context.getPackageName() + "_preferences";
	}

	/**
	 * The active app definition, as editor.AppState reads it.
	 */
	public static InputStream getPrefs(Context context, boolean enabled) {
		try {
			// The caller owns the stream and must close it. A missing file surfaces as an
			// IllegalStateException, not as null.
			return new FileInputStream(getConfigPath(context.getString(R.string.app_key)));
		} catch (IOException e) {
			throw new IllegalStateException("The app definition is not deployed", e);
		}
	}

	/**
	 * The folder under which each app key has its files.
	 */
	public static String getBaseDirectory() {
		// Everything lives under an application22 folder at the root of external storage, so every
		// path helper below depends on that storage being mounted.
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "application22";
	}

	public static String getAppDir(String appKey) {
		// Ends with a separator so that a file name can be appended directly, e.g. key abc gives
		// <base>/abc/, and getConfigPath then gives <base>/abc/MyeAppConfig.xml.
		return getBaseDirectory() + File.separator + appKey + File.separator;
	}

	public static String getConfigPath(String appKey) {
		return getAppDir(appKey) + "MyeAppConfig.xml";
	}

	/**
	 * The app's folder as a URL, without the closing '/'.
	 */
	public static String toUrlSegment(String appKey) {
		return "file://" + getBaseDirectory() + File.separator + appKey;
	}

	public static boolean isExternalStorageWritable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean copyFile(File src, File dst) {
		try {
			// Missing parent folders are created first. An existing destination is overwritten,
			// and any IOException returns false.
			if (dst.getParentFile() != null)
				dst.getParentFile().mkdirs();
			InputStream in = new FileInputStream(src);
			OutputStream out = new FileOutputStream(dst);
			copy(in, out);
			in.close();
			out.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static void deleteRecursive(File file) {
		// listFiles returns null for a plain file or an unreadable folder, so the recursion stops
		// there. The result of delete is ignored, so a failed delete goes unreported.
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				deleteRecursive(child);
		file.delete();
	}

	public static String hashString(String s) {
		try {
			// MD5 as 32 lowercase hex characters. %02x prints a negative byte as its unsigned
			// value, e.g. -1 as ff.
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest)
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (Exception e) {
			// Used only if MD5 or UTF-8 is unavailable: the hex of String.hashCode, which is
			// shorter and in a different format.
			return Integer.toHexString(s.hashCode());
		}
	}

	/**
	 * Trims a URL and escapes its spaces; null stays null.
	 */
	public static String normalizeUrl(String url) {
		// Only spaces are escaped, e.g. " a b.png " becomes a%20b.png; all other characters pass
		// through unchanged.
		return url == null ? null : url.trim().replace(" ", "%20");
	}

	/**
	 * A date given in seconds since 1970, in the device's short form.
	 */
	public static String formatDate(long seconds) {
		// The seconds are multiplied by 1000 as a long and shown in the default locale's short
		// date form.
		return DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(seconds * 1000));
	}

	/**
	 * A time given in seconds after midnight, as HH:mm.
	 */
	public static String formatTime(int seconds) {
		// Hours are not wrapped at 24 and leftover seconds are dropped, e.g. 3725 gives 01:02 and
		// 90000 gives 25:00.
		return String.format(Locale.US, "%02d:%02d", seconds / 3600, seconds / 60 % 60);
	}

	/**
	 * Shows a picture in a view: an http(s) URL is fetched in the background, anything else is a
	 * file of the app. fitInside scales it to fit the view.
	 */
	public static void loadImage(Context context, final String name, final ImageView view, boolean fitInside) {
		// Nothing happens without a name or a view. When fitInside is false, the view keeps its
		// current scale type.
		if (name == null || name.length() == 0 || view == null)
			return;
		if (fitInside)
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if (!name.startsWith("http://") && !name.startsWith("https://")) {
			// A local name is relative to the app key's folder. A missing or undecodable file
			// leaves the view as it was.
			Bitmap bitmap = BitmapFactory.decodeFile(getAppDir(context.getString(R.string.app_key)) + name);
			if (bitmap != null)
				view.setImageBitmap(bitmap);
			return;
		}
		// The fetch runs on a background thread, and onPostExecute sets the picture on the main
		// thread. A failed fetch or decode leaves the view unchanged.
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... unused) {
				ByteArrayOutputStream data = fetchUrl(name);
				return data == null ? null : BitmapFactory.decodeByteArray(data.toByteArray(), 0, data.size());
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null)
					view.setImageBitmap(bitmap);
			}
		}.execute();
	}

	public static void overrideTransition(Activity activity, int enterAnim, int exitAnim) {
		activity.overridePendingTransition(enterAnim, exitAnim);
	}

	/**
	 * The promotion screen was closed. Nothing waits for it: the next one comes when
	 * UpdateManager.showPromotion's countdown says.
	 */
	public static void onPromoteClosed() {
	}

	public static boolean shouldHandleFirstFocus(Activity activity) {
		// False only once the activity is finishing.
		return !activity.isFinishing();
	}

	/**
	 * When the installed package was built (last installed), for the crash reports.
	 */
	public static long getBuildTimestamp(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// lastUpdateTime is in milliseconds. Any failure gives 0, which getBuildDate then
			// formats as the epoch.
			return info.lastUpdateTime;
		} catch (Exception e) {
			return 0;
		}
	}

	public static String getBuildDate(Context context) {
		// Date and time in the default locale's medium form.
		return DateFormat.getDateTimeInstance().format(new Date(getBuildTimestamp(context)));
	}
}
