package com.dalrenia.forte.framework;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * A LocaleDesc represents Stingray Locale object.
 * Java provides class Locale that is 'somewhat' analogous to Stingray LocalDesc
 * though Stingray has more properties, such as collating id or codeset id.
 * For now, this implementation is not complete.
 *
 * 
 * @see     Locale
 */
public class LocaleDesc extends FObject {
	protected static final String LOCALE_PROPERTY_NAME = 
		"com.dalrenia.forte.framework.LocaleDesc.Locale";
	protected static final String DEFAULT_LOCALE = "en_US";

    /**
     * Kept per instance, so one task's setLocale leaves another task's LocaleDesc alone.
     */
    private String currentLocale = null;
    private Locale javaLocale = null;
    private String charset = null;

    public int codesetId;
    public int languageId;
    public String languageName;
    public String localeName;    
    public boolean RTL = false;
    public int territoryId;
	private int collatingId;
	
	
    /**
     * The locale named by the framework setting LOCALE_PROPERTY_NAME, else DEFAULT_LOCALE.
     */
    protected LocaleDesc() {
		currentLocale = getFrameworkProperties().getProperty(LOCALE_PROPERTY_NAME, DEFAULT_LOCALE).trim();
		setLocaleComponents(currentLocale);
	}
	
    protected LocaleDesc(String locale) {
    	currentLocale = locale.trim();
    	setLocaleComponents(currentLocale);
	}
	

/**
 * The GetCollatingId method returns the current collating id for the locale.
 * Java doesn't have a property corresponding to the collating id, so this
 * method logs a message about unsupported operation and returns zero.
 *
 * @return Current collating id
 */
 public int getCollatingId() {
   	logUnsupportedOperation(LocaleDesc.class, "GetCollatingId");
   	return collatingId;
  }

  public String getLocaleDesc() {
	return localeName.toLowerCase();
  }
	
  public void setLocaleDesc(String locale) {
	setLocaleComponents(locale);
  }
	

	private  static Pattern splitPattern = Pattern.compile("[_]");

	/**
	 * Expects language_country[_variant][.charset]. For example, "en_US.UTF-8" gives charset
	 * "UTF-8" and Locale en_US. With fewer than two '_' parts this throws
	 * ArrayIndexOutOfBoundsException, and parts after the third are ignored.
	 */
	private  void setLocaleComponents(String currentLocale) {
		
		int indexOfCharset = -1;
		// A string with no '.' names no charset, so catalogs are read in the default one.
		charset = null;
		
		if ((indexOfCharset = currentLocale.indexOf('.')) != -1) {
			charset = currentLocale.substring(indexOfCharset + 1);
			
			// This assigns the parameter, which shadows the field, so the field currentLocale is
			// not changed here.
			currentLocale = currentLocale.substring(0, indexOfCharset).trim();
		}
		
		String[] localeComponents = splitPattern.split(currentLocale);
		String language = localeComponents[0].toString();
		String country = localeComponents[1].toString();
		
		if (localeComponents.length > 2) {
			String variant = localeComponents[2];
			javaLocale = new Locale(language, country, variant);
		} else {
			javaLocale = new Locale(language, country);
		}
		
   	    codesetId = 0;
   	    languageId = 0;
		if (javaLocale != null) {
			languageName = javaLocale.getLanguage();
			localeName = javaLocale.toString();
		} else {
			languageName = "";
			localeName = "";
		}
   	    territoryId = 0;
		collatingId = 0;
	}
	
	protected String getCharset() {
		return charset;
	}
 }
