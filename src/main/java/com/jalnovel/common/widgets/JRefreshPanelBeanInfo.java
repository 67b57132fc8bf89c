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
         // The class is resolved by name once and cached in panelClass. PropertyDescriptor needs
         // matching is/get and set methods on it, or IntrospectionException follows.
         PropertyDescriptor enabled =
            new PropertyDescriptor("enabled",
                  ( panelClass != null ) ?
                        panelClass :
                        ( panelClass =
                              Class
                                    .forName( "com.jalnovel.common.widgets.JRefreshPanel" ) ) );
                                                                
         enabled.setBound( true );
         enabled.setHidden( false );
         PropertyDescriptor date =
            new PropertyDescriptor("date",
                  ( panelClass != null ) ?
                        panelClass :
                        ( panelClass =
                              Class
                                    .forName( "com.jalnovel.common.widgets.JRefreshPanel" ) ) );

         date.setBound( true );
         date.setHidden( false );

         PropertyDescriptor[] result = new PropertyDescriptor[]
         { enabled, date };
         
         return result;
      } catch ( ClassNotFoundException e )
      {
         // A missing class is turned into an unchecked Error.
         throw new NoClassDefFoundError( e.getMessage() );
      } catch ( IntrospectionException e )
      {
         e.printStackTrace();
      }

      // On an introspection failure an empty array, not null, is returned, so no properties are
      // shown instead of falling back to default introspection.
      return new PropertyDescriptor[0];
      
   } // :: getPropertyDescriptors() method
   

// %%%%%%%%%%%%%%%%%%%%%%%%%%%% Class Attributes %%%%%%%%%%%%%%%%%%%%%%%%%%%%

   static Class panelClass;
} // :: JRefreshPanelBeanInfo class
