package com.jalnovel.common.widgets.table;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.entry.JMarginTextField;

import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * A basic table panel that consists of a textfield and scrollpanel that contains
 * a table.
 */
public class BasicTablePanel extends JPanel 
{
	private JScrollPane ivjBasicTableScrollPane = null;
	private JMarginTextField ivjBasicTableTextField = null;
	private JTable basicTable = null;

	/**
	 * Switches the table between last-column stretching and no auto-resize, depending on whether
	 * the viewport can hold every column.
	 */
	private static class BasicTableScrollPane extends JScrollPane
	{
		/** The table inside this scroll pane */
		private JTable table;

		/** The panel containing this scroll pane */
		final BasicTablePanel panel;
			
		/**
		 * Constructor. Must specify the table that will be inside the scroll
		 * pane.
		 *
		 * @param table The table inside the scroll pane
		 */
		public BasicTableScrollPane(BasicTablePanel panel, JTable table)
		{
			super(table);
			this.panel = panel;
			this.table = table;
		}
		
		/*
		 * @see Component#reshape(int,int,int,int)							
		 */
		public void reshape(int x, int y, int width, int height)
		{
			super.reshape(x, y, width, height);
			// The panel's table is the one shown, including one set later through setViewportView.
			table = panel.getTable();
			
			// The panel may have no table yet. In that case no resize mode is managed.
			if (table != null) {
				// Grab the delta between the minimum table width and the view port width
				int delta = getViewportBorderBounds().width - getMinimumTableWidth();
				
				// If there's a delta, then there's extra space to be used, so we must resize the table
				int resizeMode = delta >= 0 ? JTable.AUTO_RESIZE_LAST_COLUMN : JTable.AUTO_RESIZE_OFF;
				
				// If the auto resize mode has changed, store the new one
				if (resizeMode != table.getAutoResizeMode()) {
					// Only set on change, because changing the mode resizes the table and reshape
					// runs on every layout.
					table.setAutoResizeMode(resizeMode);
				}
			}
		}

	 	/**
	  	 * Iterates over all the columns in the table and sums their preferred widths
      	 * and margins, counting the last column at its min width
	  	 *
	  	 * @return The minimum width the table needs
	  	 */
	  	private int getMinimumTableWidth() {
			// Requires a DefaultTableColumnModel; any other column model fails the cast.
			DefaultTableColumnModel model = (DefaultTableColumnModel)table.getColumnModel();
			Enumeration cols = model.getColumns();
		
			int lastWidth = 0;
			int lastMinWidth = 0;
			int margin = model.getColumnMargin();
			int result = 0;
		
			while (cols.hasMoreElements()) {
				TableColumn col = (TableColumn)cols.nextElement();
				lastWidth = col.getPreferredWidth();
				lastMinWidth = col.getMinWidth();
				result += (lastWidth + margin);
			}
		
			// Use the min width instead of the preferred width for the last column
			result -= lastWidth;
			result += lastMinWidth;
	
			return result;
	  	}
	}
	
	/**
	 * Builds the panel with a default table.
	 */
	public BasicTablePanel() {
		super();
		initialize();
	}
	
	/**
	 * Builds the panel around the given table.
	 */
	public BasicTablePanel(JTable table) {
		super();
		// Set before initialize so the scroll pane is built around this table.
		basicTable = table;
		initialize();
	}
	
	/**
	 * Create the table to appear in the scroll pane.  This function is called
	 * if no table is specified at construction time.  
	 * This method exists so the default table used
	 * can be easily modified by derived classes.  
	 */
	public JTable createBasicTable() {
		return new BasicTable();
	}
	
