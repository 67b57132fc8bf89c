/*
 * Drives NumberEntryField through its key listeners and its setters. A typed key is consumed when
 * it would break the number or its range, and a key replaces a selection made in either direction.
 * setText keeps only digits and one leading minus. The value getters fall back to zero when the
 * text does not fit. validateNumber checks the range and rejects "-0", and the field serves as its
 * own combo box editor.
 */
package com.jalnovel.common.widgets.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.junit.Test;

public class NumberEntryFieldTest {
	private final NumberEntryField field = new NumberEntryField();

	/**
	 * Types a key at the caret, or over the selection for a caret of -1, through the field's key
	 * listeners; true when it is let through.
	 */
	private boolean type(char key, int caret) {
		if (caret >= 0)
			field.setCaretPosition(caret);
		KeyEvent event = new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, key);
		for (KeyListener listener : field.getKeyListeners())
			listener.keyTyped(event);
		// A consumed event means the field's listener blocked the key; the text itself is never
		// changed here, so later calls still see "12".
		return !event.isConsumed();
	}

	@Test
	public void keysThatBreakTheNumberOrMaximumAreConsumed() {
		field.setText("12");
		assertTrue(type('3', 2));
		assertFalse(type('a', 2));
		assertTrue(type('-', 0));
		// A minus sign is let through only at the front of the number.
		assertFalse(type('-', 1));
		assertTrue(type('\b', 1));
		field.setRange(0, 99);
		// With range 0 to 99, typing 5 at the end would give 125, and a leading minus would give a
		// value below 0, so both keys are consumed.
		assertFalse(type('5', 2));
		assertFalse(type('-', 0));
		field.setCaretPosition(0);
		field.moveCaretPosition(2);
		// With all of "12" selected, 7 replaces it and gives 7, which is in range.
		assertTrue(type('7', -1));
	}

	@Test
	public void keyReplacesASelectionMadeEitherWay() {
		field.setText("12");
		field.setCaretPosition(2);
		field.moveCaretPosition(1);
		// Moving the caret back from 2 to 1 selects the "2" backwards; a minus there would give
		// "1-", which is not a number.
		assertFalse(type('-', -1));
		field.setRange(1, 150);
		field.setText("100");
		field.setCaretPosition(3);
		field.moveCaretPosition(2);
		// With range 1 to 150 and the last "0" of "100" selected, 9 gives 109 whichever way the
		// selection was made.
		assertTrue(type('9', -1));
		field.setCaretPosition(2);
		field.moveCaretPosition(3);
		assertTrue(type('9', -1));
	}

	@Test
	public void setTextKeepsDigitsAndALeadingMinus() {
		field.setText("-12a3");
		assertEquals("-123", field.getText());
		field.setText("1-2");
		assertEquals("12", field.getText());
		field.setText("-");
		assertEquals("", field.getText());
		field.setPositiveOnly(true);
		field.setText("-45");
		assertEquals("45", field.getText());
	}

	@Test
	public void valuesFallBackToZero() {
		field.setText("3000000000");
		assertEquals(Long.valueOf(3000000000L), field.getLongValue());
		// 3000000000 is beyond the int range, so getValue gives 0 while getLongValue returns the
		// full value.
		assertEquals(Integer.valueOf(0), field.getValue());
		field.setText("-42");
		assertEquals(Integer.valueOf(-42), field.getValue());
		field.setText("");
		assertEquals(Long.valueOf(0), field.getLongValue());
	}

	@Test
	public void validateNumberChecksRangeAndMinusZero() {
		assertTrue(field.validateNumber());
		// setTextAsIs sets "-0" unchanged, so validateNumber must reject it on its own.
		field.setTextAsIs("-0");
		assertFalse(field.validateNumber());
		field.setRange(5, 10);
		field.setText("10");
		assertTrue(field.validateNumber());
		field.setText("4");
		assertFalse(field.validateNumber());
	}

	@Test
	public void editsAsComboBoxItem() {
		field.setItem("7x7");
		// The non-digit is dropped, as with setText.
		assertEquals("77", field.getItem());
		assertSame(field, field.getEditorComponent());
	}
}
