package com.jalnovel.common.widgets;

/**
 * A component that copies its whole table to the system clipboard.
 */
public interface CopyTableI {
	public void copyTable();
}
