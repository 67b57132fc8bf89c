package com.jalnovel.common.widgets.entry;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ComboBoxEditor;

public class NumberEntryField extends JMarginTextField implements ComboBoxEditor {
  /**
   * A minimum of zero or more also turns on positive-only. A negative minimum leaves that flag as
   * it was.
   */
  public void setRange(long lMinValue, long lMaxValue) {
    mlMinValue = lMinValue;
    mlMaxValue = lMaxValue;
    mbRangeOption = true;
    
    if (mlMinValue >= 0)
      mbPositiveOnly = true;
  }

  /**
   * Bypasses the digit filter in setText.
   */
  public void setTextAsIs(String sText) {
    super.setText(sText);
  }

  private static class KeyListener extends KeyAdapter {
    final NumberEntryField field;

    KeyListener(NumberEntryField field) {
      this.field = field;
    }

    public void keyTyped(KeyEvent e) {
      field.keyEntered(e);
    }
  }

  private long mlMinValue = 0;

  private long mlMaxValue = 0;

  private boolean mbRangeOption = false;

  private boolean mbPositiveOnly = false;

  public NumberEntryField() {
    super();
    init();
  }

  public NumberEntryField(int iCols) {
    super(iCols);
    init();
  }

  /**
   * Elements of the constructor creates new instances of NumberEntryField initialised
   * with text item.
   */
  public NumberEntryField(String sText) {
    super(sText);
    init();
  }

  /**
   * Elements of the constructor creates new instances of NumberEntryField initialised
   * with text item and number of columns specified.
   */
  public NumberEntryField(String sText, int iCols) {
    super(sText, iCols);
    init();
  }

  public void addActionListener(ActionListener l) {
    super.addActionListener(l);
  }

  public Component getEditorComponent() {
    return this;
  }

  /**
   * Gets current content of NumberEntryField.
   */
  public java.lang.Object getItem() {
    return getText();
  }

  /**
   * Gets current long value of NumberEntryField.
   */
  public Long getLongValue() {
    Long oReLong;

    try {
      // Empty text, a lone "-" or non-numeric text yields 0.
      oReLong = new Long(getText());
    } catch (Exception oEx) {
      oReLong = new Long(0);
    }

    return oReLong;
  }

  /**
   * Gets current integer value of NumberEntryField.
   */
  public Integer getValue() {
    Integer oReInt;

    try {
      // Text outside the int range also yields 0, even when getLongValue can read it.
      oReInt = new Integer(getText());
    } catch (Exception oEx) {
      oReInt = new Integer(0);
    }

    return oReInt;
  }

  /**
   * NumberEntryField - Initialisation method. Adds the key listener.
   */
  private void init() {
    addKeyListener(new KeyListener(this));
  }

  /**
   * Builds the text this keystroke would produce and consumes the key if that text is not a long
   * or exceeds the maximum. With maximum 99, typing "5" after "12" gives "125" and is refused.
   * Only the maximum is checked here, so partial entries below the minimum can still be typed.
   */
  protected void keyEntered(KeyEvent oKey) {
    String sCurText;
    String sResult;
    char cKey;
    int iCarPos;

    try {
      cKey = oKey.getKeyChar();
      sCurText = super.getText();

      // Backspace is never checked, so deletions always pass.
      if (cKey == '\b')
        return;

      if (getSelectedText() != null) {
        sCurText = sCurText.substring(0, getSelectionStart())
            + sCurText.substring(getSelectionEnd());
      }

      // The key goes where the selection starts, whichever end the caret is at. "12345" with "23"
      // selected becomes "145", and typing "9" yields "1945".
      iCarPos = getSelectionStart();

      sResult = sCurText.substring(0, iCarPos);
      sResult += cKey;

      if (sCurText.length() > iCarPos)
        sResult += sCurText.substring(iCarPos);

      /** * Only allows to enter sign character if positive only option is false
       * and caret position is zero. */
      if (cKey == '-') {
        // Returning here skips the parse, since a lone "-" would fail it.
        if (mbPositiveOnly || iCarPos != 0)
          oKey.consume();

        return;
      }

      // Makes sure if the range is used, then the typed number is within
      // the range
      if (Long.parseLong(sResult) > mlMaxValue && mbRangeOption) {
        oKey.consume();
        return;
      }
    } catch (Exception oException) {
      // Any non-digit character, or a number beyond the long range, fails to parse and is consumed
      // here.
      oKey.consume();
    }
  }

  public void removeActionListener(ActionListener l) {
    super.removeActionListener(l);
  }

  public void selectAll() {
    super.selectAll();
  }

  public void setItem(Object anObject) {
    // A non-String item throws ClassCastException. Null reaches setText and is passed through.
    setText((String)anObject);
  }

  public void setPositiveOnly(boolean bEnable) {
    mbPositiveOnly = bEnable;
  }

  /**
   * Sets the text associated with a NumberEntryField.
   */
  public void setText(String sText) {
    // Keeps only digits, plus a leading "-" when negatives are allowed and the trimmed text is
    // longer than one character. "-12a3" becomes "-123" and "1-2" becomes "12". No range check is
    // made.
    int iSize;
    StringBuffer oInputStr;
    char cChar;

    if (sText == null) {
      super.setText(sText);
      return;
    }

    iSize = sText.length();

    if (iSize == 0) {
      super.setText(sText);
      return;
    }

    oInputStr = new StringBuffer();
    cChar = sText.charAt(0);

    if ((cChar >= '0' && cChar <= '9')
        || (cChar == '-' && sText.trim().length() > 1 && !mbPositiveOnly))
      oInputStr.append(cChar);

    for (int i = 1; i < iSize; i++) {
      cChar = sText.charAt(i);

      if (!(cChar >= '0' && cChar <= '9'))
        continue;

      oInputStr.append(cChar);
    }

    super.setText(oInputStr.toString());
  }

  public boolean validateNumber() {
    long lTest;
    String sNum;

    sNum = super.getText();

    // "-0" parses but is rejected. Empty text counts as valid, and both bounds are inclusive.
    if (sNum.equals("-0"))
      return false;

    if (sNum.length() == 0)
      return true;

    try {
      lTest = Long.parseLong(sNum);

      if (mbRangeOption && (lTest < mlMinValue || lTest > mlMaxValue))
        return false;
      else
        return true;
    } catch (Exception oEx) {
      return false;
    }
  }
}
