/*
 * Plays sounds from file paths, either directly or by queuing messages to BackgroundServiceBridge:
 * what 1 carries the audio string, and what 2 carries no object. playSound and stopSound share one
 * static MediaPlayer, so starting a sound releases the one before it. Push notification sounds use
 * their own player, which is released on completion, and their path is kept in shared preferences
 * under "pushNotificationSound". The class also moves recorded audio into Music on external
 * storage and reports whether the ringer is silent or vibrating.
 */
package com.velmelin.application22.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore.Images;
import android.util.Log;

import com.velmelin.application22.R;

import java.io.File;
import java.io.FileInputStream;
import java.text.DateFormat;
import java.util.Date;

public class SoundPlayer
{
	/**
	 * Shared by playSound and stopSound; null when no player is held.
	 */
	private static MediaPlayer mediaPlayer = null;
	
	public static void queuePlaySound(String audio)
	{
		BackgroundServiceBridge.queueMessage(Message.obtain(null,
				1, audio));
	}

	public static void queueStopSound()
	{
		BackgroundServiceBridge.queueMessage(Message.obtain(null,
				2, null));
	}
	
	/**
	 * Releases any held player, then creates, prepares and starts a new one on the file. A failure
	 * such as a missing file is printed and leaves mediaPlayer set to the new, unstarted player,
	 * which a later stopSound releases.
	 */
	public static void playSound (String filePath)
	{	
		// Stop currently playing sound?
		if (mediaPlayer != null)
		{
			stopSound();
		}
		
		Log.v("MakeMeDroid", "Playing sound");
		
		try
		{
			mediaPlayer = new MediaPlayer();

			FileInputStream fis = new FileInputStream(filePath);
			if (fis != null)
			{
				try {
				mediaPlayer.setDataSource(fis.getFD());
				// prepare() is synchronous, so this call blocks until the file is ready to play.
				mediaPlayer.prepare();
				mediaPlayer.start();
				
				// Closed only after prepare and start (or their failure), since the player reads
				// from this stream's descriptor.
				} finally { fis.close(); }
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void stopSound()
	{
		Log.v("MakeMeDroid", "Stopping sound");
		
		if (mediaPlayer != null)
		{
			// Setting the field to null after release lets playSound and stopSound see that no
			// player is held.
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
	public static void setPushNotificationSound (Context context, String audioPath)
	{
		SharedPreferences projectData = context.getSharedPreferences(AppUtils.getPrefsName(context), Context.MODE_PRIVATE);
		SharedPreferences.Editor e = projectData.edit();
		// commit writes the value before returning.
		e.putString("pushNotificationSound", audioPath);
		e.commit();
	}
	
	public static String getPushNotificationSound (Context context)
	{
		SharedPreferences projectData = context.getSharedPreferences(AppUtils.getPrefsName(context), Context.MODE_PRIVATE);
		// An empty string means no sound is set, which playPushNotificationSound checks before
		// playing.
		return projectData.getString("pushNotificationSound", "");
	}
	
	public static void playPushNotificationSound (Context context)
	{
		String audioPath = getPushNotificationSound(context);
		
		if (audioPath.equals("") == false)
		{
			Log.v("MakeMeDroid", "Playing push notification sound");

			try
			{
				// A local player kept apart from the static one, so a notification sound neither
				// stops nor replaces a sound started by playSound.
				MediaPlayer mediaPlayer = new MediaPlayer();
				// Released once the sound has played.
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
				{
					public void onCompletion(MediaPlayer player)
					{
						player.release();
					}
				});

				FileInputStream fis = new FileInputStream(audioPath);
				if (fis != null)
				{
					try {
					mediaPlayer.setDataSource(fis.getFD());
					mediaPlayer.prepare();
					mediaPlayer.start();

					} finally { fis.close(); }
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Parses the URL as a content URI and moves its file into the Music folder of external
	 * storage. Returns "/Music/<name>", or null for a null URL, for unwritable storage, a failed
	 * move or on any exception. The context must be an Activity.
	 */
	public static String saveAudioRecording (Context context, String audioPathUrl)
	{
		if (audioPathUrl == null)
		{
			return null; 
		}

		if (AppUtils.isExternalStorageWritable() == false)
		{
			return null;
		}

		Uri audioUri = Uri.parse(audioPathUrl);

		Log.v("MakeMeDroid", "Saving audio file to external music storage.");

		try
		{
			// A URI with no row or no DATA column makes the lookup throw, and the catch below then
			// returns null.
			String filePath = getFilePathFromUri(((Activity)context), audioUri);
			// The extension keeps its dot, e.g. ".3gp"; a path without a dot makes substring throw
			// and the method return null.
			String extension = filePath.substring(filePath.lastIndexOf('.'));

			File inputFile = new File(filePath);

			String timestamp = DateFormat.getDateTimeInstance().format(new Date());
			timestamp = timestamp.replaceAll("[:/]", "-");

			String fileName = context.getString(R.string.app_name) + " - " + context.getString(R.string.record) + " " + timestamp + extension;
			String returnFilePath = "/Music/" + fileName;

			filePath = Environment.getExternalStorageDirectory().getPath() + "/Music/";
			File file = new File(filePath);
			file.mkdirs();
			String fileFullPath = filePath + "/" + fileName;
			File outputFile = new File(fileFullPath);

			if (inputFile.renameTo(outputFile))
				return returnFilePath;
		}
		catch (Exception ex)
		{
			Log.e("MakeMeDroid", "Failure while saving audio record to SDCard.");
			ex.printStackTrace();
		}

		return null;
	}

	/**
	 * Returns the DATA column of the first row for the URI. managedQuery ties the cursor to the
	 * activity's lifecycle.
	 */
	private static String getFilePathFromUri (Activity a, Uri contentURI)
	{	
		String[] projection = { Images.Media.DATA };
		Cursor cursor = a.managedQuery(contentURI, projection, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(Images.Media.DATA);
		cursor.moveToFirst();

		return cursor.getString(column_index);
	}
	/**
	 * Only RINGER_MODE_NORMAL gives false. A null context, a missing AudioManager, the silent or
	 * vibrate modes and any other mode all give true.
	 */
	public static boolean isSilentMode(Context context) {
		if(context==null)
			return true;
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		if(audioManager==null)
			return true;
		switch (audioManager.getRingerMode()) {
			case AudioManager.RINGER_MODE_SILENT:
			case AudioManager.RINGER_MODE_VIBRATE:
				return true;
			case AudioManager.RINGER_MODE_NORMAL:
				return false;
		}
		return true;
	}

}
