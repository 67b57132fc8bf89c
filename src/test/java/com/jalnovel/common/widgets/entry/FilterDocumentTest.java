/*
 * Types strings into filter documents and checks which text survives. FilterDocument keeps or
 * drops a set of special characters, caps the length and drops anything after a newline.
 * AsciiFilterDocument keeps printable characters. LongFilterDocument and DoubleFilterDocument
 * accept only text that stays a valid number within optional bounds, and they allow a lone minus
 * sign while the number is being typed.
 */
package com.jalnovel.common.widgets.entry;

import static org.junit.Assert.assertEquals;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.junit.Test;

public class FilterDocumentTest {

	/** Inserts each string at the end of the document in turn and returns the text. */
	private static String type(Document doc, String... inserts) throws BadLocationException {
		// Each piece is inserted at the current end, so it is filtered against the text already
		// present.
		for (String insert : inserts)
			doc.insertString(doc.getLength(), insert, null);
		return doc.getText(0, doc.getLength());
	}

	@Test
	public void filtersAllowedOrDisallowedCharactersAndLength() throws Exception {
		FilterDocument allowed = new FilterDocument();
		allowed.setSpecialChars("abc".toCharArray());
		allowed.setSpecialAllowed();
		assertEquals("ab", type(allowed, "a1b"));
		FilterDocument disallowed = new FilterDocument();
		disallowed.setSpecialChars("abc".toCharArray());
		disallowed.setSpecialDisAllowed();
		disallowed.setMaxChars(4);
		// With a, b and c disallowed, "a1bd" keeps only 1 and d.
		assertEquals("1d", type(disallowed, "a1bd"));
		// The document is reused: "xy" fills it to the four-character limit as "1dxy", so "z" and
		// the last insert are dropped.
		assertEquals("1dxy", type(disallowed, "xy", "z", "ab\ncd"));
	}

	@Test
	public void textAfterANewlineIsDropped() throws Exception {
		assertEquals("ab", type(new FilterDocument(), "ab\ncd"));
	}

	@Test
	public void asciiKeepsPrintableCharacters() throws Exception {
		assertEquals("a b~", type(new AsciiFilterDocument(), "a\t b\u00e9~"));
	}

	@Test
	public void longTakesDigitsLoneMinusAndRange() throws Exception {
		LongFilterDocument doc = new LongFilterDocument();
		// From "1x" only the digit is kept, and the twenty-digit insert is refused whole because
		// the result would not fit in a long.
		assertEquals("-12", type(doc, "-", "1x", "2", "99999999999999999999"));
		LongFilterDocument bounded = new LongFilterDocument();
		bounded.setMinValue(10);
		bounded.setMaxValue(255);
		// With bounds 10 to 255, the expected "255" means "-" and "5" are refused and "25" is
		// kept; "6" is refused because 256 exceeds 255, and the last "5" makes 255.
		assertEquals("255", type(bounded, "-", "5", "25", "6", "5"));
		LongFilterDocument positive = new LongFilterDocument();
		positive.setPositiveOnly(true);
		// "-" is refused, "-5" adds only its 5, and the final "5" makes "55".
		assertEquals("55", type(positive, "-", "-5", "5"));
	}

	@Test
	public void doubleTakesDecimalsLoneMinusAndRange() throws Exception {
		DoubleFilterDocument doc = new DoubleFilterDocument();
		// A lone decimal point is refused, which leaves the document empty for the next call.
		assertEquals("", type(doc, "."));
		// After "-1.5" is built, the second decimal point is refused.
		assertEquals("-1.5", type(doc, "-", "1", ".", "5", "."));
		DoubleFilterDocument bounded = new DoubleFilterDocument();
		bounded.setMinValue(0);
		bounded.setMaxValue(2.5);
		// "-" is below the minimum of 0 and is refused; "2" and ".5" make 2.5, and "1" is refused
		// because 2.51 exceeds 2.5.
		assertEquals("2.5", type(bounded, "-", "2", ".5", "1"));
		DoubleFilterDocument positive = new DoubleFilterDocument();
		positive.setPositiveOnly(true);
		// The lone minus is refused, but "0.1" is accepted.
		assertEquals("0.1", type(positive, "-", "0.1"));
	}
}
