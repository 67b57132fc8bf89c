package com.jalnovel.common.widgets;

import java.awt.Dimension;

import javax.swing.JButton;

public class PartialRefreshButton extends JButton implements WidgetResource
{

	public PartialRefreshButton()
	{
		// Set the size of the button
		Dimension dimension = getPreferredSize();
		// A square as high as the row JRefreshPanel uses.
		dimension.height = WidgetConstantsI.BUTTON_HEIGHT;
		dimension.width = WidgetConstantsI.BUTTON_HEIGHT;
		this.setPreferredSize( dimension );

		// Set the tool tip text
		this.setToolTipText( bundle.getStringSafely( "refresh.tooltip.text" ) );

		// Set the icon, leave the text empty
		try
		{
			// Any failure loading the icons is only logged. The button is then left with no icon
			// and no text, but keeps its tooltip.
			this.setIcon( bundle.getIcon( "refresh.icon" ) );
			this.setDisabledIcon( bundle.getIcon( "refresh.disabled.icon" ) );
		} catch ( Exception kaboom )
		{
			System.err.println(
			   "Partial refresh icons not found in icons.jar file" );
		}
	}
}
