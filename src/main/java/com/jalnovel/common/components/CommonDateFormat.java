/*
 * Formats and parses dates for three uses (table, refresh, other). Each use has a date pattern and
 * a display pattern, held in static fields that any caller can replace at runtime. Each format
 * call builds a new SimpleDateFormat from the current date pattern, so a setter affects every
 * later call. parse turns a string back into a Date using whatever pattern it is given.
 */
package com.jalnovel.common.components;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class CommonDateFormat
{
   // Formatting Pattern
   private static String tableDisplayPattern = "YYYY-MM-DD HH:MM:SS";
   private static String refreshDisplayPattern = "YYYY-MM-DD HH:MM:SS";
   private static String otherDisplayPattern = "YYYY-MM-DD HH:MM:SS";
   /**
    * These lower-case patterns are the ones passed to SimpleDateFormat; the display patterns above
    * are only stored and returned by their getters.
    */
   private static String tableDateFormatPattern = "yyyy-MM-dd HH:mm:ss";
   private static String refreshDateFormatPattern = "yyyy-MM-dd HH:mm:ss";
   private static String otherDateFormatPattern = "yyyy-MM-dd HH:mm:ss";


   private CommonDateFormat()
   {
      // do nothing
   } 


   public static String tableFormat(Date date)
   {
      // Each call builds its own formatter, so no SimpleDateFormat instance, which is not
      // thread-safe, is shared between callers.
      SimpleDateFormat tableFormat= new SimpleDateFormat(tableDateFormatPattern);
      return(tableFormat.format(date));
   }


   public static String refreshFormat(Date date)
   {
      SimpleDateFormat refreshFormat= new SimpleDateFormat(refreshDateFormatPattern);
      return(refreshFormat.format(date));
   }


   public static String otherFormat(Date date)
   {
      SimpleDateFormat otherFormat= new SimpleDateFormat(otherDateFormatPattern);
      return(otherFormat.format(date));
   }

   /**
    * Replaces both table patterns for all later calls; a null datePattern makes the next
    * tableFormat throw when the formatter is built.
    */
   public static void setTableFormat(String datePattern,String displayPattern)
   {
      tableDateFormatPattern = datePattern;
      tableDisplayPattern = displayPattern;
   }

   public static void setRefreshFormat(String datePattern,String displayPattern)
   {
      refreshDateFormatPattern = datePattern;
      refreshDisplayPattern = displayPattern;
   }

   public static void setOtherFormat(String datePattern,String displayPattern)
   {
      otherDateFormatPattern = datePattern;
      otherDisplayPattern = displayPattern;
   }

   public static String getTableDateFormat()
   {
      return tableDateFormatPattern;
   }

   public static String getRefreshDateFormat()
   {
      return refreshDateFormatPattern;
   }

   public static String getOtherDateFormat()
   {
      return otherDateFormatPattern;
   }

   public static String getTableDisplayPattern()
   {
      return tableDisplayPattern;
   }

   public static String getRefreshDisplayPattern()
   {
      return refreshDisplayPattern;
   }

   public static String getOtherDisplayPattern()
   {
      return otherDisplayPattern;
   }

   public static Date parse(String dateString, String format)
   {
      SimpleDateFormat dateFormat= new SimpleDateFormat(format);
      Date retDate=null;
      try
      {
         // Fails only when the start of dateString does not match the pattern; any text after a
         // match is ignored.
         retDate=dateFormat.parse(dateString);
      }
      catch(ParseException ex)
      {
         // Unparseable input such as "abc" yields null instead of an exception, so callers must
         // check for null.
         return null;
      }
      return retDate;

   }
}
