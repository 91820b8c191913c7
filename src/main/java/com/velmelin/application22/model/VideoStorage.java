package com.velmelin.application22.model;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Video;
import android.util.Log;

import com.velmelin.application22.R;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

public class VideoStorage
{
	/**
	 * Moves the file behind a media content URI into the Movies folder of external storage.
	 * Returns a path relative to the storage root, such as "/Movies/<app> - <video> <time>.mp4".
	 * Returns null for a null URI, for unwritable storage, when the move fails or when an exception is caught.
	 */
	public static String saveVideo (Context context, Uri videoUri)
	{
		if (videoUri != null)
		{
			String[] proj = { Video.Media.DATA };
			// The cast needs an Activity. This query runs outside the try block, so its exceptions
			// reach the caller.
			Cursor cursor = ((Activity) context).managedQuery(videoUri, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(Video.Media.DATA);
			cursor.moveToFirst();
			String videoPath = cursor.getString(column_index);

			// Save the temp video to the external storage...
			if (AppUtils.isExternalStorageWritable())
			{
				Log.v("MakeMeDroid", "Saving video file to external video storage.");

				try
				{
					// The extension keeps its dot. A path without a dot gives -1 and substring
					// throws, which the catch below handles.
					String extension = videoPath.substring(videoPath.lastIndexOf('.'));

					File inputFile = new File(videoPath);

					String timestamp = DateFormat.getDateTimeInstance().format(new Date());
					// Colons and slashes are replaced so the time can be part of a file name:
					// "10:15:30" becomes "10-15-30".
					timestamp = timestamp.replaceAll("[:/]", "-");

					String fileName = context.getString(R.string.app_name) + " - " + context.getString(R.string.video) + " " + timestamp + extension;
					String outputPath = "/Movies/" + fileName;

					String filePath = Environment.getExternalStorageDirectory().getPath() + "/Movies/";
					File file = new File(filePath);
					file.mkdirs();
					String fileFullPath = filePath + "/" + fileName;
					File outputFile = new File(fileFullPath);

					// Point the reference to the video they selected to this new video.
					if (inputFile.renameTo(outputFile))
						return outputPath;
				}
				catch (Exception ex)
				{
					Log.e("MakeMeDroid", "Failure while saving video to SDCard.");
					ex.printStackTrace();
				}
			}
		}

		return null;
	}
}
