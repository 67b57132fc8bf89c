/*
 * A list selection event that also carries the table's row and column selection models. Listeners
 * can read the selected rows and columns from the event, not only the changed index range. Both
 * getters use one helper that queries the model at call time, so it reports the model's current
 * state. The single-value getters take the lowest entry, or -1.
 */
package com.jalnovel.common.widgets.table;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

/**
 * Special list selection event providing indication of row and column selection
 * as well as the normal list selection event indexes
 * 
 */
public class BasicSelectionEvent extends ListSelectionEvent {
	private ListSelectionModel moRowSelModel;

	private ListSelectionModel moColSelModel;

	public BasicSelectionEvent(Object source, int firstIndex, int lastIndex,
			boolean isAdjusting, ListSelectionModel oRowSelModel,
			ListSelectionModel oColSelModel) {
		super(source, firstIndex, lastIndex, isAdjusting);
		moRowSelModel = oRowSelModel;
		moColSelModel = oColSelModel;
	}

	/**
	 * The array is in ascending order in every selection mode.
	 */
	public int[] getSelectedRows() {
		return getSelectedItems(moRowSelModel);
	}
	public int getSelectedRow() {
        int[] aiRows = getSelectedRows();
        if (aiRows.length > 0)
            return aiRows[0];
        else
            return -1;
	}
	public int[] getSelectedColumns() {
		return getSelectedItems(moColSelModel);
	}
    
    public int getSelectedColumn(){
        int[] aiCols = getSelectedColumns();
        if (aiCols.length > 0)
            return aiCols[0];
        else
            return -1;
    }

	private int[] getSelectedItems(ListSelectionModel oSelectionModel) {
		int[] aiSelectedItems;
		int iMin = oSelectionModel.getMinSelectionIndex();
		int iMax = oSelectionModel.getMaxSelectionIndex();
		// No selection yields an empty array, so the single-value getters return -1.
		if (iMin == -1 || iMax == -1) {
			aiSelectedItems = new int[] {};
		} else if (oSelectionModel.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {
			// Single selection reports only the max index.
			aiSelectedItems = new int[] { iMax };
		} else if (oSelectionModel.getSelectionMode() == ListSelectionModel.SINGLE_INTERVAL_SELECTION) {
			// The interval is taken as contiguous, so min 2 and max 4 give {2, 3, 4}.
			aiSelectedItems = new int[iMax - iMin + 1];
			for (int i = 0; i < aiSelectedItems.length; i++) {
				aiSelectedItems[i] = iMin++;
			}
		} else {
			// For multiple intervals, each index from min to max is tested. With 1, 2 and 5
			// selected, the buffer holds 5 slots, 3 are kept, and {1, 2, 5} is copied out.
			int[] aiMaxSelect = new int[iMax - iMin + 1];
			int iCount = 0;
			for (int i = iMin; i <= iMax; i++) {
				if (oSelectionModel.isSelectedIndex(i)) {
					aiMaxSelect[iCount++] = i;
				}
			}
			aiSelectedItems = new int[iCount];
			System.arraycopy(aiMaxSelect, 0, aiSelectedItems, 0, iCount);
		}
		return aiSelectedItems;
	}
}
