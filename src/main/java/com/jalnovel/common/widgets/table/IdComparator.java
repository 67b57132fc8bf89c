package com.jalnovel.common.widgets.table;

import java.util.Comparator;

/**
 * This comparator is used for comparing string objects that contain
 * both alphabetic and numeric characters.  For example, if a string
 * contains a-z and 0-9 the compare may return different values than
 * a "straight" string compare.
 */
public class IdComparator
   implements Comparator
{
/**
 * Compare two object instances using the Identifier class
 */
public int compare(Object o1, Object o2)
{
	// Null becomes an identifier with no pieces, which sorts before any non-empty one.
	Identifier id1 = new Identifier(o1);
	Identifier id2 = new Identifier(o2);

	return (id1.compareTo(id2));
}
}
