package com.jalnovel.common.widgets.table;

import java.util.EventListener;

/**
 * Told when an ItemSortableI starts (state 1) and ends (state 2) a sort.
 */
public interface SortListenerI extends EventListener {
	public void sortStateChanged(SortEvent e);
}
