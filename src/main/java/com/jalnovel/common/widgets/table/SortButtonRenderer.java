package com.jalnovel.common.widgets.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.table.TableCellRenderer;

/**
 * Header cell renderer that draws every header cell with this one button, reconfigured per call
 * from this instance's pressed flag, sort state and icon.
 */
public class SortButtonRenderer extends JButton implements TableCellRenderer {
    
    boolean isPressed = false;
    int state = UNSORTED;
    public final static int UNSORTED = 0;
    public final static int ASCENDING = 1;
    public final static int DESCENDING = 2;
    private static JButton downButton;
    private static JButton upButton;
    /** icon shown for the current sort state */
    private ImageIcon icon = null;
    private static CompoundBorder compBorder;

    public SortButtonRenderer() {
        super();
        initialize();
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                       boolean isSelected, boolean hasFocus, int row, int column) {

        // The same component is returned for every cell, so every property that varies must be set
        // on each call.
        int colState = getSortState();
        ImageIcon icon = getSortIcon();
        // With no sort icon a BlankIcon is shown. A stored icon is applied only while the state is
        // not UNSORTED.
        if (icon == null) {
            setIcon(new BlankIcon());
        } else {
            if (colState != SortButtonRenderer.UNSORTED)
                setIcon(icon);
        }

        setText((value == null) ? "" : value.toString());

        // Setting both pressed and armed is what makes a button model paint in the pressed look.
        getModel().setPressed(isPressed);
        getModel().setArmed(isPressed);

        try {

            Class cls = table.getColumnClass(column);

            // A label column takes its cell renderer's alignment. Number columns, Integer and the
            // other subclasses too, are right-aligned, all other columns left-aligned.
            if (cls == JLabel.class) {
                setHorizontalAlignment(((JLabel)table.getCellRenderer(row,
                                    column)).getHorizontalAlignment());
            } else if (cls != null && Number.class.isAssignableFrom(cls)) {
                setHorizontalAlignment(JLabel.RIGHT);
            } else {
                setHorizontalAlignment(JLabel.LEFT);
            }
        } catch (Exception e) {
            //should never happen but if it does, we'll just set alignment to LEFT
            setHorizontalAlignment(JLabel.LEFT);
            e.printStackTrace(System.out);
        }
        
        return this;
    }

    /**
     * Return compound border for use in table header cells.
     */
    private static CompoundBorder getCompoundBorder() {
        
        // Created once and shared by every renderer and both static buttons. The lazy setup has no
        // locking, so call it from one thread.
        if (compBorder == null) {
            Border pressedBorder = new BasicBorders.ButtonBorder(Color.gray,
                                                                Color.black,
                                                                Color.lightGray,
                                                                Color.white);
            Border margin = new EmptyBorder(0, 0, 0, 0);
            compBorder = new CompoundBorder(pressedBorder, margin);
        }
        
        return compBorder;
    } // end of getCompoundBorder()

    /**
     * Return shared instance of JButton with a down arrow icon
     * for use in a table header cell.
     */
    public static JButton getDownButton() {
        
        // A single static instance serves every header that asks for it.
        if (downButton == null) {
            downButton = new JButton();
            downButton.setHorizontalTextPosition(LEFT);
            downButton.setIcon(new ArrowIcon(ArrowIcon.DOWN,false));
            downButton.setPressedIcon(new ArrowIcon(ArrowIcon.DOWN,true));
            downButton.setBorder(getCompoundBorder());
        }
        
        return downButton;
    }
    
    public int getSortState() {
        return state;
    }
    /**
     * Return shared instance of JButton with an up arrow icon
     * for use in a table header cell.
     */
    public static JButton getUpButton() {
        
        if (upButton == null) {
            upButton = new JButton();
            upButton.setHorizontalTextPosition(LEFT);
            upButton.setIcon(new ArrowIcon(ArrowIcon.UP,false));
            upButton.setPressedIcon(new ArrowIcon(ArrowIcon.UP,true));
            upButton.setBorder(getCompoundBorder());
        }
    
        return upButton;
    }

    /**
     * Resets to the unsorted, unpressed look with a BlankIcon.
     */
    public void initialize() {
        
        isPressed = false;
        state = UNSORTED;
        setHorizontalTextPosition(LEFT);
        setIcon(new BlankIcon());
        setBorder(getCompoundBorder());
    }
    
    public void setPressedColumn(boolean isPressed) {
        
        this.isPressed = isPressed;
    }
    /**
     * Only UNSORTED clears the icon; other states keep whatever icon was set before.
     */
    public void setSortState(int state) {
        
        this.state = state;
        if (this.state == SortButtonRenderer.UNSORTED) {
            this.icon = null;
        }
    }
    public void setSortState(int state, ImageIcon icon) {
        
        this.state = state;
        this.icon = icon;
    }

    /**
     * Icon set for the current sort state.
     */
    private ImageIcon getSortIcon() {
        
        return icon;
    }
}
