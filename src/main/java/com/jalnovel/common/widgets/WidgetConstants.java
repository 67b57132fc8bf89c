/*
 * Holds the shared button labels, sizes, gaps and colours for the widgets in this package. Each
 * label is looked up once, by key, in the bundle inherited from WidgetResource when the class is
 * first initialized, and the keys match entries in WidgetResources.
 */
package com.jalnovel.common.widgets;

import java.awt.Color;
import java.awt.Insets;

/**
 * Implementing WidgetResource brings its bundle field into scope; every field here is static, so
 * the values are reached through the class name.
 */
public class WidgetConstants implements WidgetResource {

    /**
     * These fields are set from a method call, so they are not compile-time constants: callers
     * read the looked-up text at run time instead of inlining it, and if getString throws for a
     * key, initialization of this class fails.
     */
    public static final String OK = WidgetResource.bundle
            .getString("WidgetConstants.ok");
    public static final String APPLY = WidgetResource.bundle
            .getString("WidgetConstants.apply");
    public static final String RETRY = WidgetResource.bundle
            .getString("WidgetConstants.retry");
    public static final String CANCEL = WidgetResource.bundle
            .getString("WidgetConstants.cancel");
    public static final String HELP = WidgetResource.bundle
            .getString("WidgetConstants.help");
    public static final String YES = WidgetResource.bundle
            .getString("WidgetConstants.yes");
    public static final String NO = WidgetResource.bundle
            .getString("WidgetConstants.no");
    public static final String DELETE = WidgetResource.bundle
            .getString("WidgetConstants.delete");
    /**
     * The key contains a space and must match the WidgetResources entry exactly, space included.
     */
    public static final String DELETE_ALL = WidgetResource.bundle
            .getString("WidgetConstants.delete all");
    public static final String SAVE = WidgetResource.bundle
            .getString("WidgetConstants.save");
    public static final String RESTORE = WidgetResource.bundle
            .getString("WidgetConstants.restore");
    public static final String BROWSE = WidgetResource.bundle
            .getString("WidgetConstants.browse");
    public static final String CLEAR = WidgetResource.bundle
            .getString("WidgetConstants.clear");
    public static final String DEFAULTS = WidgetResource.bundle
            .getString("WidgetConstants.defaults");
    public static final String STOP = WidgetResource.bundle
            .getString("WidgetConstants.stop");

    /**
     * Standard margin inset use in all buttons and widgets
     */
    public static final Insets MARGIN_INSET = new Insets(0, 2, 0, 2);
    /**
     * Standard Heights and widths used in all buttons/widgets
     */
    public static final int BUTTON_HEIGHT = 21;
    public static final int COMBO_HEIGHT = 21;
    public final static int HORIZONTAL_SPACE = 4;
    public final static int VERTICAL_SPACE = 4;
    /**
     * Standard colours used in all editable/non-editable widgets/text areas.
     */
    public static final Color EDIT_COLOUR = Color.white;
    public static final Color NON_EDIT_COLOUR = Color.lightGray;

}
