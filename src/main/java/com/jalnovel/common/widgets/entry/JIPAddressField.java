package com.jalnovel.common.widgets.entry;

import com.jalnovel.common.widgets.WidgetConstantsI;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

/**
 * This widget manages an IP address in numeric format.  (nnn.nnn.nnn.nnn)
 *
 */
public class JIPAddressField extends JPanel {

	private JTextField ipField1;
	private JTextField ipField2;
	private JTextField ipField3;
	private JTextField ipField4;

	/**
	 * One listener instance is shared by all four fields.
	 */
	private KeyListener keyListener = new KeyListener();

	/** Moves focus to the next field when '.' is typed. */
	private static class KeyListener extends KeyAdapter {

		KeyListener() {
		}

		public void keyTyped(KeyEvent e) {
			// The '.' itself is not consumed here. The field's document then drops it, because
			// only digits are allowed.
			if (e.getKeyChar() == '.') {
				((Component)e.getSource()).transferFocus();
			}
		}
	}

	/**
	 * Constructor with numeric IP address preload
	 *
	 * @param numericAddress The existing IP address to be loaded.
	 */
	 public JIPAddressField(String numericAddress) {
		this();

		setIPAddress(numericAddress);
	}

	/**
	 * Default Constructor
	 */
	public JIPAddressField() {
		// Zero gaps keep the fields and dot labels flush, so they read as one address.
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

		ipField1 = getTextField();
		add(ipField1);
		add(new JLabel("."));
		ipField2 = getTextField();
		add(ipField2);
		add(new JLabel("."));
		ipField3 = getTextField();
		add(ipField3);
		add(new JLabel("."));
		ipField4 = getTextField();
		add(ipField4);

		EmptyBorder oBorder = new EmptyBorder(0, 0, 0, 0);
		ipField1.setBorder(oBorder);
		ipField2.setBorder(oBorder);
		ipField3.setBorder(oBorder);
		ipField4.setBorder(oBorder);

		this.setBorder(new BevelBorder(BevelBorder.LOWERED, Color.white, Color.lightGray,
			Color.darkGray, Color.darkGray));

		super.setBackground(WidgetConstantsI.EDIT_COLOUR);
	}

	private JTextField getTextField() {

		JTextField result = new JTextField(3);

		// A minimum of 0 also removes '-' from the allowed characters, leaving digits only. Values
		// above 255 are refused as typed: in "256", the 6 is rejected.
		LongFilterDocument doc = new LongFilterDocument();
		doc.setMinValue(0);
		doc.setMaxValue(255);
		result.setDocument(doc);
		result.setHorizontalAlignment(JTextField.RIGHT);
		return result;
	}

	/**
	 * Set the address.  A null or empty address clears all four fields.
	 *
	 * @param sIP the IP address to be set.
	 */
	public void setIPAddress(String sIP) {
		if (sIP == null || sIP.length() == 0) {
			ipField1.setText("");
			ipField2.setText("");
			ipField3.setText("");
			ipField4.setText("");
			return;
		}

		// Empty tokens are skipped, so "10..1.2" fills only three fields, with 10, 1 and 2. Fields
		// beyond the last token keep their earlier text, and tokens after the fourth are ignored.
		// A token the document rejects, such as 300, leaves that field empty.
		StringTokenizer oST = new StringTokenizer(sIP, ".");
		if (oST.hasMoreTokens()) {
			ipField1.setText(oST.nextToken());
		}
		if (oST.hasMoreTokens()) {
			ipField2.setText(oST.nextToken());
		}
		if (oST.hasMoreTokens()) {
			ipField3.setText(oST.nextToken());
		}
		if (oST.hasMoreTokens()) {
			ipField4.setText(oST.nextToken());
		}

	}

	/**
	 * Get the numeric IP address containing within the widget
	 *
	 * @return	the IP address.
	 */
	public String getIPAddress() {
		StringBuffer result = new StringBuffer(ipField1.getText());
		result.append('.');
		result.append(ipField2.getText()).append('.');
		result.append(ipField3.getText()).append('.');
		result.append(ipField4.getText());

		// If just ... then return empty string
		if (result.length() == 3) {
			return "";
		}
		return result.toString();
	}

	/**
	 * Overrides the basic setEditable function.  This method set the IP address field to be
	 * in edit or non edit mode and updates the background colour accordingly.
	 *
	 * @param bEnable  True for edit mode (enabled) and false for non edit mode (disabled).
	 */
	public void setEditable(boolean bEnable) {
		ipField1.setEditable(bEnable);
		ipField2.setEditable(bEnable);
		ipField3.setEditable(bEnable);
		ipField4.setEditable(bEnable);

		if (bEnable) {
			super.setBackground(WidgetConstantsI.EDIT_COLOUR);
		}
		else {
			super.setBackground(WidgetConstantsI.NON_EDIT_COLOUR);
		}
	}

	/**
	 * Only the four fields change. The panel's own enabled state is left as it was.
	 */
	public void setEnabled(boolean bEnabled) {
		ipField1.setEnabled(bEnabled);
		ipField2.setEnabled(bEnabled);
		ipField3.setEnabled(bEnabled);
		ipField4.setEnabled(bEnabled);
	}

	public void addNotify() {
		// Listeners are attached here and detached in removeNotify, so each field holds exactly
		// one registration across repeated add and remove.
		super.addNotify();
		ipField1.addKeyListener(keyListener);
		ipField2.addKeyListener(keyListener);
		ipField3.addKeyListener(keyListener);
		ipField4.addKeyListener(keyListener);
	}

	public void removeNotify() {
		super.removeNotify();
		ipField1.removeKeyListener(keyListener);
		ipField2.removeKeyListener(keyListener);
		ipField3.removeKeyListener(keyListener);
		ipField4.removeKeyListener(keyListener);
	}

}
