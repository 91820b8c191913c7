/*
 * Receives a fetched or cached feed, or a failure when neither is available.
 */
package com.velmelin.application22.model;

public interface FeedListener {
    void onFeedLoaded(Feed rss);
    void onFeedFailed();
}
