/*
 * Orders objects by wrapping each in a SlotID and comparing the two. SlotID narrows the source
 * text to the run of digits and dashes after its first dash before handing it to the inherited
 * parse, and stores each token that parses as an integer as an Integer, and any other token as a
 * String.
 */
package com.jalnovel.common.widgets.table;

import java.util.Comparator;

public class SlotComparator implements Comparator {
    private static class SlotID extends Identifier {
         protected SlotID(Object src) {
             super(src);
         }
         protected void addToken(String token) {
             try {
                 tokens.addElement(Integer.valueOf(token));
             }
             catch(Exception ex)
             {
                 tokens.addElement(token);
             }
         }

         protected void parse(String source) {
              // With no dash the whole text goes to the inherited parse; otherwise "A-12-3x" is
              // cut to "12-3", and "A-" to an empty string.
              int start = source.indexOf('-');
              if (start == -1) {
                  super.parse(source);
                  return;
              }

              start++;
              // Parse until finding a character that is neither a digit nor '-'.
              int end = start;
              while (end < source.length()) {
                   char currentChar = source.charAt(end);
                   if (! Character.isDigit(currentChar) && (currentChar != '-'))
                       break;
                   end++;
              }
              super.parse(source.substring(start,end));
          }

         protected int compare(String mine, String his) {
              return 0;
         }

    }

    public int compare(Object o1, Object o2) {
        SlotID id1 = new SlotID(o1);
        SlotID id2 = new SlotID(o2);
        return id1.compareTo(id2);
    }

}
