/*
 * Checks the WidgetUtilities helpers on real Swing components. It covers centring a window on the
 * screen or over a parent, and centring over a window's parent, which uses another area while the
 * parent is hidden. It also covers matching component sizes, disabling a whole container tree, and
 * stripping a container of children, listeners and text. The last test finds a component's frame
 * and the visible components of one type, taking only the selected tab of a JTabbedPane.
 */
package com.jalnovel.common.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.Test;

public class WidgetUtilitiesTest {

	@Test
	public void centersOnScreenAndOverParent() {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		JFrame parent = new JFrame();
		parent.setBounds(100, 50, 800, 600);
		JDialog dialog = new JDialog(parent);
		dialog.setSize(400, 300);
		WidgetUtilities.center(dialog);
		// The horizontal offset is half the spare width, but the vertical offset is a third of the
		// spare height, which places the window above centre.
		assertEquals(new Point((screen.width - 400) / 2, (screen.height - 300) / 3), dialog.getLocation());
		WidgetUtilities.center(parent, dialog);
		// Over a parent at (100, 50) sized 800x600: x = 100 + (800 - 400) / 2 = 300 and y = 50 +
		// (600 - 300) / 3 = 150.
		assertEquals(new Point(300, 150), dialog.getLocation());
		dialog.setSize(900, 700);
		WidgetUtilities.center(parent, dialog);
		// The 900x700 dialog is larger than its parent both ways, and the expected position is the
		// parent's top-left corner rather than a negative offset.
		assertEquals(new Point(100, 50), dialog.getLocation());
		parent.dispose();
	}

	@Test
	public void centerWindowParentUsesParentOrFallbackArea() {
		JFrame parent = new JFrame();
		parent.setBounds(100, 50, 800, 600);
		JDialog dialog = new JDialog(parent);
		dialog.setSize(400, 300);
		// While the parent is not shown, the position is not taken from the parent's bounds; once
		// it is shown, x = 100 + (800 - 400) / 2 = 300 and y = 50 + (600 - 300) / 2 = 200, so this
		// helper halves the spare height, unlike center.
		WidgetUtilities.centerWindowParent(dialog);
		assertEquals(new Point(200, 150), dialog.getLocation());
		parent.setVisible(true);
		WidgetUtilities.centerWindowParent(dialog);
		assertEquals(new Point(300, 200), dialog.getLocation());
		parent.dispose();
	}

	@Test
	public void matchesWidths() {
		JButton small = new JButton("a"), large = new JButton("a much longer label");
		int natural = large.getPreferredSize().width;
		// The 10 is below the long button's natural width, so both buttons take that natural
		// width, with height 21, as both preferred and minimum size.
		WidgetUtilities.matchBothWidth(new JButton[] { small, large }, 10, 21);
		assertEquals(new Dimension(natural, 21), small.getPreferredSize());
		assertEquals(new Dimension(natural, 21), large.getMinimumSize());
		JLabel label = new JLabel("x");
		Dimension minimum = label.getMinimumSize();
		// With 500 wider than the label, matchWidth sets the preferred size to 500x30 but leaves
		// the minimum size untouched, unlike matchBothWidth.
		WidgetUtilities.matchWidth(new JComponent[] { label }, 500, 30);
		assertEquals(new Dimension(500, 30), label.getPreferredSize());
		assertEquals(minimum, label.getMinimumSize());
	}

	@Test
	public void setAllEnabledReachesNestedComponents() {
		JPanel outer = new JPanel(), inner = new JPanel();
		JButton button = new JButton();
		inner.add(button);
		outer.add(inner);
		WidgetUtilities.setAllEnabled(outer, false);
		assertFalse(outer.isEnabled() || inner.isEnabled() || button.isEnabled());
	}

	@Test
	public void disintegrateRemovesListenersChildrenAndText() {
		JPanel panel = new JPanel();
		JTextField field = new JTextField("text");
		field.addActionListener(e -> { });
		panel.add(field);
		// Disintegrating the panel is expected to reach the nested field as well: its listener and
		// its text are removed, and the panel is left with no children.
		WidgetUtilities.disintegrate(panel);
		assertEquals(0, panel.getComponentCount());
		assertEquals(0, field.getListeners(ActionListener.class).length);
		assertEquals("", field.getText());
	}

	@Test
	public void findsFrameAndVisibleComponentsOfSelectedTab() {
		JFrame frame = new JFrame();
		JTabbedPane tabs = new JTabbedPane();
		JButton first = new JButton("first"), second = new JButton("second"), hidden = new JButton("hidden");
		JPanel tab = new JPanel();
		tab.add(first);
		tab.add(hidden);
		hidden.setVisible(false);
		tabs.addTab("one", tab);
		tabs.addTab("two", second);
		frame.getContentPane().add(tabs);
		assertSame(frame, WidgetUtilities.getFrame(first));
		// A panel with no frame ancestor gives null.
		assertNull(WidgetUtilities.getFrame(new JPanel()));
		// The hidden button and the unselected tab's button are both left out; selecting the
		// second tab swaps which button is found.
		assertEquals(java.util.Arrays.asList(first), WidgetUtilities.getVisibleComponents(frame.getContentPane(), JButton.class));
		tabs.setSelectedIndex(1);
		assertEquals(java.util.Arrays.asList(second), WidgetUtilities.getVisibleComponents(frame.getContentPane(), JButton.class));
		frame.dispose();
	}
}
