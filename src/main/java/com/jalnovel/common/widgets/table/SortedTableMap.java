/*
 * Keeps a view-to-model row map for a BasicTableModel and sorts it by up to three column levels,
 * each with its own direction, held in sortedColumns and sortedDirections with -1 marking an
 * unused level. Only the row map is reordered, and getValueAt reads through it. userSortLevels
 * decides which levels the setSortOrder overloads may change, while setInitialSortOrder writes all
 * three. modelChanged rebuilds an identity map and re-sorts at once unless an update is in
 * progress, in which case setUpdateInProgress(false) later queues the sort on the Swing event
 * thread.
 */
package com.jalnovel.common.widgets.table;

import java.util.Comparator;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumnModel;

public class SortedTableMap {

    protected BasicTableModel model;
    /**
     * rowMap[v] is the model row shown at view row v; swap reorders it in place.
     */
    protected int[] rowMap;
    protected boolean updateInProgress = false;
    /**
     * Working copy for the current sort, read by partition; fastColumns prunes both arrays
     * together so they stay the same length.
     */
    private int[] columns;
    private boolean[] directions;

    private int[] sortedColumns = {-1, -1, -1};
    private boolean[] sortedDirections = {false, false, false};

    /**
     * A false entry freezes that level against the setSortOrder overloads.
     */
    private boolean[] userSortLevels = {true, true, true};

    /**
     * Keeps only column indices in [0, getColumnCount()), each with its own direction. For example,
     * {2, -1, 7} with 5 columns gives {2}.
     */
    private void fastColumns(int[] cols) {
        // Reads this.directions at the same indices as cols, so the caller must set it first, as
        // sort(int[], boolean[]) does.
        int nbad = 0;
        for (int i=0; i<cols.length; i++)
            if (cols[i] < 0 || cols[i] >= model.getColumnCount())
                nbad++;

        if (nbad == 0) {
            columns = cols.clone();
            return;
        }

        columns = new int[cols.length-nbad];
        boolean[] dirs = new boolean[columns.length];
        int    it = 0;
        for (int i=0; i<cols.length; i++)
            if (cols[i] >= 0 && cols[i] < model.getColumnCount()) {
                dirs[it] = directions[i];
                columns[it++] = cols[i];
            }
        directions = dirs;
    }

    /**
     * Rebuilds the row map from the model and re-sorts unless an
     * update is in progress.
     */

    protected void modelChanged() {
        // A null model yields an empty map and no sort.
        if (model == null) {
            rowMap = new int[0];
            return;
        }
        
        if (model != null) {
            rowMap   = new int[model.getRowCount()];
            for (int i=0;i < rowMap.length; i++)
                rowMap[i] = i;
        } else {
            rowMap = new int[0];
        }

        // While an update is in progress the rows stay in model order until
        // setUpdateInProgress(false) queues a sort.
        if (updateInProgress == false) {
            sort();
        }
        
    }

    protected int convertRowIndexToModel(int row) {
        return ((row < 0) || (row >=  getRowMap().length))?-1:getRowMap()[row];
    
    }

    /**
     * Linear search of the map: with rowMap {2, 0, 1}, model row 0 is at view row 1.
     */
    protected int convertRowIndexToView(int row) {
        if ((row < 0) || (row >=  getRowMap().length)) {
            return -1;
        }
                
        for (int i=0; i<getRowMap().length; i++) {
            if (getRowMap()[i] == row) {
                return i;
            }
        }

        return -1;
    }

    protected Comparator getComparator() {
        return getSortColumn().getComparator();
    }

    /**
     * Matches by model index so a moved column still finds its comparator; a negative index or one
     * no view column carries gets a DefaultComparator.
     */
    protected Comparator getComparator(int index) {
        if (index < 0) {
            return new DefaultComparator();
        }
        
        // Use the comparator of the view column whose model index matches
        TableColumnModel colModel =  model.getColumnModel();
        for (int i = 0; i < colModel.getColumnCount(); i++) {
            if (colModel.getColumn(i).getModelIndex() == index) {
                return model.getColumn(i).getComparator();                
            }
        }
        
        return new DefaultComparator();
    }

    protected BasicTableModel getModel() {
        return model;
    }

    protected int[] getRowMap() {
        if (rowMap == null) {
            rowMap = new int [0];
        }
        return rowMap;
    }

