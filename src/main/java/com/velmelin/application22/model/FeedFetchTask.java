/*
 * Runs the download for a FeedLoader. On the worker thread it normalizes the loader's URL and
 * fetches it, then picks the RSS or Atom parser from the content. It stores the parsed result in
 * loader.feed, caches the raw text, and publishes "found" or "error". On the UI thread,
 * handleProgress hands the feed to the listener, or falls back to the cached file before reporting
 * failure. The task reads and writes the loader's feed, feedUrl and fetchTask fields directly.
 */
package com.velmelin.application22.model;

import android.os.AsyncTask;
import android.util.Log;

import com.velmelin.application22.parsing.AtomParser;
import com.velmelin.application22.parsing.RssParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

class FeedFetchTask extends AsyncTask<Void, String, Void> {
    final FeedLoader loader;

    FeedFetchTask(FeedLoader loader) {
        this.loader = loader;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return fetchFeed(params);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        handleProgress(values);
    }

    protected Void fetchFeed(Void... params) {
        ByteArrayOutputStream out;

        System.out.println("Looking for RSS stream...");
        if (!loader.feedUrl.contains("://"))
            loader.feedUrl = "http://" + loader.feedUrl;
        loader.feedUrl = AppUtils.normalizeUrl(loader.feedUrl);

        out = AppUtils.fetchUrl(loader.feedUrl);
        if (out != null) {
            System.out.println("Stream retrieved, fetching content.");
            String result = out.toString();
            // Detection looks for <rss or <feed line by line; Unknown leaves feed null and falls
            // into the error branch below.
            StreamType streamType = loader.detectStreamType(result);
            if (streamType == StreamType.StreamType_RSS) {
                RssParser rssParser = new RssParser();
                loader.feed = rssParser.parse(new ByteArrayInputStream(result.getBytes()));
            } else if (streamType == StreamType.StreamType_ATOM) {
                AtomParser atomParser = new AtomParser();
                loader.feed = atomParser.parse(new ByteArrayInputStream(result.getBytes()));
            } else
                loader.feed = null;
            if (loader.feed == null) {
                Log.e("Make me Droid", "Failed to parse RSS stream.");
                publishProgress("error");
            } else {
                // A feed with no items still counts as found and is cached.
                if (loader.feed.items == null || loader.feed.items.size() == 0) {
                    Log.w("MakeMeDroid", "Warning: stream parsing returned no item");
                    Log.w("MakeMeDroid", "Make sure the URL has no double encoding.");
                }
                // Raw text is cached only after a successful parse, so a failed download or parse
                // leaves the previous cache file untouched.
                loader.saveFeedToCache(result);
                publishProgress("found");
            }
        } else {
            System.err.println("Stream cannot be read");
            publishProgress("error");
        }
        // Cleared on every path that returns normally, so a later cancelFetch has nothing to
        // cancel.
        loader.fetchTask = null;
        return null;
    }

    protected void handleProgress(String... values) {
        // values[0] is "found" or "error"; "found" with a null feed takes the cache path as well.
        if (values[0].equals("found") && loader.feed != null)
            loader.listener.onFeedLoaded(loader.feed);
        else {
            // Overwrites loader.feed with the cached copy, which is null when there is no usable
            // cache file.
            loader.feed = loader.loadCachedFeed();
            if (loader.feed != null)
                loader.listener.onFeedLoaded(loader.feed);
            else
                loader.listener.onFeedFailed();
        }
    }
}
