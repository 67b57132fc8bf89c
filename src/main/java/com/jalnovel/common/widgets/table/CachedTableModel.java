package com.jalnovel.common.widgets.table;

import java.util.Vector;

/**
 * Abstract class that extends BasicTableModel and implements some of its 
 * methods so as to create local copies of the data to pass to the model.
 * It is envisaged that this will be used to sort a pre-prepared vector of 
 * data rather than dynamically sorting data retrieved from somewhere else.  
 * For this reason the basic model does not need to worry about synchronising
 * the instance of the cache that it is using.
 */
public abstract class CachedTableModel extends BasicTableModel
{

	private Vector rows = new Vector();
	
/**
 * Builds the model.
 */
public CachedTableModel() {
	super();
}

/**
 * Builds the model.
 */
public CachedTableModel(SortedTableMap map) {
	super(map);
}

/** 
 * Retrieves a row from the table cache.
 * @param rowNum The index of the row to retrieve from the table cache
 */
public Object getRow(int rowNum) {
	return rows.elementAt(rowNum);
}

/**
 * Number of rows in the table; will be 0 if no data has been set.
 */
public int getRowCount() {
	// setRowData(null) leaves a count of 0.
	return (rows == null ? 0 : rows.size());
}

/**
 * Assigns the cached row data.
 * @param newRows A vector of the rows to populate the cache with
 */
public void setRowData(Vector newRows) {
	// The vector is stored as given. Later changes by the caller are not announced until another
	// event is fired.
	rows = newRows;
	// Goes through the overridden fireTableChanged, so the map is updated too.
	fireTableDataChanged();
}
}
