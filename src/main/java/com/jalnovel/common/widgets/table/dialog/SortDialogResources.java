/*
 * Holds the sort dialog's English texts as key-value pairs, which ListResourceBundle looks up by
 * key when the bundle is loaded.
 */
package com.jalnovel.common.widgets.table.dialog;

import com.jalnovel.common.widgets.WidgetConstantsI;

import java.util.ListResourceBundle;

/**
 * SortDialogResources.java
 * 
 * Resource information for SortDialog
 */
public class SortDialogResources extends ListResourceBundle
{
    /**
     * Each row pairs a lookup key with its text; the button labels reuse WidgetConstantsI values.
     */
    public static final Object[][] contents = {
	/** Dialog title */
	{ "DlgTitle.Sort",			"Sort" },
    { "Label.SortBy",            "Sort By:" },
    { "Label.ThenBy",            "Then By:" },

    { "Choice.Ascending",         "Ascending" },
    { "Choice.Descending",        "Descending" },
    { "Choice.None",              "None" },

	{ "Button.OK",				WidgetConstantsI.OK },
	{ "Button.Apply",			WidgetConstantsI.APPLY },
	{ "Button.Cancel",			WidgetConstantsI.CANCEL },
	{ "Button.Help",				WidgetConstantsI.HELP }
    };

    /**
     * ListResourceBundle calls this to build its key table, receiving the same static array.
     */
    protected Object[][] getContents()
    {
		return contents;
    }
}
