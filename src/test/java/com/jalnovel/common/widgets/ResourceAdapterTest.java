/*
 * Checks resource lookups. Constants and bundle strings resolve, a colour key yields its Color,
 * and format fills a message pattern. getStringSafely returns the key itself when the key is
 * missing, while getString throws MissingResourceException. getColor falls back to a fixed colour
 * for a key whose value is not a colour.
 */
package com.jalnovel.common.widgets;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.util.MissingResourceException;

import com.jalnovel.common.widgets.table.dialog.SortDialogResourceI;

import org.junit.Test;

public class ResourceAdapterTest {

	@Test
	public void looksUpWidgetAndSortDialogResources() {
		assertEquals("OK", WidgetConstants.OK);
		assertEquals("Delete All", WidgetConstantsI.DELETE_ALL);
		assertEquals(new Color(0, 51, 153), WidgetResource.bundle.getColor("WidgetConstants.jalnovel blue"));
		assertEquals("75 % complete", WidgetResource.bundle.format("ProgressDialog.message", new Object[] { 75 }));
		assertEquals("Sort By:", SortDialogResourceI.sortDialogResources.getStringSafely("Label.SortBy"));
		assertEquals("Apply", SortDialogResourceI.sortDialogResources.getString("Button.Apply"));
	}

	@Test
	public void safeLookupGivesTheKeyAndWrongColourFallsBack() {
		assertEquals("no such key", WidgetResource.bundle.getStringSafely("no such key"));
		// This key does not hold a colour, so getColor is expected to return the same colour that
		// the first test reads from a real colour key.
		assertEquals(new Color(0, 51, 153), WidgetResource.bundle.getColor("WidgetConstants.ok"));
	}

	@Test(expected = MissingResourceException.class)
	public void getStringThrowsOnMissingKey() {
		WidgetConstantsI.resources.getString("no such key");
	}
}
