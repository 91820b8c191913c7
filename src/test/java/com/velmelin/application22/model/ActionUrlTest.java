/*
 * Checks how ActionUrl splits "scheme:param|param" strings, including an escaped pipe and the
 * empty or placeholder strings that yield no scheme.
 */
package com.velmelin.application22.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ActionUrlTest {

	@Test
	public void splitsSchemeAndParameters() {
		ActionUrl url = new ActionUrl("state:news|slide|fade");
		assertEquals("state", url.getScheme());
		assertEquals("news", url.getParam(0));
		assertEquals("fade", url.getParam(2));
		// An index past the last parameter gives null rather than throwing.
		assertNull(url.getParam(3));
		assertEquals("back", new ActionUrl("back").getScheme());
	}

	@Test
	public void unescapesPipesInParameters() {
		ActionUrl url = new ActionUrl("sms:+100|a!-!b|c");
		// The sequence !-! inside a parameter becomes a literal pipe and does not split it.
		assertEquals("a|b", url.getParam(1));
	}

	@Test
	public void emptyOrUndefinedUrlHasNoScheme() {
		for (String s : new String[] { "", "null", "undefined" }) {
			ActionUrl url = new ActionUrl(s);
			assertFalse(url.isValid());
			assertNull(url.getScheme());
			assertNull(url.getParam(0));
		}
	}
}
