/*
 * Restricts a plain text document to text that parses as a double within optional bounds. Each
 * insert first passes the inherited character filter and length limit, then the whole text it
 * would produce is parsed and range-checked; any failure drops the insert and leaves the text
 * unchanged.
 */
package com.jalnovel.common.widgets.entry;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/** Filter text and only allow double or floats to be entered.
  *
**/

public class DoubleFilterDocument extends FilterDocument {

	/**
	 * The characters kept by the inherited filter; only this set admits a minus sign.
	 */
	private static final char []negativeChars = {'-','0','1','2','3','4','5','6','7','8','9','.'};
	private static final char []positiveChars = {'0','1','2','3','4','5','6','7','8','9','.'};

 	private boolean minValueSet;
 	private boolean maxValueSet;

 	private double  minValue;
	private double  maxValue;

	/** Default Constructor.  Sets the special characters allowed to negative list and
	 * special characters allowed to true.
	 *
	**/

	 public DoubleFilterDocument() {
		setSpecialChars(negativeChars);
		setSpecialAllowed();
	}

	 public void setPositiveOnly(boolean posOnly) {
	 	if (posOnly) setSpecialChars(positiveChars);
	 	else setSpecialChars(negativeChars);
	 }

	 public void setMinValue(double minValue) {
	 	this.minValue = minValue;
	 	minValueSet = true;
	 	// A non-negative minimum leaves no use for a minus sign, so the set without it is chosen.
	 	if (minValue >= 0) setPositiveOnly(true);
	 }

	 public void setMaxValue(double maxValue) {
	 	this.maxValue = maxValue;
	 	maxValueSet = true;
	 }

	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {

	 	String realInsertString = getValidatedString(offs, str, a);

	 	if(realInsertString == null)
	 		return;

	 	String resultingString = getResultingString(offs, realInsertString, a);

		// A lone minus skips parsing so that a negative number can be typed one key at a time.
		if (!"-".equals(resultingString)) {
	 		try {
	 			double value = Double.parseDouble(resultingString.trim());
	 			if (minValueSet && (value < minValue)) return;
	 			if (maxValueSet && (value > maxValue)) return;
	 		}
	 		catch (NumberFormatException nfe) {
	 			// Text that does not parse, such as a lone "." or a second minus, rejects the
	 			// whole insert.
	 			return;
			}
		}

		super.insertString(offs, realInsertString, a);
	}

}
