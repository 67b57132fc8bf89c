package com.jalnovel.common.widgets;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JWindow;
import javax.swing.text.JTextComponent;

/**
 * This class contains static functions that manage Swing widgets.
 */
public class WidgetUtilities {
	/**
	 * Keyed by class name. Entries are never removed, so each component class is scanned by
	 * reflection at most once.
	 */
	private	static	HashMap methodCacheMap = new HashMap(100);
	private	static Icon		titleIcon;
	private	static String	titleManagementSystem;

	/**
	 * Private constructor prevents construction.
	 */
	private WidgetUtilities() {
	}

	/**
	 * Helper method - Get a list of Methods named remove*Listener.
	 * These methods remove listeners (or property change listeners)
	 * from the widget passed.  Results are cached per class name.
	 *
	 * @param	compToClean	Swing component represented by methods.
	 *
	 * @return	The list of remove listener methods
	 *
	 */
	private static List getRemoveableMethods (Component compToClean) {
		String componentClassName = compToClean.getClass().getName();

		// A cache hit returns the same list instance every time, so callers must not modify it.
		if (methodCacheMap.containsKey(componentClassName)) {
			return (ArrayList)methodCacheMap.get(componentClassName);
		}

		// getMethods includes inherited public methods, so removers declared on superclasses such
		// as Component are found too.
		Method methods[] = compToClean.getClass().getMethods();
		ArrayList methodsToRemove = new ArrayList(10);

		String name;
		for (int i = 0; i < methods.length; i++) {
			Method m = methods[i];
			name = m.getName();
			if (name.startsWith("remove") && name.endsWith("Listener")) {
				methodsToRemove.add(m);
			}
		}
		methodCacheMap.put(componentClassName,methodsToRemove);
		return methodsToRemove;
	}

	/**
	 * Centers the window on screen.
	 * @param	window the window to center
	 */
	public static void center(Window window) {
		Dimension background = window.getToolkit().getScreenSize();
		Dimension size = window.getSize();

		// The window is centred horizontally and placed a third of the way down vertically. For
		// example, a 1024x768 screen and a 400x300 window give (312, 156). A window larger than
		// the screen is pinned to 0 so its top-left corner stays visible.
		int nX = (background.width - size.width) / 2;
		int nY = (background.height - size.height) / 3;

		if (nX < 0) {
			nX = 0;
		}

		if (nY < 0) {
			nY = 0;
		}

		window.setLocation(nX, nY);
	}

	/**
	 * Centers a window over another.
	 * If no parent is given, the window is centered on the screen.
	 *
	 * @param parent Window to center over, may be null
	 * @param dialog Window to center over the parent
	 */
	public static void center(Window parent, Window dialog) {
		if (parent == null) {
			center(dialog);
			return;
		}

		Dimension background = parent.getSize();
		Dimension size = dialog.getSize();

		// The offsets are relative to the parent and are clamped only against the parent's size,
		// not the screen. A dialog larger than its parent is aligned to the parent's top-left
		// corner.
		int nX = (background.width - size.width) / 2;
		int nY = (background.height - size.height) / 3;

		if (nX < 0) {
			nX = 0;
		}

		if (nY < 0) {
			nY = 0;
		}

		Point location = parent.getLocation();

		dialog.setLocation(location.x + nX, location.y + nY);
	}

