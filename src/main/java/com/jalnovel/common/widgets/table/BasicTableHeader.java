package com.jalnovel.common.widgets.table;

import com.jalnovel.common.widgets.table.dialog.SortDialog;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The BasicTableHeader class provides the functionality of a table header
 * and includes UpArrow and DownArrow logic to provide 1, 2, & 3 column sorting
 * and sort re-ordering.  This is a replacement of the JTableHeader class and
 * should be used with a BasicTableColumn definition and a BasicTable
 * implementation in order to have all features functionality.
 *
 */
public class BasicTableHeader extends JTableHeader implements SortListenerI
{
    /**
     * View index of the column under the last press, or -1; kept so a release outside every column
     * still un-presses it.
     */
    private int columnPressed = -1;
    /** the table to which this header is associated */
    private BasicTable basicTable;
    /** The mouse listener for user events in the table header */
    private MouseListener headerClickListener;
    /** the dialog description for multi-column sorting */
    private SortDialog mcSort;


    public BasicTableHeader()
    {
    }

    /**
     * override the super class so that we can implement explicit tool tips for
     * each individual column
     */
    public String getToolTipText(MouseEvent e)
    {
        int col = columnAtPoint(e.getPoint());

        //default action - hide the tooltip and stop displaying it
        if (!isToolTipNeeded(col))
        {
            return null;
        }

        try
        {
            // Assumes every column is a BasicTableColumn; a ClassCastException is logged and no
            // tooltip is shown.
            BasicTableColumn tabcol =
                    (BasicTableColumn) getColumnModel().getColumn(col);
            if (tabcol.isHeaderToolTipSet())
            {
                return tabcol.getHeaderToolTipText();
            }

            // Only reached when the header text is wider than the column, so the full title is
            // shown in the tooltip.
            return tabcol.getHeaderValue().toString();
        }
        catch (Exception ex)
        {
            handleException(ex);
        }

        return null;
    }

    /** override the super class to determine the appropriate location for the tool tip */
    public Point getToolTipLocation(MouseEvent e)
    {
        int col = columnAtPoint(e.getPoint());
        if (!isToolTipNeeded(col)) return null;

        // The tip is placed at the header cell's top-left so it lies over the clipped title.
        return getHeaderRect(col).getLocation();
    }

    /**
     * indicates whether a tool tip is needed at this location
     */
    private boolean isToolTipNeeded(int col)
    {
        // -1 means the point is outside every column.
        if (col == -1)
            return false;

        try
        {
            BasicTableColumn tabcol =
                    (BasicTableColumn) getColumnModel().getColumn(col);
            if (tabcol.isHeaderToolTipSet()) return true;
            Component comp =
                    tabcol.getHeaderRenderer().getTableCellRendererComponent(
                            getTable(), tabcol.getHeaderValue(), false, false, 0, col);
            // A tooltip is needed only when the header's preferred width exceeds the column width,
            // meaning the title would be clipped.
            if (comp.getPreferredSize().getWidth() <= tabcol.getWidth())
                return false;
        }
        catch (Exception ex)
        {
            handleException(ex);
            return false;
        }

        return true;
    }

    public BasicTableHeader(TableColumnModel cm)
    {
        super(cm);
    }

    /**
     * Moves unused (-1) slots to the end and carries each direction with its column. Example: {-1,
     * -1, 2} becomes {2, -1, -1}, and {3, -1, 5} becomes {3, 5, -1}. Both arrays need at least
     * three entries.
     */
    private void arrangeMCSortColumns(int[] columns, boolean[] directions)
    {
        int sort1=columns[0], sort2=columns[1], sort3=columns[2];
        boolean dir1=false, dir2=false, dir3=false;
        dir1 = directions[0];
        dir2 = directions[1];
        dir3 = directions[2];
        if (sort1 == -1)
        {
            sort1 = sort2;
            sort2 = -1;
            dir1 = dir2;
            if (sort1 == -1)
            {
                sort1 = sort3;
                sort3 = -1;
                dir1 = dir3;
            }
        }

        if (sort2 == -1)
        {
            sort2 = sort3;
            sort3 = -1;
            dir2 = dir3;
        }
        columns[0]=sort1; columns[1]=sort2; columns[2]=sort3;
        directions[0]=dir1; directions[1]=dir2; directions[2]=dir3;
    }

