/*
 * Builds a small Swing window with a sortable table of four fruit rows above a refresh panel whose
 * timestamp is set to the current time on each refresh. FruitModel declares three columns and
 * keeps each row as an Object array, which getValue indexes by column number. main builds the
 * model, table, panel and frame together on the event dispatch thread.
 */
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.BasicTablePanel;
import com.jalnovel.common.widgets.table.CachedTableModel;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * A sortable table of fruit over a refresh panel. Run against the built classes:
 * java -cp target/classes example/TableExample.java
 */
public class TableExample {

	/** Three columns over rows held as Object arrays. */
	static class FruitModel extends CachedTableModel {
		FruitModel() {
			addColumn("Name", "Fruit name", String.class, 120);
			addColumn("Colour", String.class, 100);
			addColumn("Stock", Integer.class, 80);
			// Each row is an Object[] in Name, Colour, Stock order, because getValue casts the row
			// back to Object[]; a row of any other type would throw ClassCastException there.
			setRowData(new Vector(Arrays.asList(new Object[][] {
				{ "pear", "green", 3 }, { "apple", "red", 10 },
				{ "fig", "purple", 2 }, { "kiwi", "brown", 7 } })));
		}

		public Object getValue(int row, int column) {
			// For the second row as set, {"apple", "red", 10}, column 2 gives 10.
			return ((Object[]) getRow(row))[column];
		}
	}

	public static void main(String[] args) {
		// All components are created and shown on the event dispatch thread, as Swing requires.
		SwingUtilities.invokeLater(() -> {
			BasicTablePanel tablePanel = new BasicTablePanel(new BasicTable(new FruitModel()));
			tablePanel.setText("Fruit in stock (click a heading to sort)");

			JRefreshPanel refreshPanel = new JRefreshPanel();
			// Each refresh must be answered with setDate, because the panel stays disabled after a
			// refresh click until a date arrives, as JRefreshPanelTest expects.
			refreshPanel.addActionListener(e -> refreshPanel.setDate(new Date()));
			// Gives the panel a first timestamp so the field is not empty before any refresh.
			refreshPanel.setDate(new Date());

			JFrame frame = new JFrame("TableExample");
			// Closing the window ends the whole program.
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.getContentPane().add(tablePanel, BorderLayout.CENTER);
			frame.getContentPane().add(refreshPanel, BorderLayout.SOUTH);
			frame.setSize(420, 240);
			frame.setVisible(true);
		});
	}
}
