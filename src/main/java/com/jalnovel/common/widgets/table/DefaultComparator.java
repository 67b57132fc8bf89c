package com.jalnovel.common.widgets.table;

import java.util.Comparator;

/**
 * Default comparator supporting strings and numbers
 */
public class DefaultComparator
   implements Comparator
{
private int compare(Number aNumber1, Number aNumber2)
{
	double number1 = aNumber1.doubleValue();
	double number2 = aNumber2.doubleValue();

	// NaN equals NaN and is greater than every other number.
	if (number1 == number2 || Double.isNaN(number1) && Double.isNaN(number2)) 
	{
		return 0;
	}
	else if (number1 < number2 || Double.isNaN(number2))
	{
		return -1;
	}

	return 1;
}
/** 
 * Used for sorting table columns containing objects.
 *
 * @param object1 An object to compare.  The objects being compared
 *                can be null.
 * @param object2 The other object to compare
 * @return +1, 0, -1 if object1 is greater than, equal to,
 *                                            or less than object2
 */
public int compare(Object object1, Object object2)
{
	// Deal with the cases where either is null
	if (object1 == null  &&  object2 == null)
	{return 0;}

	// Null sorts before every value.
	if (object1 == null)
	{
		return -1;
	}
	else if (object2 == null)
	{
		return 1;
	}

	// Proceed with normalisation
	if (isNumber (object1))
	{
		// Numbers and numeric strings sort before other text and are compared by value. For
		// example, "9" comes before "10".
		if (isNumber (object2))
		{
			return compare (getNumber (object1), getNumber (object2));
		}	

		return -1;
	}
	else
	{
		if (isNumber (object2))
		{
			return 1;
		}
		else
		{
			// Case is ignored between non-numeric values.
			return getString (object1).compareToIgnoreCase (getString (object2));
		}
	}
}
/**
 * Convert strings into numbers, if possible...
 * 
 * @param object Object to be converted
 */
private Double getNumber(Object object)
{
	if (object instanceof Double)
	{
		return (Double)object;
	}
	else if (object instanceof Number)
	{
		return new Double(((Number)object).doubleValue());
	}

	String newString = object.toString();
	if (newString.equals (""))
	{
		return new Double (Double.MIN_VALUE);
	}

	// isNumber allows only digits and one period, so text such as "3." or ".5" parses. Signs and
	// exponents make a value text.
	return Double.valueOf(newString);
}
/**
 * Obtain a string representation of an object
 */
private String getString(Object object)
{
	if (object != null)
	{
		return object.toString();
	}
	
	return "";
}
/**
 * Is the object a number, or does its string form contain a number?
 */
private boolean isNumber(Object aObject)
{
	if (aObject instanceof Number)
	{
		return true;
	}

	return isNumber (aObject.toString());
}
/**
 * Are the contents of a string a number?
 */
private boolean isNumber(String aString)
{
	if (aString.length() == 0)
	{
		return false;
	}
	
	char aChar;

	// Flag indicating that a period was seen
	boolean gotPeriod = false;

	for (int counter = 0; counter < aString.length(); counter++)
	{
		aChar = aString.charAt(counter);
		
		if (aChar == '.')
		{
			// Test to see if previous trip saw a period
			if (gotPeriod)
			{
				return false;
			}

			// A lone "." is not a number.
			if (aString.length() == 1)
			{
				return false;
			}

			gotPeriod = true;
		}
		else if (!Character.isDigit (aChar))
		{
			return false;
		}
	}	

	return true;
}
}
