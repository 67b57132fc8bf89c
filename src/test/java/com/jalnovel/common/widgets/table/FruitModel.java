package com.jalnovel.common.widgets.table;

import java.util.Arrays;
import java.util.Vector;

/**
 * Test model: a CachedTableModel with Name and Size columns over rows of Object arrays.
 */
public class FruitModel extends CachedTableModel {
	public FruitModel(Object[][] rows) {
		addColumn("Name");
		addColumn("Size");
		setRows(rows);
	}

	/** pear 3, apple 10, fig 2, kiwi 7 */
	public static FruitModel fruit() {
		return new FruitModel(new Object[][] { { "pear", 3 }, { "apple", 10 }, { "fig", 2 }, { "kiwi", 7 } });
	}

	public void setRows(Object[][] rows) {
		setRowData(new Vector(Arrays.asList(rows)));
	}

	public Object getValue(int row, int column) {
		return ((Object[]) getRow(row))[column];
	}

	/** Column 0 of the table, in view order. */
	public static String names(javax.swing.JTable table) {
		StringBuilder names = new StringBuilder();
		for (int row = 0; row < table.getRowCount(); row++)
			names.append(row == 0 ? "" : " ").append(table.getValueAt(row, 0));
		return names.toString();
	}
}
