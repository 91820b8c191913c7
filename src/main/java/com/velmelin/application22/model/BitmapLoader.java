/*
 * Loads images scaled down toward a target size in two passes. getSampleOptions first reads only
 * the image bounds to choose a whole-number sample size. recompressStream then decodes a second,
 * fresh stream with that size and re-encodes the result as PNG into memory, returning a byte
 * stream. Each entry point therefore opens or builds its source twice. savePicture separately
 * moves a picked picture file into the Pictures folder of external storage.
 */
package com.velmelin.application22.model;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.util.Log;

import com.velmelin.application22.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.Date;

public class BitmapLoader
{
	protected static BitmapFactory.Options getSampleOptionsSquare (InputStream isFrom, int screenSize)
	{
		return getSampleOptions(isFrom, screenSize, screenSize);
	}

	/**
	 * Returns null when the bounds cannot be read; otherwise it returns new options that carry
	 * only inSampleSize, chosen along the side that overflows more. Example: a 2000 x 1000 image
	 * for 480 x 800 gives xRatio 4 and yRatio 1, so sampleSize climbs to 5, since 2000 / 5 = 400
	 * fits but 2000 / 4 = 500 does not.
	 */
	protected static BitmapFactory.Options getSampleOptions (InputStream isFrom, int width, int height)
	{
		// If screen dimension is 480 x 800 and we want to show a image fullscreen we'll
		// use width = 480 and height = 800.
		
		BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated. The stream is still consumed, so callers open a new one for the real decode.
        BitmapFactory.decodeStream(isFrom, null, options);
        
        int imagewidth = options.outWidth;
        int imageHeight = options.outHeight;
        
        // If the image couldn't be decoded, return null.
        if (imagewidth == -1 || imageHeight == -1)
        {
        	return null;
        }
        
        int xRatio = imagewidth / width;
        int yRatio = imageHeight / height;

        int sampleSize = 1;
        // Equal ratios take the width branch. An image that already fits keeps sampleSize 1.
        if (xRatio >= yRatio && imagewidth > width)
        {
        	while (imagewidth / sampleSize > width)
        	{
        		sampleSize++;
        	}
        }
        else if (yRatio > xRatio && imageHeight > height)
        {
        	while (imageHeight / sampleSize > height)
        	{
        		sampleSize++;
        	}
        }
        
        // A fresh Options object is returned, so inJustDecodeBounds does not carry over into the
        // real decode.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        
        return options;
	}
	
