/*
 * Inputs for FileUploader.sendFile; source must be a Uri or a Bitmap matching sourceType.
 */
package com.velmelin.application22.model;

public class UploadRequest {
    public String account;
    public String appKey;
    public String deviceId;
    public Object source;
    public FileSourceType sourceType;
    public String baseUrl;
}
