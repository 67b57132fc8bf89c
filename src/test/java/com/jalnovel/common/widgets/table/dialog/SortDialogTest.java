/*
 * Tests the multi-level sort dialog opened from the table header, on rows of a category and an
 * item. The header call runs on the event thread while the test thread polls for the dialog, picks
 * levels, presses buttons and waits for the call to return. Assertions then read column 1 in view
 * order. The last test builds a dialog from column names and checks that a column cannot be chosen
 * in two levels.
 */
package com.jalnovel.common.widgets.table.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.BasicTableHeader;
import com.jalnovel.common.widgets.table.FruitModel;
import com.jalnovel.common.widgets.table.SortButtonRenderer;

import org.junit.Before;
import org.junit.Test;

public class SortDialogTest {
	private FruitModel model;
	private BasicTable table;
	/**
	 * The event thread writes this when the header call returns and the polling test thread reads
	 * it, so volatile keeps the change visible.
	 */
	private volatile boolean closed;
	private SortDialog dialog;

	@Before
	public void setUp() {
		model = new FruitModel(new Object[][] { { "fruit", "pear" }, { "veg", "kale" }, { "fruit", "apple" },
				{ "veg", "bean" } });
		table = new BasicTable(model);
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls every 20 milliseconds and fails with "timed out" after 10 seconds.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	private String order() {
		StringBuilder order = new StringBuilder();
		for (int row = 0; row < table.getRowCount(); row++)
			order.append(row == 0 ? "" : " ").append(table.getValueAt(row, 1));
		return order.toString();
	}

	/** Opens the dialog through the header and picks Name descending, then Size ascending. */
	private void openAndChoose() throws Exception {
		closed = false;
		SwingUtilities.invokeLater(() -> {
			((BasicTableHeader) table.getTableHeader()).multiColumnSort();
			closed = true;
		});
		waitFor(() -> {
			for (Window window : Window.getWindows())
				if (window instanceof SortDialog && window.isShowing())
					dialog = (SortDialog) window;
			// Picks up a showing sort dialog, so the choices below go to the one just opened.
			return dialog != null && dialog.isShowing();
		});
		SwingUtilities.invokeAndWait(() -> {
			List boxes = WidgetUtilities.getVisibleComponents(dialog.getContentPane(), JComboBox.class);
			((JComboBox) boxes.get(0)).setSelectedIndex(0);
			((JComboBox) boxes.get(1)).setSelectedIndex(1);
			((JComboBox) boxes.get(2)).setSelectedIndex(2);
		});
	}

	private void press(String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Clicks every visible button whose label matches.
			for (Object button : WidgetUtilities.getVisibleComponents(dialog.getContentPane(), JButton.class))
				if (text.equals(((JButton) button).getText()))
					((JButton) button).doClick();
		});
	}

	@Test
	public void okSortsByTheChosenLevels() throws Exception {
		openAndChoose();
		press("OK");
		waitFor(() -> closed);
		// Column 0 descending puts veg first, then column 1 ascending orders bean kale and apple
		// pear.
		assertEquals("bean kale apple pear", order());
		SortButtonRenderer first = (SortButtonRenderer) model.getColumn(0).getHeaderRenderer();
		// The header renderer for column 0 shows the chosen descending state.
		assertEquals(SortButtonRenderer.DESCENDING, first.getSortState());
	}

	@Test
	public void applySortsWhileOpenAndCancelKeepsIt() throws Exception {
		openAndChoose();
		press("Apply");
		// Apply sorts the table but leaves the dialog open.
		SwingUtilities.invokeAndWait(() -> assertTrue(dialog.isShowing()));
		assertEquals("bean kale apple pear", order());
		press("Cancel");
		waitFor(() -> closed);
		// Cancel after Apply keeps the applied order.
		assertEquals("bean kale apple pear", order());
	}

	@Test
	public void cancelAndClosingLeaveTheTableAsItWas() throws Exception {
		String before = order();
		openAndChoose();
		press("Cancel");
		waitFor(() -> closed);
		assertEquals(before, order());
		dialog = null;
		openAndChoose();
		// Closing the window through its closing event also leaves the order untouched.
		SwingUtilities.invokeAndWait(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
		waitFor(() -> closed);
		assertEquals(before, order());
	}

	@Test
	public void nameBasedDialogKeepsAColumnFromBeingChosenTwice() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Levels are given here by column name rather than by index.
			SortDialog named = new SortDialog(table, new String[] { "Name", null, "" }, new boolean[] { true, false, true },
					new boolean[] { true, true, true });
			List boxes = WidgetUtilities.getVisibleComponents(named.getContentPane(), JComboBox.class);
			// The column choosers are every other combo box, at positions 0, 2 and 4.
			JComboBox first = (JComboBox) boxes.get(0), second = (JComboBox) boxes.get(2), third = (JComboBox) boxes.get(4);
			// The first level holds Name, so the second offers only None and Size.
			assertEquals("[None, Size]", items(second));
			second.setSelectedItem("Size");
			// Once Size is taken, the first level offers only Name and the third has nothing left
			// but None.
			assertEquals("[Name]", items(first));
			assertEquals("[None]", items(third));
			// A level with no column is reported as None.
			assertEquals("[Name, Size, None]", java.util.Arrays.toString(named.getColumnsName()));
			named.dispose();
		});
	}

	private static String items(JComboBox box) {
		// Lists the box's items in brackets, separated by commas.
		StringBuilder items = new StringBuilder("[");
		for (int i = 0; i < box.getItemCount(); i++)
			items.append(i == 0 ? "" : ", ").append(box.getItemAt(i));
		return items.append(']').toString();
	}
}
