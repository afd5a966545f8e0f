package fr.ac6.platform.autotools.core;

/**
 * The Autotools setting interface is listing all constants mapped to Autotools settings.
 */
public interface IAutotoolsSetting
{
	
	/** Default configure other flags value */
	public final static String DEFAULT_CONFIGURE_OTHER_FLAGS_VALUE	= "--host=${arch_compiler_prefix} --prefix=/usr";
	
	/** Autotools 'DO NOT AUTORECONF' */
	public final static String DO_NOT_AUTORECONF_OPTION		= "DO_NOT_AUTORECONF";
	
	/** Autotools 'DO NOT AUTORECONF' default value */
	public final static String DEFAULT_DO_NOT_AUTORECONF_VALUE		= "false";
	
	/** Autotools 'FORCE AUTORECONF' */
	public final static String FORCE_AUTORECONF_OPTION		= "FORCE_AUTORECONF";
	
	/** Autotools 'FORCE AUTORECONF' default value */
	public final static String DEFAULT_FORCE_AUTORECONF_VALUE		= "true";
	
	/** Autotools 'DO NOT ACLOCAL' */
	public final static String DO_NOT_ACLOCAL_OPTION		= "DO_NOT_ACLOCAL";
	
	/** Autotools 'DO NOT ACLOCAL' default value */
	public final static String DEFAULT_DO_NOT_ACLOCAL_VALUE		= "false";
	
	/** Autotools 'DO AUTOPOINT' */
	public final static String DO_AUTOPOINT_OPTION		= "DO_AUTOPOINT";
	
	/** Autotools 'DO AUTOPOINT' default value */
	public final static String DEFAULT_DO_AUTOPOINT	= "false";
	
	/** Autotools build other options */
	public final static String	AUTORECONF_OTHER_FLAGS_OPTION		= "autoreconf_other_flags";
	
	/** Autotools build other options default value */
	public final static String	DEFAULT_AUTORECONF_OTHER_FLAGS_VALUE	= "";
	
	// Autotools packages
	public static final String AUTOTOOLS_NATIVE_PACKAGE_NAME = "autotools-native";
	/**
	 * Names of the native and cross Autotools packages. They share the "autotools-" prefix, so
	 * matching on the prefix alone would select both.
	 */
	public static final String AUTOTOOLS_CROSS_PACKAGE_NAME = "autotools-cross";
	
}
