/*
 * Result of FeedLoader.detectStreamType, selecting the RSS parser, the Atom parser, or none.
 */
package com.velmelin.application22.model;

enum StreamType {
    StreamType_RSS,
    StreamType_ATOM,
    StreamType_Unknown
}
