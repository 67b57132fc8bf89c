package com.jalnovel.common.widgets.table;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The IdComparator class will support sorting with these
 * sort rules (while maintaining left-to-right sorting
 * within an id):
 *
 *   - Numeric parts collate before non-numeric parts
 *   - Non-numeric parts are compared as strings
 */
class Identifier
{
/**
 * Holds Integer pieces for trailing digit runs and String pieces for everything else.
 */
protected Vector tokens = new Vector();

/**
 * Builds an identifier from an object.
 *
 * @param object The object to compare.  The toString() method
 *               is called to retrieve the String value
 */
public Identifier(Object object)
{
	super();

	// Null leaves the identifier with no pieces.
	if (object == null)
	{
		return;
	}

	this.parse(object.toString());
}

/**
 * Builds an identifier from a string.
 *
 * @param id The string to compare.
 */
public Identifier(String id)
{
	super();

	if (id == null)
	{
		return;
	}

	this.parse(id);
}
/**
 * Add a token to the list pieces of a complicated identifier.
 * An id is broken into numerical and non-numerical parts.
 *
 * @param token Complete token text (numbers AND letters)
 */
protected void addToken(String token)
{
	if (token.equals(""))
	{
		return;
	}

	// Only trailing digits are split off. For example, "AB12" gives "AB" and 12, "12" gives 12,
	// and "A1B" stays whole.
	int position = token.length() - 1;

	// Find the position where the numeric characters start
	while (position >= 0  &&  Character.isDigit (token.charAt (position)))
	{
		--position;
	}

	if (position < 0)
	{
		try
		{
			tokens.addElement(Integer.valueOf (token));
		}
		catch (NumberFormatException nfe)
		{
			// Digit runs too large for an int are kept as strings.
			tokens.addElement(token);
		}
	}
	else if (position == (token.length() - 1))
	{
		tokens.addElement(token);
	}
	else
	{
		tokens.addElement (token.substring(0, position + 1));

		// Build the new substring
		String numeric = token.substring (position + 1, token.length());

		try
		{
			tokens.addElement(Integer.valueOf (numeric));
		}
		catch (NumberFormatException nfe)
		{
			tokens.addElement(numeric);
		}
	}
}
/**
 * Compares two numeric parts of an id
 */
private int compare(Integer value1, Integer value2)
{
	if (value1.intValue() == value2.intValue())
	{
		return 0;
	}

	if (value1.intValue() < value2.intValue())
	{
		return -1;
	}
	else
	{
		return 1;
	}
}
/**
 * Compares two id's for sorting--numbers are collated before letters
 */
private int compare(Object value1, Object value2)
{
	if (value1 == null  &&  value2 == null)
	{
		return 0;
	}
	else if (value1 == null)
	{
		return -1;
	}
	else if (value2 == null)
	{
		return 1;
	}

	// Integer pieces sort before String pieces at the same position.
	if (value1 instanceof Integer)
	{
		if (value2 instanceof Integer)
		{
			return compare ((Integer)value1, (Integer)value2);
		}
		else
		{
			return -1;
		}
	}
	else
	{
		if (value2 instanceof Integer)
		{
			return 1;
		}
		else
		{
			// String pieces are compared case-sensitively.
			return compare ((String)value1, (String)value2);
		}
	}
}
/**
 * Compares two id's for sorting
 */
protected int compare(String id1, String id2)
{
	// IT may be possible to convert the string to use a specific collation order.
	// Look into the Collator class of the Java foundation classes.
	return id1.compareTo (id2);
}
/**
 * Compares two id's for sorting--numbers are collated before letters
 *
 * @param test An id to compare.
 * @return +1 if this id is greater than the given id; -1 if this id is less
 *         than the given id; 0 if they are the same
 */
public int compareTo(Identifier test)
{
	if (tokens == null  &&  test.tokens == null)
	{
		return 0;
	}
	else if (tokens == null)
	{
		return -1;
	}
	else if (test.tokens == null)
	{
		return 1;
	}

	// Pieces are compared left to right. For example, "A-2" sorts before "A-10" because 2 < 10.
	int size = java.lang.Math.min (getSize(), test.getSize());

	int compare;
	
	for (int counter = 0; counter < size; counter++)
	{
		compare = compare(tokens.elementAt(counter),
								test.tokens.elementAt(counter));

		if (compare < 0  ||  compare > 0)
		{
			return compare;
		}
	}

	// Test for a uncompared case
	if (getSize() == test.getSize())
	{
		return 0;
	}
	else if (getSize() < test.getSize())
	{
		return -1;
	}

	return 1;
}
/**
 * Return the number of pieces of the id
 */
public int getSize()
{
	if (tokens == null)
	{
		return 0;
	}
	return tokens.size();
}
/**
 * Parse the identifier and set up the parse list
 */
protected void parse(String id)
{
	// Split the id on dashes, spaces and parentheses
	StringTokenizer stream = new StringTokenizer (id, "- ()", false);

	while (stream.hasMoreTokens())
	{
		addToken (stream.nextToken());
	}
}
/**
 * Dump the id as a string.
 * Used for testing
 */
public String toString()
{
	// Pieces are always rejoined with '-', whatever the original delimiters were.
	StringBuffer buffer = new StringBuffer();

	for (Enumeration enumerator = tokens.elements(); enumerator.hasMoreElements(); )
	{
		buffer.append (enumerator.nextElement());

		if (enumerator.hasMoreElements())
		{
			buffer.append ('-');
		}
	}

	return buffer.toString();
}
}
