/*
 * Extends JTable so that, when given a BasicTableModel, the model does the sorting and the
 * view/model row mapping, while the table keeps selections across sorts and data changes.
 * Selection survives through row identifiers that valueChanged records and tableChanged looks up
 * again. A left click on the header goes through columnHeaderClicked and sortTheTable, and sort
 * listeners hear state 1 before the sort and state 2 after it. columnMarginChanged stretches the
 * last visible column to fill the viewport, and Ctrl+C or Ctrl+T copy cells as tab-separated text
 * to the system clipboard. With any other TableModel, basicModel is null and most overrides fall
 * back to plain JTable behaviour.
 */
package com.jalnovel.common.widgets.table;

import com.jalnovel.common.widgets.CopyI;
import com.jalnovel.common.widgets.CopyTableI;

import java.awt.Container;
import java.awt.Event;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class BasicTable extends JTable implements ItemSortableI, ClipboardOwner, CopyI, CopyTableI {
	/**
	 * Width the last visible column falls back to when columnMarginChanged adjusts it. A value of
	 * 0 or less means none is recorded yet, and the next adjustment takes the column's current
	 * preferred width.
	 */
	private int lastColumnPreferredWidth = 0;
	/**
	 * Created in initializeLocalVars and moved between headers by setTableHeader. It must stay
	 * without an initializer, because the JTable constructor assigns it before this class's field
	 * initializers run, and an initializer would overwrite it.
	 */
	private MouseListener headerClickListener;
	private BasicTableModel basicModel;
	/**
	 * Row identifiers of the last non-empty selection, written by valueChanged and read by
	 * tableChanged. clearSelection sets it to null, which tableChanged treats as nothing to
	 * restore.
	 */
	private Object[] selectedObjects = new Object[0];
	private boolean showToolTips = true;
	public final static int CELL_INSET = 2;
	private FocusAdapter focusListener;
	/**
	 * Holds (SortListenerI.class, listener) pairs. Like headerClickListener it is filled during
	 * the JTable constructor by initializeLocalVars, so it has no initializer.
	 */
	protected EventListenerList sortListenerList;

	public BasicTable() {
		super();
		initialize();
	}

	public BasicTable(BasicTableModel dm) {
		super(dm, dm.getColumnModel());
		initialize();
	}

	public BasicTable(BasicTableModel dm, ListSelectionModel sm) {
		super(dm, dm.getColumnModel(), sm);
		initialize();
	}

	public BasicTable(TableModel dm) {
		super(dm);
		initialize();
	}

	/**
	 * getInputMap() with no argument is the WHEN_FOCUSED map, so Ctrl+T works only while the table
	 * itself has focus. Ctrl+C, bound in setCopyEnabled, also fires while a child such as a cell
	 * editor has focus.
	 */
	private void initialize() {
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		AbstractAction copyTableAction = new AbstractAction("copyTable") {
			public void actionPerformed(ActionEvent ae) {
				copyTable();
			}
		};
		ActionMap aMap = getActionMap();
		aMap.put(copyTableAction.getValue(Action.NAME), copyTableAction);
		InputMap iMap = this.getInputMap();
		iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_T, Event.CTRL_MASK), copyTableAction.getValue(Action.NAME));
		setFocusBehaviour();
	}

	/**
	 * Internal callers (sort, sortTheTable, tableChanged) call super.clearSelection() instead, so
	 * the remembered identifiers survive a temporary clear.
	 */
	public void clearSelection() {
		selectedObjects = null;
		super.clearSelection();
	}

	/**
	 * The view column index under the click is passed unchanged to basicModel.getColumn and
	 * sortTheTable. Clicks with buttons other than the left, clicks on tables without basicModel,
	 * and clicks outside any column (index -1) do nothing.
	 */
	final void columnHeaderClicked(MouseEvent event) {

		// Get the column selected (the column they clicked )

		if (!SwingUtilities.isLeftMouseButton(event)) {
			return;
		}
		if (basicModel == null) {
			return; // Sorting Not Implemented
		}

		int col = getTableHeader().columnAtPoint(event.getPoint());
		if (col < 0)
			return;

		// state 1: before the sort
		fireSortStateChanged(basicModel.getColumn(col), 1);

		// User clicks a column - are they editing?

		if (isEditing()) {
			// Stops editing before the rows are reordered, so the pending value is applied to the
			// row being edited rather than left in an editor whose row has moved.
			TableCellEditor e = getCellEditor();
			e.stopCellEditing();
		}

		// ok get the column and sort

		sortTheTable(col, basicModel.isAscending(col));

		// state 2: after the sort
		fireSortStateChanged(basicModel.getColumn(col), 2);



	}

	/**
	 * When the move event arrives, the moved column already sits at the destination index. If it
	 * is now the last visible column, the remembered width is reset so the next margin change
	 * re-reads that column's preferred width.
	 */
	public void columnMoved(TableColumnModelEvent e) {
		int to = e.getToIndex();
		if (e.getFromIndex() != to) {
			// there is a move - make sure we are not really moving the last
			// column
			TableColumn toColumn = getColumnModel().getColumn(to);
			TableColumn lastColumn = getLastVisibleColumn();
			if (lastColumn != null && lastColumn == toColumn)
				lastColumnPreferredWidth = 0;
		}
		super.columnMoved(e);
	}

	/**
	 * Example with a viewport 500 wide. Dragging the last column (width 120) while all columns
	 * total 420 records 120 + 80 = 200 and sets it at once. If another column is resized and the
	 * total is 420, the last column's preferred width of 120 becomes 200. If the total is 560 and
	 * the last column's preferred width is 180 against 120 remembered, the new size is 180 - 60 =
	 * 120; that equals the remembered width, so nothing changes.
	 */
	public void columnMarginChanged(ChangeEvent e) {
		TableColumn resizingColumn = null;
		TableColumn lastColumn = null;
		int totalColsWidth = 0;
		int totalViewportWidth = 0;
		int newLastColumnSize = 0;
		if (tableHeader != null) {
			// This is not the mainstream case - this will happen if you resize
			// the last column
			resizingColumn = tableHeader.getResizingColumn();
			// Get the last visible column
			lastColumn = getLastVisibleColumn();
			totalColsWidth = getColumnModel().getTotalColumnWidth();
			totalViewportWidth = getVisibleRect().width;
			// This case applies only when the user drags the last visible column and the columns
			// no longer reach the viewport's right edge.
			if (resizingColumn != null && lastColumn == resizingColumn && totalColsWidth < totalViewportWidth) {
				// if the last column is resized to get a bigger table than the
				// viewport's visible area, save that
				// last column preferred width and reset that when the table is
				// resized later on.
				int diff = (totalViewportWidth - totalColsWidth);
				lastColumnPreferredWidth = lastColumn.getWidth() + diff;
				super.columnMarginChanged(e);
				// the table has a column model listener for doing autodonate of
				// scrollable table.
				// we need to remove that, for the moment, to perform this
				// operation.
				getColumnModel().removeColumnModelListener(this);
				lastColumn.setPreferredWidth(lastColumnPreferredWidth);
				lastColumn.setWidth(lastColumn.getPreferredWidth()); // to
																		// remove
																		// donation
																		// stuff
				// set back the column model listener we removed earlier
				getColumnModel().addColumnModelListener(this);
				// no need to do anything else - return
				return;
			} else if (resizingColumn != null && lastColumn != null && totalColsWidth != totalViewportWidth) {
				// general case - some other column is being resized and some
				// resize has happened to the table component (eg. split pane
				// located outside)
				if (totalColsWidth < totalViewportWidth) {
					// we have space to show the last column - expand the size
					// of the last column to occupy the entire width.
					if (lastColumnPreferredWidth <= 0) {
						lastColumnPreferredWidth = lastColumn.getPreferredWidth();
					}
					newLastColumnSize = lastColumn.getPreferredWidth() + totalViewportWidth - totalColsWidth;
				} else {
					// table columns are wider than the viewport
					// now this is interesting..., if there's such a resize ,
					// then there are two cases:
					// 1. last column is being resized. in this case we need to
					// reset the last column preferred size
					// 2. some other visible column is being resized
					if (lastColumnPreferredWidth <= 0 || (lastColumn == resizingColumn)) {
						lastColumnPreferredWidth = lastColumn.getPreferredWidth();
					}
					if (lastColumn.getPreferredWidth() != lastColumnPreferredWidth) {
						int newLastColumnPreferredWidth = lastColumn.getPreferredWidth() + (totalViewportWidth - totalColsWidth);
						if (newLastColumnPreferredWidth != lastColumnPreferredWidth) {
							// The last column never shrinks below the remembered width. Any extra
							// width above it is kept.
							if (newLastColumnPreferredWidth < lastColumnPreferredWidth) {
								// enough space cannot be created
								newLastColumnSize = lastColumnPreferredWidth;
							} else {
								// case 2; ok some other column is being resized
								// so reduce this new preferred width to some
								// extent to make way
								newLastColumnSize = newLastColumnPreferredWidth;
							}
						}
					}
				}
			}
		}

		// Runs for every case except the early return above. A newLastColumnSize of 0 means the
		// last column keeps its width.
		super.columnMarginChanged(e);
		if (newLastColumnSize != 0) {
			if (lastColumn != null) {
				// remove the column model listener before doing this operation.
				getColumnModel().removeColumnModelListener(this);
				lastColumn.setPreferredWidth(newLastColumnSize);
				lastColumn.setWidth(lastColumn.getPreferredWidth()); // to
																		// remove
																		// donation
																		// stuff
				getColumnModel().addColumnModelListener(this);
			}
		}
	}

	/**
	 * Works like JTable's version but also disables the viewport backing store and sets both
	 * scrollbars to as-needed. Nothing changes unless this table is the viewport's main view.
	 */
	protected void configureEnclosingScrollPane() {
		Container p = getParent();
		if (p instanceof JViewport) {
			Container gp = p.getParent();
			if (gp instanceof JScrollPane) {
				JScrollPane scrollPane = (JScrollPane) gp;
				// Make certain we are the viewPort's view and not, for
				// example, the rowHeaderView of the scrollPane -
				// an implementor of fixed columns might do this.
				JViewport viewport = scrollPane.getViewport();
				if (viewport == null || viewport.getView() != this) {
					return;
				}
				scrollPane.setColumnHeaderView(getTableHeader());
				scrollPane.getViewport().setBackingStoreEnabled(false);
				scrollPane.setBorder(UIManager.getBorder("Table.scrollPaneBorder"));
				scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			}
		}
	}

	/**
	 * Overrides JTable's RowSorter-based conversion. A table without basicModel returns the index
	 * unchanged.
	 */
	public int convertRowIndexToModel(int viewRow) {
		if (basicModel == null) {
			return viewRow;
		}
		return basicModel.convertRowIndexToModel(viewRow);
	}

	/**
	 * The model's getValueAt already maps view rows through its SortedTableMap, so the view row is
	 * passed on as it is.
	 */
	public Object getValueAt(int row, int column) {
		// Only the column index is converted, so reordering columns in the header does not change
		// which model column is read.
		return getModel().getValueAt(row, convertColumnIndexToModel(column));
	}

	public int convertRowIndexToView(int modelRow) {
		if (basicModel == null) {
			return modelRow;
		}
		return basicModel.convertRowIndexToView(modelRow);
	}

	/**
	 * When row or column selection is disallowed, every row or every column is copied. When both
	 * are allowed, only a single cell is copied. Output begins with a line separator, puts a tab
	 * after every cell (the last one included) and ends each row with a line separator. Null cells
	 * are left empty: selected row 2 with cells "a" and "b" gives newline, a, tab, b, tab,
	 * newline.
	 */
	public void copy() {
		if (!getRowSelectionAllowed() && !getColumnSelectionAllowed())
			return;
		int columns = getModel().getColumnCount();
		int rows = getModel().getRowCount();
		if (columns == 0 || rows == 0)
			return;
		int[] selectedRows = null;
		int[] selectedCols = null;
		if (!getRowSelectionAllowed()) {
			selectedRows = new int[rows];
			for (int i = 0; i < rows; i++)
				selectedRows[i] = i;
		} else
			selectedRows = getSelectedRows();
		if (!getColumnSelectionAllowed()) {
			selectedCols = new int[columns];
			for (int i = 0; i < columns; i++)
				selectedCols[i] = i;
		} else
			selectedCols = getSelectedColumns();
		if (selectedRows == null || selectedRows.length == 0 || selectedCols == null || selectedCols.length == 0)
			return;
		// getCellSelectionEnabled is true when both row and column selection are allowed, so a
		// block of cells larger than one is not copied.
		if (getCellSelectionEnabled() && (selectedRows.length > 1 || selectedCols.length > 1))
			return;
		String newLine = System.getProperty("line.separator");
		StringBuffer buffer = new StringBuffer();
		buffer.append(newLine);

		for (int row = 0; row < selectedRows.length; row++) {
			int selectedRow = selectedRows[row];
			for (int column = 0; column < selectedCols.length; column++) {
				Object cell = getValueAt(selectedRow, selectedCols[column]);
				if (cell != null) {
					buffer.append(cell);
				}
				buffer.append('\t');
			}
			buffer.append(newLine);
		}
		StringSelection contents = new StringSelection(buffer.toString());
		getToolkit().getSystemClipboard().setContents(contents, this);
	}

	/**
	 * Copies the whole model regardless of selection, with columns in model order and reordering
	 * in the header ignored. A header row of column names and a blank line come first, then the
	 * data rows in the same tab-terminated format as copy. An empty model puts nothing on the
	 * clipboard.
	 */
	public void copyTable() {
		String newLine = System.getProperty("line.separator");
		int columns = getModel().getColumnCount();
		int rows = getModel().getRowCount();
		if (columns == 0 || rows == 0)
			return;
		StringBuffer buffer = new StringBuffer();
		buffer.append(newLine);
		for (int i = 0; i < columns; i++) {
			buffer.append(getModel().getColumnName(i));
			buffer.append('\t');
		}
		buffer.append(newLine + newLine);
		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < columns; column++) {
				Object cell = getModel().getValueAt(row, column);
				if (cell != null) {
					buffer.append(cell);
				}
				buffer.append('\t');
			}
			buffer.append(newLine);
		}
		StringSelection contents = new StringSelection(buffer.toString());
		getToolkit().getSystemClipboard().setContents(contents, this);
	}

	/**
	 * With a BasicTableModel the columns come from that model, so returning false keeps JTable
	 * from replacing them with columns built from the data model.
	 */
	public boolean getAutoCreateColumnsFromModel() {
		if (basicModel == null) {
			return super.getAutoCreateColumnsFromModel();
		} else {
			return false;
		}
	}

	/**
	 * Returns the row height for both orientations, so horizontal arrow scrolling also moves by
	 * one row height.
	 */
	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		return this.rowHeight;
	}

	public int getSelectedModelRow() {
		if (basicModel == null) {
			return this.getSelectedRow();
		}
		int viewRow = this.getSelectedRow();
		return basicModel.convertRowIndexToModel(viewRow);
	}

	/**
	 * Returns an empty array when nothing is selected. Otherwise each selected view row is mapped
	 * to its model row, in selection order.
	 */
	public int[] getSelectedModelRows() {
		if (basicModel == null) {
			return this.getSelectedRows();
		}
		int[] viewRows = this.getSelectedRows();
		int[] modelRows = new int[viewRows.length];
		for (int i = 0; i < viewRows.length; i++) {
			modelRows[i] = basicModel.convertRowIndexToModel(viewRows[i]);
		}
		return modelRows;
	}

	protected Object[] getSelectedObjects() {
		return selectedObjects;
	}

	/**
	 * With basicModel present, a cell's text appears as a tooltip only when it is wider than the
	 * column minus 4 pixels, measured with the renderer's font. Text 130 pixels wide in a
	 * 120-pixel column shows; text 110 pixels wide does not, since 110 is not over 116. Null or
	 * empty cells give no tooltip.
	 */
	public String getToolTipText(MouseEvent event) {
		if (showToolTips && basicModel != null) {
			int row, col;
			row = rowAtPoint(event.getPoint());
			col = columnAtPoint(event.getPoint());
			if (row != -1 && col != -1) {
				Object cellObject = getValueAt(row, col);
				String cellData = null;
				if (cellObject == null) {
					return null;
				}
				cellData = cellObject.toString();
				if ("".equals(cellData)) {
					return null;
				}
				BasicTableColumn column = basicModel.getColumn(col);
				JComponent comp = (JComponent) (column.getTableCellRendererComponent(this, cellObject, false, false, row, col));
				int pixelWidth = comp.getFontMetrics(comp.getFont()).stringWidth(cellData);
				// only show the tooltip when the text does not fit in the column
				if (pixelWidth > basicModel.getColumn(col).getWidth() - 4) {
					return cellData;
				}
			} else {
				return null;
			}
		} else {
			return super.getToolTipText(event);
		}
		return null;
	}

	/**
	 * JTable's constructor calls this, and super.initializeLocalVars installs the default header
	 * through setTableHeader, which attaches headerClickListener. The listener and
	 * sortListenerList must therefore exist before that call. Selection defaults to a single row,
	 * so copy normally copies one row.
	 */
	protected void initializeLocalVars() {
		headerClickListener = new MouseAdapter() {
			public void mouseClicked(MouseEvent event) {
				columnHeaderClicked(event);
			}
		};
		sortListenerList = new EventListenerList();

		super.initializeLocalVars();
		setShowGrid(false);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setCopyEnabled(true);
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	}

	/**
	 * No-op, present because copy and copyTable register this table as the clipboard owner.
	 */
	public void lostOwnership(Clipboard c, Transferable t) {
	}

	public void setAutoResizeMode(int mode) {
		super.setAutoResizeMode(mode);
	}

	/**
	 * A new listener is registered on each call with true. Calling it with false removes the
	 * Ctrl+C binding.
	 */
	public void setCopyEnabled(boolean doIt) {
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_C, Event.CTRL_MASK);
		if (doIt) {
			ActionListener copy = new ActionListener() {
				public void actionPerformed(ActionEvent ignored) {
					copy();
				}
			};
			registerKeyboardAction(copy, stroke, WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		} else {
			unregisterKeyboardAction(stroke);
		}
	}

	/**
	 * getColumnSelectionAllowed reads the current column model, so the flag is saved before the
	 * column model is swapped and restored afterwards. Turning off auto-creation first keeps
	 * super.setModel from rebuilding the columns from the data model.
	 */
	public void setModel(TableModel dataModel) {
		if (dataModel instanceof BasicTableModel) {
			basicModel = (BasicTableModel) dataModel;
			boolean columnSelection = getColumnSelectionAllowed();
			setColumnModel(basicModel.getColumnModel());
			setColumnSelectionAllowed(columnSelection);
			setAutoCreateColumnsFromModel(false);
			if (getTableHeader() instanceof BasicTableHeader) {
				((BasicTableHeader) getTableHeader()).setSelectedColumn(basicModel.getInitialSortColumn(), true);
			}
		} else {
			basicModel = null;
		}
		super.setModel(dataModel);
		// Records the last visible column's width for the new model, used later by
		// columnMarginChanged.
		lastColumnPreferredWidth = getPreferredWidthLastColumn();
	}

	/**
	 * Columns with a minimum width of 0 count as hidden, so the scan runs from the right to the
	 * first column that can be seen. Returns 0 when there are no columns or all are hidden.
	 */
	private int getPreferredWidthLastColumn() {
		TableColumnModel tcm = getColumnModel();
		if (tcm != null) {
			int maxCols = tcm.getColumnCount() - 1;
			for (int i = maxCols; i >= 0; i--) {
				TableColumn lastColumn = tcm.getColumn(i);
				if (lastColumn.getMinWidth() != 0) {
					return lastColumn.getPreferredWidth();
				}
			}
			return 0;
		} else {
			return 0;
		}
	}

	/**
	 * Uses the same minimum-width-0 rule for hidden columns as getPreferredWidthLastColumn.
	 * Returns null when there is no column model or every column is hidden.
	 */
	private TableColumn getLastVisibleColumn() {
		TableColumnModel tcm = getColumnModel();
		if (tcm != null) {
			int maxCols = tcm.getColumnCount() - 1;
			for (int i = maxCols; i >= 0; i--) {
				TableColumn lastColumn = tcm.getColumn(i);
				if (lastColumn.getMinWidth() != 0) {
					return lastColumn;
				}
			}
			return null;
		} else {
			return null;
		}
	}

	public void setShowToolTips(boolean showToolTips) {
		this.showToolTips = showToolTips;
	}

	/**
	 * Moves headerClickListener from the old header to the new one, so header clicks keep sorting
	 * after a header swap. Property-change listeners are not notified here.
	 */
	public void setTableHeader(JTableHeader newHeader) {
		if (tableHeader != newHeader) {

			if (tableHeader != null) {
				tableHeader.setTable(null);
				tableHeader.removeMouseListener(headerClickListener);
			}

			tableHeader = newHeader;

			if (tableHeader != null) {
				tableHeader.setTable(this);
				tableHeader.addMouseListener(headerClickListener);
			}

		}
	}

	/**
	 * Selected rows are saved as model indices before the sort and mapped back to view indices
	 * after it. For example, if view row 0 is model row 5 and model row 5 sorts to view row 3, row
	 * 3 ends up selected. Unlike sortTheTable, column selection is not restored.
	 */
	public void sort(int column) {
		if (basicModel == null) {
			return;
		}
		if (!((column < 0) || (column >= dataModel.getColumnCount()))) {
			int[] viewRows = this.getSelectedRows();
			int[] modelRows = new int[viewRows.length];
			for (int i = 0; i < viewRows.length; i++) {
				modelRows[i] = basicModel.convertRowIndexToModel(viewRows[i]);
			}
			super.clearSelection();
			basicModel.sort(column);
			ListSelectionModel model = getSelectionModel();
			for (int i = 0; i < modelRows.length; i++) {
				int modelRow = basicModel.convertRowIndexToView(modelRows[i]);
				model.addSelectionInterval(modelRow, modelRow);
			}
			repaint();
		}

	}

	/**
	 * The selection is saved before super.tableChanged, because the table clears its selection
	 * during that call. The search is linear for each remembered identifier, and the loop index
	 * counts as a model row. A null identifier ends its own search.
	 */
	public void tableChanged(TableModelEvent e) {
		if (basicModel == null) {
			super.tableChanged(e);
			return;
		}
		Object[] selection = getSelectedObjects();
		super.clearSelection();
		super.tableChanged(e);
		// The temporary clear above reaches valueChanged with an empty selection, which leaves
		// selectedObjects untouched, so the identifiers are still available here.
		if (selection == null || selection.length == 0) {
			return;
		}
		Object[] rowIdentifiers = new Object[basicModel.getRowCount()];
		for (int i = 0; i < rowIdentifiers.length; i++) {
			rowIdentifiers[i] = basicModel.getRowIdentifier(i);
		}
		for (int selectionIndex = 0; selectionIndex < selection.length; selectionIndex++) {
			forLoop: for (int rowIdIndex = 0; rowIdIndex < rowIdentifiers.length; rowIdIndex++) {
				if (selection[selectionIndex] == null) {
					break forLoop;
				}
				if (selection[selectionIndex].equals(rowIdentifiers[rowIdIndex])) {
					int selectIndex = this.convertRowIndexToView(rowIdIndex);
					this.addRowSelectionInterval(selectIndex, selectIndex);
					break forLoop;
				}
			}
		}
	}

	/**
	 * An empty selection leaves the previous identifiers in place, so sort and tableChanged can
	 * clear and restore without losing them. Any non-empty selection replaces them all.
	 */
	public void valueChanged(ListSelectionEvent e) {
		super.valueChanged(e);
		if (basicModel == null) {
			return;
		}
		int[] selectedRows = this.getSelectedModelRows();
		if (selectedRows == null || selectedRows.length == 0) {
			return;
		}
		selectedObjects = new Object[selectedRows.length];
		for (int i = 0; i < selectedRows.length; i++) {
			selectedObjects[i] = basicModel.getRowIdentifier(selectedRows[i]);
		}
	}

	/**
	 * Adds a SortListener.
	 * 
	 * @param l
	 *            The SortListener to add to the Table
	 * @see com.jalnovel.common.widgets.table.SortListenerI
	 */
	public void addSortListener(SortListenerI l) {
		sortListenerList.add(SortListenerI.class, l);
	}

	/**
	 * Supplies a BasicTableHeader, which setModel uses to mark the initial sort column.
	 */
	protected JTableHeader createDefaultTableHeader() {
		return new BasicTableHeader(getColumnModel());
	}

	/**
	 * The listener array holds class/listener pairs, so the walk goes from last to first in steps
	 * of two. One SortEvent is created lazily and shared by all listeners. columnHeaderClicked
	 * sends state 1 before the sort and state 2 after it.
	 */
	public void fireSortStateChanged(BasicTableColumn col, int state) {
		Object[] listeners = sortListenerList.getListenerList();
		SortEvent e = null;

		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == SortListenerI.class) {
				if (e == null) {
					e = new SortEvent(this, ItemEvent.ITEM_STATE_CHANGED, col, state);
				}

				((SortListenerI) listeners[i + 1]).sortStateChanged(e);
			}
		}
	}

	/**
	 * Converts the view column to a model column, so names follow columns the user has moved.
	 */
	public String getColumnName(int column) {
		return getModel().getColumnName(convertColumnIndexToModel(column));
	}

	/**
	 * The model's primary sort index goes through convertColumnIndexToView before the column is
	 * looked up. Returns null without basicModel.
	 */
	public Object getSortedObject() {
		if (basicModel != null)
			return basicModel.getColumn(convertColumnIndexToView(basicModel.getPrimarySortIndex()));
		else
			return null;
	}

	public boolean isManagingFocus() {
		return false;
	}

	/**
	 * Removes a SortListener.
	 * 
	 * @param l
	 *            The SortListener to remove from the Table
	 * @see com.jalnovel.common.widgets.table.SortListenerI
	 */
	public void removeSortListener(SortListenerI l) {
		sortListenerList.remove(SortListenerI.class, l);
	}

	/**
	 * The null check means the listener is added at most once. Gaining focus with no selection and
	 * at least one row selects row 0.
	 */
	private void setFocusBehaviour() {
		if(focusListener == null) {
			focusListener = new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					if((getSelectedRow() == -1) && (getRowCount() > 0)) {
						ListSelectionModel selectionModel = getSelectionModel();
						selectionModel.setSelectionInterval(0, 0);
					}
				}
			};
			addFocusListener(focusListener);
		}
	}

	/**
	 * Only columns[0] is range-checked, and ascending is read in parallel with columns by
	 * basicModel.sort. Selected rows and columns are kept across the sort in the same way as the
	 * single-column version.
	 */
	public void sortTheTable(int[] columns, boolean[] ascending) {
		if ((basicModel != null) && (columns != null)) {
			if ((columns[0] < 0) || (columns[0] >= dataModel.getColumnCount())) {
				return;
			} else {
				int[] viewRows = this.getSelectedRows();
				int[] modelRows = new int[viewRows.length];
				for (int i = 0; i < viewRows.length; i++) {
					modelRows[i] = basicModel.convertRowIndexToModel(viewRows[i]);
				}
				int[] viewCols = this.getSelectedColumns();
				super.clearSelection();
				basicModel.sort(columns, ascending);
				for (int i = 0; i < viewCols.length; ++i)
					addColumnSelectionInterval(viewCols[i], viewCols[i]);
				ListSelectionModel model = getSelectionModel();
				for (int i = 0; i < modelRows.length; i++) {
					int modelRow = basicModel.convertRowIndexToView(modelRows[i]);
					model.addSelectionInterval(modelRow, modelRow);
				}
				repaint();
			}
		} else {
			return; // Sorting Not Implemented
		}
	}

	/**
	 * Saves the selected rows as model indices and remembers the selected view columns before
	 * sorting. It then reselects the columns and the rows at their new view positions.
	 */
	public void sortTheTable(int column, boolean ascending) {
		if (basicModel == null) {
			return; // Sorting Not Implemented
		}
		// Negative indices and indices at or above the column count are ignored.
		if ((column < 0) || (column >= dataModel.getColumnCount())) {
			return;
		}

		int[] viewRows = this.getSelectedRows();
		int[] modelRows = new int[viewRows.length];
		for (int i = 0; i < viewRows.length; i++) {
			modelRows[i] = basicModel.convertRowIndexToModel(viewRows[i]);
		}
		int[] viewCols = this.getSelectedColumns();
		super.clearSelection();
		basicModel.sort(column, ascending);
		for (int i = 0; i < viewCols.length; ++i)
			addColumnSelectionInterval(viewCols[i], viewCols[i]);
		ListSelectionModel model = getSelectionModel();
		for (int i = 0; i < modelRows.length; i++) {
			int modelRow = basicModel.convertRowIndexToView(modelRows[i]);
			model.addSelectionInterval(modelRow, modelRow);
		}
		repaint();

	}
}
