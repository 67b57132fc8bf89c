/*
 * Mirrors an action's enabled state, name and small icon onto one JMenuItem by overriding the
 * ActionChangedListener hooks, so the item follows each change the action reports.
 */
package com.jalnovel.common.widgets;

import javax.swing.Icon;
import javax.swing.JMenuItem;

public class MenuItemActionListener extends ActionChangedListener
{
   // Just one JMenutItem...
   JMenuItem item;

   public MenuItemActionListener( JMenuItem item )
   {
      this.item = item;
   }

   public void enablingChanged( boolean enabled )
   {
      item.setEnabled( enabled );
   }

   public void iconChanged( Icon icon )
   {
      item.setIcon( icon );
   }

   public void nameChanged( String name )
   {
      item.setText( name );
   }
}
