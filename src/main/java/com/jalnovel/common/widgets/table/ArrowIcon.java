/*
 * Paints a small triangle pointing up or down inside a square of side size, with a fixed color.
 * The constructors store the color, size, direction and pressed flag, and paintIcon picks the
 * matching draw method. Each draw method first lays down horizontal rows that shrink toward the
 * tip. Unless the icon is pressed, it then fills the gaps between those rows with vertical lines.
 */
package com.jalnovel.common.widgets.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Arrow icon
 */
public class ArrowIcon implements Icon {
  public static final int UP = 0;

  public static final int DOWN = 1;

  protected static final int DEFAULT_SIZE = 6;

  private Color color;

  private int size;

  private int direction;

  private boolean isPressed;

  public ArrowIcon(int direction, boolean isPressed) {
    this(Color.black, DEFAULT_SIZE, direction, isPressed);
  }

  public ArrowIcon(Color c, int size, int direction, boolean isPressed) {
    this.isPressed = isPressed;
    this.direction = direction;
    this.color = c;
    this.size = size;
    // An odd size is lowered by one, so 7 becomes 6, and size / 2 in the draw methods is then
    // exact.
    if (this.size % 2 != 0) this.size--;
  }

  public int getIconHeight() {
    return size;
  }

  public int getIconWidth() {
    return size;
  }

  public void paintIcon(Component c, Graphics g, int x, int y) {
    // Any direction other than UP or DOWN paints nothing.
    switch (direction) {
      case UP:
        drawUpArrow(g, x, y);
        break;
      case DOWN:
        drawDownArrow(g, x, y);
        break;
    }
  }

  private void drawDownArrow(Graphics g, int xo, int yo) {
    g.setColor(color);
    int y = yo;
    int xs = xo;
    int xe = xo + size;
    // Rows go every second pixel, each one pixel narrower on both sides. For size 6 they span 0..6
    // at y 0, 1..5 at y 2, 2..4 at y 4 and 3..3 at y 6.
    while (xs <= xe) {
      g.drawLine(xs, y, xe, y);
      xs++;
      xe--;
      y += 2;
    }
    // A pressed arrow stops here and stays striped.
    if (isPressed) return;
    // Left-half columns reach down to the row that ends at them, which fills the blank rows, and
    // the next loop mirrors this on the right.
    for (int i = xo + 1; i <= xo + (size / 2); i++) {
      y = yo + ((i - xo) * 2);
      g.drawLine(i, yo, i, y);
    }
    for (int i = xo + size - 1; i > (size / 2) + xo; i--) {
      y = yo + ((xo + size - i) * 2);
      g.drawLine(i, yo, i, y);
    }
  }

  private void drawUpArrow(Graphics g, int xo, int yo) {
    g.setColor(color);
    int y = yo + size;
    int xs = xo;
    int xe = xo + size;
    // Same as the down arrow, but the rows start at the bottom edge and climb toward the tip.
    while (xs <= xe) {
      g.drawLine(xs, y, xe, y);
      xs++;
      xe--;
      y -= 2;
    }
    if (isPressed) return;
    for (int i = xo + 1; i <= xo + (size / 2); i++) {
      y = yo + ((xo + size - i) * 2) - size;
      g.drawLine(i, yo + size, i, y);
    }
    for (int i = xo + size - 1; i > (size / 2) + xo; i--) {
      y = yo + ((i - xo) * 2) - size;
      g.drawLine(i, yo + size, i, y);
    }
  }
}
