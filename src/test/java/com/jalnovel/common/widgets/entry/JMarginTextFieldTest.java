/*
 * Checks JMarginTextField. With the default tooltip enabled, the tooltip shows the text only when
 * the text is too wide for the field, and an explicit tooltip overrides that. Read-only mode sets
 * the non-edit background, lets cut copy the text without removing it and makes paste do nothing.
 * setItem and getItem turn values into text, with null giving an empty string.
 */
package com.jalnovel.common.widgets.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;

import com.jalnovel.common.widgets.WidgetConstantsI;

import org.junit.Test;

public class JMarginTextFieldTest {
	private final JMarginTextField field = new JMarginTextField();

	@Test
	public void defaultTooltipShowsTextOnlyWhenItDoesNotFit() {
		// A 40-pixel width makes the long text overflow while the two-letter text fits.
		field.setSize(40, 20);
		field.enableDefaultToolTip(true);
		field.setText("a text far wider than forty pixels");
		assertEquals("a text far wider than forty pixels", field.getToolTipText());
		field.setText("ab");
		assertNull(field.getToolTipText());
		field.setToolTipText("explicit");
		field.setText("a text far wider than forty pixels");
		assertEquals("explicit", field.getToolTipText());
	}

	@Test
	public void readOnlyCutCopiesAndPasteDoesNothing() throws Exception {
		// Uses the real system clipboard, so the test needs a toolkit that gives clipboard access.
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		field.setText("keep me");
		field.setEditable(false);
		assertEquals(WidgetConstantsI.NON_EDIT_COLOUR, field.getBackground());
		field.selectAll();
		field.cut();
		assertEquals("keep me", field.getText());
		assertEquals("keep me", clipboard.getData(DataFlavor.stringFlavor));
		clipboard.setContents(new StringSelection("pasted"), null);
		field.paste();
		assertEquals("keep me", field.getText());
		field.setEditable(true);
		assertEquals(WidgetConstantsI.EDIT_COLOUR, field.getBackground());
		field.selectAll();
		field.paste();
		assertEquals("pasted", field.getText());
	}

	@Test
	public void editsAsComboBoxItem() {
		field.setItem(Integer.valueOf(12));
		assertEquals("12", field.getItem());
		field.setItem(null);
		assertEquals("", field.getItem());
	}
}
