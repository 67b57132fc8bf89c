/*
 * Shows a single row with an optional partial-refresh button, a label, a read-only timestamp field
 * and an update button. A click on either button reaches actionPerformed. That method re-fires the
 * click, with this panel as the source, to the matching listener list, and disables the clicked
 * control. setDate writes the timestamp in the refresh pattern and re-enables the update button.
 * The enabled and date values are fired as property changes. Button listeners are attached only
 * while the panel is in a displayed hierarchy.
 */
package com.jalnovel.common.widgets;

import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.common.widgets.entry.JMarginTextField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Panel to display button and timestamp label for refresh.
 * All action listeners adds will be notified when action performed.
 */
@SuppressWarnings("serial")
public class JRefreshPanel extends JPanel implements ActionListener,
   WidgetResource
{
   /* Membership of UI Components */
   private JTextField timeStampField = null;
   private JLabel lastUpdateLabel = null;
   private JButton updateButton = null;
   /**
    * Created in initialize; null listeners are never stored, but the same listener can be added
    * twice.
    */
   private Collection actionList = null;
   private Collection partialRefreshActionList = null;
   
   /**
    * Action command that partial-refresh listeners receive, so they can tell those events apart
    * from full updates.
    */
   public static String PRTL_ACTION = "Partial refresh";
   private Locale locale = Locale.getDefault();
   private JPanel insidePanel = null;
   /**
    * Read once, when the class loads, from the bundle inherited through WidgetResource.
    */
   private static final String NE_TIP =
      bundle.getStringSafely( "update.NE.tip" );
   private static final String APP_TIP =
      bundle.getStringSafely( "update.app.tip" );

   /* Other Data */
   private Date date;
   /**
    * The panel's own enabled flag, reported by isEnabled; it follows the update button only, not
    * the partial button.
    */
   private boolean enabled;
   private JButton partialRefreshButton;
   private boolean showPartialRefresh = false;



   public JRefreshPanel()
   {
      this( false );
   }

   public JRefreshPanel( boolean showPartial )
   {
      initialize( showPartial );
   }

   /**
    * Runs the no-argument constructor first, so the label and button exist before their text is
    * replaced.
    */
   public JRefreshPanel( String labelName, String buttonName )
   {
      this();

      lastUpdateLabel.setText( labelName );
      updateButton.setText( buttonName );
   }

   public JRefreshPanel( String labelName, String buttonName,
                         boolean showPartial )
   {
      this( showPartial );

      lastUpdateLabel.setText( labelName );
      updateButton.setText( buttonName );
   }



   // ///////////////////////////////////////////////////////////////////
   //
   // Interface methods
   //
   // ///////////////////////////////////////////////////////////////////
   public void actionPerformed( ActionEvent e )
   {
      ActionEvent evt = e;
      ActionListener[] listeners;
      
      // Any source other than the update button is treated as the partial-refresh button, the only
      // other control this panel listens to.
      if ( e.getSource() == updateButton )
      {
         // Copies the list into an array, so a listener may add or remove listeners during
         // dispatch without disturbing the loop.
         listeners = ( ActionListener[] ) actionList.toArray( 
               new ActionListener[0] );

         // If there are listeners, disable the buttons until the refresh is done
         if ( listeners.length != 0 )
         {
            // Disables only when someone will hear the click; with no listeners, nothing would
            // call setDate to re-enable the button.
            setEnabled( false );
			setPartialRefreshEnabled( false );
         }
         
         // Re-sourced to the panel so listeners see the panel and not the inner button; the
         // button's action command is kept.
         evt = new ActionEvent( this, e.getID(), e.getActionCommand() );
      }
      else // Partial Refresh Button
      {
         listeners = ( ActionListener[] ) partialRefreshActionList.toArray( 
               new ActionListener[0] );
         
         if ( listeners.length != 0 )
         {
            // Only the partial button is disabled here. setDate does not re-enable it, so the
            // listener must call setPartialRefreshEnabled(true) when it is done.
            setPartialRefreshEnabled( false );
         }

         // The partial event always carries PRTL_ACTION as its command, whatever command the
         // button sent.
         evt = new ActionEvent( this, e.getID(), PRTL_ACTION );
      }

      // Fire specified action to all listeners
      for ( int index = 0; index < listeners.length; index++ )
      {
         // Must have Not null
         if ( listeners[index] != null )
         {
            // Each listener runs inside its own try, so one failing listener does not stop the
            // rest.
            try
            {
               listeners[index].actionPerformed( evt );
            } catch ( Exception ex )
            {
               // log error and continue with the remaining listeners
               System.err.println( "JRefreshPanel: Error during refresh." );
               System.err.println( "Error refreshing: " +
                                   listeners[index].toString() );
               ex.printStackTrace();
            }
         }
      }
   } // end of :: actionPerformed() method


   // ///////////////////////////////////////////////////////////////////
   //
   // My methods
   //
   // ///////////////////////////////////////////////////////////////////
   private void add( JComponent c, GridBagConstraints gbc, int x, int y,
                     int w, int h )
   {
      // Sets only the position and span on the shared constraints; fill and insets carry over from
      // the caller's last settings.
      gbc.gridx = x;
      gbc.gridy = y;
      gbc.gridwidth = w;
      gbc.gridheight = h;
      add( c, gbc );
   }

   public void addActionListener( ActionListener action )
   {
      // Must have Not null
      if ( action != null )
      {
         actionList.add( action );
      }
   }

   public void addPartialRefreshActionListener( ActionListener action )
   {
      // Must have Not null
      if ( action != null )
      {
         partialRefreshActionList.add( action );
      }
   }

   private void resetDate()
   {
      timeStampField.setText( "" );
      date = null;
   }

   public void clearDate()
   {
      // resetDate nulls the date before setDate runs, so the date event that setDate fires carries
      // null as both the old and the new value. It also re-enables the update button.
      resetDate();
      setDate( null );
   }

   public JButton getButton()
   {
      return updateButton;
   }

   public JButton getPartialRefreshButton()
   {
      return partialRefreshButton;
   }

   public Date getDate()
   {
      return date;
   }

   private void initialize( boolean showPartial )
   {
      // Every constructor reaches this through this(...). It creates the listener lists and all
      // child components, so it must run before any other member is used.
      showPartialRefresh = showPartial;
      enabled = true;
      GridBagConstraints gbc;

      // Initialize all UI components and configure their events
      // Init
      setLayout( new GridBagLayout() );
      gbc = new GridBagConstraints();
      gbc.fill = GridBagConstraints.BOTH;
      gbc.insets = new Insets( 0, 4, 0, 4 );
      timeStampField = new JMarginTextField();

      // Config JTextField
      timeStampField.setEditable( false );
      timeStampField.setHorizontalAlignment( SwingConstants.CENTER );
      // The pattern text is set only to size the field. A 19-character pattern such as yyyy-MM-dd
      // HH:mm:ss gives a preferred width that fits a formatted timestamp of the same length, and
      // the text is then cleared.
      timeStampField.setText( CommonDateFormat.getRefreshDateFormat() );

      Dimension dimension = timeStampField.getPreferredSize();
      // One fixed height keeps the field, buttons and panel in one uniform row.
      dimension.height = WidgetConstantsI.TXTBOX_HT;
      timeStampField.setPreferredSize( dimension );

      timeStampField.setText( "" );
      /* Initialize components */
      lastUpdateLabel = new JLabel( bundle.getString( "lastUpdate" ) );
      lastUpdateLabel.setToolTipText( NE_TIP );
      updateButton = new JButton( bundle.getString( "updateButton" ) );

      dimension = updateButton.getPreferredSize();
      dimension.height = WidgetConstantsI.BUTTON_HEIGHT;
      updateButton.setPreferredSize( dimension );

      timeStampField.setNextFocusableComponent( updateButton );

      // Bind references
      actionList = new ArrayList( 3 );
      partialRefreshActionList = new ArrayList( 3 );
      partialRefreshButton = new PartialRefreshButton();

      // The partial button starts disabled even when shown; callers enable it with
      // setPartialRefreshEnabled.
      setPartialRefreshEnabled( false ); 

	// Footprint
      JPanel partialSpace =
         new JPanel( new FlowLayout( FlowLayout.CENTER, 0, 0 ) );

      partialSpace.add( partialRefreshButton );
      // Pinning the holder to the button's size keeps column 0 at a fixed width, so the row does
      // not shift when setPartialRefreshVisible hides or shows the button.
      partialSpace.setPreferredSize(
            new Dimension( partialRefreshButton.getPreferredSize() ) );

      gbc.fill = GridBagConstraints.NONE;
      // Columns: 0 holds the partial button, 1 the label, 2 to 3 the timestamp field (the only one
      // that stretches), and 4 the update button, which has no right inset.
      add( partialSpace, gbc, 0, 0, 1, 1 );
      add( lastUpdateLabel, gbc, 1, 0, 1, 1 );
      gbc.fill = GridBagConstraints.HORIZONTAL;
      add( timeStampField, gbc, 2, 0, 2, 1 );
      gbc.fill = GridBagConstraints.NONE;
      gbc.insets = new Insets( 0, 4, 0, 0 );
      add( updateButton, gbc, 4, 0, 1, 1 );

      // Keeps the computed width but fixes the preferred height at the button height.
      dimension = getPreferredSize();
      dimension.height = WidgetConstantsI.BUTTON_HEIGHT;
      setPreferredSize( dimension );

      setPartialRefreshVisible( showPartialRefresh );
   }

   public void addNotify()
   {
      // Registering here and unregistering in removeNotify pairs the calls, so re-adding the panel
      // to a container does not register it twice.
      partialRefreshButton.addActionListener( this );
      updateButton.addActionListener( this );
      super.addNotify();
   }

   public void removeNotify()
   {
      updateButton.removeActionListener( this );
      partialRefreshButton.removeActionListener( this );
      super.removeNotify();
   }

   /**
    * Returns the panel's own flag; setEnabled below never calls the superclass, so the component's
    * own enabled state stays unchanged.
    */
   public boolean isEnabled()
   {
      return enabled;
   }

   public void removeActionListener( ActionListener action )
   {
      // Removes the first matching entry only; a listener added twice stays registered once.
      actionList.remove( action );
   }

   public void removePartialRefreshActionListener( ActionListener action )
   {
      partialRefreshActionList.remove( action );
   }

   public boolean isPartialRefreshEnabled()
   {
      // True only when the button is both shown and enabled, so a hidden but enabled button counts
      // as disabled.
      if ( partialRefreshButton.isVisible() &&
           partialRefreshButton.isEnabled() )
      {
         return true;
      }

      return false;
   }

   public boolean isPartialRefreshVisible()
   {
      return partialRefreshButton.isVisible();
   }

   public void setPartialRefreshEnabled( boolean en )
   {
      partialRefreshButton.setEnabled( en );
   }

   public void setPartialRefreshVisible( boolean visible )
   {
      partialRefreshButton.setVisible( visible );
   }

   public void setApplicationTip()
   {
      lastUpdateLabel.setToolTipText( APP_TIP );
   }

   public void setDate( Date date )
   {
      // Captured before resetDate or the assignment, so the event reports the previous date.
      Date old = this.date;

      if ( date == null )
         // Reset
      {
         resetDate();
      }
      else
      {
         timeStampField.setText( CommonDateFormat.refreshFormat( date ) );
         this.date = date;
      }

      // Setting an equal non-null Date again fires no event, because equal non-null values are
      // skipped.
      firePropertyChange( "date", old, date );

      // Every call, null included, re-enables the update button after a refresh disabled it; the
      // partial button is left as it is.
      setEnabled( true );
   }

   public void setEnabled( boolean bool )
   {
      boolean old = enabled;
      enabled = bool;
      updateButton.setEnabled( bool );

      // Bound property, matching the descriptor in JRefreshPanelBeanInfo.
      firePropertyChange( "enabled", old, bool );
   }

   public void setNeTip()
   {
      lastUpdateLabel.setToolTipText( NE_TIP );
   }
} // End of :: JRefreshPanel class