    /**
     * Used by listeners to notify when the selected columns change.
     *
     * @param  e   mouse event describing the clicking that occured
     */
    final void columnHeaderClicked(MouseEvent e)
    {
        // Check for clicking on header with right mouse button.
        if (SwingUtilities.isRightMouseButton(e))
            return;

        try
        {
            int col = columnAtPoint(e.getPoint());
            if (col < 0)
                return;

            // A column that is ascending turns descending; an unsorted or descending column turns
            // ascending.
            setSelectedColumn(col, ! ((BasicTableColumn) getColumnModel().getColumn(col)).isAscending());
        }
        catch (Exception ex)
        {
            handleException(ex);
        }
    }

    /**
     * Used by listeners to notify when the depressed column changes.
     *
     * @param  e   mouse event describing the clicking that occured
     */
    final void columnHeaderPressed(MouseEvent e)
    {
        int col = columnAtPoint(e.getPoint());

        if (col < 0)
            return;
        columnPressed = col;
        setPressedColumn(col, true);
        repaint();
    }

    /**
     * Used by listeners to notify when the depressed column changes.
     *
     * @param  e   mouse event describing the clicking that occured
     */
    final void columnHeaderReleased(MouseEvent e)
    {
        int col = columnAtPoint(e.getPoint());
        if (col < 0)
        {
            if (columnPressed < 0)
            {
                int maxCols = getColumnModel().getColumnCount() - 1;
                for (int i = 0; i <= maxCols; i++)
                {
                    setPressedColumn(i, false);
                }
                repaint();
                return;
            }

            // Released outside any column, so the column that was pressed is released instead.
            col = columnPressed;
        }

        columnPressed = -1;
        setPressedColumn(col, false);
        repaint();
    }

    /**
     * Returns the Column Header Render for the specified column
     * @param col Index of the column.
     * @return SortButtonRenderer
     */
    private SortButtonRenderer getHeaderRender(int col)
    {
        TableColumnModel colMode = getColumnModel();
        SortButtonRenderer render = null;
        if (colMode != null)
        {
            // Out-of-range indices, including -1, give null instead of an exception; the cast
            // still fails if the header renderer is not a SortButtonRenderer.
            if ((col >= 0) && (col < colMode.getColumnCount()))
            {
                render = (SortButtonRenderer) (colMode.getColumn(col).getHeaderRenderer());
            }
        }
        return render;
    }