    /**
     * The view column carrying the primary level's model index, or null if none does.
     */
    protected BasicTableColumn getSortColumn() {
        // Null when the primary level is -1 or no view column carries its model index.
        TableColumnModel colModel = model.getColumnModel();
        for (int i = 0; i < colModel.getColumnCount(); i++) {
            if (colModel.getColumn(i).getModelIndex() == sortedColumns[0]) {
                return model.getColumn(i);
            }
        }
        return null;
    }

    protected boolean getSortDirection() {
        return sortedDirections[0];
    }
    /**
     * -1 whenever getSortColumn finds no column.
     */
    protected int getSortIndex() {
        if (getSortColumn () == null) {
            return -1;
        } else {
            return getSortColumn().getModelIndex();
        }
    }
    /**
     * Gets value of cell specified by <code>rowIndex</code> and
     * <code>columnIndex</code> from the row map
     *
     * @param rowIndex view row index
     * @param columnIndex view column index
     *
     * @return object value from table model
     */
    public Object getValueAt(int rowIndex, int columnIndex) {

        // Rows past the end of the map read as an empty string.
        int[] array = getRowMap();
        if (array == null || array.length <= rowIndex) {
            return "";
        } else {
            return model.getValue(array[rowIndex], columnIndex);
        }
    }
    Object[] pivot;

    /**
      *
      * @return the index of the last element in the lower sequence
      */
    private int partition(int m, int n) {
        // Partitions around the row at the middle index: n walks down past rows that sort after
        // the pivot and m walks up past rows that sort before it, comparing level by level until
        // one differs, with true meaning ascending. Neither pointer moves past pivotidx.
        int pivotidx = (m+n)/2;

        for (int j=0; j<columns.length; j++)
            pivot[j] = model.getValueAt(pivotidx, columns[j]); 

        // Widen both bounds so the pre-decrement and pre-increment in the loops start at n and m.
        m--;
        n++;
        while (true) {
            boolean done;
            do {
                done = false;
                if (--n == pivotidx)
                    break;
                for (int j=0; j<columns.length; j++) {
                    int result = quickSortCompare(columns[j], n, pivot[j]);
                    if (result != 0) {
                        if ((directions[j] && result > 0) ||
                                (!directions[j] && result < 0))
                            done = true;
                        break;
                    }
                }
            }  while (done);
            do {
                done = false;
                if (++m == pivotidx)
                    break;
                for (int j=0; j<columns.length; j++) {
                    int result = quickSortCompare(columns[j], m, pivot[j]);
                    if (result != 0) {
                        if ((directions[j] && result < 0) ||
                                (!directions[j] && result > 0))
                            done = true;
                        break;
                    }
                }
            }  while (done);

            // Stop before m > n, in order to avoid the standard-routine nasty
            // error when swapping elements, with equal values, that are
            // sitting in the vector or arrays at m and n .
            if (m >= n)
                return n;

            swap(m, n);
        }
    }

    protected void quickSort(int m, int n) {
        if (m < n) {
            // Recurse on [m, cutoff] and [cutoff+1, n]; a range of zero or one row ends the
            // recursion.
            int cutoff = partition(m, n);
            quickSort(m, cutoff);
            quickSort(cutoff+1, n);
        }
    }

