/*
 * Checks that a MenuItemActionListener registered on an Action copies the action's enabled state,
 * name and small icon onto the menu item as each one changes.
 */
package com.jalnovel.common.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;

import com.jalnovel.common.widgets.table.BlankIcon;

import org.junit.Test;

public class MenuItemActionListenerTest {

	@Test
	public void menuItemFollowsTheAction() {
		Action action = new AbstractAction("Open") {
			public void actionPerformed(ActionEvent e) {
			}
		};
		JMenuItem item = new JMenuItem("Open");
		// The listener is added to the action, not to the item, so it reacts to the action's
		// property change events and pushes each change to the item.
		action.addPropertyChangeListener(new MenuItemActionListener(item));
		action.setEnabled(false);
		assertFalse(item.isEnabled());
		action.putValue(Action.NAME, "Open again");
		assertEquals("Open again", item.getText());
		Icon icon = new BlankIcon();
		action.putValue(Action.SMALL_ICON, icon);
		assertSame(icon, item.getIcon());
	}
}