	/**
	 * Decodes with the given options and re-encodes the bitmap as PNG into a memory stream. The
	 * source stream is closed here. Returns null when decoding fails or an exception is caught.
	 */
	protected static InputStream recompressStream (Context c, InputStream isFrom, BitmapFactory.Options options)
	{
		InputStream is = null;

		try
		{
			Bitmap bitmap = BitmapFactory.decodeStream(isFrom, null, options);

			if (bitmap == null)
			{
				isFrom.close();
			}
			else
			{
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument 90 does not change the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, os);
				byte[] data = os.toByteArray();

				InputStream result = new ByteArrayInputStream(data);
				isFrom.close();
				is = result;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		return is;
	}
	
    /**
     * Scales an in-memory bitmap toward a square of resolution pixels. It is encoded once as PNG,
     * and two streams over the same bytes are used, one to measure and one to decode with the
     * sample size. Example: 1000 x 600 at 300 gives sample size 4, about 250 x 150. Returns null
     * when the bounds cannot be read or on IOException.
     */
    public static InputStream bitmapToScaledStream (Context c, Bitmap bitmap, int resolution)
    {
    	try
    	{
        	ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
            
            InputStream bais = new ByteArrayInputStream(baos.toByteArray());

            BitmapFactory.Options sampleOptions = getSampleOptionsSquare(bais, resolution);

            // The measuring stream has been read through, so a new stream over the same byte array
            // is made for the decode.
            bais.close();
            bais = null;
            
            // After computing the scale for the image, pass the original inputStream through a filter
            // to update the bitmap that will be drawn.
            if (sampleOptions != null)
            {
            	bais = new ByteArrayInputStream(baos.toByteArray());
            	InputStream isTemp = bais;
            	bais = recompressStream(c, bais, sampleOptions);
            	// recompressStream has already closed this stream; closing a ByteArrayInputStream
            	// again has no effect.
            	isTemp.close();

            	return bais;
            }
    	}
    	catch (IOException e)
    	{
    		e.printStackTrace();
    	}
    	
    	return null;
    }

	public static InputStream openSquareUriStream (Context c, Uri uri, final int desiredMaxDimension)
	{
		return openUriStream(c, uri, desiredMaxDimension, desiredMaxDimension);
	}
	
    /**
     * Opens the URI through the content resolver twice, first to measure and then to decode with
     * the computed sample size. Returns null for a null URI, for a first stream that cannot be
     * opened, and on file or I/O errors. If the bounds cannot be read, the options are null and
     * the second pass decodes at full size.
     */
    public static InputStream openUriStream (Context c, Uri uri, final int desiredMaxWidth, final int desiredMaxHeight)
    {
    	if (uri == null)
    	{
    		return null;
    	}

    	try
    	{
    		InputStream isTemp = c.getContentResolver().openInputStream(uri);
    		if (isTemp == null)
    		{
    			return null;
    		}

    		BitmapFactory.Options sampleOptions = getSampleOptions(isTemp, desiredMaxWidth, desiredMaxHeight);
    		isTemp.close();
    		isTemp = null;

    		InputStream inputStream = c.getContentResolver().openInputStream(uri);

    		if (inputStream != null)
    		{
    			InputStream originalStream = inputStream;
    			// inputStream becomes the in-memory PNG, or null if decoding failed; the content
    			// stream is closed either way.
    			inputStream = recompressStream(c, inputStream, sampleOptions);
    			originalStream.close();
    		}

    		return inputStream;
    	}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

    	return null;
    }

    /**
     * Returns null for a null stream; otherwise decodes at full size, and BitmapFactory itself
     * gives null for undecodable data.
     */
    public static Bitmap decodeBitmap (InputStream is)
    {
		if (is != null)
		{
			return BitmapFactory.decodeStream(is);
		}

		return null;
    }

    /**
     * The same two-pass scaling for a file path. Returns null for a missing file, unreadable
     * bounds or an IOException. The second file stream is recompressed into memory and then
     * decoded into the bitmap.
     */
    protected static Bitmap decodeFileBitmap (String path, int width, int height)
    {
    	File inputFile = null;
    	InputStream inputStream = null;
    	
		try
		{
			inputFile = new File(path);
			
			if (inputFile == null || inputFile.exists() == false)
			{
				return null;
			}
			
			inputStream = new FileInputStream(inputFile);
			BitmapFactory.Options sampleOptions = BitmapLoader.getSampleOptions(inputStream, width, height);
			inputStream.close();
			
			if (sampleOptions == null)
			{
				return null;
			}
			
			InputStream fileStream = new FileInputStream(inputFile);
			inputStream = BitmapLoader.recompressStream(null, fileStream, sampleOptions);
			fileStream.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();

			return null;
		}
		
		return BitmapLoader.decodeBitmap(inputStream);
    }
    
	/**
	 * Finds the file path behind a media URI from its DATA column and moves that file into
	 * Pictures on external storage, under the app name, the picture label and the current date and
	 * time. Returns "/Pictures/<name>", relative to the storage root. Returns null for a null URI,
	 * unwritable storage, a failed rename or a caught exception. The context must be an Activity,
	 * and the cursor lookup runs outside the try, so its exceptions reach the caller.
	 */
	public static String savePicture (Context context, Uri imageUri)
	{
		if (imageUri != null)
		{
			String filePath = null;
			String[] proj = { Images.Media.DATA };
			Cursor cursor = ((Activity) context).managedQuery(imageUri, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(Images.Media.DATA);
			cursor.moveToFirst();
			filePath = cursor.getString(column_index);

			// Save the temp picture to the external storage...
			if (AppUtils.isExternalStorageWritable())
			{
				Log.v("MakeMeDroid", "Saving picture file to external picture storage.");

				try
				{
					// The extension keeps its dot, e.g. ".jpg" from "img.jpg". A path without a
					// dot makes lastIndexOf return -1, and substring then throws, which the catch
					// turns into null.
					String extension = filePath.substring(filePath.lastIndexOf('.'));

					File inputFile = new File(filePath);

					String timestamp = DateFormat.getDateTimeInstance().format(new Date());
					// Colons and slashes in the formatted time would split or break the file name,
					// so each becomes a dash.
					timestamp = timestamp.replaceAll("[:/]", "-");

					String fileName = context.getString(R.string.app_name) + " - " + context.getString(R.string.picture) + " " + timestamp + extension;
					String returnFilePath = "/Pictures/" + fileName;

					String picturesDir = Environment.getExternalStorageDirectory().getPath() + "/Pictures/";
					File file = new File(picturesDir);
					file.mkdirs();
					String fileFullPath = picturesDir + "/" + fileName;
					File outputFile = new File(fileFullPath);

					// renameTo moves rather than copies the file; when it returns false the method
					// falls through to null.
					if (inputFile.renameTo(outputFile))
						return returnFilePath;
				}
				catch (Exception ex)
				{
					Log.e("MakeMeDroid", "Failure while saving picture to SDCard.");
					ex.printStackTrace();
				}
			}
		}

		return null;
	}
}
