package com.jalnovel.common.widgets;

import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;

/**
 * Transparent panel with a wait cursor that covers a window or internal frame. Visibility is
 * reference-counted, so nested show/hide pairs hide the panel only on the last hide.
 */
public class JGlassActivityPanel extends JPanel
{
   private Window window;
   private JInternalFrame internalFrame;
   private int count = 0;
   
   public JGlassActivityPanel(Window w)
   {
      window = w;
      setOpaque( false );
      setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
      // Empty listener so the panel swallows mouse events while shown
      addMouseListener( new MouseAdapter(){
      } );
   }
   
   public JGlassActivityPanel(JInternalFrame i)
   {
      internalFrame = i;
      setOpaque( false );
      setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
      // Empty listener so the panel swallows mouse events while shown
      addMouseListener( new MouseAdapter(){
      } );
   }

   private void changeVisibility(boolean b)
   {
      super.setVisible( b );
      // After the change, a synthetic mouse-move is sent to the owner. This makes it re-evaluate
      // the cursor without waiting for real mouse motion.
      MouseEvent evt = new MouseEvent( this, MouseEvent.MOUSE_MOVED, 
       System.currentTimeMillis(), 0, 50, 50, 0, false);

      if(window!=null)
         window.dispatchEvent( evt );
      else if(internalFrame!=null)
         internalFrame.dispatchEvent( evt );      
   }
   
   // Add method that resets the count. Otherwise do not know when to force visible = false if panels are used temporarily
   public void forceVisible(boolean b)
   {
      // Overrides the counter: true sets it to 1 and false to 0. The next setVisible(false) after
      // forceVisible(true) therefore hides the panel.
      count = (b ? 1 : 0);
      changeVisibility( b );
   }

   // Use a visibility count instead of processing each true or false.
   public void setVisible(boolean b)
   {
      int prevCount = count;
      
      // Example: true, true, false gives counts 1, 2, 1, and the panel stays shown. A second false
      // reaches 0 and hides it. False at 0 stays at 0.
      count = (b ? count+1 : (count > 0 ? count-1 : 0));

      // The count changes even when the visible state already matches the request.
      if (isVisible() != b)
      {
         if ( (b && prevCount == 0) || (!b && count == 0) )
         {
            changeVisibility( b );
         }
      }
   } //end fo :: setVisible() method
}