	/**
	 * Change the size of uneven buttons.
	 * Used in dialog boxes to change the button sizes to the same
	 * width if the constraints are not strong enough.  Both the
	 * preferred and minimum sizes are set.
	 *
	 * @param aoButtons the array of buttons to be constrained.
	 * @param nWidth the minimum width.
	 * @param nHeight the height to set.
	 */
	public static void matchBothWidth(Component[] aoButtons, int nWidth, int nHeight) {
		Dimension buttonSize;
		int nMaxWidth = nWidth;
		int width;

		// Clearing the preferred size first makes getPreferredSize report the natural size again.
		// Without it, sizes fixed by an earlier call would be read back and widths could only
		// grow. Every element must be a JComponent or the cast throws.
		for (int i = 0; i < aoButtons.length; i++) {
			((JComponent) aoButtons[i]).setPreferredSize(null);

			buttonSize = aoButtons[i].getPreferredSize();
			width = buttonSize.width;

			if (width > nMaxWidth) {
				nMaxWidth = width;
			}
		}

		// nWidth is a floor. For example, natural widths 60 and 85 with nWidth 75 give 85 for all.
		// The height is always nHeight, whatever the natural height.
		buttonSize = new Dimension(nMaxWidth, nHeight);

		// One Dimension instance is shared by every button.
		for (int i = 0; i < aoButtons.length; i++) {
			((JComponent) aoButtons[i]).setPreferredSize(buttonSize);
			((JComponent) aoButtons[i]).setMinimumSize(buttonSize);
		}
	}

	/**
	 * Change the size of uneven components.
	 * Used in dialog boxes to change the component sizes to the same
	 * width if the constraints are not strong enough.
	 *
	 * @param aoComponent the array of components to be constrained.
	 * @param nWidth the minimum width.
	 * @param nHeight the height to set.
	 */
	public static void matchWidth(Component[] aoComponent, int nWidth, int nHeight) {
		Dimension componentSize;
		int nMaxWidth = nWidth;
		int width;

		for (int i = 0; i < aoComponent.length; i++) {
			((JComponent) aoComponent[i]).setPreferredSize(null);

			componentSize = aoComponent[i].getPreferredSize();
			width = componentSize.width;

			if (width > nMaxWidth) {
				nMaxWidth = width;
			}
		}

		componentSize = new Dimension(nMaxWidth, nHeight);

		// Only the preferred size is set. Minimum sizes are left as they were.
		for (int i = 0; i < aoComponent.length; i++) {
			((JComponent) aoComponent[i]).setPreferredSize(componentSize);
		}
	}

	/**
	 * Set the enabled property for all components in a
	 * container.
	 *
	 * @param container Container with components to change
	 * @param enable True if components are enabled
	 */
	public static void setAllEnabled(Container container, boolean enable) {
		if (container == null) {
			return;
		}

		container.setEnabled(enable);

		Component subComponent[] = container.getComponents();

		if (subComponent == null) {
			return;
		}

		// Only Container children are recursed into. Plain AWT leaf components keep their enabled
		// state.
		for (int i = 0; i < subComponent.length; i++) {
			if (subComponent[i] instanceof Container) {
				setAllEnabled((Container) subComponent[i], enable);
			}
		}
	}

	/**
	 * Private helper method - Remove all listeners from a component.
	 *
	 * We use component.getListeners() to loop through the listeners
	 * and call the appropriate listener removal routine.
	 *
	 * @param comp Component to remove listeners.
	 */
	private static void removeListeners(Component comp){
		// For each one-argument remover, the listeners currently registered for its parameter type
		// are fetched and passed back to it one by one.
		List removeMethods = getRemoveableMethods(comp);
		Iterator i = removeMethods.iterator();
		while(i.hasNext()){
			Method m = (Method)i.next();
			String name = m.getName();

			Class[] pTypes = m.getParameterTypes();
			if(pTypes.length == 1) {
				EventListener[] listeners = null;
				try {
					// getListeners throws when the type is not an EventListener subtype. The
					// listener array then stays null and the remover is skipped.
					listeners = comp.getListeners(pTypes[0]);
				} catch (Exception ex) {
					System.out.println("WidgetUtilities.removeListeners:  Listener " + 
					   pTypes[0] + " does not extend EventListener");
				}
				if (listeners == null) {
					continue;
				}
				for(int j = 0; j < listeners.length; j++) {
					try {
						// A failing remover is logged, and the remaining listeners and removers
						// are still processed.
						m.invoke(comp,new Object[]{listeners[j]});
					} catch (Exception ex) {
						System.out.println("Cannot invoke removeListener " + 
						   m.getName() + ex);
					}
				}
			}
			else {
				// These removers are known to take other than one argument; don't report them.
				if ((name.equals("removePropertyChangeListener")) ||
				    (name.equals("removePanelMouseListener"))) {
					continue;
				}
			   System.out.println("WidgetUtilities.removeListeners: Wrong number of Args " +
					   name);
			}
		}
	}

