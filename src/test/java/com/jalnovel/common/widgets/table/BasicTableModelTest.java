/*
 * Exercises the sorting table model through the fruit model: sorts on one column and on several
 * levels, row mapping between view and model, the stock comparators, column removal and
 * renumbering, fitted column widths and sorting deferred during updates. Each test reads results
 * back in view order, either from the model or from a table built on it. The asserted strings
 * therefore show the row order that each sort produced.
 */
package com.jalnovel.common.widgets.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class BasicTableModelTest {
	/**
	 * JUnit makes a new test instance for each test method, so every test starts from pear 3,
	 * apple 10, fig 2, kiwi 7, shown by name ascending.
	 */
	private final FruitModel model = FruitModel.fruit();

	/**
	 * Joins column 0 of every view row with single spaces, giving the model's current sorted order
	 * as one string.
	 */
	private String names() {
		StringBuilder names = new StringBuilder();
		for (int row = 0; row < model.getRowCount(); row++)
			names.append(row == 0 ? "" : " ").append(model.getValueAt(row, 0));
		return names.toString();
	}

	@Test
	public void sortsOnOneColumnAndMapsRows() {
		assertEquals(2, model.getColumnCount());
		assertEquals("Size", model.getColumnName(1));
		assertEquals("apple fig kiwi pear", names());
		// View row 0 holds apple, which is model row 1. Model row 0, pear, shows at view row 3. A
		// view index past the four rows maps to -1.
		assertEquals(1, model.convertRowIndexToModel(0));
		assertEquals(3, model.convertRowIndexToView(0));
		assertEquals(-1, model.convertRowIndexToModel(4));
		// false sorts descending: sizes 10, 7, 3, 2 give apple kiwi pear fig.
		model.sort(1, false);
		assertEquals("apple kiwi pear fig", names());
		assertEquals(1, model.getPrimarySortIndex());
	}

	@Test
	public void sortsOnLevelsWithDirections() {
		FruitModel levels = new FruitModel(new Object[][] { { "fruit", "pear" }, { "veg", "kale" }, { "fruit", "apple" },
				{ "veg", "bean" } });
		// Column 0 descending puts veg before fruit, and column 1 ascending then orders within
		// each group. The -1 marks an unused level.
		levels.sort(new int[] { 0, 1, -1 }, new boolean[] { false, true, true });
		assertEquals(Arrays.toString(new int[] { 0, 1, -1 }), Arrays.toString(levels.getSortedColumns()));
		StringBuilder order = new StringBuilder();
		for (int row = 0; row < 4; row++)
			order.append(levels.getValueAt(row, 1)).append(' ');
		assertEquals("bean kale apple pear ", order.toString());
	}

	@Test
	public void unusedMiddleLevelKeepsEachLevelsDirection() {
		model.setRows(new Object[][] { { "x", 1 }, { "y", 1 }, { "z", 2 }, { "w", 2 } });
		BasicTable table = new BasicTable(model);
		// This sorts Size ascending, skips the empty middle level, then sorts Name descending. The
		// size-1 rows x and y become y x, and the size-2 rows z and w stay z w.
		table.sortTheTable(new int[] { 1, -1, 0 }, new boolean[] { true, true, false });
		assertEquals("y x z w", FruitModel.names(table));
		// re-sorts on new data with the stored levels
		model.setRows(new Object[][] { { "w", 2 }, { "x", 1 }, { "z", 2 }, { "y", 1 } });
		assertEquals("y x z w", FruitModel.names(table));
		// Column 7 does not exist in this two-column model and is passed over. Size descending
		// then Name ascending puts w z, of size 2, ahead of x y, of size 1.
		model.sort(new int[] { 1, 7, 0 }, new boolean[] { false, true, true });
		assertEquals("w z x y", FruitModel.names(table));
	}

	@Test
	public void sortOnColumnReversesItsHeaderDirection() {
		BasicTable table = new BasicTable(model);
		// the header shows the initial sort column ascending
		model.sort(0);
		// The one-argument sort flipped column 0 from ascending to descending.
		assertEquals("pear kiwi fig apple", names());
		((BasicTableHeader) table.getTableHeader()).setSelectedColumn(0, false);
		// With the header set to descending, the same call flips the order back to ascending.
		model.sort(0);
		assertEquals("apple fig kiwi pear", names());
	}

	@Test
	public void defaultComparatorPutsNumbersBeforeTextAndIgnoresCase() {
		Comparator c = new DefaultComparator();
		// "9" sorts before "10", so numeric strings compare by value, and the Integer 5 sorts
		// before text.
		assertTrue(c.compare("9", "10") < 0);
		assertTrue(c.compare(Integer.valueOf(5), "abc") < 0);
		assertTrue(c.compare("abc", "4.5") > 0);
		assertEquals(0, c.compare("Apple", "apple"));
		assertTrue(c.compare(null, "a") < 0);
		// The string "-1" sorts after "2" under this comparator.
		assertTrue(c.compare("-1", "2") > 0);
	}

	@Test
	public void idAndSlotComparatorsOrderByPieces() {
		model.setComparator(0, new IdComparator());
		model.setRows(new Object[][] { { "A-10", 1 }, { "B", 2 }, { "A-2", 3 }, { "A", 4 } });
		// A bare prefix sorts before its numbered forms, and the numeric piece compares by value,
		// so A-2 precedes A-10.
		assertEquals("A A-2 A-10 B", names());
		Comparator id = new IdComparator();
		assertTrue(id.compare("AB12", "AB9") > 0);
		assertTrue(id.compare("7", "A") < 0);
		Comparator slot = new SlotComparator();
		// In both asserted cases the trailing number outweighs the leading letter: 12 against 3,
		// and 2 against 10.
		assertTrue(slot.compare("X-1-12", "Y-1-3") > 0);
		assertTrue(slot.compare("Z-2", "A-10") < 0);
	}

	@Test
	public void removingAColumnRenumbersTheRest() {
		model.getColumnModel().removeColumn(model.getColumn(0));
		// Once Name is removed, Size is renumbered from model index 1 to 0.
		assertEquals(0, model.getColumn(0).getModelIndex());
		assertEquals("Size", model.getColumnName(0));
		// moved columns keep their data: removing Size from Shade 2, Size 0, Colour 1 gives 1, 0
		model.addColumn("Colour");
		model.addColumn("Shade");
		model.getColumnModel().moveColumn(2, 0);
		model.getColumnModel().removeColumn(model.getColumn(1));
		assertEquals(1, model.getColumn(0).getModelIndex());
		assertEquals(0, model.getColumn(1).getModelIndex());
	}

	@Test
	public void columnWidthFitsWidestText() {
		FontMetrics fm = new JLabel().getFontMetrics(new Font("Dialog", Font.PLAIN, 12));
		String wide = "a rather wide piece of text";
		model.setColumnWidthToFitText(10, new Vector(Arrays.asList("x", wide)), fm, 1);
		// The width is the widest string's pixel width plus 5, because that width is larger than
		// the minimum of 10.
		assertEquals(fm.stringWidth(wide) + 5, model.getColumn(1).getPreferredWidth());
		model.setColumnWidthToFitText(500, new Vector(Arrays.asList("x")), fm, 1);
		// A minimum of 500 is wider than "x", so the minimum is used and the same 5 is added: 505.
		assertEquals(505, model.getColumn(1).getPreferredWidth());
	}

	@Test
	public void updateInProgressDefersTheSort() throws Exception {
		// While the update flag is set, new rows stay in the order given.
		model.setUpdateInProgress(true);
		model.setRows(new Object[][] { { "plum", 1 }, { "date", 2 } });
		assertEquals("plum date", names());
		model.setUpdateInProgress(false);
		// The sort runs on the event thread after the flag is cleared. Waiting on an empty task
		// lets it run first, after which name order gives date plum.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("date plum", names());
	}
}
