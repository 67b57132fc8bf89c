/*
 * Checks JIPAddressField. The address round-trips through the field, null clears it, and a part
 * above 255 is left empty. Making the field read-only switches its background to the non-edit
 * colour and makes its part fields uneditable. Typing a dot in the first part field moves keyboard
 * focus to the next part field, which the focus test takes from component indices 0 and 2.
 */
package com.jalnovel.common.widgets.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.jalnovel.common.widgets.WidgetConstantsI;

import org.junit.Test;

public class JIPAddressFieldTest {

	@Test
	public void setsAndGetsTheAddress() {
		JIPAddressField field = new JIPAddressField("192.168.0.1");
		assertEquals("192.168.0.1", field.getIPAddress());
		field.setIPAddress(null);
		assertEquals("", field.getIPAddress());
		field.setIPAddress("10.256.7.8");
		// 256 is out of range for a part, so that part comes back empty while the other three keep
		// their values.
		assertEquals("10..7.8", field.getIPAddress());
	}

	@Test
	public void editableColours() {
		JIPAddressField field = new JIPAddressField();
		field.setEditable(false);
		assertEquals(WidgetConstantsI.NON_EDIT_COLOUR, field.getBackground());
		assertTrue(!((JTextField) field.getComponent(0)).isEditable());
		field.setEditable(true);
		assertEquals(WidgetConstantsI.EDIT_COLOUR, field.getBackground());
	}

	@Test
	public void dotMovesFocusToTheNextPart() throws Exception {
		JIPAddressField field = new JIPAddressField();
		JFrame frame = new JFrame();
		frame.getContentPane().add(field);
		frame.pack();
		frame.setVisible(true);
		try {
			JTextField first = (JTextField) field.getComponent(0);
			JTextField second = (JTextField) field.getComponent(2);
			// The field is packed and shown first because focus can move only to a displayed
			// component; the focus request runs on the event thread and is then polled for.
			SwingUtilities.invokeAndWait(first::requestFocusInWindow);
			waitForFocus(first);
			// The KEY_TYPED event is handed straight to the first field's key listeners on the
			// event thread instead of being posted, so only the field's own key handling sees the
			// dot.
			SwingUtilities.invokeAndWait(() -> {
				KeyEvent dot = new KeyEvent(first, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '.');
				for (KeyListener listener : first.getKeyListeners())
					listener.keyTyped(dot);
			});
			waitForFocus(second);
		} finally {
			frame.dispose();
		}
	}

	private static void waitForFocus(JTextField field) throws Exception {
		// Focus changes arrive asynchronously, so the helper polls every 20 ms for up to 5 seconds
		// before asserting the owner.
		long end = System.currentTimeMillis() + 5000;
		while (KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != field
				&& System.currentTimeMillis() < end)
			Thread.sleep(20);
		assertSame(field, KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
	}
}
