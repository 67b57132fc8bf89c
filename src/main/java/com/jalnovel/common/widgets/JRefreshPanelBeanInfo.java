package com.jalnovel.common.widgets;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Supplies the custom property for the JRefreshPanel component
 */
public class JRefreshPanelBeanInfo extends SimpleBeanInfo
{
   /**
    * Declares only "enabled" and "date", both bound and visible. Because an explicit array is
    * returned, bean tools show no other JRefreshPanel properties.
    */
   public PropertyDescriptor[] getPropertyDescriptors()
   {
      try
      {
         // PropertyDescriptor needs matching is/get and set methods on JRefreshPanel, or
         // IntrospectionException follows.
         PropertyDescriptor enabled =
            new PropertyDescriptor("enabled", JRefreshPanel.class );
                                                                
         enabled.setBound( true );
         enabled.setHidden( false );
         PropertyDescriptor date =
            new PropertyDescriptor("date", JRefreshPanel.class );

         date.setBound( true );
         date.setHidden( false );

         return new PropertyDescriptor[]
         { enabled, date };
      } catch ( IntrospectionException e )
      {
         e.printStackTrace();
      }

      // On an introspection failure an empty array, not null, is returned, so no properties are
      // shown instead of falling back to default introspection.
      return new PropertyDescriptor[0];
      
   } // :: getPropertyDescriptors() method
} // :: JRefreshPanelBeanInfo class
