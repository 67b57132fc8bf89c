package com.jalnovel.common.widgets.table;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo class for BasicTablePanel. This class allows us to customise how the 
 * BasicTablePanel component is displayed. 
 *
 * @see com.jalnovel.common.widgets.table.BasicTablePanel
 */
public class BasicTablePanelBeanInfo extends SimpleBeanInfo
{
	private static final Class beanClass = BasicTablePanel.class;

	/**
	 * Returns a description of the BasicTablePanel Bean.
	 */
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor bd = new BeanDescriptor(beanClass);
		bd.setDisplayName("Basic Table Panel");
		return bd;
	}

	/**
	 * Returns properties descriptors for this bean; only the "text"
	 * property is exposed.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		PropertyDescriptor rv[];
		try {

			// Only "text" is exposed. It needs getText and setText on the panel, and introspection
			// failure is raised as an Error.
			PropertyDescriptor textPD = new PropertyDescriptor(
				"text", beanClass);
			rv = new PropertyDescriptor[] { textPD }; // Array needed to include all PDs
		} catch (IntrospectionException e) {
			throw new Error(e.toString());
		}
		return rv;
	}
}