    public void setModel(BasicTableModel model) {

        this.model = model;
        // The primary becomes the model's initial sort column, ascending, keeping the current
        // second and third levels; no sort runs here.
        if (model != null) {
            setInitialSortOrder(model.getInitialSortColumn(), sortedColumns[1],
                                       sortedColumns[2], true, sortedDirections[1], 
                                       sortedDirections[2]);
        }
    }
    public void setUpdateInProgress(boolean updateInProgress) {
       this.updateInProgress = updateInProgress;

       if (updateInProgress == false) {
            // The sort is queued on the Swing event thread instead of run now.
            SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        sort();
                    }
                }
            );
        }
    }
    public void sort() {
        // Fills an empty primary by shifting levels down, so {-1, 4, -1} becomes the initial
        // column, then -1, then 4.
        if (sortedColumns[0] == -1) {
            setSortOrder(model.getInitialSortColumn(), true);
        }

        // Passes sortedColumns itself, so setSortOrder rewrites it with its own values.
        sort(sortedColumns, sortedDirections);
    }
    public void tableChanged(TableModelEvent event) {
        modelChanged();
    }

    public int[] getSortedColumns () {
        return sortedColumns;
    }

    public boolean[] getSortedDirections() {
        return sortedDirections;
    }

    /**
     * Returns a copy, unlike getSortedColumns and getSortedDirections, which hand out the live
     * arrays.
     */
    public boolean[] getUserSortLevels() {
        return new boolean[] {userSortLevels[0], userSortLevels[1], userSortLevels[2]};
    }

    protected void setUserSortLevels (boolean userSortLevels[]) {
        // Ignored unless exactly three flags are given.
        if (userSortLevels == null || userSortLevels.length != this.userSortLevels.length)
            return;

        for (int i=0; i<this.userSortLevels.length; i++) 
            this.userSortLevels[i] = userSortLevels[i];
    }



    public int quickSortCompare(int col, int row, Object pivot) {
        Object test = getValueAt(row, col);
        return getComparator(col).compare(test, pivot);
    }

    
    /**
     * Missing entries default to -1 and false, so columns {4} with directions {} asks for column 4
     * descending and no lower levels.
     */
    protected void setSortOrder(int columns[], boolean directions[]) {
        int col0 = -1, col1 = -1, col2= -1;
        boolean dir0 = false, dir1 = false, dir2 = false;

        if (columns.length >= 3) {
            col0 = columns[0];
            col1 = columns[1];
            col2 = columns[2];
        } else if (columns.length >= 2) {
            col0 = columns[0];
            col1 = columns[1];
        } else if (columns.length >= 1) {
            col0 = columns[0];
        }

        if (directions.length >= 3) {
            dir0 = directions[0];
            dir1 = directions[1];
            dir2 = directions[2];
        } else if (directions.length >= 2) {
            dir0 = directions[0];
            dir1 = directions[1];
        } else if (directions.length >= 1) {
            dir0 = directions[0];
        }

        setSortOrder(col0, col1, col2, dir0, dir1, dir2);
    }

    public void setInitialSortOrder(int col0, int col1, int col2, 
                                    boolean dir0, boolean dir1, boolean dir2) {
        // Writes all three levels regardless of userSortLevels; a third level equal to the primary
        // is dropped, so (3, 1, 3) becomes {3, 1, -1}.
        sortedColumns[0] = col0;
        sortedColumns[1] = col1;

        if (col0 != col2) 
            sortedColumns[2] = col2;
        else
            sortedColumns[2] = -1;

        sortedDirections[0] = dir0;
        sortedDirections[1] = dir1;
        
        sortedDirections[2] = dir2;
    }

    protected void setSortOrder(int col0, int col1, int col2, 
                                boolean dir0, boolean dir1, boolean dir2) {

        // Each level changes only if its userSortLevels flag is true.
        if (userSortLevels[0]) {
            sortedColumns[0] = col0;
            sortedDirections[0] = dir0;
        }

        if (userSortLevels[1]) {
            sortedColumns[1] = col1;
            sortedDirections[1] = dir1;
        }

        if (userSortLevels[2]) {
            if (col0 != col2) 
                sortedColumns[2] = col2;
            else
                sortedColumns[2] = -1;
            sortedDirections[2] = dir2;
        }
    
    }

    /**
     * A new primary pushes the old first and second levels down one and drops the old third; {3,
     * 1, 6} with column 1 becomes {1, 3, -1}, the third cleared because it now equals the primary.
     * Choosing the current primary again only sets its direction.
     */
    protected void setSortOrder(int colIndex, boolean direction) {

        // sort column has changed
        if (colIndex != sortedColumns[0]) {
            setSortOrder(colIndex, sortedColumns[0], sortedColumns[1],
                        direction, sortedDirections[0], sortedDirections[1]);
        } else {
            // just update main direction
            sortedDirections[0] = direction;
        }        
    }

    public void sort(int[]columns, boolean[]directions) {
        setSortOrder(columns, directions);
        // directions is kept by reference (from sort() it is sortedDirections itself) unless
        // fastColumns drops a level.
        this.columns    = columns.clone();
        this.directions = directions;
        pivot           = new Object[this.columns.length];

        // Returns when the requested primary is -1, after the sort order has already been stored.
        if (columns[0] == -1)
            return;

        // Drops levels outside the model's columns, so {2, -1, -1} sorts by column 2 only.
        fastColumns(columns);
        if (this.columns.length == 0)
            return;
        // Sorts the whole map; with zero or one row quickSort does nothing.
        quickSort(0, model.getRowCount()-1);
    }
    public void sort(int idx, boolean order) {

        // Makes idx the primary level as setSortOrder(int, boolean) does, then runs the full sort.
        setSortOrder(idx, order);
        sort();
    }

    private void swap(int idx1, int idx2) {
        // Only map entries move; the model's rows are untouched.
        int temp = rowMap[idx1];
        rowMap[idx1] = rowMap[idx2];
        rowMap[idx2] = temp;
    }
}
