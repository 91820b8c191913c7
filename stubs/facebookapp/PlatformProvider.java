/*
 * Stand-in for the Facebook app, a host program that isn't here: the part of it that tells the
 * Facebook SDK which version of the platform protocol it speaks
 * (content://com.facebook.katana.provider.PlatformProvider/versions). The start command and the
 * tests install it in Robolectric's package manager with PlatformActivity.
 */
package facebookapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class PlatformProvider extends ContentProvider {
	/**
	 * The versions of the protocol this stand-in speaks, each that the SDK knows; from 20140701 on,
	 * with bridge and method arguments.
	 */
	static final int[] VERSIONS = { 20121101, 20130502, 20130618, 20131107, 20140204, 20140324, 20140701, 20141001,
			20141028, 20141107, 20141218 };

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor versions = new MatrixCursor(new String[] { "version" });
		for (int version : VERSIONS)
			versions.addRow(new Object[] { version });
		return versions;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
