package com.dalrenia.forte.framework;

import com.dalrenia.util.PropertyLoader;

import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Holds the server locale and caches message catalogs per application and locale, loading each one
 * from a resource or a properties file.
 */
public class NativeLangMgr extends FObject
{
    private static NativeLangMgr nativeLangMgr = null;
    private static final String MSG_CATALOG_PATHNAME_PROPERTY =
        "com.dalrenia.forte.framework.MsgCatalog.PathName";


    /**
     * Gets the instance of the NativeLangMgr class.
     * Returns the singleton instance of the NativeLangMgr.
     *
     * @return the instance of the NativeLangMgr class
     */
    public static NativeLangMgr getInstance()
    {
    	// Created on the first call; every later call returns that same instance.
    	if(nativeLangMgr == null)
    	{
    		nativeLangMgr = new NativeLangMgr();
    	}
    	return nativeLangMgr;
    }
    
    /**
     * Constructor for this class
     */
    private NativeLangMgr()
    {
        // With no locale property, the default LocaleDesc is used. Otherwise the value is trimmed
        // first so surrounding whitespace in the properties file does not reach LocaleDesc.
        String currentLocale = getFrameworkProperties().getProperty("com.dalrenia.forte.framework.LocaleDesc.Locale");
        
        if(currentLocale == null)
        {
            localeDesc = new LocaleDesc();
        }
        else
        {
            currentLocale = currentLocale.trim();
            localeDesc = new LocaleDesc(currentLocale);
        }

    }

    private static final Logger log = Logger.getLogger(NativeLangMgr.class);

    
    /**
     * NativeLangMgr Member to hold the current information about the server locale.
     */
    public final LocaleDesc localeDesc;
    
    /**
     * A collection of message catalog managed by the NativeLangMgr
     */
    private static Map appCatalogCache = new Hashtable();

    /**
     * Gets the MsgCatalog object strongly tied to the appName and locale of the 
     * object.
     *
     * @param appName The application name for which message catalog object is
     *               required.
     * @return the MsgCatalog tied to the application name and locale name
     */
    public MsgCatalog getAppMsgCatalog(String appName)
    {
        MsgCatalog catalog = null;
        // A null or empty name still returns a MsgCatalog, built with (null, false), never null,
        // and nothing is cached for it.
        if((appName == null) || (appName.length() == 0))
        {
            log.error("Application name is null/empty");
            catalog = new MsgCatalog(null,false);
        }
        else
        {
            // check if the application already exist in the map or not.
            String key = appName + "_" + getLocaleString(appName);
            // The key joins the app name and locale string, e.g. "Orders" and "fr" give
            // "Orders_fr". The cache is static, so all callers share it, and each locale gets its
            // own entry.
            catalog = (MsgCatalog)appCatalogCache.get(key);
            
            if (catalog != null)
            {
                // A cached catalog that reports not present counts as a miss. It is reloaded and
                // its cache entry replaced.
                if(catalog.isPresent() == false)
                {
                    catalog = null;
                }
            }
             
            // The resource is tried before the file, so a resource wins when both exist.
            if(catalog == null)
            {
                // try opening the MsgCatalog from Objet Resource
                catalog = openMsgCatalog(key);
                if(catalog != null)
                {
                    log.info("MsgCatalog initialized from the resource: " + key + ".properties.");
                    appCatalogCache.put(key,catalog);
                }
                else
                {
                    // try opening the MsgCatalog from File
                    String msgCatalogFileName = getLocaleMsgCatalogName(appName,key);
                    // A path comes back only when the per-app location property is set and the
                    // file exists there.
                    if((msgCatalogFileName == null) || (msgCatalogFileName.length() == 0))
                    {
                        log.error("No MsgCatalog file is present for the given AppName '" 
                        + appName + "' and Locale '" + getLocaleString(appName) + "'");
                        // This empty catalog is not cached, so the next call tries both sources
                        // again.
                        catalog = new MsgCatalog(null,false);
                    }
                    else
                    {
                        catalog = new MsgCatalog(msgCatalogFileName);
                        log.info("MsgCatalog initialized from the file: " + msgCatalogFileName );
                        appCatalogCache.put(key,catalog);
                    }
                    
                }
            }
        }
        return catalog;
    }

        
    /**
     * Opens MessageCatalog from a file
     * 
     * @param file The msg catalog file from which contents should be read
     *          must be a message catalog in the correct format.
     *
     * @return the instance of MsgCatalog opened from the file
     */
    public static MsgCatalog openMsgCatalog(File file)
    {
        MsgCatalog msgCat = null;
        // Existence is checked on the local name. A missing file still yields a catalog built with
        // (fileName, false), unlike the resource overload, which returns null.
        String fileName = file.getLocalName(true,false).toString();
        if(new java.io.File(fileName).exists())
        {
            log.debug("MsgCatalog file found");
            msgCat = new MsgCatalog(file);
        }
        else
        {
            log.warn("MsgCatalog Not found");
            msgCat = new MsgCatalog(fileName,false);
        }
        return msgCat;
    }

