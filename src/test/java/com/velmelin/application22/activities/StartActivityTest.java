package com.velmelin.application22.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void startOpensTheFirstPage() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent next = shadowOf(start).getNextStartedActivityForResult().intent;
		assertEquals(SelectItemActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("home", next.getStringExtra("stateid"));
		SelectItemActivity home = Robolectric.buildActivity(SelectItemActivity.class, next).setup().get();
		assertNotNull(home.findViewById(com.velmelin.application22.R.id.list));
	}
}
