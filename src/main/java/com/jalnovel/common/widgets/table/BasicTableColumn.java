/*
 * A table column that holds a column class and a comparator, and reads sort state and header
 * tooltips from its header renderer when that renderer is a SortButtonRenderer. The constructor
 * installs such a renderer through the overridable createDefaultHeaderRenderer. setHeaderRenderer
 * keeps columnHeader in step with whichever renderer is installed. Without a sort-button header
 * the sort, alignment and tooltip methods fall back to defaults.
 */
package com.jalnovel.common.widgets.table;

import java.awt.Component;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
* Extended TableColumn that provides extra information. Adds:
* Comparator for all data types
* Indicator for no Sort
* Indicator for Sort (high to low)
* Indicator for Sort (low to high)
*/
public class BasicTableColumn extends TableColumn
{
    private Class columnClass;
    private Comparator comparator;
    /**
     * The header renderer itself when it is a SortButtonRenderer, otherwise null; only
     * setHeaderRenderer assigns it.
     */
    private SortButtonRenderer columnHeader;
    /**
     * True only after a non-null tip was handed to a sort-button header.
     */
    private boolean toolTipSet;

    public BasicTableColumn(int modelIndex)
    {
        super(modelIndex);
        // Every column starts out typed as Object.
        columnClass = Object.class;
        comparator = new DefaultComparator();
        toolTipSet = false;
        setHeaderRenderer(createDefaultHeaderRenderer());
    }

    protected TableCellRenderer createDefaultHeaderRenderer()
    {
        return new SortButtonRenderer();
    }

    public Class getColumnClass()
    {
        return columnClass;
    }

    public Comparator getComparator()
    {
        return comparator;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column)
    {
        // A row of -1 stands for the header, so the header renderer draws it. Body rows use the
        // cell renderer, or get the table itself when none is set.
        if(row == -1)
            return getHeaderRenderer().getTableCellRendererComponent(table, value, selected, focus, row, column);
        if(getCellRenderer() != null)
            return getCellRenderer().getTableCellRendererComponent(table, value, selected, focus, row, column);
        else
            return table;
    }

    public void setColumnClass(Class c)
    {
        // The class is stored even without a sort-button header; only the alignment is skipped.
        // For example, Integer.class gives RIGHT, while String.class or null gives LEFT.
        if(columnHeader != null)
        {
            // Number and its subclasses right-align; other classes go left.
            if(c != null && Number.class.isAssignableFrom(c))
                columnHeader.setHorizontalAlignment(SwingConstants.RIGHT);
            else
                columnHeader.setHorizontalAlignment(SwingConstants.LEFT);
        }
        columnClass = c;
    }

    public void setComparator(Comparator c)
    {
        comparator = c;
    }

    public String getHeaderToolTipText()
    {
        return columnHeader != null ? columnHeader.getToolTipText() : null;
    }

    public boolean isAscending()
    {
        // Yields false when there is no sort-button header.
        return columnHeader != null && SortButtonRenderer.ASCENDING == columnHeader.getSortState();
    }

    public boolean isHeaderToolTipSet()
    {
        return toolTipSet;
    }

    public boolean isSorted()
    {
        // Without a sort-button header the column counts as sorted.
        return columnHeader == null || columnHeader.getSortState() != SortButtonRenderer.UNSORTED;
    }

    public void setHeaderRenderer(TableCellRenderer aRenderer)
    {
        // Any other renderer clears columnHeader, which turns off the sort-state and tooltip
        // handling above.
        columnHeader = aRenderer instanceof SortButtonRenderer ? (SortButtonRenderer)aRenderer : null;
        super.setHeaderRenderer(aRenderer);
    }

    public void setHeaderToolTipText(String headerTip)
    {
        // Resetting first leaves the flag false without a sort-button header, and a null tip
        // clears it.
        toolTipSet = false;
        if(columnHeader != null)
        {
            toolTipSet = headerTip != null;
            columnHeader.setToolTipText(headerTip);
        }
    }

    public void setToolTipText(String toolTip)
    {
        setHeaderToolTipText(toolTip);
    }
}