    /*
     * Opens MessageCatalog from a resource
     * 
     * @param resourceName The msg catalog file from which contents should be 
     * read must be a message catalog in the correct format.
     */
    public static MsgCatalog openMsgCatalog(String resourceName)
    {
        
        // Read in the locale's charset, as the file route reads.
        Properties properties = PropertyLoader.loadProperties(resourceName, MsgCatalog.getCatalogCharset());
        
        // A null result here is what makes getAppMsgCatalog fall back to the file lookup.
        if ( properties == null )
        {
            return null ;
        }
            
        return new MsgCatalog(resourceName, properties);
    }
    /**
     * Gets the message catalog filename for the application and locale.
     *
     * @param The application name for which MsgCatalog is requested.
     * @return the message catalog filname based on application and locale name
     */
    private String getLocaleMsgCatalogName(String appName, String fileNamePrefix)
    {
        // E.g. prefix "Orders_fr" gives "Orders_fr.properties".
        String localeSpecificMsgCatalogFileName =  fileNamePrefix + ".properties";
        
        String absoluteFilePath;
        String location = getApplicationMsgCatalogPathName(appName); // Read from property file
        if(location != null)
        {
            absoluteFilePath = location + java.io.File.separator + localeSpecificMsgCatalogFileName;
            if(new java.io.File(absoluteFilePath).exists())
            {
                                return absoluteFilePath;
            }
        }
        // Null both when no location is configured and when the file is absent.
        return null;
    }
    
    /**
     * Gets the locale name as a string.
     *
     * @param appName The application name for which the MsgCatalog is desired.
     * @return The locale name as a string.
     */
    private String getLocaleString(String appName) {
        /*
         * Check if the localeName from ObjectResource is same as the clientLocale, Else return clientLocale
         * as the local string
         */
        if(localeDesc.localeName != null && !localeDesc.localeName.toLowerCase().equals(Task.getLocale()))
        {
            // The client locale from Task wins whenever it differs from the server locale. Only
            // the server name is lowercased before comparing.
            log.debug("Client Locale '" + Task.getLocale() + "' is different than the Server Locale " +localeDesc.localeName.toLowerCase());
            return Task.getLocale();
        }
        else
        {
            log.debug("Client Locale is same : '" + localeDesc.localeName + "'");
            // The server locale, when set, is returned lowercased; otherwise the client locale.
            return localeDesc.localeName == null ? Task.getLocale() : localeDesc.localeName.toLowerCase();
        }
    }

    
    /**
     * Gets the msg catalog filename for the application registered in
     * the properties file
     *
     * @param The application name for which the MsgCatalog is desired.
     * @return the message catalog filname based on application and locale name
     */
    private String getApplicationMsgCatalogPathName(String appName)
    {
        // E.g. appName "Orders" reads "com.dalrenia.forte.framework.MsgCatalog.PathName.Orders".
        return getFrameworkProperties().getProperty(MSG_CATALOG_PATHNAME_PROPERTY + "." + appName);
    }
}