	/** 
	* Remove all listeners from a component, clear text if one exists.
	* Used for Swing components that could be memory leaks.
	*
	* @param toZap Component to remove listeners.
	*/

	public static void disintegrate(Component toZap){
		if (toZap == null) return;
		// Listeners are removed before the children are visited, so each component in the tree is
		// stripped depth-first.
		removeListeners(toZap);

		// Top-level windows are handled through their content pane. Their other root-pane children
		// are not recursed individually.
		if (toZap instanceof JWindow) {
			JWindow w = (JWindow)toZap;
			disintegrate(w.getContentPane());
			w.removeAll();
		} else if (toZap instanceof JDialog) {
			JDialog w = (JDialog)toZap;
			try {
				disintegrate(w.getContentPane());
				w.removeAll();
			} catch (java.lang.NullPointerException ex) {
			}
		} else if (toZap instanceof JFrame) {
			JFrame w = (JFrame)toZap;
			disintegrate(w.getContentPane());
			w.removeAll();
		} else if (toZap instanceof Container) {
			Container parent = (Container)toZap;

			Component[] kids = parent.getComponents();
			if (kids != null) {
   		  for (int i=0;i<kids.length;i++) {
					disintegrate(kids[i]);
				}
			}
			// Children are disintegrated before removeAll, because afterwards getComponents would
			// return nothing. Setting the layout to null drops the layout manager reference.
			parent.removeAll();
			parent.setLayout(null);
		}
		// These tests are outside the else-if chain. A text component or label, being a Container,
		// has already been emptied above and then also has its text cleared.
		if (toZap instanceof JTextComponent) {
			JTextComponent t = (JTextComponent)toZap;
			t.setText(null);
    	}

		if (toZap instanceof JLabel) {
			JLabel l = (JLabel)toZap;
			l.setText(null);
		}
	}

	/**
	 * Get the icon that represents this application.
	 *
	 * The icon is used on the titlebar when any form
	 * of detail/edit window is shown.
	 *
	 * @return	the icon
	 */
	public static Icon getTitleIcon() {
		// Null until setTitleIcon is called. The value is shared by all callers.
		return titleIcon;
	}
	/**
	 * Get the name of this application.
	 *
	 * The name is used on the titlebar when any form of detail/edit
	 * window is shown.
	 *
	 * @return	the management system name.
	 */
	public static String getTitleManagementSystem() {
		return titleManagementSystem;
	}
	/**
	 * Set the icon that represents this application.
	 *
	 * The icon is used on the titlebar when any form of detail/edit
	 * window is shown.
	 *
	 * @param newTitleIcon is the icon.
	 */
	public static void setTitleIcon(Icon newTitleIcon) {
		titleIcon = newTitleIcon;
	}
	/**
	 * Set the name of this application.
	 *
	 * The name is used on the titlebar when any form of detail/edit
	 * window is shown.
	 *
	 * @param newTitleManagementSystem is the name of this
	 *        management system.
	 */
	public static void setTitleManagementSystem(String newTitleManagementSystem) {
		titleManagementSystem = newTitleManagementSystem;
	}

