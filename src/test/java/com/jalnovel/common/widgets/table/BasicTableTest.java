/*
 * Tests the sortable table on the fruit model. It covers sorting by calls and by header clicks,
 * selection that stays on its row through sorts and new data, and clipboard copies bound to Ctrl
 * keys. It also covers tooltips for clipped cells, ignored out-of-range sort columns and first-row
 * selection on focus. setUp gives each test a fresh model and table, and the helpers drive the
 * header, key bindings and system clipboard directly rather than through real input.
 */
package com.jalnovel.common.widgets.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.KeyStroke;
import javax.swing.table.JTableHeader;

import org.junit.Before;
import org.junit.Test;

public class BasicTableTest {
	/**
	 * Copy output uses the platform line separator, so the expected strings are built from it.
	 */
	private static final String NL = System.getProperty("line.separator");

	private FruitModel model;
	private BasicTable table;

	@Before
	public void setUp() {
		model = FruitModel.fruit();
		table = new BasicTable(model);
	}

	static void click(JTableHeader header, int column) {
		// Clicks with the first button 5 pixels in from the left and top of that column's header
		// cell.
		int x = header.getHeaderRect(column).x + 5;
		header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON1_DOWN_MASK, x, 5, 1,
				false, MouseEvent.BUTTON1));
	}

	static String clipboard() throws Exception {
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	private void press(int keyCode) {
		KeyStroke stroke = KeyStroke.getKeyStroke(keyCode, InputEvent.CTRL_DOWN_MASK);
		// Runs the action bound to Ctrl plus the key directly, with no key event or focus needed.
		table.getActionForKeyStroke(stroke).actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, null));
	}

	@Test
	public void cellsShowTheModelsSortedRows() {
		assertEquals("apple fig kiwi pear", FruitModel.names(table));
		table.sortTheTable(1, true);
		// Ascending by size gives fig 2, pear 3, kiwi 7, apple 10, so view row 3 holds 10.
		assertEquals("fig pear kiwi apple", FruitModel.names(table));
		assertEquals(10, table.getValueAt(3, 1));
	}

	@Test
	public void headerClickSortsAndSecondClickReverses() {
		List<Integer> states = new ArrayList<Integer>();
		table.addSortListener(e -> {
			assertEquals(model.getColumn(1), e.getItem());
			states.add(e.getStateChange());
		});
		click(table.getTableHeader(), 1);
		// One click reports two state changes, 1 then 2, each naming the Size column, and sorts
		// the column ascending. The second click reverses it to descending.
		assertEquals("fig pear kiwi apple", FruitModel.names(table));
		assertEquals("[1, 2]", states.toString());
		click(table.getTableHeader(), 1);
		assertEquals("apple kiwi pear fig", FruitModel.names(table));
	}

	@Test
	public void selectionFollowsTheRowAcrossSortAndDataChange() {
		table.setRowSelectionInterval(2, 2);
		assertEquals("kiwi", table.getValueAt(2, 0));
		// View row 2 is kiwi, which is stored at model row 3.
		assertEquals(3, table.getSelectedModelRow());
		table.sortTheTable(1, false);
		assertEquals("kiwi", table.getValueAt(table.getSelectedRow(), 0));
		model.setRows(new Object[][] { { "kiwi", 7 }, { "lime", 1 }, { "apple", 10 } });
		// The size-descending sort still applies to the new rows. Kiwi is now view row 1 and model
		// row 0, and it is still selected.
		assertEquals("apple kiwi lime", FruitModel.names(table));
		assertEquals(1, table.getSelectedRow());
		assertEquals(0, table.getSelectedModelRows()[0]);
	}

	@Test
	public void copyPutsSelectedRowAndCopyTableEverythingOnClipboard() throws Exception {
		table.setRowSelectionInterval(0, 0);
		press(KeyEvent.VK_C);
		// Ctrl+C gives a leading line separator, then each selected row with a tab after every
		// cell and a separator at the end.
		assertEquals(NL + "apple\t10\t" + NL, clipboard());
		press(KeyEvent.VK_T);
		// Ctrl+T adds the headings row and a blank line before all rows in view order.
		assertEquals(NL + "Name\tSize\t" + NL + NL + "apple\t10\t" + NL + "fig\t2\t" + NL + "kiwi\t7\t" + NL
				+ "pear\t3\t" + NL, clipboard());
		// after a drag, the headings still stand over their own columns
		table.moveColumn(1, 0);
		assertEquals("Size", table.getColumnName(0));
		press(KeyEvent.VK_T);
		// Three separators plus the 10 characters of "Name\tSize\t" cover the leading line, the
		// headings and the blank line.
		assertEquals(NL + "Name\tSize\t" + NL + NL, clipboard().substring(0, NL.length() * 3 + 10));
	}

	@Test
	public void tooltipOnlyForClippedCells() {
		model.setRows(new Object[][] { { "a name far too long to fit in seventy five pixels", 1 }, { "b", 2 } });
		java.awt.Rectangle cell = table.getCellRect(0, 0, false);
		MouseEvent over = new MouseEvent(table, MouseEvent.MOUSE_MOVED, 0, 0, cell.x + 2, cell.y + 2, 0, false);
		// Only the long name is clipped by the 75-pixel name column, so only that cell gets a
		// tooltip, showing its full text.
		assertEquals("a name far too long to fit in seventy five pixels", table.getToolTipText(over));
		cell = table.getCellRect(1, 0, false);
		over = new MouseEvent(table, MouseEvent.MOUSE_MOVED, 0, 0, cell.x + 2, cell.y + 2, 0, false);
		assertNull(table.getToolTipText(over));
	}

	@Test
	public void outOfRangeSortColumnsAreIgnored() {
		table.sortTheTable(2, true);
		table.sortTheTable(-1, true);
		table.sort(2);
		table.sortTheTable(new int[] { 2, 0, -1 }, new boolean[] { true, true, true });
		// Columns 2 and -1 do not exist in this two-column model, and the order stays name
		// ascending after all four calls.
		assertEquals("apple fig kiwi pear", FruitModel.names(table));
	}

	@Test
	public void focusWithNoSelectionSelectsFirstRow() {
		for (FocusListener l : table.getFocusListeners())
			l.focusGained(new FocusEvent(table, FocusEvent.FOCUS_GAINED));
		assertEquals(0, table.getSelectedRow());
	}
}
