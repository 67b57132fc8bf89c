/*
 * A modal dialog that lets the user choose up to three table columns to sort by, each with an
 * ascending or descending direction, starting from the current sort given either as column indexes
 * or as column names. Construction builds the controls from the table's column names, preselects
 * the given sort, sizes and centers the window, and adds a window adapter that focuses OK and
 * cancels when the dialog is closed. In the name-based setup, item listeners keep the three column
 * lists free of each other's choices by rebuilding the other two lists whenever one selection
 * changes. OK and Apply record popdownState, Cancel records cancel and hides, and every button
 * event is then forwarded to registered ActionListeners, which read the result through getColumns,
 * getColumnsName, getDirections and getPopdownState.
 */
package com.jalnovel.common.widgets.table.dialog;

import com.jalnovel.common.widgets.WidgetUtilities;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.EventListenerList;

public class SortDialog extends JDialog implements ActionListener, ItemListener, SortDialogResourceI {
    /**
     * Source table; only its column count and names are read, once, in setupDialog.
     */
    private JTable table = null;

    private JLabel lblSortBy = null;

    private JLabel lblThenBy1 = null;

    private JLabel lblThenBy2 = null;

    /**
     * Level-one column list; it has no None entry, so its selected index maps straight to a
     * position in the list.
     */
    private JComboBox cbColumn1 = null;

    /**
     * Level-two and level-three lists put the localized None entry at index 0, ahead of the column
     * names.
     */
    private JComboBox cbColumn2 = null;

    private JComboBox cbColumn3 = null;

    /**
     * Direction lists hold Ascending at index 0 and Descending at index 1; getDirections maps
     * index 0 to true.
     */
    private JComboBox cbDirection1 = null;

    private JComboBox cbDirection2 = null;

    private JComboBox cbDirection3 = null;

    /**
     * Package-visible so the window adapters can focus it and make it the root pane's default
     * button.
     */
    JButton jButtonOK = null;

    private JButton jButtonCancel = null;

    /**
     * Every column name in table order, taken before any list is filtered; itemStateChanged
     * rebuilds the lists from it.
     */
    private Vector allColNames = null;

    /**
     * Size shared by the three column lists, taken from the widest one so they line up.
     */
    Dimension columnNamesSize = null;

    JComponent[] buttons = new JComponent[4];

    /**
     * Action commands set on the buttons; actionPerformed compares event sources, not these
     * strings.
     */
    public static final String APPLY = "APPLY";

    /**
     * The *_OPTION values are what popdownState holds; a caller reads them through getPopdownState
     * after the dialog hides.
     */
    public static final int APPLY_OPTION = 2;

    public static final String CANCEL = "CANCEL";

    public static final int CANCEL_OPTION = 0;

    public static final String HELP = "HELP";

    public static final int HELP_OPTION = 3;

