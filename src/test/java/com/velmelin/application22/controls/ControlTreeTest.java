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
		control.createView(null, null);
		control.onStart();
		control.onStop();
		assertTrue(control.handleBack());
		assertEquals("start stop back ", heard.toString());
	}
}
