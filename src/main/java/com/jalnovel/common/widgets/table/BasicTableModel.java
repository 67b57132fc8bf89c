package com.jalnovel.common.widgets.table;

import java.awt.FontMetrics;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Extension of AbstractTableModel that simplifies adding columns to the 
 * table model, tracks column identifiers, and sorts on columns
 * 
 * The derived class will implement the "getValue" method that is used for 
 * building the complete table.
 */
public abstract class BasicTableModel extends AbstractTableModel
{
	// Columns within the table
	private TableColumnModel columns = new DefaultTableColumnModel ();

	// Related mapping table
	private SortedTableMap rowMap;

	// Column Model Listener
	private TableColumnModelListener tcmListener;

/**
 * Builds the model
 */
public BasicTableModel()
{
	super();
	// Registered before any column exists so that removing a column renumbers the model indices of
	// the remaining columns to 0, 1, 2 in their model order.
	columns.addColumnModelListener(getTableColumnModelListener());
	// setTableMap links the map back to this model through setModel(this).
	setTableMap (new SortedTableMap());
}
/**
 * Builds the model
 */
public BasicTableModel(SortedTableMap tableMap)
{
	super();
	// Same order as the default constructor; a null map leaves rows unmapped.
	columns.addColumnModelListener(getTableColumnModelListener());
	setTableMap (tableMap);
}
/**
 * Convenience method.  Add a column to the model
 *
 * @see #addColumn(String columnName, String tip, int width)
 */
protected void addColumn(String columnName)
{
	this.addColumn(columnName, null, Object.class);
}
/**
 * Add a column to the model
 *
 * @see #addColumn(String columnName, String tip, int width)
 */
protected void addColumn(String columnName, Class colClass)
{
	addColumn(columnName, null, colClass);
}
/**
 * Convenience method.  Add a column to the model
 *
 * @see #addColumn(String columnName, String tip, int width)
 */
protected void addColumn(String columnName, String tip)
{
	this.addColumn(columnName, tip, Object.class);
}
/**
 * Add a column to the model
 * The default width for the column will be 75
 *
 * @see #addColumn(String columnName, String tip, int width)
 */
protected void addColumn(String columnName, String tip, Class colClass)
{
	// Columns added without a width get 75.
	addColumn(columnName, tip, colClass, 75);
}
/**
 * Convenience method to convert from row within the list
 * of currently visible rows to a row of the underlying model.
 *
 * @param a_ViewRow  The row within the list of visible (possibly filtered) rows.
 * @return The row within all the data in the model (as opposed to only
 *         the visible rows).
 */
public int convertRowIndexToModel (int a_ViewRow)
{
	// With no map, view and model rows are the same index.
	if (rowMap == null)
	{
		return a_ViewRow;
	}
	else
	{
		return rowMap.convertRowIndexToModel (a_ViewRow);
	}
}
/**
 * Convenience method to convert from a row of the model to a row
 * of the currently visible rows.
 *
 * @param a_ModelRow  The row of the underlying model.
 * @return The row of the currently visible (possibly filtered) rows.
 */
public int convertRowIndexToView (int a_ModelRow)
{
	if (rowMap == null)
	{
		return a_ModelRow;
	}
	else
	{
		return rowMap.convertRowIndexToView (a_ModelRow);
	}
}
/**
 * Calls AbstractTableModel's method.  Also triggers the
 * table map (if it exists) to check to see if the 
 * model is consistent
 *
 * @param a_Event  The changed contents of the model.
 */
public void fireTableChanged(TableModelEvent a_Event)
{
	// The map sees the change before the model's listeners do, so a view that repaints on the
	// event reads rows through an already updated map.
	if (rowMap != null)
	{
		rowMap.tableChanged (a_Event);
	}

	super.fireTableChanged (a_Event);
}
/**
 * Get the column definition of the view column view.
 *
 * @param a_ViewIndex Position within the view
 */
public BasicTableColumn getColumn(int a_ViewIndex)
{
	// Out-of-range positions return null instead of throwing.
	if (a_ViewIndex < 0  ||  a_ViewIndex >= (columns.getColumnCount()))
	{
		return null;
	}

	return (BasicTableColumn)columns.getColumn(a_ViewIndex);
}
/**
 * Return the class type for a column
 *
 * @param a_ModelIndex Column index
 * @see getColumn
 */
public Class getColumnClass(int a_ModelIndex)
{
	// A negative or unmatched model index falls back to String.

	// Deal with an invalid index
	if (a_ModelIndex < 0)
	{
		return String.class;
	}

	TableColumnModel columns = getColumnModel ();

	for (int counter = 0; counter < columns.getColumnCount(); counter++)
	{
		TableColumn aColumn = columns.getColumn (counter);

		// The model index can differ from the view position once columns are moved, so the columns
		// are scanned for a match.
		if (aColumn.getModelIndex() == a_ModelIndex)
		{
			return getColumn(counter).getColumnClass();
		}
	}

	// Return a default
	return String.class;
}
/**
 * Get the number of columns in the model
 */
public int getColumnCount()
{
	return columns.getColumnCount();
}
/**
 * Retrieve (on request) the column model that reflects the columns
 * within this table.
 * NOTE: This is does not return a copy of the columns, but instead
 *       returns a pointer to the local copy.  Make sure external
 *       classes do not modify these columns.
 */
TableColumnModel getColumnModel()
{
	return (columns);
}
/**
 * Get the column name for the indicated column
 *
 * @param a_ModelIndex Column index
 */
public String getColumnName(int a_ModelIndex)
{
	// The range check uses the column count, so valid model indices are 0 to count-1. A missing or
	// null header gives "".
	if (a_ModelIndex < 0 || a_ModelIndex >= (columns.getColumnCount()))
	{
		return "";
	}

	TableColumnModel columns = getColumnModel ();

	for (int counter = 0; counter < columns.getColumnCount(); counter++)
	{
		TableColumn aColumn = columns.getColumn (counter);

		if (aColumn.getModelIndex() == a_ModelIndex)
		{
			TableColumn column = columns.getColumn(counter);

			if (column.getHeaderValue() == null)
			{
				return "";
			}
			else
			{
				return column.getHeaderValue().toString();
			}
		}
	}
	return "";
}
/**
 * By default, sort on the first column
 */
public int getInitialSortColumn()
{
	return 0;
}
/**
 * Return the "row identifier" to be used for sorting absolute ordering.
 * This implementation returns the value in the initial sort column
 *
 * @param a_ModelRow Row index impacted.
 */
public Object getRowIdentifier (int a_ModelRow)
{
	// By default the identifier is the value in column 0.
	return (getValue (a_ModelRow, getInitialSortColumn()));
}
/**
 * Method to derive table.
 *
 * @param a_ModelRow Row index impacted.
 * @param a_ModelColumn Column index impacted.
 */
public abstract Object getValue(int a_ModelRow, int a_ModelColumn);
/**
 * All model table access goes through this method to support
 * views that may hide, show, or sort columns.
 * @param a_Row The row of the table being mapped
 * @param a_Column The column of the table being mapped
 */
public final Object getValueAt (int a_Row, int a_Column)
{
	// With a map, reads go through the map, which may reorder or hide rows. Subclasses supply data
	// through getValue, not this method.
	if (rowMap == null)
	{
		return getValue (a_Row, a_Column);
	}
	else
	{
		return rowMap.getValueAt (a_Row, a_Column);
	}
}
/**
 * Add a comparator to a sortable column.
 * <p>
 * @param a_ViewIndex Position within the view
 * @param a_Comparator Comparator used to order column
 */
public void setComparator(int a_ViewIndex, Comparator a_Comparator)
{
	// Check for valid index.  If not valid, no comparator will be added.
	if (a_ViewIndex < 0  ||  a_ViewIndex >= columns.getColumnCount())
	{
    return;
  }

	BasicTableColumn aColumn = (BasicTableColumn)columns.getColumn(a_ViewIndex);
	aColumn.setComparator(a_Comparator);
}
/**
 * Set a table map after the table model is constructed
 * @param a_RowMap Mapping table for impacted row
 */
public void setTableMap(SortedTableMap a_RowMap)
{
	// The old map is detached first so it no longer refers to this model.
	if (rowMap != null)
	{
		rowMap.setModel (null);
		rowMap = null;
	}

	rowMap = a_RowMap;

	if (rowMap != null)
	{
		rowMap.setModel (this);
	}
}
/**
 * Return a pointer to the table map
 */
public SortedTableMap getTableMap()
{
	return rowMap;
}
/**
 * Sort the rows on the current sort spec stored within the table map.
 */
public void sort()
{
	if (rowMap == null)
	{
		return;
	}

	rowMap.sort();
}
/**
 * Sort rows on a column, reversing the column's current direction
 * 
 * @param a_ViewColumn Position within the view
 */
public void sort(int a_ViewColumn) {

	// The direction flips. A column that is currently ascending is sorted descending.
	sort(a_ViewColumn, !isAscending(a_ViewColumn));
}
/**
 * Get the primary column used for sorting
 */
public int getPrimarySortIndex()
{
	if (rowMap == null)
	{
		// -1 means there is no map, so nothing is sorted.
		return -1;
	}
	return rowMap.getSortIndex();
}
/**
 * Set the column width to fit exactly the contents of its data.
 *
 * @param minimumSize Minimum size of width
 * @param strings Strings to be displayed in the column
 * @param fontMetrics Font metrics used to measure the strings
 * @param columnNumber Column number to be processed
 */
public void setColumnWidthToFitText(int minimumSize,
																 Vector strings,
														           FontMetrics fontMetrics,
														           int columnNumber)
{
	// The width is the larger of minimumSize and the widest string, plus 5. For example, a minimum
	// of 40 and a widest string of 62 give 67. Elements must be Strings, and columnNumber is a
	// view position.
	int maximumColumnWidth = minimumSize;

	for (int counter = 0; counter < strings.size(); counter++)
	{
		int testLength = fontMetrics.stringWidth((String)strings.elementAt(counter));
	    if (testLength > maximumColumnWidth) 
	    {
	        maximumColumnWidth = testLength;
	    }
	}
	maximumColumnWidth = maximumColumnWidth + 5;

	TableColumnModel cm = getColumnModel();
    cm.getColumn(columnNumber).setPreferredWidth(maximumColumnWidth);
}
/**
 * Convenience method.  Add a column to the model
 *
 * @see #addColumn(String columnName, String tip, Class colClass, int width)
 */
protected void addColumn(String columnName, int width)
{
	this.addColumn(columnName, null, Object.class, width);
}
/**
 * Add a column to the model
 *
 * @see #addColumn(String columnName, String tip, Class colClass, int width)
 */
protected void addColumn(String columnName, Class colClass, int width)
{
	addColumn(columnName, null, colClass, width);
}
/**
 * Convenience method.  Add a column to the model
 *
 * @see #addColumn(String columnName, String tip, Class colClass, int width)
 */
protected void addColumn(String columnName, String tip, int width)
{
	addColumn(columnName, tip, Object.class, width);
}
/**
 * Add a column to the model
 *
 * @param columnName The name used to label the column in the display
 * @param colClass Class object
 * @param tip Tool tip text for the column
 * @param width the default width of the column to be displayed
 */
protected void addColumn(String columnName, String tip, Class colClass, int width)
{
	// The model index is the column count before adding, so columns get 0, 1, 2 in the order they
	// are added.
	BasicTableColumn newColumn = new BasicTableColumn(columns.getColumnCount());
	newColumn.setHeaderValue (columnName);
	newColumn.setColumnClass (colClass);
	newColumn.setHeaderToolTipText (tip);

	// TableColumn clamps widths to its minimum, 15 by default. Lowering the minimum is what lets a
	// width of 0 actually hide the column.
	if (width == 0)
	{
		newColumn.setMinWidth(width);
	}

	newColumn.setPreferredWidth (width);
	newColumn.setWidth (width);

	// Add the column to the table
	columns.addColumn (newColumn);
}
/**
 * Return the columns that may impact table sorting
 */
public int[] getSortedColumns()
{
	if (rowMap == null)
	{
		return null;
	}

	// The map's entries are model indices and are turned into view positions here. -1 marks an
	// unsorted entry or a column that is not in the view. For example, {2,-1} with model column 2
	// shown first gives {0,-1}.
	int[] sortList = rowMap.getSortedColumns();
	int[] viewSortList = null;

	if (sortList != null)
	{
		viewSortList = new int [sortList.length];
		Arrays.fill (viewSortList, -1);
	   
		boolean gotColumn = false;
		int maxCols = -1;

		for (int counter = 0; counter < sortList.length; counter++)
		{
			if (sortList[counter] == -1)
			{
				continue;
			}

			// Stops at the first view column whose model index matches.
			maxCols = getColumnCount();
			gotColumn = false;

			for (int counterTwo = 0; !gotColumn  &&  counterTwo < maxCols; counterTwo++)
			{
				// Get the next column within the view
				BasicTableColumn aColumn = getColumn(counterTwo);

				// Test for special case where there are fewer columns within the view than the sort table
				if (aColumn == null)
				{
					continue;
				}

				// Test to see if the input and returned columns are the same model ID
				if (aColumn.getModelIndex() != sortList[counter])
				{
					continue;
				}

				viewSortList[counter] = counterTwo;
				gotColumn = true;
			}
		}
	}
	return viewSortList;
}
/**
 * Return the sort direction of columns
 */
public boolean[] getSortedDirections()
{
	if (rowMap == null)
	{
		return null;
	}

	return rowMap.getSortedDirections();
}
/**
 * Return the sort levels set by user
 */
public boolean[] getUserSortLevels()
{
	if (rowMap == null)
	{
		return null;
	}
	return rowMap.getUserSortLevels();
}
/**
 * Test if a column is sorted in ascending order
 * <p>
 * @param aColumn Position within the view
 */
public boolean isAscending(int aColumn)
{
	TableColumnModel columns = getColumnModel();
	BasicTableColumn column = (BasicTableColumn)columns.getColumn(aColumn);

	return column.isAscending();
}
/**
 * Sort the columns on a multisort model.
 *
 * @param columns Columns used for sorting
 * @param directions Indicates if the directions are ascending or not
 */
public void sort(int[] columns, boolean[] directions)
{
	if (rowMap == null)
	{
		return;
	}

	int[] dataSort = null;

	// Copy the columns into the proper mapping
	if (columns != null)
	{
		// Converts view positions to model indices. Out-of-range positions become -1, and a null
		// array is passed through as null.
		dataSort = new int [columns.length];
		// Copy the new order into the arrays

		for (int counter = 0; counter < columns.length; counter++)
		{
			int maximumColumns = getColumnModel().getColumnCount();

			if (columns[counter] >= 0  &&  columns[counter] < maximumColumns)
			{
				dataSort[counter] = getColumnModel().getColumn(columns[counter]).getModelIndex();
			}
			else
			{
				dataSort[counter] = -1;
			}
		}
	}
	rowMap.sort(dataSort, directions);
}
/**
 * Sort rows on a column.
 *
 * @param sortColumn Position within the view
 * @param sortDirection True for ascending order
 */
public void sort(int sortColumn, boolean sortDirection)
{
	if (rowMap == null)
	{
		return;
	}

	// sortColumn is a view position and is converted to the model index the map sorts on.
	int dataColumn = getColumnModel().getColumn (sortColumn).getModelIndex();
	rowMap.sort(dataColumn, sortDirection);
}
/**
 * Indicate the start or completion of an update cycle.
 *
 * @param a_UpdateInProgress The new value for the update in progress indicator.
 */
public void setUpdateInProgress(boolean a_UpdateInProgress)
{
	// Requires a table map to be set.
	rowMap.setUpdateInProgress(a_UpdateInProgress);
}
/**
 * Create, if necessary, a table column model listener
 */
public TableColumnModelListener getTableColumnModelListener()
{
	if (tcmListener == null)
	{
		tcmListener = new TableColumnModelListener()
		{
			public void columnRemoved(TableColumnModelEvent e)
			{
				// Renumbers the remaining columns 0, 1, 2 in their model order, so a moved column
				// keeps its own data. Each takes the count of columns with a lower model index; a
				// removal leaves one gap, so indices already renumbered keep that count.
				Enumeration cols = columns.getColumns ();

				while (cols.hasMoreElements())
				{
					TableColumn aColumn = (TableColumn)cols.nextElement();
					int modelIndex = 0;

					for (int counter = 0; counter < columns.getColumnCount(); counter++)
					{
						if (columns.getColumn(counter).getModelIndex() < aColumn.getModelIndex())
						{
							modelIndex++;
						}
					}

					if (aColumn.getModelIndex() != modelIndex)
					{
						aColumn.setModelIndex (modelIndex);
					}
				}
			}

			public void columnAdded(TableColumnModelEvent event) {return;}
			public void columnMoved(TableColumnModelEvent event) {return;}
			public void columnMarginChanged(ChangeEvent event) {return;}
			public void columnSelectionChanged(ListSelectionEvent event) {return;}
		};
	}

	return tcmListener;
}
/**
 * Remove the table column model listener
 */
public void removeTableColumnModelListener()
{
	// The listener is created once and cached, so this removes the same instance that was added.
	columns.removeColumnModelListener (getTableColumnModelListener());
}
}
