/*
 * Turns property change events into typed callbacks: the enabled flag, the name and the small icon
 * each go to a separate no-op hook that subclasses override.
 */
package com.jalnovel.common.widgets;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;

public abstract class ActionChangedListener implements PropertyChangeListener
{
   public void enablingChanged(boolean enabled)
   {
      // Let subclasses handle this
   }

   public void iconChanged(Icon icon)
   {
      // Let subclasses handle this
   }

   public void nameChanged(String name)
   {
      // Let subclasses handle this
   }

   public void propertyChange(PropertyChangeEvent evt)
   {
      String propertyName = evt.getPropertyName();
      
      // The names match the standard Swing Action keys; any other property is ignored. The casts
      // assume the new value has the matching type.
      if ( propertyName.equals( "enabled" ) )
      {
         enablingChanged( ( ( Boolean ) evt.getNewValue() ).booleanValue() );
      }
      else if ( propertyName.equals( "Name" ) )
      {
         nameChanged( ( String ) evt.getNewValue() );
      }
      else if ( propertyName.equals( "SmallIcon" ) )
      {
         iconChanged( ( Icon ) evt.getNewValue() );
      }
   } // end of :: propertyChange() method
}
