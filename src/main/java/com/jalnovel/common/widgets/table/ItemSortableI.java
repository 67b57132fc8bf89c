package com.jalnovel.common.widgets.table;

/**
 * The sorting counterpart of java.awt.ItemSelectable: a source of SortEvents that can tell which
 * item it is sorted on.
 */
public interface ItemSortableI {
	public Object getSortedObject();

	public void addSortListener(SortListenerI l);

	public void removeSortListener(SortListenerI l);
}
