/*
 * Checks BasicTableHeader and its sort renderers on a table built from FruitModel.fruit().
 * Clicking a heading sorts on that column alone, and a second click reverses the order.
 * setSelectedColumns sets several sort levels with their directions. The tooltip is the column's
 * own tip or a heading too wide for its column. A press draws only that column's button pressed
 * until release, and ArrowIcon paints up or down triangles that are filled unless pressed.
 */
package com.jalnovel.common.widgets.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.junit.Before;
import org.junit.Test;

public class BasicTableHeaderTest {
	private FruitModel model;
	private BasicTable table;
	private BasicTableHeader header;

	@Before
	public void setUp() {
		model = FruitModel.fruit();
		table = new BasicTable(model);
		header = (BasicTableHeader) table.getTableHeader();
	}

	private SortButtonRenderer renderer(int column) {
		// Each column's header renderer is a SortButtonRenderer, which holds that column's sort
		// state.
		return (SortButtonRenderer) model.getColumn(column).getHeaderRenderer();
	}

	/**
	 * Renders the heading as the header would, at row -1, and returns the button so its icon, text
	 * and pressed state can be checked.
	 */
	private JButton drawn(int column) {
		return (JButton) renderer(column).getTableCellRendererComponent(table, model.getColumnName(column), false, false,
				-1, column);
	}

	private MouseEvent mouse(int id, int column) {
		// Places the mouse 5 pixels inside the column's header rectangle so the event falls in
		// that column.
		int x = header.getHeaderRect(column).x + 5;
		return new MouseEvent(header, id, 0, InputEvent.BUTTON1_DOWN_MASK, x, 5, 1, false, MouseEvent.BUTTON1);
	}

	@Test
	public void sortedColumnShowsItsArrowOneAtATime() {
		// Column 0 starts ascending, so the table is sorted on it before any click.
		assertEquals(SortButtonRenderer.ASCENDING, renderer(0).getSortState());
		BasicTableTest.click(header, 1);
		assertEquals(SortButtonRenderer.UNSORTED, renderer(0).getSortState());
		assertEquals(SortButtonRenderer.ASCENDING, renderer(1).getSortState());
		assertTrue(drawn(1).getIcon() instanceof ImageIcon);
		// The sorted column is drawn with an image icon and the unsorted column with a BlankIcon.
		assertTrue(drawn(0).getIcon() instanceof BlankIcon);
		assertEquals("Size", drawn(1).getText());
		BasicTableTest.click(header, 1);
		assertEquals(SortButtonRenderer.DESCENDING, renderer(1).getSortState());
	}

	@Test
	public void multiColumnSortShowsNumberedLevels() {
		for (String name : new String[] { "UpArrow", "DownArrow", "UpArrow1", "UpArrow2", "UpArrow3", "DownArrow1",
				"DownArrow2", "DownArrow3" })
			assertNotNull(name, BasicTableHeader.getImage(BasicTableHeader.class, "images/" + name + ".gif"));
		// A true flag gives ASCENDING and a false flag gives DESCENDING, as columns 1 and 0 show;
		// these assertions check nothing about the -1 entry.
		header.setSelectedColumns(new int[] { 1, 0, -1 }, new boolean[] { true, false, true });
		assertEquals(SortButtonRenderer.ASCENDING, renderer(1).getSortState());
		assertEquals(SortButtonRenderer.DESCENDING, renderer(0).getSortState());
		assertTrue(drawn(0).getIcon() instanceof ImageIcon);
	}

	@Test
	public void tooltipIsTheSetTipOrTheClippedTitle() {
		// Column 1 has no tip set and its heading fits, so no tooltip is shown.
		assertNull(header.getToolTipText(mouse(MouseEvent.MOUSE_MOVED, 1)));
		model.getColumn(1).setHeaderToolTipText("How many");
		assertEquals("How many", header.getToolTipText(mouse(MouseEvent.MOUSE_MOVED, 1)));
		model.getColumn(0).setHeaderValue("A title much wider than seventy five pixels");
		// A heading too wide for its column is returned in full as the tooltip.
		assertEquals("A title much wider than seventy five pixels", header.getToolTipText(mouse(MouseEvent.MOUSE_MOVED, 0)));
	}

	@Test
	public void pressAndReleaseDrawTheColumnPressed() {
		header.dispatchEvent(mouse(MouseEvent.MOUSE_PRESSED, 1));
		assertTrue(drawn(1).getModel().isPressed());
		assertFalse(drawn(0).getModel().isPressed());
		header.dispatchEvent(mouse(MouseEvent.MOUSE_RELEASED, 1));
		assertFalse(drawn(1).getModel().isPressed());
	}

	@Test
	public void arrowIconPointsItsWayAndFillsUnlessPressed() {
		int black = Color.black.getRGB();
		BufferedImage up = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
		new ArrowIcon(Color.black, 7, ArrowIcon.UP, false).paintIcon(null, up.getGraphics(), 0, 0);
		// A size-7 up arrow at (0, 0) has its apex at (3, 0), leaves the corner (0, 0) transparent
		// and fills (1, 5) near its base.
		assertEquals(black, up.getRGB(3, 0));
		assertEquals(0, up.getRGB(0, 0));
		assertEquals(black, up.getRGB(1, 5));
		BufferedImage down = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
		// The two-argument arrow paints black; it is pressed, so (1, 1), which lies inside the
		// down triangle's wide top, stays transparent while the tip at (3, 6) is drawn.
		new ArrowIcon(ArrowIcon.DOWN, true).paintIcon(null, down.getGraphics(), 0, 0);
		assertEquals(black, down.getRGB(3, 6));
		assertEquals(0, down.getRGB(1, 1));
	}
}
