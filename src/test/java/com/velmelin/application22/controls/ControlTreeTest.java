/*
 * Checks that a container control built from a LinearModel passes lifecycle and back calls on to
 * its child control. It also checks that panel and separator controls turn their model margins
 * into pixel padding and height. The child's control is an anonymous ControlItem that logs each
 * call into a shared StringBuilder, so the log shows both the forwarding and its order. The second
 * test runs at xhdpi, where one dp is two pixels.
 */
package com.velmelin.application22.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.velmelin.application22.activities.StartActivity;
import com.velmelin.application22.controls.adapters.ContainerControl;
import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.model.LinearModel;
import com.velmelin.application22.model.TextModel;

@RunWith(RobolectricTestRunner.class)
public class ControlTreeTest {

	@Test
	public void aContainerHandsItsLifecycleAndBackToItsChildren() {
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		final StringBuilder heard = new StringBuilder();
		LinearModel column = new LinearModel();
		// The overridden createView returns a recording control. That control's own createView
		// only sets a plain View, so the child needs no layout or resources.
		column.children.add(new TextModel() {
			@Override
			public ControlItem createView(android.content.Context context) {
				return new ControlItem(context, this) {
					@Override
					public void createView(android.view.ViewGroup parent, Bundle state) {
						view = new android.view.View(context);
					}

					@Override
					public void onStart() {
						heard.append("start ");
					}

					@Override
					public void onStop() {
						heard.append("stop ");
					}

					@Override
					public boolean handleBack() {
						heard.append("back ");
						return true;
					}
				};
			}
		});
		ContainerControl control = (ContainerControl) column.createView(activity);
		// Calls run in create, start, stop, back order, and the expected log holds them in that
		// same order, each followed by one space.
		control.createView(null, null);
		control.onStart();
		control.onStop();
		// The only true value here comes from the child's handleBack, so the container is expected
		// to return its child's answer.
		assertTrue(control.handleBack());
		assertEquals("start stop back ", heard.toString());
	}

	@Test
	@org.robolectric.annotation.Config(qualifiers = "xhdpi")
	public void aPanelAndASeparatorKeepTheSpaceTheirModelsGive() {
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		com.velmelin.application22.model.PanelContainer panel = new com.velmelin.application22.model.PanelContainer();
		panel.margin = new com.velmelin.application22.model.Insets(1, 2, 8, 4);
		ControlItem panelControl = panel.createView(activity);
		panelControl.createView(null, null);
		// The third Insets value, 8, at two pixels a dp, gives the expected 16 pixels of right
		// padding.
		assertEquals(16, panelControl.getView().getPaddingRight());
		// A 2dp bar with 2dp margins above and below: 4px, and 4px on each side, at two pixels a dp.
		com.velmelin.application22.model.SeparatorItem line = new com.velmelin.application22.model.SeparatorItem();
		line.heightPx = 2;
		line.margin = new com.velmelin.application22.model.Insets(0, 2, 0, 2);
		ControlItem bar = line.createView(activity);
		bar.createView(null, null);
		// An unspecified spec lets the bar choose its own height, so the measured value comes only
		// from the bar and its margins.
		int any = android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED);
		bar.getView().measure(any, any);
		assertEquals(12, bar.getView().getMeasuredHeight());
	}
}
