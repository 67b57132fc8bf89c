/*
 * Window listener that SortDialog attaches at the end of its name-based setup: each activation
 * focuses OK and makes it the Enter default, and windowClosed, sent after dispose, runs cancel.
 */
package com.jalnovel.common.widgets.table.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class PostInitWindowAdapter extends WindowAdapter {
    final SortDialog dialog;

    PostInitWindowAdapter(SortDialog sort) {
        dialog = sort;
    }

    public void windowActivated(WindowEvent we) {
        dialog.jButtonOK.requestFocus();
        dialog.getRootPane().setDefaultButton(dialog.jButtonOK);
    }

    public void windowClosed(WindowEvent we) {
        dialog.cancel();
    }
}
