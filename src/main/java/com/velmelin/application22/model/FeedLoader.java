/*
 * Loads one feed URL for a listener. startFetch runs a FeedFetchTask that downloads and parses the
 * feed and saves the raw text in the app cache directory. loadCachedFeed reparses that saved file
 * when the network fails. The cache file name is derived from a hash of feedUrl, so each URL maps
 * to its own file. detectStreamType chooses the RSS or Atom parser on both paths.
 */
package com.velmelin.application22.model;

import android.content.Context;
import android.util.Log;

import com.velmelin.application22.parsing.AtomParser;
import com.velmelin.application22.parsing.RssParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;

public class FeedLoader {
    Context context;
    GlobalState appState;
    FeedFetchTask fetchTask = null;
    FeedListener listener;
    String feedUrl;
    Feed feed;

    public FeedLoader(Context context, FeedListener listener, String feedUrl) {
        this.context = context;
        this.appState = AppUtils.getGlobalState(context);
        this.listener = listener;
        this.feedUrl = feedUrl;
    }

    public Feed loadFeedFromFile(String filepath) {
        RssParser rssParser = new RssParser();
        AtomParser atomParser = new AtomParser();

        File file = new File(filepath);
        try {
            FileInputStream fis = new FileInputStream(file);
            // The file length is cast to int. The whole file is read once only to detect the type,
            // then reopened so the parser reads from its start.
            byte[] data = new byte[(int) file.length()];
            fis.read(data);
            fis.close();
            // Decoded as UTF-8 for detection only; the parser gets the raw bytes.
            StreamType streamType = detectStreamType(new String(data, "UTF8"));
            fis = new FileInputStream(file);
            Feed rss = null;
            // An Unknown type returns null without parsing.
            if (streamType == StreamType.StreamType_RSS)
                rss = rssParser.parse(fis);
            else if (streamType == StreamType.StreamType_ATOM)
                rss = atomParser.parse(fis);
            fis.close();
            return rss;
        } catch (FileNotFoundException e) {
            System.err.println(e);
            e.printStackTrace();
        } catch (IOException e) {
            System.err.println(e);
            e.printStackTrace();
        }
        // I/O errors also return null, the same as an unknown type, so callers only see whether a
        // feed came back.
        return null;
    }

    public void startFetch() {
        fetchTask = new FeedFetchTask(this);
        fetchTask.execute();
    }

    public void cancelFetch() {
        if (fetchTask != null) {
            // cancel(true) may interrupt the worker thread. Clearing the field lets a later
            // startFetch create a fresh task.
            fetchTask.cancel(true);
            fetchTask = null;
        }
    }

    /**
     * Checks each line for <rss before <feed, so a line holding both returns RSS. A text with
     * neither tag, including an empty one, is Unknown.
     */
    public StreamType detectStreamType(String data) {
        BufferedReader reader = new BufferedReader(new StringReader(data));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("<rss"))
                    return StreamType.StreamType_RSS;
                else if (line.contains("<feed"))
                    return StreamType.StreamType_ATOM;
            }
        } catch (Exception e) {
            System.err.println("Exception while fetching news stream type.");
            e.printStackTrace();
            // An exception while reading gives the same Unknown result as no match.
            return StreamType.StreamType_Unknown;
        }
        return StreamType.StreamType_Unknown;
    }

    final void saveFeedToCache(String content) {
        String dir = getCacheDirPath();
        String filepath = getCacheFilePath();
        FileOutputStream out;
        try {
            Log.v("Make me Droid", "Building folder tree " + dir);
            // mkdirs on an existing cache directory just returns false.
            new File(dir).mkdirs();

            Log.v("Make me Droid", "Saving feed to local file " + filepath);
            out = new FileOutputStream(filepath);
            // String.getBytes uses the platform default charset, while loadFeedFromFile decodes
            // the saved file as UTF-8 for detection.
            out.write(content.getBytes());
            out.close();
        } catch (FileNotFoundException e) {
            System.err.println(e);
            e.printStackTrace();
        } catch (IOException e) {
            System.err.println(e);
        }
    }

    public Feed loadCachedFeed() {
        Feed rss = null;
        String filepath = getCacheFilePath();
        // A missing cache file returns null without logging an error.
        if (new File(filepath).exists()) {
            System.out.println("Reading local feed.");
            rss = loadFeedFromFile(filepath);
            if (rss == null)
                System.err.println("Failed to load local stream.");
            else
                System.out.println("Local feed read.");
        }
        return rss;
    }

    public String getCacheDirPath() {
        return context.getCacheDir().getAbsolutePath();
    }

    public String getCacheFilePath() {
        // Gives a name of the form <hash>_feed.xml inside getCacheDir(). The same feedUrl always
        // maps to the same file, which each successful fetch overwrites.
        return getCacheDirPath() + File.separator + AppUtils.hashString(feedUrl.toString()) + "_feed.xml";
    }
}
