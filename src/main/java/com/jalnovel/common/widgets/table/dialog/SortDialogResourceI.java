package com.jalnovel.common.widgets.table.dialog;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * SortDialogResourceI.java
 * 
 * Resource information for SortDialog
 */
public interface SortDialogResourceI
{
    ResourceAdapter sortDialogResources = createSortDialogResources();

    static ResourceAdapter createSortDialogResources()
    {
        Class   thisClass = null;

        try
        {
            // This interface's own class loader is what ResourceAdapter uses to find the bundle.
            thisClass = Class.forName("com.jalnovel.common.widgets.table.dialog.SortDialogResourceI");
        }
        catch( ClassNotFoundException e )
        {
            // A field initializer cannot throw checked exceptions, so the lookup failure is
            // rethrown as an error.
            throw new NoClassDefFoundError( e.getMessage() );
        }
        return new ResourceAdapter( "com.jalnovel.common.widgets.table.dialog.SortDialogResources", thisClass.getClassLoader() );
    }
}
