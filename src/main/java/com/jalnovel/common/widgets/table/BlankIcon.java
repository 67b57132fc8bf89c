package com.jalnovel.common.widgets.table;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An icon that paints nothing. It keeps the place of the sort images in an unsorted header, so it
 * has their size.
 */
public class BlankIcon implements Icon {
	private static final int SIZE = 12;

	public int getIconHeight() {
		return SIZE;
	}

	public int getIconWidth() {
		return SIZE;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
	}
}
