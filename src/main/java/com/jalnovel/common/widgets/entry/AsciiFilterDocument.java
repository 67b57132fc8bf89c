package com.jalnovel.common.widgets.entry;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/** Filter text and only allow printable ASCII characters to be entered.
  *
**/

public class AsciiFilterDocument extends FilterDocument {

	/** Test to see if the character is a printable ASCII character.
	 * @param item  Single character from the document.
	**/

	protected boolean isOKToAppendChar(char item) {

		// Test for ascii in the range of 32 and 126
		if(item<32 || item>126) return false;

		// Only space (32) through tilde (126) pass. Tab, other control characters and non-ASCII
		// characters are dropped one by one.
		return true;
	}

	/** Used to determine if the filter does character validation on each
	  * inputted character.
	  *
	  * @return True if validation necessary else false.
	 **/
	protected boolean isCharValidationNecessary() {

		// Always true, so every character is checked here, even though no special-character set is
		// configured.
		return true;
	}

	/** Override function that overrides the insertString of the JPlainDocument
	 * and is called for each character inserted within the field associated with this filter.
	 *
	 * @param  offs      Off set position in the string to insert
	 * @param str        The input string that is to inserted in the field
	 * @param a          The attribute set being used for the inserted string.
	**/

	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {

	 	String realInsertString = getValidatedString(offs, str, a);

	 	// Null means either str was null or the result would exceed the maximum length. Nothing is
	 	// inserted in either case.
	 	if(realInsertString == null)
	 		return;

		super.insertString(offs, realInsertString, a);
	}

}
