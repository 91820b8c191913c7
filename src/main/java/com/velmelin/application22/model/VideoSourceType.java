/*
 * Where a video comes from; VideoModel defaults to VIDEO_SOURCE_URL.
 */
package com.velmelin.application22.model;

public enum VideoSourceType {
    VIDEO_SOURCE_URL,
    VIDEO_SOURCE_FILE,
}
