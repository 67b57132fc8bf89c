package com.jalnovel.common.widgets;

/**
 * A component that copies its selected content to the system clipboard.
 */
public interface CopyI {
	public void copy();
}
