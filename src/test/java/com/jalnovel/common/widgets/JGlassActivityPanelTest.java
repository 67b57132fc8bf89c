/*
 * Checks that the glass panel counts its setVisible calls: it stays shown until each true has been
 * matched by a false, and forceVisible resets that count so that one later false hides it.
 */
package com.jalnovel.common.widgets;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JFrame;

import org.junit.Test;

public class JGlassActivityPanelTest {

	@Test
	public void visibilityIsCountedAndForceVisibleResetsTheCount() {
		JFrame frame = new JFrame();
		JGlassActivityPanel glass = new JGlassActivityPanel(frame);
		frame.setGlassPane(glass);
		assertFalse(glass.isVisible());
		glass.setVisible(true);
		glass.setVisible(true);
		glass.setVisible(false);
		assertTrue(glass.isVisible());
		glass.setVisible(false);
		assertFalse(glass.isVisible());
		glass.setVisible(true);
		glass.setVisible(true);
		glass.forceVisible(true);
		glass.setVisible(false);
		assertFalse(glass.isVisible());
		frame.dispose();
	}
}
