package com.jalnovel.common.widgets;

import java.awt.Dimension;

import javax.swing.JButton;

public class PartialRefreshButton extends JButton implements WidgetResource
{

	public PartialRefreshButton()
	{
		// Set the size of the button
		Dimension dimension = getPreferredSize();
		// 21x21 matches the 21-pixel row height used by JRefreshPanel.
		dimension.height = 21;
		dimension.width = 21;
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
