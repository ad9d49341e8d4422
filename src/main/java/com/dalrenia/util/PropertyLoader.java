package com.dalrenia.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 *
 * Properties loader helper. Loads the properties instance for the settings
 * identifier specified by the argument.
 *
 */
public final class PropertyLoader {

    /** The <code>.properties</code> file name extension. */
    private static final String SUFFIX = ".properties";

    /** Constructor. */
    private PropertyLoader() {
    }

    /**
     * Loads properties instance for a named class path resource.
     * <p />
     * A leading <code>/</code> and a trailing <code>.properties</code> suffix are removed,
     * the suffix is then added again, and a name like <code>ABCD.LMN.TUV</code> will be
     * converted to <code>ABCD/LMN/TUV.properties</code> in the class path.
     *
     * @param   resourceName            The properties name
     *
     * @return  The loaded property instance, or <code>null</code> if the resource
     *          could not be found or loaded
     *
     * @throws  IllegalArgumentException    If the input argument is <code>null</code>.
     */
    public static Properties loadProperties(String resourceName) {
        return loadProperties(resourceName, null);
    }

    /**
     * Loads properties instance for a named class path resource, read in the charset given; a
     * null charset reads it as <code>Properties.load(InputStream)</code> does, in ISO-8859-1.
     */
    public static Properties loadProperties(String resourceName, String charset) {
        if (resourceName == null) {
            throw new IllegalArgumentException("null input: resourceName");
        }
        
        Properties properties = null;
        InputStream inputStream = null;

        try {

            // ClassLoader resource names take no leading slash.
            if (resourceName.startsWith("/")) {
                resourceName = resourceName.substring(1);
            }

            // The suffix is stripped before dots become slashes, so "a.b.properties" maps to
            // "a/b.properties" and not "a/b/properties".
            if (resourceName.endsWith(SUFFIX)) {
                resourceName = resourceName.substring(0, resourceName.length() - SUFFIX.length());
            }

            final ClassLoader loader = PropertyLoader.class.getClassLoader();

            resourceName = resourceName.replace('.', '/');

            // After the replacement no dots remain, so the suffix is always appended here.
            if (!resourceName.endsWith(SUFFIX)) {
                resourceName = resourceName.concat(SUFFIX);
            }

            // A missing resource leaves properties null.
            inputStream = loader.getResourceAsStream(resourceName);

            if (inputStream != null) {
                properties = new Properties();
                if (charset == null) {
                    properties.load(inputStream);
                } else {
                    properties.load(new InputStreamReader(inputStream, charset));
                }
            }
        } catch (final Exception e) {
            properties = null;
        } finally {
            if (inputStream != null) {
                try {
                    // A failure to close is ignored and does not affect the returned properties.
                    inputStream.close();
                } catch (final Throwable ignore) {
                }
            }
        }

        return properties;
    }
}
