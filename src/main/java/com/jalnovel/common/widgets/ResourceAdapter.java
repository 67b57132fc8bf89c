package com.jalnovel.common.widgets;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * This class provides access to resources in a resource bundle. These resources
 * can be any of these number of different types:
 * <UL type="disc">
 * <LI>Character</LI>
 * <LI>Color</LI>
 * <LI>Font</LI>
 * <LI>Icon</LI>
 * <LI>Image</LI>
 * <LI>MessageFormat</LI>
 * <LI>Object</LI>
 * <LI>String<BR>
 * <BR>
 * </LI>
 * </UL>
 * <P>
 * When developing, static error reporting fields, ignoreExceptions, can be used
 * to generate error messages whenever exceptions are generated; such as when
 * the ResourceBundle could not be found, or the fonts, color, icon, or image
 * cannot be found. These exceptions can be logged for development and disabled
 * for performance when released to production.
 * </P>
 */
public class ResourceAdapter
{
	/**
	 * Static error reporting field. When true, exceptions are logged to
	 * System.err. When false, exceptions are thrown.
	 */
	public static boolean ignoreExceptions = true;

	/**
	 * Kept only for error messages.
	 */
	private String baseName;

	private ClassLoader classLoader;

	/**
	 * Stays null if loading failed while ignoreExceptions is true. getStringSafely checks for that
	 * case and returns the key.
	 */
	private ResourceBundle bundle;

	/**
	 * @param baseName
	 *            The fully qualified name of the resource bundle.
	 * @param loader
	 *            The class loader used to load the bundle and its resources.
	 */
	public ResourceAdapter( String baseName, ClassLoader loader )
		throws MissingResourceException
	{
		classLoader = loader;
		// The loader must be set before createBundle, because getBundle loads through it.
		createBundle( baseName );
	}

	/**
	 * Formats a resource object with a collection of arguments.
	 * 
	 * @param key
	 *            The string to retrieve from the bundle.
	 * @param arguments
	 *            A collection of arguments to apply as substitution parameters.
	 * @return The formatted resource as a string.
	 * @throws MissingResourceException
	 *             Thrown when ResourceAdapter.ignoreExceptions = false and the
	 *             bundle does not contain the requested key.
	 */
	public String format( String key, Object[] arguments )
		throws MissingResourceException
	{
		// A MessageFormat value is used as is and a String is compiled. Any other type returns
		// null. Example: "{0} of {1}" with {3, 7} gives "3 of 7".
		Object object = this.getObject( key );
		MessageFormat format;
		if ( object instanceof MessageFormat )
			format = ( MessageFormat ) object;
		else if ( object instanceof String )
			format = new MessageFormat( ( String ) object );
		else
			return null;
		return format.format( arguments );
	}

	/**
	 * Loads the bundle for the given base name with the default locale and
	 * the class loader of this adapter.
	 */
	private void createBundle( String baseName )
		throws MissingResourceException
	{
		// Stored before the load attempt so handle() can print it if loading fails.
		this.baseName = baseName;
		Locale locale = Locale.getDefault();
		try
		{
			// The locale is fixed when the adapter is built. Later default-locale changes do not
			// reload the bundle.
			bundle = ResourceBundle.getBundle( baseName, locale, classLoader );
		} catch ( MissingResourceException exception )
		{
			handle( exception );
		}
	}

	/**
	 * Returns a character from the bundle associated with the key.
	 * 
	 * @param key
	 *            The string to retrieve from the bundle.
	 * @return The resource as a character.
	 * @throws MissingResourceException
	 *             Thrown when ResourceAdapter.ignoreExceptions = false and the
	 *             bundle does not contain the requested key.
	 * @throws ClassCastException
	 *             Thrown when the resource object is not a character.
	 */
	public char getChar( String key )
		throws MissingResourceException, ClassCastException
	{
		// getObject's fallback for a missing key is a String, so the cast then throws
		// ClassCastException.
		Character ch = ( Character ) getObject( key );
		return ch.charValue();
	}

