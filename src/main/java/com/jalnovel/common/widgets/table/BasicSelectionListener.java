package com.jalnovel.common.widgets.table;

import java.util.EventListener;

/**
 * Told of row or column selection changes in a SelectionTableModel.
 */
public interface BasicSelectionListener extends EventListener {
	public void valueChanged(BasicSelectionEvent oEvent);
}
