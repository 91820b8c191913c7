/*
 * Builds a RelativeLayout whose size, colour fill, border and scaled background image come from a
 * ControlItem model and setter calls. onMeasure turns the model's width and heightPx into exact
 * specs, either as a percentage of the screen or through dpToPx. The background image is only
 * loaded once the view has a nonzero size, so onSizeChanged and setBackgroundImage both call
 * loadBackgroundBitmap. onDraw then paints whichever of the fill, image and border have been set.
 */
package com.velmelin.application22.controls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.SizeUnit;
import com.velmelin.application22.model.PaintFactory;
import com.velmelin.application22.model.ViewUtils;
import com.velmelin.application22.model.AppUtils;

public class MMDRelativeLayout extends RelativeLayout {
	/**
	 * Null until setControl is called. While it is null, onMeasure leaves sizing entirely to
	 * RelativeLayout.
	 */
	protected ControlItem control = null;
	
	public MMDRelativeLayout(Context context) {
		super(context);
	}
	
	public MMDRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setControl(ControlItem control) {
		this.control = control;
	}

	//--------------------------------------------------------------------------------
    // Dimensions handling
    //--------------------------------------------------------------------------------

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Zero sizes are skipped because loadBackgroundBitmap needs real bounds to scale to. An
		// image named before layout is first loaded here.
		if (w != 0 && h != 0) {
			loadBackgroundBitmap();
			ViewUtils.handleSizeChanged(this);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (control == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		//---
		if (control.model.width != 0) {
			// A zero model width leaves the parent's spec untouched. In percent mode, 50 on a
			// 1080-pixel screen gives 540. resolveSize caps that at 400 under an AT_MOST 400 spec,
			// and the result is then forced EXACTLY.
			int reallyWidth = 0;
			if (control.model.sizeUnit == SizeUnit.SIZE_UNIT_PERCENT) {
				// The cast requires the view to be inflated with an Activity context; any other
				// context throws ClassCastException.
				Activity activity = (Activity) getContext();
				reallyWidth = (AppUtils.getScreenWidth(activity) * control.model.width) / 100;
				reallyWidth = resolveSize(reallyWidth, widthMeasureSpec);
			} else {
				reallyWidth = AppUtils.dpToPx(getContext(), control.model.width);
				reallyWidth = resolveSize(reallyWidth, widthMeasureSpec);
			}
			//---
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(reallyWidth, MeasureSpec.EXACTLY);
		}
		//---		
		if (control.model.heightPx != 0) {
			// Same steps as the width. In percent mode heightPx is the share of screen height;
			// otherwise it is the value given to dpToPx.
			int reallyHeight = 0;
			if (control.model.sizeUnit == SizeUnit.SIZE_UNIT_PERCENT) {
				Activity activity = (Activity) getContext();
				reallyHeight = (AppUtils.getScreenHeight(activity) * control.model.heightPx) / 100;
				reallyHeight = resolveSize(reallyHeight, heightMeasureSpec);
			} else {
				reallyHeight = AppUtils.dpToPx(getContext(), control.model.heightPx);
				reallyHeight = resolveSize(reallyHeight, heightMeasureSpec);
			}
			//---
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(reallyHeight, MeasureSpec.EXACTLY);
		}
		//---		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	//--------------------------------------------------------------------------------
    // View drawing
    //--------------------------------------------------------------------------------

	protected Bitmap backgroundBitmap = null;
	protected String backgroundImage = "";
	protected String backgroundPicture = "";
	
	/**
	 * Each paint stays null until its setter receives a nonzero alpha or width, and onDraw skips a
	 * null paint.
	 */
	protected Paint backgroundPaint = null;
	protected Paint borderPaint = null;
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The border is inset by half of this value using integer division, so a value of 3 gives
		// an inset of 1 on every side.
		int borderWidth = AppUtils.dpToPx(getContext(), 1.0F);
		//---
		if (backgroundPaint != null) {
			// The fill is the bottom layer, the image is drawn over it, and the border goes on
			// top.
			Rect internalFrame = new Rect(0, 0, getWidth(), getHeight());
			canvas.drawRect(internalFrame, backgroundPaint);
		}
		//---		
		if (backgroundBitmap != null) {
			Rect internalFrame = new Rect(0, 0, getWidth(), getHeight());
			try {
				// A null source rect stretches the whole bitmap over the view. If drawing fails,
				// the error is only logged, so the border is still drawn.
				canvas.drawBitmap(backgroundBitmap, null, internalFrame, null);
			} catch (Exception e) {
				Log.e("MakeMeDroid", "RelativeLayout background bitmap drawing exception!");
				e.printStackTrace();
			}
		}
		//---		
		if (borderPaint != null) {
			Rect externalFrame = new Rect(borderWidth / 2, borderWidth / 2, getWidth() - (borderWidth / 2), getHeight() - (borderWidth / 2));
			canvas.drawRect(externalFrame, borderPaint);
		}
		//---
		super.onDraw(canvas);
	}

	public void setBackgroundImage(String name) {
		// A null or empty name drops the current bitmap and its name.
		if (name == null || name.equals("")) {
			backgroundImage = "";
			if (backgroundBitmap != null) {
				backgroundBitmap = null;
				// Clearing the drawable's callback stops it from invalidating this view.
				if (getBackground() != null) {
					getBackground().setCallback(null);
				}
			}
		} else {
			backgroundImage = name;
			loadBackgroundBitmap();
			// A ViewGroup skips onDraw by default, so this flag must be cleared or the image is
			// never painted.
			setWillNotDraw(false);
		}
	}

	protected void loadBackgroundBitmap() {
		if (backgroundBitmap != null) {
			backgroundBitmap = null;
		}
		//---
		if (backgroundImage.equals("") || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		//---
		GlobalState appState = AppUtils.getGlobalState(getContext());
		// The file is resolved inside the app directory keyed by the app_key string resource, with
		// the name appended as given.
		String path = AppUtils.getAppDir(getContext().getString(com.velmelin.application22.R.string.app_key)) + backgroundImage;
		Bitmap bitmap = appState.getNavigation().loadScaledBitmap(path, getWidth(), getHeight());
		//---
		if (bitmap == null) {
			backgroundBitmap = null;
			Log.e("MakeMeDroid", "Unable to prepare specific background image.");
		} else if (bitmap.getWidth() <= getWidth() && bitmap.getHeight() <= getHeight()) {
			backgroundBitmap = bitmap;
		} else {
			bitmap = Bitmap.createScaledBitmap(bitmap, getWidth(), getHeight(), false);
			backgroundBitmap = bitmap;
		}
	}
	
	public void setBackgroundColor(String hexCode, int alpha) {
		// A zero alpha keeps any earlier paint rather than clearing it; setBorder treats a zero
		// width the same way.
		if (alpha != 0) {
			backgroundPaint = PaintFactory.createPaint(hexCode, alpha);
			setWillNotDraw(false);
		}
	}
	
	public void setBorder(String hexCode, int width) {
		if (width != 0) {
			borderPaint = PaintFactory.createStrokePaint(getContext(), hexCode, width);
			setWillNotDraw(false);
		}
	}

	public void setBackgroundPicture(String name) {
		backgroundPicture = name;
	}

	public String getBackgroundPicture() {
		return backgroundPicture;
	}
}
