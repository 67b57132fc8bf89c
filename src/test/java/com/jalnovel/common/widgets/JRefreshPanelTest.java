/*
 * Exercises JRefreshPanel inside a packed frame. A refresh click notifies action listeners with
 * the panel as the source and leaves the panel disabled until setDate supplies a time. A listener
 * that throws does not stop later listeners. The partial refresh button notifies only its own
 * listeners and then disables itself. The label tooltip switches between two texts, and the bean
 * info exposes bound enabled and date properties. setUp builds a fresh panel for each test and
 * tearDown disposes its frame.
 */
package com.jalnovel.common.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import com.jalnovel.common.components.CommonDateFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class JRefreshPanelTest {
	private JRefreshPanel panel;
	private JFrame frame;
	private final List<ActionEvent> events = new ArrayList<ActionEvent>();

	@Before
	public void setUp() {
		// Standard error is redirected to a buffer only around the constructor and restored in
		// finally; the assertion at the end of setUp then checks that building the panel printed
		// nothing.
		PrintStream err = System.err;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setErr(new PrintStream(captured));
		try {
			panel = new JRefreshPanel(true);
		} finally {
			System.setErr(err);
		}
		frame = new JFrame();
		frame.getContentPane().add(panel);
		frame.pack();
		assertEquals("", captured.toString());
	}

	@After
	public void tearDown() {
		frame.dispose();
	}

	/**
	 * Reads the timestamp from the first visible JTextField in the panel, so this relies on the
	 * date field being the first visible text field found.
	 */
	private String timestamp() {
		return ((JTextField) WidgetUtilities.getVisibleComponents(panel, JTextField.class).get(0)).getText();
	}

	@Test
	public void refreshNotifiesWithPanelAndWaitsForDate() {
		panel.addActionListener(events::add);
		panel.getButton().doClick();
		assertEquals(1, events.size());
		assertSame(panel, events.get(0).getSource());
		// Both the button and the whole panel stay disabled after the click until setDate runs.
		assertFalse(panel.getButton().isEnabled());
		assertFalse(panel.isEnabled());
		// The expected text comes from CommonDateFormat.refreshFormat, so the test holds whatever
		// refresh pattern is in use.
		Date date = new Date(0);
		panel.setDate(date);
		assertTrue(panel.getButton().isEnabled());
		assertEquals(CommonDateFormat.refreshFormat(date), timestamp());
		panel.clearDate();
		assertEquals("", timestamp());
		assertEquals(null, panel.getDate());
	}

	@Test
	public void throwingListenerDoesNotStopTheOthers() {
		panel.addActionListener(e -> {
			throw new IllegalStateException("first listener fails");
		});
		panel.addActionListener(events::add);
		// The throwing listener was added first, and the second listener must still record exactly
		// one event.
		panel.getButton().doClick();
		assertEquals(1, events.size());
	}

	@Test
	public void partialRefreshNotifiesPartialListeners() {
		assertNotNull(panel.getPartialRefreshButton().getIcon());
		assertNotNull(panel.getPartialRefreshButton().getDisabledIcon());
		panel.addActionListener(events::add);
		List<ActionEvent> partial = new ArrayList<ActionEvent>();
		panel.addPartialRefreshActionListener(partial::add);
		// Partial refresh starts disabled and is enabled before the click; the last assertion
		// shows that the click disables it again.
		assertFalse(panel.isPartialRefreshEnabled());
		panel.setPartialRefreshEnabled(true);
		panel.getPartialRefreshButton().doClick();
		assertEquals(0, events.size());
		assertEquals(JRefreshPanel.PRTL_ACTION, partial.get(0).getActionCommand());
		assertSame(panel, partial.get(0).getSource());
		assertFalse(panel.isPartialRefreshEnabled());
	}

	@Test
	public void labelTipSwitchesBetweenNeAndApplication() {
		JLabel label = (JLabel) WidgetUtilities.getVisibleComponents(panel, JLabel.class).get(0);
		assertEquals("Network element time and date", label.getToolTipText());
		panel.setApplicationTip();
		assertEquals("Application time and date", label.getToolTipText());
		panel.setNeTip();
		assertEquals("Network element time and date", label.getToolTipText());
	}

	@Test
	public void beanInfoGivesBoundEnabledAndDate() {
		// The order of the descriptors matters here: index 0 must be enabled and index 1 must be
		// date.
		PropertyDescriptor[] properties = new JRefreshPanelBeanInfo().getPropertyDescriptors();
		assertEquals("enabled", properties[0].getName());
		assertEquals("date", properties[1].getName());
		assertTrue(properties[0].isBound() && properties[1].isBound());
		List<String> changed = new ArrayList<String>();
		panel.addPropertyChangeListener(e -> changed.add(e.getPropertyName()));
		panel.setDate(new Date());
		assertTrue(changed.contains("date"));
	}
}
