/*
 * Kind of source an UploadRequest carries; FileUploader uses it to pick how to open and scale it.
 */
package com.velmelin.application22.model;

public enum FileSourceType {
    PICTURE,
    BITMAP,
    SCREENSHOT
}