	/**
	 * set the diagloue box to be centered with respect to parent window.
	 * @param dlg reference to the diagloue box.
	 */
	public static void centerWindowParent(JDialog dlg){
		int nX=0, nY=0;
		// The dialog must have a parent, or getParent().getBounds() throws.
		Rectangle rctParent = dlg.getParent().getBounds();
		Rectangle rctThis = dlg.getBounds();
		Dimension dmScreen = Toolkit.getDefaultToolkit().getScreenSize();
		// A hidden parent is replaced by an 800x600 area at the screen origin.
		if(!dlg.getParent().isVisible())
			rctParent = new Rectangle(0, 0, 800, 600); // fallback bounds when the parent is hidden
		// >> binds looser than -, so the difference is halved before being added. For example, a
		// parent at (100,50) sized 800x600 and a 400x300 dialog give (300,200).
		nX = rctParent.x + (rctParent.width - rctThis.width >> 1);
        nY = rctParent.y + (rctParent.height - rctThis.height >> 1);
		// If any edge would fall off the screen, the dialog is centred on the screen instead.
		// Unlike center(), there is no clamp here, so a dialog larger than the screen gets
		// negative coordinates.
		if (nX < 0 || nY < 0 || nX + rctThis.width > dmScreen.width || nY + rctThis.height > dmScreen.height){
			nX = dmScreen.width - rctThis.width >> 1;
			nY = dmScreen.height - rctThis.height >> 1;
		}
		dlg.setLocation(nX, nY);
	}

	/**
	 * Method to get the parent frame of a given container.
	 *
	 * @param	conChild	Container whose parent frame is
	 *									to be found.
	 *
	 * @return	Returns the parent frame
	 */
	public static Frame getFrame(Container conChild) {
		boolean bFound = false;
		Container conTemp = conChild;

		// The search starts at the parent, so conChild itself is never returned even when it is a
		// Frame. Returns null when no ancestor is a Frame.
		while (!bFound && (conTemp = conTemp.getParent()) != null) {
			if (conTemp instanceof Frame) {
					bFound = true ;
			}
		}

		return (bFound) ? (Frame) conTemp : null;
	}

	/**
	 * This method returns the current active window within the JVM.  This may be
	 * either the main window or any active dialog box.
	 *
	 * @return The current keyboard focus window
	 */
	public static Window getActiveWindow() {
		// Null when no window in the calling context holds keyboard focus.
		return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
	}

	/**
	 * Get all the visible components in a container for a particular object type.
	 * This is the public interface function used to populate the ArrayList and
	 * ensures that the ArrayList is never null.
	 *
	 * @param container  The top level container in which the search for the
	 *                   specified component type begins.
	 * @param classToLookFor The class to use to determine if a particular component
	 *                        is visible.
	 *
	 * @return an ArrayList containing the components.
	 */
	public static ArrayList getVisibleComponents(Container container, Class classToLookFor) {

		ArrayList data = new ArrayList();

		getComponents(container, data, classToLookFor);

		return data;
	}

	/** Recursive static function to populate the ArrayList containing all the visible
	 * components of the specified class.
	 *
	 * @param component The Container in which to search for the specified class.
	 * @param data The ArrayList to be populated.
	 * @param classToLookFor The class used to search for visible components.
	 */
	private static void getComponents(Container component, ArrayList data, Class classToLookFor) {

		//If the component has sub components we need to go down through them.
		if(component == null) return;

		// A visible match is added without searching its children, so matches nested inside a
		// match are not reported.
		if(classToLookFor.isInstance(component) && component.isVisible()) {
			data.add(component);
			return;
		}
		else if(component.getComponentCount() == 0) return;

		// Invisible children are skipped along with their whole subtree. For a tabbed pane, only
		// the selected tab is searched; with no tabs, the null it returns ends that branch.
		for(int i=0;i < component.getComponentCount(); i++){
			if(component.getComponent(i).isVisible()) {
				if(component.getComponent(i) instanceof JTabbedPane) {
					getComponents((Container)((JTabbedPane)component.getComponent(i)).getSelectedComponent(), data, classToLookFor);
				}
				else {
					// The cast requires each visible child to be a Container. Every Swing
					// component is one.
					getComponents((Container)component.getComponent(i), data, classToLookFor);
				}
			}
		}
	}
}