    public ActionListener getSortDialogListener()
    {
        return new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                processSortDialogEvent(e);
            }
        };
    }

    /**
     * Provide centralized logging/printing for any exceptions generated.  This can centralize the
     * logging needs.
     */
    private void  handleException(Throwable e)
    {
        // Every catch in this class ends here: the trace goes to System.out and processing
        // continues.
        e.printStackTrace(System.out);
    }

    /**
     * initializes the table header.  This creates the header mouse listener.
     */
    protected void initializeLocalVars()
    {
        headerClickListener = new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                columnHeaderClicked(e);
            }

            public void mousePressed(MouseEvent e)
            {
                columnHeaderPressed(e);
            }

            public void mouseReleased(MouseEvent e)
            {
                columnHeaderReleased(e);
            }
        };

        //call the super's initialize method to initialize the headers accordingly
        super.initializeLocalVars();
    }

    /**
     * Create the multi-column sort logic.
     */
    public void multiColumnSort()
    {
        // processSortDialogEvent reads mcSort, so it must be assigned before the listener is added
        // and stay set until the dialog is disposed.
        mcSort = new SortDialog(this.basicTable,
                        ((BasicTableModel)basicTable.getModel()).getSortedColumns(),
                        ((BasicTableModel)basicTable.getModel()).getSortedDirections(),
                        ((BasicTableModel)basicTable.getModel()).getUserSortLevels());
        mcSort.addActionListener(this.getSortDialogListener());
        mcSort.show();
        mcSort.getPopdownState();
        mcSort.dispose();
        mcSort = null;
    }

    /**
     * Overrides Super class processMouseEvent then passes to it. This will allow
     * us to handle additional mouse click possibilities.
     */
    protected void processMouseEvent(MouseEvent e)
    {
        int id = e.getID();
        switch (id)
        {
            case MouseEvent.MOUSE_CLICKED:
                columnHeaderClicked(e);
                break;

            case MouseEvent.MOUSE_PRESSED:
                columnHeaderPressed(e);
                break;

            case MouseEvent.MOUSE_RELEASED:
                columnHeaderReleased(e);
                break;
        }
        // Passed on afterwards so registered listeners and the header UI still get the event.
        super.processMouseEvent(e);
    }


    /**
     *  Sort dialog communicates with this listener. A masked version of the real
     * ActionPerformed method.
     *
     * If sort dialog action is performed, do the appropriate tasks.
     * Get the column and sorting directions arrays from the dialog box. Get the
     * Sorted Columns array and call a SortTable routine in BasicTable with
     * that array.
     */
    public void processSortDialogEvent(ActionEvent e)
    {
        // If user selects OK or Apply, we'll do this action.
        if (("OK".equals(e.getActionCommand())) || ("APPLY".equals(e.getActionCommand())))
        {
            // Only OK and APPLY change the sort; any other command is ignored.
            int[] cols = mcSort.getColumns();
            boolean[] directions = mcSort.getDirections();
            // The slots are compacted first so that level i matches the i-th numbered arrow image
            // and the order used for the table sort.
            this.arrangeMCSortColumns(cols, directions);
            this.setSelectedColumns(cols, directions);

            basicTable.sortTheTable(cols, directions);
            this.repaint();
            basicTable.repaint();
        }
    }

    /**
     * Used by renderers to determine if a specified column is depressed.
     *
     * @param  col          the view column number to be checked
     * @param isPressed     indictor that the column is pressed
     */
    public void setPressedColumn(int col, boolean isPressed)
    {
        if (getHeaderRender(col) != null)
            getHeaderRender(col).setPressedColumn(isPressed);
    }

    /**
     * Used by renderers to indicate that a specific column has been selected
     * (thus being sorted).
     *
     * @param  col          the view column number to be checked
     * @param  dir          indictor that the column is set ascending or descending
     */
    public void setSelectedColumn(int col, boolean dir)
    {
        // The icons are reloaded on every call.
        ImageIcon upIcon = getImage(this.getClass(), "images/UpArrow.gif");
        ImageIcon downIcon = getImage(this.getClass(), "images/DownArrow.gif");
        try
        {
            // set the default image;
            for (Enumeration e = getColumnModel().getColumns();
                 e.hasMoreElements(); /**/)
            {
                TableColumn tc = (TableColumn) e.nextElement();
                SortButtonRenderer header = (SortButtonRenderer) tc.getHeaderRenderer();
                // Every header is reset first so only one column shows an arrow. A header that is
                // not a SortButtonRenderer throws here and is logged, and the remaining columns
                // are not updated.
                header.setSortState(SortButtonRenderer.UNSORTED);
            }

            if (getHeaderRender(col) != null)
            {
                if (dir)
                {
                    // Ascending goes with the up arrow and descending with the down arrow,
                    // matching isAscending in BasicTableColumn.
                    getHeaderRender(col).setSortState(SortButtonRenderer.ASCENDING, upIcon);
                }
                else
                {
                    getHeaderRender(col).setSortState(SortButtonRenderer.DESCENDING, downIcon);
                }
            }
        }
        catch (Exception e)
        {
            handleException(e);
        }
    }

    /**
     * Used to set the table for which this
     * <code>BasicTableHeader</code> is
     * reflecting columns. This should be called by the JTable.
     *
     * @param table  new table to tie this header to.
     */
    public void setTable(JTable table)
    {
        // The sort listener is moved only when switching to a different BasicTable; other tables
        // go straight to the superclass.
        if ((table instanceof BasicTable) && (basicTable != table))
        {
            if (basicTable != null)
                basicTable.removeSortListener(this);

            basicTable = (BasicTable) table;

            if (basicTable != null)
            {
                basicTable.addSortListener(this);
                if (basicTable.getSortedObject() != null)
                    setSelectedColumn(basicTable.convertColumnIndexToView(((TableColumn) basicTable.getSortedObject()).getModelIndex()), true);
            }
        }
        super.setTable(table);
    }

    /**
     * Called when the sort state of the table changes (usually by a mouse click from the user)
     * @param e     the event describing the sort state changes
     */
    public void sortStateChanged(SortEvent e)
    {
        try
        {
            TableColumn tc = (TableColumn) e.getItem();
            int col = basicTable.convertColumnIndexToView(tc.getModelIndex());
            // State 1 draws the column as pressed; any other state releases it.
            if (1 == e.getStateChange())
            {
                setPressedColumn(col, true);
                repaint();
            }
            else
            {
                setPressedColumn(col, false);
                repaint();
            }
        }
        catch (Exception ex)
        {
            handleException(ex);
        }
    }

    /** Used to set the selected columns and directions for sorting.
    * @param viewcols the selected columns for sorting
    * @param dirs ascending = true, descending = false
    */

    public void setSelectedColumns(int[] viewcols, boolean[] dirs)
    {

        // total of 6 because 3 asc and 3 desc
        // default arrows and images
        int UP_ARROW = 0;
        int DOWN_ARROW = 0;
        ImageIcon[] UPimages = new ImageIcon[3];
        ImageIcon[] DOWNimages = new ImageIcon[3];

        // the 3 images for the multi-column sorting
        UPimages[UP_ARROW] = getImage(this.getClass(), "images/UpArrow1.gif");
        UPimages[UP_ARROW + 1] = getImage(this.getClass(), "images/UpArrow2.gif");
        UPimages[UP_ARROW + 2] = getImage(this.getClass(), "images/UpArrow3.gif");

        DOWNimages[DOWN_ARROW] = getImage(this.getClass(), "images/DownArrow1.gif");
        DOWNimages[DOWN_ARROW + 1] = getImage(this.getClass(), "images/DownArrow2.gif");
        DOWNimages[DOWN_ARROW + 2] = getImage(this.getClass(), "images/DownArrow3.gif");
        try
        {
            // clear the images with the default state, UNSORTED
            for (Enumeration e = this.getColumnModel().getColumns(); e.hasMoreElements(); /**/)
            {
                TableColumn tc = (TableColumn) e.nextElement();
                SortButtonRenderer header = (SortButtonRenderer) tc.getHeaderRenderer();
                header.setSortState(SortButtonRenderer.UNSORTED);
            }

            // set the images and state for the ones being sorted
            for (int i = 0; i < viewcols.length; i++)
            {
                // if the col has a sortbuttonrenderer as it's
                // headerrenderer then set it's image and it's sort state
                if (getHeaderRender(viewcols[i]) != null)
                {
                    if (dirs[i])
                    {
                        getHeaderRender(viewcols[i]).setSortState(SortButtonRenderer.ASCENDING, UPimages[i]);
                    }
                    else
                    {
                        getHeaderRender(viewcols[i]).setSortState(SortButtonRenderer.DESCENDING, DOWNimages[i]);
                    }

                } //end if
            } //end for

        }
        catch (Exception e)
        {
            handleException(e);
        }
    }

    public static ImageIcon getImage(Class aClass, String imagName)
    {
        ImageIcon icon = null;
        try
        {
            // The whole resource is read into memory before the icon is built. Any failure,
            // including a resource that is not found (null stream), returns null.
            InputStream is = aClass.getResourceAsStream(imagName);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            int len = is.read(buffer, 0, bufferSize);
            while (len > -1)
            {
                baos.write(buffer, 0, len);
                len = is.read(buffer, 0, bufferSize);
            }
            is.close();

            icon = new ImageIcon(baos.toByteArray());

        }
        catch (Exception e)
        {

            return icon;
        }
        return icon;
    }

    public void clean()
    {
        if (mcSort != null)
            this.mcSort.removeActionListener(this.getSortDialogListener());

        // basicTable must already have been set by setTable.
        this.basicTable.removeSortListener(this);
    }

}
