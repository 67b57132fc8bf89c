/*
 * Tests the scrolling table panel: its optional heading field, how its table's auto-resize mode
 * follows the viewport width, its bean info and its main method. The resize test shows a real
 * frame and resizes it on the event thread, so layout has run before each assertion.
 */
package com.jalnovel.common.widgets.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.beans.PropertyDescriptor;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.JMarginTextField;

import org.junit.Test;

public class BasicTablePanelTest {

	@Test
	public void headingIsShownOnlyWithText() {
		BasicTablePanel panel = new BasicTablePanel();
		// With no text the heading field is not among the visible components, and setting empty
		// text hides it again.
		assertTrue(WidgetUtilities.getVisibleComponents(panel, JMarginTextField.class).isEmpty());
		panel.setText("Fruit");
		assertEquals("Fruit", ((JMarginTextField) WidgetUtilities.getVisibleComponents(panel, JMarginTextField.class).get(0)).getText());
		panel.setText("");
		assertTrue(WidgetUtilities.getVisibleComponents(panel, JMarginTextField.class).isEmpty());
	}

	/** Sizes the shown frame so that the panel's viewport is the given width, then lays it out. */
	private static void sizeViewport(JFrame frame, BasicTablePanel panel, int width) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// The frame's width minus the viewport's width is what the borders and insets take up.
			// Adding it to the wanted width yields a viewport exactly that wide.
			int extra = frame.getWidth() - panel.getBasicTableScrollPane().getViewportBorderBounds().width;
			frame.setSize(width + extra, 300);
			frame.validate();
		});
		// A second validation, in a later event-thread task, lays out again after anything the
		// first pass changed, before the caller asserts.
		SwingUtilities.invokeAndWait(() -> frame.validate());
	}

	@Test
	public void scrollPaneStretchesLastColumnOnlyWhenColumnsFit() throws Exception {
		BasicTablePanel panel = new BasicTablePanel();
		BasicTable table = new BasicTable(FruitModel.fruit());
		panel.setViewportView(table);
		assertSame(table, panel.getTable());
		assertSame(table, panel.getBasicTableScrollPane().getViewport().getView());
		JFrame frame = new JFrame();
		frame.setContentPane(panel);
		SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
		// the columns need 75 + 1 + 15 (the last at its minimum) + 1 = 92
		sizeViewport(frame, panel, 600);
		// At 600 and 150 the 92 pixels the columns need fit, so the last column is stretched and
		// the table fills the 150-pixel viewport.
		assertEquals(JTable.AUTO_RESIZE_LAST_COLUMN, table.getAutoResizeMode());
		sizeViewport(frame, panel, 150);
		assertEquals(JTable.AUTO_RESIZE_LAST_COLUMN, table.getAutoResizeMode());
		assertEquals(150, table.getWidth());
		sizeViewport(frame, panel, 100);
		sizeViewport(frame, panel, 85);
		// At 85, below the needed 92, stretching stops and the first column keeps its 75 pixels.
		assertEquals(JTable.AUTO_RESIZE_OFF, table.getAutoResizeMode());
		assertEquals(75, table.getColumnModel().getColumn(0).getWidth());
		frame.dispose();
	}

	@Test
	public void beanInfoExposesText() throws Exception {
		PropertyDescriptor[] properties = new BasicTablePanelBeanInfo().getPropertyDescriptors();
		// The bean info offers a single property, and its setter and getter round-trip the heading
		// text.
		assertEquals(1, properties.length);
		BasicTablePanel panel = new BasicTablePanel();
		properties[0].getWriteMethod().invoke(panel, "Heading");
		assertEquals("Heading", properties[0].getReadMethod().invoke(panel));
	}

	@Test
	public void mainOpensItsWindow() throws Exception {
		BasicTablePanel.main(new String[0]);
		// The empty task waits until the work queued by main has run, so the frame is showing
		// before the search.
		SwingUtilities.invokeAndWait(() -> { });
		JFrame shown = null;
		// Keeps the last showing frame whose content pane is the panel.
		for (Frame frame : Frame.getFrames())
			if (frame.isShowing() && ((JFrame) frame).getContentPane() instanceof BasicTablePanel)
				shown = (JFrame) frame;
		assertTrue(((BasicTablePanel) shown.getContentPane()).getTable() instanceof BasicTable);
		shown.dispose();
	}
}
