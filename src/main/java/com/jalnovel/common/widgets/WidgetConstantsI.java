/*
 * Repeats the labels, sizes and colours of WidgetConstants as interface constants and adds further
 * layout sizes and gaps. The labels come from a ResourceAdapter over the WidgetResources bundle,
 * built once when the interface is initialized; types that implement the interface can use every
 * constant by its simple name.
 */
package com.jalnovel.common.widgets;

import java.awt.Color;
import java.awt.Insets;

public interface WidgetConstantsI {

    /**
     * ResourceAdapter containing all hard coded resources used across this
     * package's I interfaces.
     */
    static ResourceAdapter initResources() {
        // Each call builds a new ResourceAdapter; the resources field below calls it once, so all
        // the labels are read through that one instance.
        return new ResourceAdapter(
                "com.jalnovel.common.widgets.WidgetResources", WidgetConstantsI.class.getClassLoader());
    }

    /**
     * ResourceAdapter containing all hard coded resources used across this
     * package's I interfaces.
     */
    ResourceAdapter resources = WidgetConstantsI.initResources();

    /**
     * Interface fields are initialized in textual order, so resources, declared above, is already
     * set when these lookups run; each key matches an entry in WidgetResources.
     */
    String OK = resources.getStringSafely("WidgetConstants.ok");
    String APPLY = resources.getStringSafely("WidgetConstants.apply");
    String RETRY = resources.getStringSafely("WidgetConstants.retry");
    String CANCEL = resources.getStringSafely("WidgetConstants.cancel");
    String HELP = resources.getStringSafely("WidgetConstants.help");
    String YES = resources.getStringSafely("WidgetConstants.yes");
    String NO = resources.getStringSafely("WidgetConstants.no");
    String DELETE = resources.getStringSafely("WidgetConstants.delete");
    String DELETE_ALL = resources.getStringSafely("WidgetConstants.delete all");
    String SAVE = resources.getStringSafely("WidgetConstants.save");
    String RESTORE = resources.getStringSafely("WidgetConstants.restore");
    String BROWSE = resources.getStringSafely("WidgetConstants.browse");
    String CLEAR = resources.getStringSafely("WidgetConstants.clear");
    String DEFAULTS = resources.getStringSafely("WidgetConstants.defaults");
    String STOP = resources.getStringSafely("WidgetConstants.stop");

    /**
     * Standard margin inset use in all buttons and widgets
     */
    Insets MARGIN_INSET = new Insets(0, 2, 0, 2);
    /**
     * Standard Heights and widths used in all buttons/widgets
     */
    int BUTTON_HEIGHT = 21;
    int COMBO_HEIGHT = 21;
    int HORIZONTAL_SPACE = 4;
    int VERTICAL_SPACE = 4;
    /**
     * Standard colours used in all editable/non-editable widgets/text areas.
     */
    Color EDIT_COLOUR = Color.white;
    Color NON_EDIT_COLOUR = Color.lightGray;
    /** *
     * New Constants
     ***/

    int STATUS_AREA_HEIGHT = 25;
    /**
     * Like the other numeric fields here, these are initialized from literals, so they are
     * compile-time constants inlined into the code that uses them; changing one needs that code
     * recompiled to take effect.
     */
    int APP_BTMGAP = 12;
    int APP_HT = 607;
    int APP_LEFTGAP = 6;
    int APP_RIGHTGAP = 6;
    int APP_TOPGAP = 14;
    int APP_WD = 527;
    /**
     * BUTTON_WIDTH and TXTBOX_WD are both 75, and with BUTTON_HEIGHT and TXTBOX_HT both 21 they
     * give the same 75 by 21 size.
     */
    int BUTTON_WIDTH = 75;
    int CHKBOX_HT = 21;
    int CHKBOX_WD = 13;
    int DLG_BTMGAP = 12;
    int DLG_CNTBTNGAP = 4;
    int DLG_ICNGAP = 4;
    int DLG_LEFTGAP = 12;
    int DLG_RIGHTGAP = 12;
    int DLG_TOPGAP = 20;
    int DLG_WD = 300;
    int GRPBOX_ABOVEBTMGAP = 12;
    int GRPBOX_ABOVETOPGAP = 12;
    int GRPBOX_BELOWBTMGAP = 12;
    int GRPBOX_BELOWTOPGAP = 14;
    int HDRICNGAP = 4;
    int HDRLBLGAP = 4;
    int HORIZ_BTNGAP = 4;
    int HORIZ_GRPBOXGAP = 12;
    int HORIZ_LBLGAP = 4;
    int HORIZ_WIDGETGAP = 4;
    int LEFT_HORIZ_TXTLBLGAP = 2;
    int RADIO_BTN_HT = 12;
    int RADIO_BTN_WD = 12;
    int RIGHT_HORIZ_TXTLBLGAP = 2;
    int SASHGAP = 5;
    int TXTBOX_HT = 21;
    int TXTBOX_WD = 75;
    int VERT_BTNGAP_LRG = 12;
    int VERT_BTNGAP_NORM = 4;
    int VERT_CHKBOXGAP = 5;
    int VERT_RADIOBTNGAP = 6;
    int VERT_TXTBOXGAP = 4;
    int WIDGET_HT = 13;
    int WIDGET_WD = 13;
}
