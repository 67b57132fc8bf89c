package com.jalnovel.common.widgets.table;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Abstract table model that keeps a row and a column selection model, caches their selected
 * indices as arrays, and fires BasicSelectionEvents to separate row and column listener lists.
 */
public abstract class SelectionTableModel
    extends BasicTableModel {
       /**
        * Select only one value at a time
        */
    public static final int SINGLE_SELECTION = ListSelectionModel.SINGLE_SELECTION;

    /**
     * Select only one continuous interval at a time
     */
    public static final int SINGLE_INTERVAL_SELECTION =
        ListSelectionModel.SINGLE_INTERVAL_SELECTION;

    /**
     * Select one or more continuous intervals at a time
     */
    public static final int MULTIPLE_INTERVAL_SELECTION =
        ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;

    /**
     * Model that holds information about which rows are selected.
     */
    protected ListSelectionModel moRowSelModel;

    /**
     * Model that holds information about which columns are selected.
     */
    protected ListSelectionModel moColumnSelModel;

    /**
     * Array of current row selections
     */
    protected int[] maiCurrentRowSel = new int[0];

    /**
     * Array of current column selections
     */
    protected int[] maiCurrentColSel = new int[0];

    /**
     * Creates a new SelectionTableModel object.
     */
    public SelectionTableModel(SortedTableMap sortModel) {

        super(sortModel);
        // Must follow super() because init() reads the column model set up by BasicTableModel.
        init();
    } // end of constructor


    /**
     * Creates a new SelectionTableModel object.
     */
    public SelectionTableModel() {

        super();
        init();
    } // end of constructor


    private void init() {

        moRowSelModel = new DefaultListSelectionModel();
        // The column selection model is the column model's own, so column selection is shared with
        // it, while the row model is private to this class.
        moColumnSelModel= getColumnModel().getSelectionModel();
        // One listener serves both models, so a change on either side refreshes both cached
        // arrays.
        moSelectionListener = new SelectionListener();
        moRowSelModel.addListSelectionListener(moSelectionListener);
        moColumnSelModel.addListSelectionListener(moSelectionListener);

    } // end of init()

    public ListSelectionModel getRowSelectionModel() {

        return moRowSelModel;
    }

    public ListSelectionModel getColumnSelectionModel() {

        return moColumnSelModel;
    }


    public void setRowSelectionMode(int iSelectionMode) {

        moRowSelModel.setSelectionMode(iSelectionMode);
    } // end of setRowSelectionMode()


    public void setColumnSelectionMode(int iSelectionMode) {

        moColumnSelModel.setSelectionMode(iSelectionMode);
    } // end of setColumnSelectionMode()


    // selection accessors


    public void setSelectedRow(int iRow) {

        moRowSelModel.setSelectionInterval(iRow, iRow);
    } // end of setSelectedRow()


    public void setSelectedRows(int iMinRow, int iMaxRow) {

        moRowSelModel.setSelectionInterval(iMinRow, iMaxRow);
    } // end of setSelectedRows()


    public void setSelectedColumn(int iCol) {

        moColumnSelModel.setSelectionInterval(iCol, iCol);
    } // end of setSelectedColumn()


    public void setSelectedColumns(int iMinCol, int iMaxCol) {

        moColumnSelModel.setSelectionInterval(iMinCol, iMaxCol);
    } // end of setSelectedColumns()


    public void clearSelection() {

        moRowSelModel.clearSelection();
        moColumnSelModel.clearSelection();
    } // end of clearSelection()


    public int getSelectedRow() {

        int iRetVal = -1;

        // Returns the first entry of the cached row selection, or -1 when nothing is selected.
        if (maiCurrentRowSel.length > 0) {
            iRetVal = maiCurrentRowSel[0];
        }

        return iRetVal;
    } // end of getSelectedRow()


    public int[] getSelectedRows() {

        // Returns the cached array itself, which the listener also uses to detect changes; after
        // cleanUp() it is null.
        return maiCurrentRowSel;
    } // end of getSelectedRows()


    public int getSelectedColumn() {

        int iRetVal = -1;

        if (maiCurrentColSel.length > 0) {
            iRetVal = maiCurrentColSel[0];
        }

        return iRetVal;
    } // end of getSelectedColumn()


    public int[] getSelectedColumns() {

        return maiCurrentColSel;
    } // end of getSelectedColumns()

 /////////////////////////////SELECTION EVENTS ////////////////////////////////////

    /**
     * Adds a listener to receive row selection events.  Multiple listeners may be
     * added.
     *
     * @param oListener The <code>BasicSelectionListener</code> object that
     *                  will receive the events
     */
    public void addRowSelectionListener(BasicSelectionListener oListener) {

        maoRowSelListeners.add(oListener);
    } // end of addRowSelectionListener()


    /**
     * Removes a listener from receiving row selection events
     *
     * @param oListener The <code>BasicSelectionListener</code> object to be removed
     */
    public void removeRowSelectionListener(BasicSelectionListener oListener) {

        maoRowSelListeners.remove(oListener);
    } // end of removeRowSelectionListener()


    /**
     * Adds a listener to receive column selection events.  Multiple listeners may be
     * added.
     *
     * @param oListener The <code>BasicSelectionListener</code> object that
     *                  will receive the events
     */
    public void addColumnSelectionListener(BasicSelectionListener oListener) {

        maoColumnSelListeners.add(oListener);
    } // end of addColumnSelectionListener()


    /**
     * Removes a listener from receiving column events
     *
     * @param oListener The <code>BasicSelectionListener</code> object to be removed
     */
    public void removeColumnSelectionListener(BasicSelectionListener oListener) {

        maoColumnSelListeners.remove(oListener);
    } // removeColumnSelectionListener


    /**
     * Posts an event to any column listeners
     *
     * @param oEvent event to be posted
     */
    protected void fireColumnChange(BasicSelectionEvent oEvent) {

        // Dispatch runs over a copy, so a listener may add or remove listeners during the loop
        // without disturbing it.
        ArrayList aoListeners = (ArrayList)maoColumnSelListeners.clone();
        int iNum              = aoListeners.size();

        for (int i = 0; i < iNum; i++) {
            ((BasicSelectionListener)aoListeners.get(i)).valueChanged(oEvent);
        }
    } // end of fireColumnChange()


    /**
     * Posts an event to any row listeners
     *
     * @param oEvent event to be posted
     */
    protected void fireRowChange(BasicSelectionEvent oEvent) {

        ArrayList aoListeners = (ArrayList)maoRowSelListeners.clone();
        int iNum              = aoListeners.size();

        for (int i = 0; i < iNum; i++) {
            ((BasicSelectionListener)aoListeners.get(i)).valueChanged(oEvent);
        }
    } // end of fireRowChange()


     protected void finalize() {

        cleanUp();
     }

    /**
     * Undoes anything peculiar to this class to allow it
     * to be garbage collected
     */
    public void cleanUp() {

        // The null checks let cleanUp() run twice, for example once explicitly and again from
        // finalize() after the models were nulled.
        if (maoRowSelListeners != null) {
            maoRowSelListeners.clear();
        }
        if (maoColumnSelListeners != null) {
            maoColumnSelListeners.clear();
        }
        if (moRowSelModel != null) {
            // The listener is detached first so the selection models, which may outlive this
            // object, stop calling back into it.
            moRowSelModel.removeListSelectionListener(moSelectionListener);
        }
        if (moColumnSelModel != null) {
            moColumnSelModel.removeListSelectionListener(moSelectionListener);
        }
        moSelectionListener = null;
        moRowSelModel = null;
        moColumnSelModel= null;
        maiCurrentRowSel = null;
        maiCurrentColSel = null;
    }

    public ListSelectionModel getListSelectionModel() {

        return this.moRowSelModel;
    }

    ///////////////////////////////// listeners ////////////////////////////////////

    /** Listeners on this model */
    private ArrayList                 maoRowSelListeners    = new ArrayList();
    private ArrayList                 maoColumnSelListeners = new ArrayList();
    private SelectionListener         moSelectionListener;

    /** Internal <code>ListSelectionListener</code> class */
    private class SelectionListener
              implements ListSelectionListener {

        SelectionListener() {}

        public void valueChanged(ListSelectionEvent e) {

            // Events fired while a selection is still adjusting are ignored; only the final state
            // is recorded and forwarded.
            if (!e.getValueIsAdjusting()) {
                int iColMin = moColumnSelModel.getMinSelectionIndex();
                int iColMax = moColumnSelModel.getMaxSelectionIndex();

                int iRowMin = moRowSelModel.getMinSelectionIndex();
                int iRowMax = moRowSelModel.getMaxSelectionIndex();

                // An empty column selection is replaced by the initial sort column. The listener
                // is removed around that change so it does not re-enter itself.
                if (iColMin == -1 || iColMax == -1) {
                    // never have empty column selection
                    moColumnSelModel.removeListSelectionListener(this);
                    moColumnSelModel.setSelectionInterval(getInitialSortColumn(), 
                                                         getInitialSortColumn());
                    moColumnSelModel.addListSelectionListener(this);
                }

                // The event carries both models, so its row and column arrays describe the
                // combined current state.
                BasicSelectionEvent oEvent =
                    new BasicSelectionEvent(e.getSource(), e.getFirstIndex(),
                                          e.getLastIndex(), e.getValueIsAdjusting(),
                                          moRowSelModel, moColumnSelModel);
                int[] aiTempRowSel = oEvent.getSelectedRows();
                int[] aiTempColSel = oEvent.getSelectedColumns();

                // see if something has changed
                boolean bRowChange = !Arrays.equals(aiTempRowSel, maiCurrentRowSel);
                boolean bColumnChange = !Arrays.equals(aiTempColSel, maiCurrentColSel);

                // No events are fired when neither array differs from the cached one, which also
                // suppresses repeat notifications for one change.
                if (!(bRowChange || bColumnChange)) {

                    return;
                }

                maiCurrentRowSel = aiTempRowSel;
                maiCurrentColSel = aiTempColSel;

                // A row change notifies column listeners as well; a column-only change notifies
                // just column listeners.
                if (bRowChange) {
                    // a row change also fires a column change
                    fireRowChange(oEvent);
                    fireColumnChange(oEvent);
                } else if (bColumnChange) {
                    fireColumnChange(oEvent);
                }
            }
        } // end of valueChanged()
    } // end of inner class SelectionListener

} // end of class SelectionTableModel
