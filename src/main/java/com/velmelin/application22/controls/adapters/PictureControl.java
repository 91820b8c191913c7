package com.velmelin.application22.controls.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.a.a.c;
import com.velmelin.application22.R;
import com.velmelin.application22.controls.MMDImageView;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.DataSource;
import com.velmelin.application22.model.DataSourceBaseObject;
import com.velmelin.application22.model.FileUploader;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.ImageItem;
import com.velmelin.application22.model.PressableView;
import com.velmelin.application22.model.ScaleType;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.TransitionType;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class PictureControl extends ControlItem {
	protected ImageItem pictureModel;
	protected MMDImageView imageView = null;
	/**
	 * Set only by setValue. When non-null it overrides src, survives onStop and is what getUri
	 * exports.
	 */
	protected Bitmap bitmap = null;
	public Uri imageUri = null;

		
	public PictureControl(Context context, ContentItem item) {
		super(context, item);
		pictureModel = (ImageItem) item;
	}
		
	@Override
	public void createView(ViewGroup parent, Bundle savedInstanceState) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.ctpicture, parent, false);
		imageView = (MMDImageView)view;
		imageView.setControl(this);
		
		imageView.setBackgroundColor(model.borderColor, model.borderWidth);
		imageView.setBorder(model.textColor, model.elevation);
		
		// MATCH_INSIDE maps to FIT_CENTER, FILL maps to FIT_XY, and every other scale type maps to
		// CENTER_INSIDE.
		if (pictureModel.scaleType == ScaleType.MATCH_INSIDE)
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		else if (pictureModel.scaleType == ScaleType.FILL)
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		else
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		
		loadImage();
		
		if (!model.tag.equals("")) {
			view.setOnClickListener(new OpenClickListener(this));
			((PressableView)view).setWantsToShowSomething(true);
		}
		
		SlideMenuUtils.setPaddingDp(view, model.margin.left, model.margin.top, model.margin.right, model.margin.bottom);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Reloads because onStop may have cleared an image that came from src.
		loadImage();
	}
	
	/**
	 * Only images loaded from src are dropped. A bitmap from setValue stays so onStart can show it
	 * again.
	 */
	@Override
	public void onStop() {
		// check if content is set by a data source
		if (bitmap == null)
			((ImageView)view).setImageBitmap(null);
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		// view is null if createView never ran.
		if (view != null)
			((ImageView)view).setImageBitmap(null);
		super.onDestroy();
	}
	
	private void loadImage() {
		GlobalState state = AppUtils.getGlobalState(context);
		// Visibility is reset first so a view hidden by an earlier load can appear again.
		view.setVisibility(View.VISIBLE);

		if (bitmap != null) {
			setValue(bitmap);
		}
		else if (!pictureModel.src.startsWith("ds://")) {
			String key = context.getString(R.string.app_key);
			if (!pictureModel.src.equals("")) {
				// The path is the app directory for app_key with src appended unchanged.
				String path = AppUtils.getAppDir(key) + pictureModel.src;
				try {
					// Both branches load the bitmap scaled to the control's current width and
					// height; FADING also turns on fading edges.
					if (pictureModel.transition == TransitionType.FADING) {
						((ImageView) view).setImageBitmap(state.getNavigation().loadScaledBitmap(path, getWidth(), getHeight()));
						((MMDImageView) view).setDrawFadingEdges();
					}
					else
						((ImageView) view).setImageBitmap(state.getNavigation().loadScaledBitmap(path, getWidth(), getHeight()));
				}
				catch (OutOfMemoryError e) {
					// An image too large to decode leaves the view without a new bitmap instead of
					// ending the app.
					e.printStackTrace();
				}
			}
			else {
				// An empty src shows nothing, and with loop set the view is hidden as well.
				if (pictureModel.loop) {
					view.setVisibility(View.GONE);
				}
			}
		}
		else {
	    	DataSourceBaseObject currentDS = DataSource.findDataSource(this);
			if (currentDS != null) {
				String src = currentDS.resolveUri(context, pictureModel.src);
				if (src != null && !src.equals("")) {
					src = src.trim();
					if (src.startsWith("mmdrst://")) {
						String url = FileUploader.buildRetrieveUrl(context, src);
						if (url != null)
							c.a((ImageView) view, url, null,
								pictureModel.transition == TransitionType.FADING);
					}
					else if (src.startsWith("http://") || src.startsWith("https://")) {
						c.a((ImageView) view, src, null,
								pictureModel.transition == TransitionType.FADING);
					}
				}
				else {
					if (pictureModel.loop) {
						view.setVisibility(View.GONE);
					}
				}
			}
			else {
				if (pictureModel.loop) {
					view.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void setValue(Object content) {
		ImageView iv = (ImageView) view;
		// Content that is not a Bitmap leaves the current image and the stored bitmap as they are;
		// only visibility changes.
		if (content instanceof Bitmap) {
			bitmap = (Bitmap) content;
			iv.setImageBitmap(bitmap);
		}
		view.setVisibility(View.VISIBLE);
		// With loop set, a null value hides the view.
		if (pictureModel.loop && content == null) {
			view.setVisibility(View.GONE);
		}
	}

	@Override
	public Uri getUri() {
		Uri uri = null;
		// Three cases: a file from src, a data-source image, or a stored bitmap. A data-source
		// image with no data source or no usable path gives null.
		if (bitmap == null && !pictureModel.src.startsWith("ds://")) {
			String key = context.getString(R.string.app_key);
			String path = AppUtils.getAppDir(key) + pictureModel.src;
			uri = Uri.fromFile(new File(path));
		}
		else if (bitmap == null && pictureModel.src.startsWith("ds://")) {
	    	DataSourceBaseObject currentDS = DataSource.findDataSource(this);
			if (currentDS != null) {
				String src = currentDS.resolveUri(context, pictureModel.src);
				if (src != null && src.startsWith("mmdrst://")) {
					String url = FileUploader.buildRetrieveUrl(context, src);
					src = url;
				}
				
				String dest = src != null ? c.b(src) : null;
				// When src or c.b is null, the result stays null.
				if (dest != null) {
					try {
						GlobalState state = AppUtils.getGlobalState(context);
						String key = state.getString(R.string.app_key);
						// The copy always goes to openpicture.png in the app directory, so each
						// call overwrites the previous copy.
						String path = AppUtils.getAppDir(key) + "openpicture.png";
						AppUtils.copyFile(new File(dest), new File(path));
						uri = Uri.parse("file://" + path);
					}
					catch (Exception e) {
						// Any failure while copying yields null.
						e.printStackTrace();
						uri = null;
					}
				}
			}
			else
				uri = null;
		}
		else if (bitmap != null){
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
			// The stored bitmap is inserted into MediaStore, and the content URI string it returns
			// is parsed.
			String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
			uri = Uri.parse(path);
		}
		
		return uri;
	}
}
