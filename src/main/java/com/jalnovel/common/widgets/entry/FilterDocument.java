package com.jalnovel.common.widgets.entry;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** The class FilterDocument is a filtering document used to limit the characters
 * a user can enter into a JSwing text field.
 *
 * This class can be sub-classed to either allow or disallow,special characters or combinations
 * of special and non special characters in a JSwing text field.
 *
**/

public class FilterDocument extends PlainDocument {

	/**
	 * Zero or negative means no length limit.
	 */
	private int maxCols = -1;
	private char []specialChars = new char[0];
	/**
	 * True makes specialChars a whitelist; false makes it a blacklist.
	 */
	private boolean specialAllowed = false;

	/** Set the special characters that are to be filtered in the text field.  Passing a zero
	 * length array has the effect of clearing any existing character special keys.
	 *
	 * @param keys Character array of characters to be filtered within the JSwing text field.
	 *
	**/

	public void setSpecialChars(char [] keys) {specialChars = keys;}

	/** Get special character set.
	 * @return Special characters
	*/
	public char [] getSpecialChars() {return specialChars;}

	/** Allows the special characters defined in the special character set to be filtered.
	**/

	public void setSpecialAllowed() { specialAllowed  = true; }

	/** Sets the special characters defined in the special character set to be disallowed in
	 * the filtered string
	**/

	public void setSpecialDisAllowed() { specialAllowed  = false; }

	public void setMaxChars(int numberOfChars) {maxCols = numberOfChars;}

	public int getMaxChars() {return maxCols;}

	/** Test to see if special character is within the special chaaracters set.
	 * @param sChar  Single character from the document.
	**/

	private boolean isSpecialChar(char sChar) {

		if(specialChars == null) return false;

		for (int i=0; i<specialChars.length;i++)
			if(sChar == specialChars[i]) return true;

		return false;
	}


	/** Test to see if special character is within the allowed special character
	 * set of the filter.
	 * @param toAppend  Single character from the document.
	**/

	protected boolean isOKToAppendChar(char toAppend) {

		// Is Special So Test to See if allow in filtered string.
		if(specialAllowed) {
			if(isSpecialChar(toAppend))
				return true;
			else return false;
		}

		// Special Not allowed
		else {
			if(isSpecialChar(toAppend))
				return false;
			else return true;
		}
	}

	/** Used to determine if the filter does character validation on each
	  * inputted character.
	  *
	  * @return True if validation necessary else false.
	 **/
	protected boolean isCharValidationNecessary() {

		// With an empty set, no characters are checked, so in whitelist mode everything passes
		// rather than nothing.
		if(specialChars.length != 0) return true;
		return false;
	}

	/** Return the string to insert for filtering
	  * @param original String of characters to parse.
	**/

	protected String getStringForInsert(String original) {

		// Chop off Return Character (Enter Key)
		String stringToInsert = original;
		// Everything from the first newline on is dropped, not just the newline. For example,
		// pasting "ab\ncd" inserts "ab".
		int returnCharPosition = original.indexOf("\n");
		if(returnCharPosition != -1) {
			stringToInsert = original.substring(0,returnCharPosition);
		}
		return stringToInsert;
	}


	protected String getResultingString(int offs, String str, AttributeSet a) throws BadLocationException {

			// offs must be within 0..getLength(), or getText throws BadLocationException.
			String preText = getText(0, offs);
			String postText = getText(offs, getLength() - offs);
			return preText+str+postText;
	}


	/** Returns the string that is to be inserted into the JSwing component.  This can happen
	 * in two different situations.
	 *
	 * (a) Text is to inserted character by character (i.e. user entering text from the keyboard)
	 * (b) Text is inserted as a string of characters (i.e. use measured pasting via the clipboard).
	 *
	 * Hence the need to parse the string character by character, looking for task such a
	 * removing special (non numeric) characters and to track the total text length.
	 *
	 * @param offs   Off set position in the string to insert
	 * @param str    The input string that is to inserted in the field
	 * @param a      The attribute set being used for the inserted string.
	*/

	protected String getValidatedString(int offs, String str, AttributeSet a) throws BadLocationException {

		if (str == null) return null;

		// Disregard return (Enter) Character
		String refinedString = getStringForInsert(str);

		// Parse through Character by Character.
		if(isCharValidationNecessary()) {

			StringBuffer result = new StringBuffer(refinedString.length());

			char[] characters = refinedString.toCharArray();

			for (int i=0; i < characters.length; i++) {
				// Rejected characters are dropped individually and the rest still goes in. For
				// example, with a digits-only whitelist, pasting "1a2" inserts "12". The result
				// can be empty.
				if(isOKToAppendChar(characters[i]))
					result.append(characters[i]);
			}
			refinedString = new String(result);
		}

		// Now see if new string violates text block length.
		if(maxCols>0) {
			String strToSet = getResultingString(offs,refinedString,a);
			if(strToSet.length()>maxCols)
				return null;
		}

		return refinedString;
	}

	/** Override function that overrides the insertString of the JPlainDocument
	 * and is called for each character inserted within the field associated with this filter.
	 *
	 * @param  offs      Off set position in the string to insert
	 * @param str        The input string that is to inserted in the field
	 * @param a          The attribute set being used for the inserted string.
	 */

	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {

		String realInsertString = getValidatedString(offs, str, a);

		if(realInsertString == null)
			return;

		super.insertString(offs, realInsertString, a);
	}

}