    /**
     * Builds every control and lays them out in a grid of three columns (label, column list,
     * direction list) with one row per sort level and the button row below. Must run before either
     * initFields, which selects items in the lists built here.
     */
    private void setupDialog() {
        // Setup Controls
        lblSortBy = new JLabel(SortDialogResourceI.sortDialogResources.getStringSafely("Label.SortBy"));
        lblThenBy1 = new JLabel(sortDialogResources.getStringSafely("Label.ThenBy"));
        lblThenBy2 = new JLabel(sortDialogResources.getStringSafely("Label.ThenBy"));

        Vector colNames = new Vector();
        for (int i = 0; i < table.getColumnCount(); i++) {
            colNames.addElement(table.getColumnName(i));
        }
        // Cloned before any None entry is added, so this copy holds only real column names.
        allColNames = (Vector) colNames.clone();

        cbColumn1 = new JComboBox(colNames);
        // Each list gets its own Vector, so removing items from one list later leaves the others
        // and allColNames untouched.
        Vector colNames2 = (Vector) colNames.clone();
        colNames2.add(0, sortDialogResources.getStringSafely("Choice.None"));
        cbColumn2 = new JComboBox(colNames2);

        Vector colNames3 = (Vector) colNames.clone();
        colNames3.add(0, sortDialogResources.getStringSafely("Choice.None"));
        cbColumn3 = new JComboBox(colNames3);
        Vector direction = new Vector();
        direction.addElement(sortDialogResources.getStringSafely("Choice.Ascending"));
        direction.addElement(sortDialogResources.getStringSafely("Choice.Descending"));
        // The three direction lists are built on the same Vector, but each combo gets its own
        // model and selection, and these items are never changed afterwards.
        cbDirection1 = new JComboBox(direction);
        cbDirection2 = new JComboBox(direction);
        cbDirection3 = new JComboBox(direction);
        jButtonOK = new JButton(sortDialogResources.getStringSafely("Button.OK"));
        jButtonOK.addActionListener(this);
        jButtonOK.setActionCommand(OK);
        jButtonApply = new JButton(sortDialogResources.getStringSafely("Button.Apply"));
        jButtonApply.addActionListener(this);
        jButtonApply.setActionCommand(APPLY);
        jButtonCancel = new JButton(sortDialogResources.getStringSafely("Button.Cancel"));
        jButtonCancel.addActionListener(this);
        jButtonCancel.setActionCommand(CANCEL);
        jButtonHelp = new JButton(sortDialogResources.getStringSafely("Button.Help"));
        jButtonHelp.addActionListener(this);
        jButtonHelp.setActionCommand(HELP);

        buttons[0] = jButtonOK;
        buttons[1] = jButtonApply;
        buttons[2] = jButtonCancel;
        buttons[3] = jButtonHelp;
        // Setup Dialog
        Container contentPane = getContentPane();
        // Create Container for Controls
        JPanel cPane = new JPanel();
        cPane.setLayout(new GridBagLayout());
        cPane.setBorder(BorderFactory.createEmptyBorder(8, 8, 5, 10));

        // Add rows of controls
        // Row 1
        cPane.add(lblSortBy, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(12, 12, 4, 4), 0, 0));
        cPane.add(cbColumn1, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(12, 0, 4, 4), 0, 0));
        cPane.add(cbDirection1, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(12, 0, 4, 12), 0, 0));
        cPane.add(lblThenBy1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(0, 12, 4, 4), 0, 0));
        cPane.add(cbColumn2, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 4, 4), 0, 0));
        cPane.add(cbDirection2, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 4, 12), 0, 0));

        cPane.add(lblThenBy2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(0, 12, 4, 4), 0, 0));
        cPane.add(cbColumn3, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 4, 4), 0, 0));
        cPane.add(cbDirection3, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 4, 12), 0, 0));
        // Button row
        JPanel panButtons = new JPanel(new GridBagLayout());
        // The button panel spans all three grid columns (gridwidth 3) and is centered under the
        // rows.
        cPane.add(panButtons, new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panButtons.add(jButtonOK, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(12, 12, 12, 4), 2, 0));
        panButtons.add(jButtonApply, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(12, 0, 12, 4), 2, 0));
        panButtons.add(jButtonCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(12, 0, 12, 4), 2, 0));
        contentPane.setLayout(new BorderLayout());
        contentPane.add(cPane, BorderLayout.CENTER);
    }

    /**
     * Preselects from column indexes, where -1 means no column at that level; the arrays need at
     * least three entries. Level one uses the index as is (-1 clears its selection); levels two
     * and three add one to skip None, so -1 selects None. Directions start on Ascending and switch
     * to Descending only for a false direction on a level that has a column. Example: sortedCols
     * {2, -1, 0} with sortedDirs {false, true, false} gives column 2 Descending, None Ascending,
     * and column 0 (index 1) Descending.
     */
    private void initFields(int[] sortedCols, boolean[] sortedDirs, boolean[] userSortLevels) {
        cbColumn1.setSelectedIndex(sortedCols[0]);
        cbColumn2.setSelectedIndex(sortedCols[1] + 1);
        cbColumn3.setSelectedIndex(sortedCols[2] + 1);

        if (!sortedDirs[0] && sortedCols[0] != -1) {
            cbDirection1.setSelectedIndex(1);
        }
        if (!sortedDirs[1] && sortedCols[1] != -1) {
            cbDirection2.setSelectedIndex(1);
        }
        if (!sortedDirs[2] && sortedCols[2] != -1) {
            cbDirection3.setSelectedIndex(1);
        }
        // enable(boolean) is the older form of setEnabled; a false userSortLevels entry locks both
        // the column and the direction list of that level.
        cbColumn1.enable(userSortLevels[0]);
        cbColumn2.enable(userSortLevels[1]);
        cbColumn3.enable(userSortLevels[2]);

        cbDirection1.enable(userSortLevels[0]);
        cbDirection2.enable(userSortLevels[1]);
        cbDirection3.enable(userSortLevels[2]);
    }

    /**
     * Preselects by column name, handling levels one, two and three in order and removing each new
     * choice from the other two lists, so a selected name is missing from the rest. A name a list
     * does not hold leaves its selection as it was, since the lists are not editable. Example with
     * columns A, B, C and names {B, null, C}: list one picks B, lists two and three lose B, list
     * two picks None, list three picks C, then list one becomes A, B and list two None, A.
     */
    private void initFields(String[] sortedColsName, boolean[] sortedDirs, boolean[] userSortLevels) {
        cbColumn1.setSelectedItem(sortedColsName[0]);

        for (int i = 0; i < cbColumn2.getItemCount(); i++) {
            String item = (String) cbColumn2.getItemAt(i);
            if (item.equals(cbColumn1.getSelectedItem())) {
                cbColumn2.removeItem(item);
            }
        }

        for (int i = 0; i < cbColumn3.getItemCount(); i++) {
            String item = (String) cbColumn3.getItemAt(i);
            if (item.equals(cbColumn1.getSelectedItem())) {
                cbColumn3.removeItem(item);
            }
        }

        // A null or empty name counts as no column for level two and selects None.
        if ((sortedColsName[1] == null) || (sortedColsName[1].equals(""))) {
            // no selection.
            cbColumn2.setSelectedItem(sortDialogResources.getStringSafely("Choice.None"));
        }
        else {
            cbColumn2.setSelectedItem(sortedColsName[1]);
        }

        for (int i = 0; i < cbColumn1.getItemCount(); i++) {
            String item = (String) cbColumn1.getItemAt(i);
            if (item.equals(cbColumn2.getSelectedItem())) {
                cbColumn1.removeItem(item);
            }
        }

        for (int i = 0; i < cbColumn3.getItemCount(); i++) {
            String item = (String) cbColumn3.getItemAt(i);
            // None stays in list three even when it is list two's choice, so every lower level can
            // still be cleared.
            if (item.equals(cbColumn2.getSelectedItem())
                    && !item.equals(sortDialogResources.getStringSafely("Choice.None"))) {
                cbColumn3.removeItem(item);
            }
        }

        if ((sortedColsName[2] == null) || (sortedColsName[2].equals(""))) {
            // no selection.
            cbColumn3.setSelectedItem(sortDialogResources.getStringSafely("Choice.None"));
        }
        else {
            cbColumn3.setSelectedItem(sortedColsName[2]);
        }

        for (int i = 0; i < cbColumn1.getItemCount(); i++) {
            String item = (String) cbColumn1.getItemAt(i);
            if (item.equals(cbColumn3.getSelectedItem())) {
                cbColumn1.removeItem(item);
            }
        }

        for (int i = 0; i < cbColumn2.getItemCount(); i++) {
            String item = (String) cbColumn2.getItemAt(i);
            if (item.equals(cbColumn3.getSelectedItem())
                    && !item.equals(sortDialogResources.getStringSafely("Choice.None"))) {
                cbColumn2.removeItem(item);
            }
        }

        // Direction checks test for null only, unlike the selection checks above that also treat
        // an empty name as no column.
        if ((!sortedDirs[0]) && (sortedColsName[0] != null)) {
            cbDirection1.setSelectedIndex(1);
        }

        if ((!sortedDirs[1]) && (sortedColsName[1] != null)) {
            cbDirection2.setSelectedIndex(1);
        }

        if ((!sortedDirs[2]) && (sortedColsName[2] != null)) {
            cbDirection3.setSelectedIndex(1);
        }

        cbColumn1.enable(userSortLevels[0]);
        cbColumn2.enable(userSortLevels[1]);
        cbColumn3.enable(userSortLevels[2]);

        cbDirection1.enable(userSortLevels[0]);
        cbDirection2.enable(userSortLevels[1]);
        cbDirection3.enable(userSortLevels[2]);
    }

    /**
     * Receives OK, Apply, Cancel and Help events. OK runs apply, which sets APPLY_OPTION, and only
     * then overwrites the state with OK_OPTION and hides; reversing the two would leave
     * APPLY_OPTION after OK. The event is forwarded only after the state has changed, so listeners
     * can read getPopdownState and the current selections.
     */
    public void actionPerformed(ActionEvent event) {
        Object obj = event.getSource();

        if (obj == jButtonOK || obj == jButtonApply) {
            apply();
            if (obj == jButtonOK) {
                popdownState = OK_OPTION;
                hide();
            }
        }
        else if (obj == jButtonCancel) {
            cancel();
        }
        fireActionPerformed(event);
    }

    private JButton jButtonApply = null;

    private JButton jButtonHelp = null;

    /**
     * Holds the ActionListeners that receive each button event forwarded by actionPerformed.
     */
    protected EventListenerList listenerList = new EventListenerList();

    public static final String OK = "OK";

    public static final int OK_OPTION = 1;

    /**
     * Starts as CANCEL_OPTION, so a dialog hidden without any button press reports cancel.
     */
    private int popdownState = CANCEL_OPTION;

    /**
     * The single window adapter added at the end of either initialize.
     */
    private WindowAdapter windowAdapter = null;

    /**
     * Lets the user change all three sort levels.
     */
    public SortDialog(JTable table, int[] sortedCols, boolean[] sortedDirs) {
        this(table, sortedCols, sortedDirs, new boolean[] {
                true, true, true
        });

    }

    /**
     * Modal dialog owned by the table's frame, so showing it blocks the caller until a button
     * hides it. The index-based setup adds no item listeners, so each list keeps every column in
     * table order and its indexes stay aligned with the table's columns.
     */
    public SortDialog(JTable table, int[] sortedCols, boolean[] sortedDirs, boolean[] userSortLevels) {
        super(WidgetUtilities.getFrame(table), sortDialogResources.getStringSafely("DlgTitle.Sort"), true);
        this.table = table;
        initialize(sortedCols, sortedDirs, userSortLevels);
    }

    /**
     * Name-based setup: besides preselecting, it gives the buttons and column lists common widths
     * and attaches the item listeners that keep the column lists apart.
     */
    public SortDialog(JTable table, String[] sortedColsName, boolean[] sortedDirs, boolean[] userSortLevels) {
        super(WidgetUtilities.getFrame(table), sortDialogResources.getStringSafely("DlgTitle.Sort"), true);
        this.table = table;
        initialize(sortedColsName, sortedDirs, userSortLevels);
    }

    public void addActionListener(ActionListener l) {
        listenerList.add(ActionListener.class, l);
    }

    /**
     * Marks the state as APPLY_OPTION and reads the current levels through getColumns and
     * getDirections; for OK, actionPerformed replaces the state afterwards.
     */
    protected void apply() {
        popdownState = APPLY_OPTION;

        int[] cols = getColumns();
        int sort1 = cols[0];
        int sort2 = cols[1];
        int sort3 = cols[2];

        boolean dir1 = false;
        boolean dir2 = false;
        boolean dir3 = false;

        boolean[] dirs = getDirections();
        dir1 = dirs[0];
        dir2 = dirs[1];
        dir3 = dirs[2];

        if (sort1 == -1) {
            sort1 = sort2;
            sort2 = -1;
            dir1 = dir2;
            if (sort1 == -1) {
                sort1 = sort3;
                sort3 = -1;
                dir1 = dir3;
            }
        }
        if (sort2 == -1) {
            sort2 = sort3;
            sort3 = -1;
            dir2 = dir3;
        }

        int[] newCols = {
                sort1, sort2, sort3
        };
        boolean[] newDirs = {
                dir1, dir2, dir3
        };

        return;
    }

    /**
     * Also reached from the window adapters' windowClosed, which AWT sends after dispose;
     * popdownState then becomes CANCEL_OPTION, so read getPopdownState before disposing.
     */
    protected void cancel() {
        popdownState = CANCEL_OPTION;
        hide();
    }

    public void dispose() {
        WidgetUtilities.disintegrate(this);
        super.dispose();
    }

    /**
     * EventListenerList keeps class and listener in alternating slots, so the loop steps by two
     * from the last pair: only ActionListener entries are called, in reverse order of
     * registration.
     */
    protected void fireActionPerformed(ActionEvent event) {
        Object obj[] = listenerList.getListenerList();
        for (int i = obj.length - 2; i >= 0; i -= 2) {
            if (obj[i] == ActionListener.class) {
                ((ActionListener) obj[i + 1]).actionPerformed(event);
            }
        }

    }

    /**
     * Indexes per level with None as -1: level one returns its index directly, and levels two and
     * three subtract one for the None entry. Example: list two showing None, A, B with B selected
     * gives 1. These are table column indexes when the lists hold every column in table order, as
     * after the index-based setup.
     */
    public int[] getColumns() {
        int[] cols = {
                cbColumn1.getSelectedIndex(), cbColumn2.getSelectedIndex() - 1, cbColumn3.getSelectedIndex() - 1
        };
        return cols;
    }

    /**
     * Returns the names as shown, so levels two and three give the localized None text, not null,
     * when no column is chosen.
     */
    public String[] getColumnsName() {
        String[] cols = {
                (String) cbColumn1.getSelectedItem(), (String) cbColumn2.getSelectedItem(),
                (String) cbColumn3.getSelectedItem()
        };
        return cols;
    }

    /**
     * true means Ascending (index 0); Descending gives false.
     */
    public boolean[] getDirections() {
        boolean dir1 = false;
        boolean dir2 = false;
        boolean dir3 = false;

        if (cbDirection1.getSelectedIndex() == 0) {
            dir1 = true;
        }
        if (cbDirection2.getSelectedIndex() == 0) {
            dir2 = true;
        }
        if (cbDirection3.getSelectedIndex() == 0) {
            dir3 = true;
        }
        boolean[] dirs = {
                dir1, dir2, dir3
        };
        return dirs;
    }

    /**
     * Read after the modal dialog hides: OK_OPTION, APPLY_OPTION or CANCEL_OPTION, as set by the
     * last button press or cancel.
     */
    public int getPopdownState() {
        return popdownState;
    }

    /**
     * setupDialog must run before initFields, which selects items in the lists it builds; pack
     * comes before centering so the window is centered at its final size.
     */
    private void initialize(int[] sortedCols, boolean[] sortedDirs, boolean[] userSortLevels) {
        setResizable(false);
        setupDialog();
        initFields(sortedCols, sortedDirs, userSortLevels);
        pack();
        WidgetUtilities.centerWindowParent(this);
        windowAdapter = new InitialWindowAdapter(this);
        addWindowListener(windowAdapter);
    }

    /**
     * Same order as the index-based form, then sizing. The item listeners are attached last, so
     * the removals and selections made by initFields do not reach itemStateChanged.
     */
    private void initialize(String[] sortedColsName, boolean[] sortedDirs, boolean[] userSortLevels) {
        setResizable(false);
        setupDialog();
        initFields(sortedColsName, sortedDirs, userSortLevels);
        pack();
        // Widths are known only once pack has laid the buttons out. The widest of OK, Apply and
        // Cancel becomes the shared width, with OK's height; for example, widths 60, 72 and 80
        // give all three a width of 80.
        int buttonWidth = jButtonOK.getWidth();
        int jButtonApplyWidth = jButtonApply.getWidth();
        int jButtonCancelWidth = jButtonCancel.getWidth();
        if (jButtonApplyWidth > buttonWidth)
            buttonWidth = jButtonApplyWidth;

        if (jButtonCancelWidth > buttonWidth)
            buttonWidth = jButtonCancelWidth;

        jButtonOK.setMinimumSize(new Dimension(buttonWidth, jButtonOK.getHeight()));
        jButtonApply.setMinimumSize(new Dimension(buttonWidth, jButtonOK.getHeight()));
        jButtonCancel.setMinimumSize(new Dimension(buttonWidth, jButtonOK.getHeight()));
        jButtonOK.setPreferredSize(new Dimension(buttonWidth, jButtonOK.getHeight()));
        jButtonApply.setPreferredSize(new Dimension(buttonWidth, jButtonOK.getHeight()));
        jButtonCancel.setPreferredSize(new Dimension(buttonWidth, jButtonOK.getHeight()));
        jButtonOK.revalidate();
        jButtonApply.revalidate();
        jButtonCancel.revalidate();

        // The column lists are treated the same way but from their preferred sizes: the widest
        // becomes columnNamesSize and is set as each list's minimum and preferred size, so all
        // three show at one width.
        Dimension dim1 = cbColumn1.getPreferredSize();
        Dimension dim2 = cbColumn2.getPreferredSize();
        Dimension dim3 = cbColumn3.getPreferredSize();

        if (dim1.getWidth() > dim2.getWidth())
            columnNamesSize = dim1;
        else
            columnNamesSize = dim2;

        if (dim3.getWidth() > columnNamesSize.getWidth())
            columnNamesSize = dim3;

        cbColumn1.setMinimumSize(columnNamesSize);
        cbColumn2.setMinimumSize(columnNamesSize);
        cbColumn3.setMinimumSize(columnNamesSize);
        cbColumn1.setPreferredSize(columnNamesSize);
        cbColumn2.setPreferredSize(columnNamesSize);
        cbColumn3.setPreferredSize(columnNamesSize);
        cbColumn1.revalidate();
        cbColumn2.revalidate();
        cbColumn3.revalidate();

        WidgetUtilities.centerWindowParent(this);
        windowAdapter = new PostInitWindowAdapter(this);
        addWindowListener(windowAdapter);
        cbColumn1.addItemListener(this);
        cbColumn2.addItemListener(this);
        cbColumn3.addItemListener(this);
    }

    /**
     * Keeps the three column lists apart in the name-based setup. When a list gets a new
     * selection, the other two are rebuilt from allColNames: each drops the names chosen in the
     * remaining two lists, lists two and three keep None first, and each then restores its earlier
     * selection. The rebuilt lists' listeners are detached while this runs, because
     * removeAllItems, addItem and setSelectedItem fire item events that would re-enter this
     * handler.
     */
    public void itemStateChanged(ItemEvent event) {
        Object objSelected = event.getSource();
        if (objSelected instanceof JComboBox) {
            if (event.getStateChange() == ItemEvent.SELECTED) {
                JComboBox cbSelected = (JComboBox) objSelected;
                if (cbSelected.equals(cbColumn1)) {
                    cbColumn2.removeItemListener(this);
                    cbColumn3.removeItemListener(this);
                    // Example: columns A, B, C, D with levels A, B, None. Picking C in list one
                    // rebuilds list two as None, A, B, D, still on B, and list three as None, A,
                    // D, still on None, so A is offered again.
                    String col1Selected = (String) cbColumn1.getSelectedItem();
                    String col2Selected = (String) cbColumn2.getSelectedItem();
                    String col3Selected = (String) cbColumn3.getSelectedItem();
                    cbColumn2.removeAllItems();
                    Vector colNames2 = (Vector) allColNames.clone();
                    colNames2.add(0, sortDialogResources.getStringSafely("Choice.None"));

                    for (int i = 0; i < colNames2.size(); i++) {
                        String colName = (String) colNames2.elementAt(i);
                        // None passes the filter even when it is another list's choice, so levels
                        // two and three can always be cleared.
                        if (colName.equals(sortDialogResources.getStringSafely("Choice.None"))
                                || (!colName.equals(col1Selected) && !colName.equals(col3Selected))) {
                            cbColumn2.addItem(colName);
                        }
                    }
                    cbColumn2.setSelectedItem(col2Selected);
                    cbColumn3.removeAllItems();
                    Vector colNames3 = (Vector) allColNames.clone();
                    colNames3.add(0, sortDialogResources.getStringSafely("Choice.None"));

                    for (int i = 0; i < colNames3.size(); i++) {
                        String colName = (String) colNames3.elementAt(i);
                        if (colName.equals(sortDialogResources.getStringSafely("Choice.None"))
                                || (!colName.equals(col1Selected) && !colName.equals(col2Selected))) {
                            cbColumn3.addItem(colName);
                        }
                    }
                    cbColumn3.setSelectedItem(col3Selected);

                    cbColumn2.addItemListener(this);
                    cbColumn3.addItemListener(this);
                }
                else if (cbSelected.equals(cbColumn2)) {
                    cbColumn1.removeItemListener(this);
                    cbColumn3.removeItemListener(this);
                    String col1Selected = (String) cbColumn1.getSelectedItem();
                    String col2Selected = (String) cbColumn2.getSelectedItem();
                    String col3Selected = (String) cbColumn3.getSelectedItem();
                    cbColumn1.removeAllItems();
                    // List one is rebuilt without a None entry, as it was first built.
                    Vector colNames1 = (Vector) allColNames.clone();
                    for (int i = 0; i < colNames1.size(); i++) {
                        String colName = (String) colNames1.elementAt(i);
                        if (colName.equals(col2Selected) || colName.equals(col3Selected)) {
                        }
                        else {
                            cbColumn1.addItem(colName);
                        }
                    }
                    cbColumn1.setSelectedItem(col1Selected);

                    cbColumn3.removeAllItems();
                    Vector colNames3 = (Vector) allColNames.clone();
                    colNames3.add(0, sortDialogResources.getStringSafely("Choice.None"));

                    for (int i = 0; i < colNames3.size(); i++) {
                        String colName = (String) colNames3.elementAt(i);
                        if (colName.equals(sortDialogResources.getStringSafely("Choice.None"))
                                || (!colName.equals(col1Selected) && !colName.equals(col2Selected))) {
                            cbColumn3.addItem(colName);
                        }
                    }
                    cbColumn3.setSelectedItem(col3Selected);

                    cbColumn1.addItemListener(this);
                    cbColumn3.addItemListener(this);

                }
                if (cbSelected.equals(cbColumn3)) {
                    cbColumn1.removeItemListener(this);
                    cbColumn2.removeItemListener(this);
                    String col1Selected = (String) cbColumn1.getSelectedItem();
                    String col2Selected = (String) cbColumn2.getSelectedItem();
                    String col3Selected = (String) cbColumn3.getSelectedItem();
                    cbColumn1.removeAllItems();
                    Vector colNames1 = (Vector) allColNames.clone();
                    for (int i = 0; i < colNames1.size(); i++) {
                        String colName = (String) colNames1.elementAt(i);
                        if (colName.equals(col2Selected)
                                || colName.equals(col3Selected)) {
                        }
                        else {
                            cbColumn1.addItem(colName);
                        }
                    }
                    cbColumn1.setSelectedItem(col1Selected);

                    cbColumn2.removeAllItems();
                    Vector colNames2 = (Vector) allColNames.clone();
                    colNames2.add(0, sortDialogResources.getStringSafely("Choice.None"));

                    for (int i = 0; i < colNames2.size(); i++) {
                        String colName = (String) colNames2.elementAt(i);
                        if (colName.equals(sortDialogResources.getStringSafely("Choice.None"))
                                || (!colName.equals(col1Selected) && !colName.equals(col3Selected))) {
                            cbColumn2.addItem(colName);
                        }
                    }
                    cbColumn2.setSelectedItem(col2Selected);

                    cbColumn1.addItemListener(this);
                    cbColumn2.addItemListener(this);
                }
                // Recomputes the shared width from the current on-screen sizes rather than
                // preferred sizes, then pins all three lists to the widest so a rebuilt list keeps
                // the common width.
                Dimension dim1 = cbColumn1.getSize();
                Dimension dim2 = cbColumn2.getSize();
                Dimension dim3 = cbColumn3.getSize();

                if (dim1.getWidth() > dim2.getWidth())
                    columnNamesSize = dim1;
                else
                    columnNamesSize = dim2;

                if (dim3.getWidth() > columnNamesSize.getWidth())
                    columnNamesSize = dim3;

                cbColumn1.setMinimumSize(columnNamesSize);
                cbColumn2.setMinimumSize(columnNamesSize);
                cbColumn3.setMinimumSize(columnNamesSize);
                cbColumn1.setPreferredSize(columnNamesSize);
                cbColumn2.setPreferredSize(columnNamesSize);
                cbColumn3.setPreferredSize(columnNamesSize);
            }
        }
    }

    public void removeActionListener(ActionListener l) {
        listenerList.remove(ActionListener.class, l);
    }

}
