/*
 * Unpacks the bundled configres zip into a folder named after the app key under
 * AppUtils.getBaseDirectory(). It does this once per app version. It compares the stored
 * appVersion preference with the package versionCode, extracts only when they differ, then stores
 * the current version. Each archive entry replaces the file at its path; files not in the archive
 * stay in place.
 */
package com.velmelin.application22.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.velmelin.application22.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ResourceDeployer {

    public static void deployConfigResources(Activity activity) {
        final String appKey = activity.getString(R.string.app_key);
        // Stays -2 if the package lookup fails. That differs from the -1 default, so a first
        // failed lookup still deploys and stores -2; a later launch with the same failure then
        // skips.
        int currentVersion = -2;
        try {
            currentVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        SharedPreferences settings = activity.getSharedPreferences(AppUtils.getPrefsName(activity), Context.MODE_PRIVATE);
        // A first launch, an upgrade or a downgrade all trigger extraction.
        if (settings.getInt("appVersion", -1) != currentVersion) {
            Log.v("Make me Droid", "Deploying resource files for configuration.");
            System.out.println("Deploying resource files for configuration.");

            // Create directory for the application configuration.
            File appConfigBase = new File(AppUtils.getBaseDirectory() + File.separator + appKey);
            if (!appConfigBase.exists())
                appConfigBase.mkdirs();

            try (ZipInputStream configZip = new ZipInputStream(activity.getResources().openRawResource(R.raw.configres))) {
                ZipEntry zipEntry = configZip.getNextEntry();
                String path;
                while (zipEntry != null) {
                    // Get entry path name.
                    String entryDir = zipEntry.getName();
                    // Entry names are appended as they are, so entry img/a.png lands at
                    // <base>/<appKey>/img/a.png.
                    path = AppUtils.getBaseDirectory() + File.separator + appKey + File.separator + entryDir;
                    File fl = new File(path);
                    // File.delete removes an existing file but leaves a non-empty folder in place.
                    if (fl.exists())
                        fl.delete();

                    if (!zipEntry.isDirectory()) {
                        System.out.println("Extracting file " + path);
                        (new File(path)).getParentFile().mkdirs();

                        int size;
                        byte[] buffer = new byte[2048];
                        // Parent folders are created first, since an entry may come before its
                        // folder entry, or have none at all.
                        FileOutputStream fout = new FileOutputStream(path);
                        BufferedOutputStream bufferOut = new BufferedOutputStream(fout, buffer.length);
                        try {
                            // read returns -1 at the end of the current entry, not of the whole
                            // archive.
                            while ((size = configZip.read(buffer, 0, buffer.length)) != -1)
                                bufferOut.write(buffer, 0, size);
                            bufferOut.flush();
                        } finally {
                            bufferOut.close();
                        }
                    } else {
                        System.out.println("Extracting folder " + path);
                        fl.mkdirs();
                    }

                    // closeEntry then getNextEntry move to the next entry; a null entry ends the
                    // loop.
                    configZip.closeEntry();
                    zipEntry = configZip.getNextEntry();
                }
                configZip.close();

            } catch (IOException e) {
                 // An I/O error stops extraction partway. The version below is still stored, so
                 // this version is not extracted again.
                 e.printStackTrace();
            }
        }

        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("appVersion", currentVersion);
        // commit writes synchronously and runs on every call, including when nothing was deployed.
        editor.commit();
    }
}