	/**
	 * Returns a character from the bundle associated with the key.
	 * 
	 * @param key
	 *            The string to retrieve from the bundle.
	 * @return The resource as a character.
	 * @throws MissingResourceException
	 *             Thrown when ResourceAdapter.ignoreExceptions = false and the
	 *             bundle does not contain the requested key.
	 * @throws ClassCastException
	 *             Thrown when the resource object is not a character.
	 */
	public Character getCharacter( String key )
		throws MissingResourceException, ClassCastException
	{
		return ( Character ) getObject( key );
	}

	/**
	 * Returns a color from the bundle associated with the key. If an exception
	 * occurs, the color blue is returned. Tests to see if the object is an
	 * appropriate color type. Thus, it can catch a misspelled key, like foont,
	 * which would otherwise not necessarily result in an exception.
	 * 
	 * @param key
	 *            The string to retrieve from the bundle.
	 * @return The resource as a color, substitute with blue if an exception
	 *         occurs.
	 * @throws MissingResourceException
	 *             Thrown when ResourceAdapter.ignoreExceptions = false and the
	 *             bundle does not contain the requested key.
	 * @throws ClassCastException
	 *             Thrown when ResourceAdapter.ignoreExceptions = false and the
	 *             resource object is not a color.
	 */
	public Color getColor( String key )
		throws MissingResourceException, ClassCastException
	{
		// A missing key with ignoreExceptions yields a non-Color fallback. Both wrong-type and
		// missing keys thus end in RGB(0, 51, 153), or a rethrow when ignoreExceptions is false.
		Object color = null;
		try
		{
			color = this.getObject( key );
			return ( Color ) color;
		} catch ( ClassCastException exception )
		{
			handle( exception, key, color, "java.awt.Color" );
			return new Color( 0, 51, 153 );
		}
	}

	/**
	 * Returns the font from the bundle associated with the key. If the
	 * resource is not a font, a plain 12 point sans serif font is returned.
	 * 
	 * @param key
	 *            The string to retrieve from the bundle.
	 * @return The resource as a font, or a plain 12 point sans serif font if
	 *         the resource is not a font.
	 * @throws MissingResourceException
	 *             Thrown when the bundle does not contain the requested key.
	 * @throws ClassCastException
	 *             Thrown when ResourceAdapter.ignoreExceptions = false and the
	 *             resource object is not a font.
	 */
	public Font getFont( String key )
		throws MissingResourceException, ClassCastException
	{
		Object font = null;
		try
		{
			// Reads the bundle directly, so a missing key throws MissingResourceException even
			// when ignoreExceptions is true. Only a wrong type gets the fallback font.
			font = this.bundle.getObject( key );
			return ( Font ) font;
		} catch ( ClassCastException exception )
		{
			handle( exception, key, font, "java.awt.Font" );
			return new Font( "SansSerif", Font.PLAIN, 12 );
		}
	}

	/**
	 * Returns a format from the bundle associated with the key.
	 * 
	 * @param key
	 *            The string to retrieve from the bundle.
	 * @return The resource as a format.
	 * @throws MissingResourceException
	 *             Thrown when the bundle does not contain the requested key.
	 */
	public MessageFormat getFormat( String key )
		throws MissingResourceException
	{
		return new MessageFormat( this.getString( key ) );
	}

	/**
	 * Returns a icon from the bundle associated with the key.
	 * 
	 * @param key
	 *            The string to retrieve from the bundle.
	 * @return The resource as a icon.
	 */
	public ImageIcon getIcon( String key )
	{
		// getURL can return null when the file is not found; that case is logged only, and no
		// icon is returned.
		URL url = this.getURL( key );
		return url == null ? null : new ImageIcon( url );
	}

	/**
	 * Returns a image from the bundle associated with the key.
	 * 
	 * @param key
	 *            The string to retrieve from the bundle.
	 * @return The resource as a image.
	 */
	public Image getImage( String key )
	{
		URL url = this.getURL( key );
		return url == null ? null : Toolkit.getDefaultToolkit().getImage( url );
	}

	/**
	 * Returns an object from the bundle associated with the key.
	 * 
	 * @param key
	 *            The string to retrieve from the bundle.
	 * @return The resource as an object.
	 * @throws MissingResourceException
	 *             Thrown when ResourceAdapter.ignoreExceptions = false and the
	 *             bundle does not contain the requested key.
	 */
	public Object getObject( String key )
		throws MissingResourceException
	{
		try
		{
			// A missing key is logged. With ignoreExceptions true, the method falls through to
			// return an empty string, as it does when the bundle failed to load.
			if ( bundle != null )
				return bundle.getObject( key );
		} catch ( MissingResourceException exception )
		{
			handle( exception, key );
		}
		return "";
	}

