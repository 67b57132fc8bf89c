/*
 * Checks the static CommonDateFormat helpers against a fixed instant. The table, refresh and other
 * formats all render it as yyyy-MM-dd HH:mm:ss by default, and parse reverses the refresh pattern.
 * setOtherFormat changes only the other format, and text that does not match a pattern parses to
 * null.
 */
package com.jalnovel.common.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class CommonDateFormatTest {
	/**
	 * GregorianCalendar counts months from zero, so month 2 is the third month, which is why the
	 * expected strings show 03.
	 */
	private final Date date = new GregorianCalendar(2024, 2, 5, 14, 7, 9).getTime();

	@Test
	public void formatsAndParsesWithEachPattern() {
		assertEquals("2024-03-05 14:07:09", CommonDateFormat.tableFormat(date));
		assertEquals("2024-03-05 14:07:09", CommonDateFormat.refreshFormat(date));
		assertEquals("2024-03-05 14:07:09", CommonDateFormat.otherFormat(date));
		assertEquals(date, CommonDateFormat.parse("2024-03-05 14:07:09", CommonDateFormat.getRefreshDateFormat()));
	}

	@Test
	public void setterChangesPatternForLaterCalls() {
		String pattern = CommonDateFormat.getOtherDateFormat(), display = CommonDateFormat.getOtherDisplayPattern();
		// The format is static and shared, so the old pattern and display pattern are saved first
		// and restored in finally, even if an assertion fails.
		try {
			CommonDateFormat.setOtherFormat("dd/MM/yyyy", "DD/MM/YYYY");
			assertEquals("05/03/2024", CommonDateFormat.otherFormat(date));
			// Changing the other format leaves the table format unchanged.
			assertEquals("2024-03-05 14:07:09", CommonDateFormat.tableFormat(date));
		} finally {
			CommonDateFormat.setOtherFormat(pattern, display);
		}
	}

	@Test
	public void parseGivesNullForTextThatDoesNotMatch() {
		assertNull(CommonDateFormat.parse("yesterday", "yyyy-MM-dd"));
	}
}
