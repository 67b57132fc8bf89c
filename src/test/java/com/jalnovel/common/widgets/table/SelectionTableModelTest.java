/*
 * Tests row and column selection in a selection model over a fixed table of 5 rows and 3 columns
 * whose cells read "row,column". Listeners record each event's selected indices as text. The tests
 * can then check which listeners heard which change.
 */
package com.jalnovel.common.widgets.table;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class SelectionTableModelTest {
	private SelectionTableModel model;
	private final List<String> rowEvents = new ArrayList<String>();
	private final List<String> columnEvents = new ArrayList<String>();

	@Before
	public void setUp() {
		model = new SelectionTableModel() {
			{
				addColumn("A");
				addColumn("B");
				addColumn("C");
			}

			public Object getValue(int row, int column) {
				return row + "," + column;
			}

			public int getRowCount() {
				return 5;
			}
		};
		model.setRowSelectionMode(SelectionTableModel.MULTIPLE_INTERVAL_SELECTION);
		model.addRowSelectionListener(e -> rowEvents.add(java.util.Arrays.toString(e.getSelectedRows())));
		model.addColumnSelectionListener(e -> columnEvents.add(java.util.Arrays.toString(e.getSelectedColumns())));
	}

	@Test
	public void rowChangeTellsRowAndColumnListeners() {
		model.setSelectedRows(1, 3);
		// Selecting rows 1 to 3 also fills the empty column selection with column 0, so both
		// listeners hear of it.
		assertEquals("[[1, 2, 3]]", rowEvents.toString());
		assertEquals("[[0]]", columnEvents.toString());
		assertArrayEquals(new int[] { 1, 2, 3 }, model.getSelectedRows());
		assertEquals(0, model.getSelectedColumn());
	}

	@Test
	public void columnChangeTellsOnlyColumnListeners() {
		model.setSelectedColumns(1, 2);
		assertEquals("[]", rowEvents.toString());
		assertEquals("[[1, 2]]", columnEvents.toString());
		// Setting the same column selection again fires no second event.
		model.setSelectedColumns(1, 2);
		assertEquals(1, columnEvents.size());
	}

	@Test
	public void columnSelectionIsNeverLeftEmpty() {
		model.setSelectedColumn(2);
		model.getColumnSelectionModel().clearSelection();
		// Clearing the column selection falls back to column 0 and reports that as a second event.
		assertArrayEquals(new int[] { 0 }, model.getSelectedColumns());
		assertEquals("[[2], [0]]", columnEvents.toString());
	}
}
