/*
 * Restricts a plain text document to text that parses as a long within optional bounds, in the
 * same steps as the double filter: inherited character and length filtering, then a parse and
 * range check of the whole resulting text.
 */
package com.jalnovel.common.widgets.entry;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/** 
 Filter text and only allow long numbers to be entered.
 */

public class LongFilterDocument extends FilterDocument {

	private static final char []negativeChars = {'-','0','1','2','3','4','5','6','7','8','9'};
	private static final char []positiveChars = {'0','1','2','3','4','5','6','7','8','9'};

 	private boolean minValueSet;
 	private boolean maxValueSet;

 	private long  minValue;
	private long  maxValue;

	/** Default Constructor.  Sets the special characters allowed to negative list and
	 * special characters allowed to true.
	 *
	 */

	 public LongFilterDocument() {
		setSpecialChars(negativeChars);
		setSpecialAllowed();
	}

	 public void setPositiveOnly(boolean posOnly) {
	 	if (posOnly) {
			setSpecialChars(positiveChars);
		} else {
			setSpecialChars(negativeChars);
		}
	 }

	 public void setMinValue(long minValue) {
	 	this.minValue = minValue;
	 	minValueSet = true;
	 	// A non-negative minimum switches to digits only, so a minus sign is filtered out before
	 	// parsing.
	 	if (minValue >= 0) setPositiveOnly(true);
	 }

	 public void setMaxValue(long maxValue) {
	 	this.maxValue = maxValue;
	 	maxValueSet = true;
	 }

	 public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {

	 	String realInsertString = getValidatedString(offs, str, a);

	 	if(realInsertString == null)
	 		return;

	 	String resultingString = getResultingString(offs, realInsertString, a);

		// A lone minus is let through so a negative value can be started.
		if (!"-".equals(resultingString)) {
			try {
				long value = Long.parseLong(resultingString.trim());
				if (minValueSet && (value < minValue)) return;
				// With minimum 0 and maximum 255, typing 2, 5, 6 keeps "25" and rejects the third
				// key, since 256 exceeds the maximum.
				if (maxValueSet && (value > maxValue)) return;
			} catch (NumberFormatException nfe) {
				// Digits beyond the long range also fail to parse, so such input is rejected
				// rather than wrapped.
				return;
			}
		}
		super.insertString(offs, realInsertString, a);
	}

}
