package com.jalnovel.common.widgets.table;

import java.awt.AWTEvent;

/**
 * Sent by an ItemSortableI to its SortListenerIs. The item is the column being sorted, and the
 * state change is 1 before the sort and 2 after it.
 */
public class SortEvent extends AWTEvent {
	private Object item;
	private int stateChange;

	public SortEvent(ItemSortableI source, int id, Object item, int stateChange) {
		super(source, id);
		this.item = item;
		this.stateChange = stateChange;
	}

	public Object getItem() {
		return item;
	}

	public int getStateChange() {
		return stateChange;
	}
}