	/**
	 * Return the BasicTableScrollPane property value.
	 * @return javax.swing.JScrollPane
	 */
	public javax.swing.JScrollPane getBasicTableScrollPane() {
		if (ivjBasicTableScrollPane == null) {
			try {
				// On failure the exception is printed and null is returned.
				ivjBasicTableScrollPane = new BasicTableScrollPane(this, basicTable);
				ivjBasicTableScrollPane.setName("BasicTableScrollPane");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBasicTableScrollPane;
	}
	
	/**
	 * Return the BasicTableTextField property value.
	 * @return JMarginTextField
	 */
	private JMarginTextField getBasicTableTextField() {
		if (ivjBasicTableTextField == null) {
			try {
				ivjBasicTableTextField = new JMarginTextField();
				ivjBasicTableTextField.setName("BasicTableTextField");
				ivjBasicTableTextField.setBackground(WidgetConstantsI.NON_EDIT_COLOUR);
				ivjBasicTableTextField.setVisible(false);
				ivjBasicTableTextField.setBorder(javax.swing.BorderFactory.createEmptyBorder());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBasicTableTextField;
	}
	
	/**
	 * @return The basic table
	 */
	public JTable getTable() {
		return basicTable;
	}

	/**
	 * @return The text appearing in the table's heading
	 */
	public String getText() {
		return getBasicTableTextField().getText();
	}
	
	/**
	 * Catchall exception handler for all exceptions occurring within this 
	 * panel.
	 * @param exception Exception to be handled
	 */
	private void handleException(Throwable exception) {
		System.err.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.err);
	}
	
	/**
	 * Initializes the panel layout and its components
	 */
	private void initialize() {
		try {
			setName("BasicTablePanel");
			setLayout(new java.awt.GridBagLayout());
			// main sizes its frame from this 160x120.
			setSize(160, 120);

			java.awt.GridBagConstraints constraintsBasicTableTextField = new java.awt.GridBagConstraints();
			constraintsBasicTableTextField.gridx = 0; constraintsBasicTableTextField.gridy = 0;
			constraintsBasicTableTextField.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// Leaves a 4-pixel gap between the heading and the table.
			constraintsBasicTableTextField.insets = new java.awt.Insets(0, 0, 4, 0);
			add(getBasicTableTextField(), constraintsBasicTableTextField);

			java.awt.GridBagConstraints constraintsBasicTableScrollPane = new java.awt.GridBagConstraints();
			constraintsBasicTableScrollPane.gridx = 0; constraintsBasicTableScrollPane.gridy = 1;
			constraintsBasicTableScrollPane.fill = java.awt.GridBagConstraints.BOTH;
			constraintsBasicTableScrollPane.weightx = 1.0;
			constraintsBasicTableScrollPane.weighty = 1.0;
			add(getBasicTableScrollPane(), constraintsBasicTableScrollPane);
			// If no table was specified at construction time, create an empty one.
		        if (basicTable == null) {
			  setViewportView(createBasicTable());
			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	/**
	 * Starts the application.
	 * @param args An array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		try {
			/* Create frame otherwise we have nothing to show JPanel on */
			JFrame frame = new JFrame();
			
			/* Instantiate this class as JPanel and place it on the frame */
			BasicTablePanel aBasicTablePanel;
			aBasicTablePanel = new BasicTablePanel();
			frame.setContentPane(aBasicTablePanel);

			frame.setSize(aBasicTablePanel.getSize());

			/* Add event listener to close the window */
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});

			/* Show the UI */
			frame.show();
			// Insets are only known once the frame is shown. The frame grows by them so the
			// content keeps the panel's size. For example, insets 30/4/4/4 turn 160x120 into
			// 168x154.
			Insets insets = frame.getInsets();
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
	
	/**
	 * @param newText The new text in the table's heading.  If text is null or empty,
	 *                then the table's heading will be hidden.
	 */
	public void setText(String newText) {
		// Null or empty text hides the heading, but the text is still stored.
		if(newText == null || "".equals(newText)) {
			getBasicTableTextField().setVisible(false);
		} else {
			getBasicTableTextField().setVisible(true); 
		}
		getBasicTableTextField().setText(newText);
		// Visibility affects the grid layout, so the panel is laid out again.
		revalidate();
	}
	
	/**
	 * The viewport used wants us to set the table, not a scroll pane...
	 * @param table The new table to be used in the table panel
	 */
	public void setViewportView(JTable table) {
		// Keeps getTable in step with the table the scroll pane shows.
		basicTable = table;
		getBasicTableScrollPane().setViewportView(table);
	}
}
