/*
 * Supplies a shared adapter for the sort dialog's text, loaded by bundle name through this
 * interface's class loader.
 */
package com.jalnovel.common.widgets.table.dialog;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * SortDialogResourceI.java
 * 
 * Resource information for SortDialog
 */
public interface SortDialogResourceI
{
    /**
     * Interface fields are implicitly public, static and final, so this adapter is created once.
     */
    ResourceAdapter sortDialogResources = createSortDialogResources();

    static ResourceAdapter createSortDialogResources()
    {
        return new ResourceAdapter( "com.jalnovel.common.widgets.table.dialog.SortDialogResources", SortDialogResourceI.class.getClassLoader() );
    }
}