	/**
	 * Returns a string from the bundle associated with the key.
	 * 
	 * @param key
	 *            The string to retrieve from the bundle.
	 * @return The resource as a string.
	 * @throws MissingResourceException
	 *             Thrown when the bundle does not contain the requested key.
	 */
	public String getString( String key )
		throws MissingResourceException
	{
		// Ignores ignoreExceptions. A missing key throws, and a non-String value throws
		// ClassCastException.
		return ( String ) bundle.getObject( key );
	}

	/**
	 * Gets a String from the bundle safely. Catches an exception if not found
	 * and returns the key.
	 * 
	 * @param key
	 *            The string to retrieve from the bundle.
	 * @return The resource as a string.
	 */
	public String getStringSafely( String key )
	{
		// Returns the key itself for a null bundle or a missing key, so the key text shows in the
		// UI.
		if ( bundle == null )
			return key;
		String value = "";
		try
		{
			value = ( String ) bundle.getObject( key );
		} catch ( MissingResourceException e )
		{
			value = key;
		}
		return value;
	}

	/**
	 * Returns a URL from the bundle associated with the key. The bundle value
	 * associated with the key must be URL relative to the default package
	 * (directory or JAR/ZIP file).
	 * 
	 * @param key
	 *            The string to retrieve from the bundle.
	 * @return The resource as a URL.
	 */
	public URL getURL( String key )
	{
		String fileName = this.getString( key );
		// Resolved through the class loader, so the name is relative to the classpath root and has
		// no leading slash.
		URL url = classLoader.getResource( fileName );
		if ( url == null )
		{
			// Always just logged, whatever ignoreExceptions says. The caller receives null.
			this.handleMissingFile( key, fileName );
		}
		return url;
	}

	private void handle( ClassCastException exception, String key,
		Object object, String type )
		throws ClassCastException
	{
		System.err.println( "-----Wrong resource type-----" );
		System.err
			.println( "Correct the search key or change the value in the resource bundle." );
		// Names the base name when the bundle failed to load.
		System.err.println( "Bundle: " + ( bundle == null ? baseName : bundle.getClass().getName() ) );
		System.err.println( "Key: " + key );
		if ( object == null )
		{
			System.err.println( "Object: null" );
		}
		else
		{
			System.err.println( "Object type: " + object.getClass() );
		}
		System.err.println( "Expected type: " + type );
		// When true, the trace is printed and the caller continues with its fallback. Otherwise
		// the same exception is rethrown after the log lines.
		if ( ignoreExceptions )
		{
			exception.printStackTrace( System.err );
		}
		else
		{
			throw ( exception );
		}
	}

	private void handle( MissingResourceException exception )
		throws MissingResourceException
	{
		System.err.println( "-----Missing resource bundle-----" );
		System.err
			.println( "Ensure that the bundle exists in a directory, .jar or .zip in the class path." );
		System.err.println( "Base Name: " + baseName );
		// Controls whether a failed load is fatal. When ignored, the adapter lives on with a null
		// bundle.
		if ( ignoreExceptions )
		{
			exception.printStackTrace( System.err );
		}
		else
			throw ( exception );
	}

	private void handle( MissingResourceException exception, String key )
		throws MissingResourceException
	{
		System.err.println( "-----Missing resource key-----" );
		System.err
			.println( "Correct the search key or add it to the specified bundle." );
		System.err.println( "Bundle: " + this.bundle.getClass().getName() );
		System.err.println( "Key: " + key );
		if ( ignoreExceptions )
		{
			exception.printStackTrace( System.err );
		}
		else
		{
			throw ( exception );
		}
	}

	private void handleMissingFile( String key, String fileName )
	{
		System.err.println( "-----Missing file-----" );
		System.err
			.println( "Ensure that the file exists in a directory, .jar or .zip in the class path." );
		System.err.println( "Bundle: " + this.bundle.getClass().getName() );
		System.err.println( "Key: " + key );
		System.err.println( "File Name: " + fileName );
	}
}
