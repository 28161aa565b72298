/*
 * Checks the motion and fading rules of Element, FixedElement and PicsElement by setting their
 * private fields through reflection and stepping them with change or drawElement, each in a 100 by
 * 200 area.
 */
package com.brivano.live.ios7;

import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ElementRulesTest {

	/**
	 * The caller's target type picks T, so a wrong field name or type fails only at run time.
	 */
	private static <T> T get(Object o, String name) {
		return ReflectionHelpers.getField(o, name);
	}

	private static void set(Object o, String name, Object value) {
		ReflectionHelpers.setField(o, name, value);
	}

	@Test
	public void risingElementRestartsBelowTheScreenPastTheTop() {
		Element e = new Element(100, 200);
		e.RiseOrFall = false;
		set(e, "Y", -100f);
		e.change();
		float y = get(e, "Y");
		assertTrue("y " + y, y >= 200 && y < 220);
		float x = get(e, "X");
		assertTrue("x " + x, x >= 0 && x < 100);
		assertTrue((int) get(e, "FallingSpeed") >= 1);
	}

	@Test
	public void fallingElementRestartsAboveTheScreenPastTheBottom() {
		Element e = new Element(100, 200);
		set(e, "Y", 200f);
		e.change();
		float y = get(e, "Y");
		assertTrue("y " + y, y > -20 && y <= 0);
	}

	@Test
	public void alphaFadesInThenOutAndRestarts() {
		Element e = new Element(100, 200);
		Canvas c = new Canvas();
		set(e, "AlphaNum", 100);
		e.drawElement(c);
		assertEquals(100, e.paint.getAlpha());
		set(e, "AlphaNum", 400);
		e.drawElement(c);
		// The alpha climbs with AlphaNum and then comes down again: AlphaNum 100 draws at 100, but
		// 400 draws at 110.
		assertEquals(110, e.paint.getAlpha());
		set(e, "AlphaNum", 504);
		// Element steps AlphaNum by 5: 504 gives 509, and the next step starts over at 0.
		e.change();
		assertEquals(509, (int) get(e, "AlphaNum"));
		e.change();
		assertEquals(0, (int) get(e, "AlphaNum"));

		FixedElement star = new FixedElement(100, 200, 10, 20);
		// With a step of 51, 408 goes to 459, and the next step starts over at 0.
		star.setAlphaSpeed(51);
		set(star, "AlphaNum", 408);
		star.change();
		assertEquals(459, (int) get(star, "AlphaNum"));
		star.change();
		assertEquals(0, (int) get(star, "AlphaNum"));
	}

	@Test
	public void touchAnimationPlaysOnceUnlessLooping() {
		PicsElement once = new PicsElement(3, "touch_point_");
		// A non-looping three-frame animation draws for three steps, then stops at frame 0 and
		// stays there; a looping one goes on, so four steps land on frame 1.
		for (int i = 0; i < 3; i++) {
			assertTrue(get(once, "drawFlag"));
			once.change();
		}
		assertFalse(get(once, "drawFlag"));
		assertEquals(0, (int) get(once, "Num"));
		once.change();
		assertEquals(0, (int) get(once, "Num"));

		PicsElement loop = new PicsElement(3, "touch_point_");
		loop.setLoop(true);
		for (int i = 0; i < 4; i++) {
			loop.change();
		}
		assertTrue(get(loop, "drawFlag"));
		assertEquals(1, (int) get(loop, "Num"));
	}
}
