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
		assertTrue(WidgetUtilities.getVisibleComponents(panel, JMarginTextField.class).isEmpty());
		panel.setText("Fruit");
		assertEquals("Fruit", ((JMarginTextField) WidgetUtilities.getVisibleComponents(panel, JMarginTextField.class).get(0)).getText());
		panel.setText("");
		assertTrue(WidgetUtilities.getVisibleComponents(panel, JMarginTextField.class).isEmpty());
	}

	@Test
	public void scrollPaneStretchesLastColumnOnlyWhenColumnsFit() {
		BasicTablePanel panel = new BasicTablePanel();
		BasicTable table = new BasicTable(FruitModel.fruit());
		panel.setViewportView(table);
		assertSame(table, panel.getTable());
		assertSame(table, panel.getBasicTableScrollPane().getViewport().getView());
		panel.setSize(400, 200);
		panel.doLayout();
		assertEquals(JTable.AUTO_RESIZE_LAST_COLUMN, table.getAutoResizeMode());
		panel.setSize(60, 200);
		panel.doLayout();
		assertEquals(JTable.AUTO_RESIZE_OFF, table.getAutoResizeMode());
	}

	@Test
	public void beanInfoExposesText() throws Exception {
		PropertyDescriptor[] properties = new BasicTablePanelBeanInfo().getPropertyDescriptors();
		assertEquals(1, properties.length);
		BasicTablePanel panel = new BasicTablePanel();
		properties[0].getWriteMethod().invoke(panel, "Heading");
		assertEquals("Heading", properties[0].getReadMethod().invoke(panel));
	}

	@Test
	public void mainOpensItsWindow() throws Exception {
		BasicTablePanel.main(new String[0]);
		SwingUtilities.invokeAndWait(() -> { });
		JFrame shown = null;
		for (Frame frame : Frame.getFrames())
			if (frame.isShowing() && ((JFrame) frame).getContentPane() instanceof BasicTablePanel)
				shown = (JFrame) frame;
		assertTrue(((BasicTablePanel) shown.getContentPane()).getTable() instanceof BasicTable);
		shown.dispose();
	}
}
