package com.jalnovel.common.widgets.entry;

import com.jalnovel.common.widgets.WidgetConstantsI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ComboBoxEditor;
import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * A margin textfield. This class is used in place of the regular JTextField
 * that is used for editing.
 */
public class JMarginTextField extends JTextField
   implements ComboBoxEditor {
	private boolean enableDefaultToolTip = false;

	private KeyListener	myKeyListener;
	private ComponentListener myComponentListener;
	private FocusListener	myFocusListener;

	// Constructors
	public JMarginTextField() {
		super();
		init();
	}

	public JMarginTextField(int iCols) {
		super(iCols);
		init();
	}

	public JMarginTextField(Document oDoc, String sText, int iCols) {
		super(oDoc, sText, iCols);
		init();
	}

	public JMarginTextField(String sText) {
		super(sText);
		init();
	}

	public JMarginTextField(String sText, int iCols) {
		super(sText, iCols);
		init();
	}

	/**
	 * On a read-only field, cut copies the text without removing it.
	 */
	public void cut() {
		if(!isEditable()) {
			copy();
		}
		else {
			super.cut();
		}
	}

	public void paste() {
		if (!isEditable())
			return;

		super.paste();
	}

	/**
	 * enable the use of default tooltip.
	 */
	public void enableDefaultToolTip(boolean b) {
		enableDefaultToolTip = b;
		// Enabling recomputes the tooltip from the current text and width.
		if (enableDefaultToolTip)  {
			setToolTipText(null);
		}
   }

	/**
	 * Init method.
	 */
	private void init() {
		this.setMargin(WidgetConstantsI.MARGIN_INSET);

		// Created once per field and registered only while the field is displayable (see addNotify
		// and removeNotify).
		myKeyListener = new KeyListener(this);
		myComponentListener = new ComponentListener(this);
	}

	/**
	 * add listener of all sort.
	 */
	public void addNotify() {
		addKeyListener(myKeyListener);
		addComponentListener(myComponentListener);
		super.addNotify();
	}

	/**
	 * remove listener of all sort.
	 */
	public void removeNotify() {
		removeKeyListener(myKeyListener);
		removeComponentListener(myComponentListener);
		removeFocusListener(myFocusListener);
		super.removeNotify();
	}

	/**
	 * overload the setEditable method.
	 *
	 * @param bEditable sets editable.
	 */
	public void setEditable(boolean bEditable) {
		super.setEditable(bEditable);
		if (bEditable) {
			setBackground(WidgetConstantsI.EDIT_COLOUR);
		}
		else {
			setBackground(WidgetConstantsI.NON_EDIT_COLOUR);
		}
		repaint();
	}

	public void setText(String newText) {
		// Null becomes "", so the caret reset and the width measurement for the tooltip always
		// have a string to work with.
		if(newText == null) {
			newText = "";
		}

		super.setText(newText);
		// The caret moves to the start so the beginning of long text is shown.
		setCaretPosition(0);
		if (enableDefaultToolTip) {
			setToolTipText(null);
		}
	}

	/**
	 * Set an explicit tooltip, or with null show the text as default
	 * tooltip when it does not fit.
	 */
	public void setToolTipText(String sText) {
		Dimension mySize = getSize();
		// A non-null tooltip switches the default tooltip off. Call enableDefaultToolTip(true) to
		// return to it.
		if (sText != null) {
			// if we set a **different** tooltip from the default one
			// so we disable the current default tooltip.
			enableDefaultToolTip(false);
			super.setToolTipText(sText);
		}	else if  (enableDefaultToolTip) {
			FontMetrics myFontMetrics = getFontMetrics(getFont());
			int stringWidth = myFontMetrics.stringWidth(getText());
			// first check for the real size of the component without
			// margin.
			if (stringWidth >= (mySize.width - getMargin().left - getMargin().right))  {
				super.setToolTipText(getText());
			}	else {
				super.setToolTipText(null);
			}
		}	else {
			super.setToolTipText(null);
		}
	}

	protected void handleKeyReleased(KeyEvent key) {
		// The text may have changed, so whether it fits is re-evaluated after every key release.
		if (enableDefaultToolTip) {
			setToolTipText(null);
		}
	}

	/* ComboBoxEditor interface methods */

	/**
	 * return the Component reference as
	 * a JTextField.
	 */
	public Component getEditorComponent() {
		return this;
	}

	/**
	 * return the string in the JTextField.
	 */
	public Object getItem(){
		return getText();
	}

	public void setItem(Object item){
		if (item == null) {
			setText("");
			return;
		}
		setText(item.toString());
	}

	private static class KeyListener extends KeyAdapter {
		final JMarginTextField	owner;

		KeyListener(JMarginTextField	owner) {
			this.owner = owner;
		}

		public void keyReleased(KeyEvent e) {
			owner.handleKeyReleased(e);
		}
	}

	private static class ComponentListener extends ComponentAdapter {
		final JMarginTextField	owner;

		ComponentListener(JMarginTextField	owner) {
			this.owner = owner;
		}

		public void componentResized(ComponentEvent e) {
			// Re-evaluates the default tooltip for the new width. When it is disabled, this only
			// clears the tooltip.
			owner.enableDefaultToolTip(owner.enableDefaultToolTip);
		}
	}
}
