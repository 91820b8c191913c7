package com.velmelin.application22.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.velmelin.application22.R;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class FileUploader {
    final static String LINE_FEED = "\r\n";
    /**
     * Computed once when the class loads and shared by every upload, as the hex form of the
     * current time in milliseconds.
     */
    final static String boundary = Long.toHexString(System.currentTimeMillis());

    //
    // Send binary file to server endpoint directly.
    //
    public static String sendFile(String url, Context context, UploadRequest request) {
        if (url == null)
            url = request.baseUrl + "/remoting/storefile.php";
        Log.v("Make me Droid", "Sending file online: " + request.source.toString());

        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setDoOutput(true);
            // The boundary declared here must match the one that writeFormField and the binary
            // part write.
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            // File bytes go to this raw stream to bypass the writer's UTF-8 encoder. The writer
            // must be flushed before each raw write, and the output flushed before text resumes,
            // so the parts reach the stream in order.
            OutputStream output = connection.getOutputStream();
            PrintWriter writer = null;
            try {
                writer = new PrintWriter(new OutputStreamWriter(output, "UTF-8"), true); // true = autoFlush, important!

                // Send normal param.
                writeFormField(writer, "account", request.account);
                writeFormField(writer, "appkey", request.appKey);
                writeFormField(writer, "deviceID", request.deviceId);

                // Send binary file.
                writer.append("--" + boundary).append(LINE_FEED);
                // The file part has no Content-Type header, and the file name sent is the same for
                // every source.
                writer.append("Content-Disposition: form-data; name=\"binaryFile\"; filename=\"mybinfile\"").append(LINE_FEED);
                writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
                // The blank line ends the part headers; flushing pushes them out before the raw
                // bytes.
                writer.append(LINE_FEED).flush();

                InputStream input = null;
                try {
                    input = openSourceStream(context, request);
                    // On this return, the outer finally still closes the writer.
                    if (input == null) {
                        Log.e("MakeMeDroid", "sendFileOnline: Failed to get input stream for file.");
                        return null;
                    }
                    byte[] buffer = new byte[1024];
                    // Copies in 1024-byte chunks and stops at the first read that returns 0 or -1.
                    for (int length = 0; (length = input.read(buffer)) > 0; ) {
                        output.write(buffer, 0, length);
                    }
                    output.flush(); // Important before continuing with writer!
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    if (input != null) try {
                        input.close();
                    } catch (IOException logOrIgnore) {
                    }
                }

                writer.append(LINE_FEED).flush(); // CRLF is important! It indicates end of boundary.

                // End of multipart/form-data.
                writer.append("--" + boundary + "--").append(LINE_FEED);
            } finally {
                if (writer != null) writer.close();
            }

            // Read response from server.
            if (((HttpURLConnection) connection).getResponseCode() == 200) {
                InputStream rec = connection.getInputStream();
                InputStreamReader isr = new InputStreamReader(rec, "UTF-8");
                BufferedReader r = new BufferedReader(isr);
                // Only the first response line counts.
                String data = r.readLine();
                r.close();
                if (data == null || data.equals("error"))
                    return null;
                if (data.trim().toLowerCase().startsWith("http"))
                    return data.trim();
                return "mmdrst://" + data;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A non-200 status and an IOException both end here with null.
        return null;
    }

    /**
     * Writes a boundary line, two header lines, a blank line and the value, flushing so the text
     * is out before any raw write. A null value is sent as the text null, since Writer.append
     * writes that for null.
     */
    protected static void writeFormField(PrintWriter writer, String name, String value) {
        writer.append("--" + boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"" + name + "\"").append(LINE_FEED);
        writer.append("Content-Type: text/plain; charset=UTF-8").append(LINE_FEED);
        writer.append(LINE_FEED);
        writer.append(value).append(LINE_FEED).flush();
    }

    protected static InputStream openSourceStream(Context context, UploadRequest request) throws FileNotFoundException {
        // PICTURE and BITMAP are scaled with 180 and SCREENSHOT with 2000. Any other type,
        // including null, opens source as a content Uri without scaling. source must be the
        // matching Uri or Bitmap, or the cast throws ClassCastException.
        if (request.sourceType == FileSourceType.PICTURE)
            return BitmapLoader.openSquareUriStream(context, (Uri) request.source, 180);
        else if (request.sourceType == FileSourceType.BITMAP)
            return BitmapLoader.bitmapToScaledStream(context, (Bitmap) request.source, 180);
        else if (request.sourceType == FileSourceType.SCREENSHOT)
            return BitmapLoader.bitmapToScaledStream(context, (Bitmap) request.source, 2000);
        else
            return context.getContentResolver().openInputStream((Uri) request.source);
    }

    public static String buildRetrieveUrl(Context context, String id) {
        // Account and app key come from string resources here, not from an UploadRequest.
        String account = context.getString(R.string.account);
        String appKey = context.getString(R.string.app_key);

        GlobalState state = (GlobalState) context.getApplicationContext();

        if (id.startsWith("mmdrst://"))
            id = id.replaceFirst("mmdrst://", "");

        String push_server;
        // Only the first server's baseUrl is ever used.
        if (state.getContentRoot().servers.size() == 0) {
            return null;
        } else
            push_server = state.getContentRoot().servers.get(0).baseUrl;
        push_server += "/remoting/getstoredfile.php";

        String url = push_server + "?account=" + account;
        url += "&appkey=" + appKey;
        url += "&file=" + id;
        return url;
    }
}
