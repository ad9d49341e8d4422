/*
 * Serves as the static base of the framework: class initialization loads a properties resource,
 * picks a deep-clone strategy and fills two class sets that steer cloning, and the static methods
 * then offer shallow and deep cloning, class-type checks and reporting of unsupported or
 * untranslated operations. The first static block prepares a reflective handle on Object.clone and
 * the JDK value types treated as immutable; the second reads the properties, sets the four report
 * flags and adds configured classes to the immutable and stream-only sets. Deep cloning goes
 * through the chosen handler; the reflection handler falls back to serialization per class and
 * records such classes in the shared stream set, so later clones skip reflection for them.
 */
package com.dalrenia.forte.framework;

import com.dalrenia.util.PropertyLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Declares no instance fields; all state is static and set during class initialization, apart from
 * the stream set, which also grows while cloning.
 */
public class FObject implements Cloneable, Serializable {
  private static final Logger logger = Logger.getLogger(FObject.class);

  /**
   * Resource name handed to PropertyLoader; the log lines in the second static block spell out the
   * same name as literals.
   */
  public static final String FRAMEWORK_RESOURCE = "com.dalrenia.forte.framework.framework.properties";
  /**
   * Set during class initialization to the loaded resource or, when none is found, to an empty
   * Properties, so it is not null once the class is ready.
   */
  protected static Properties frameworkProperties;

  /**
   * Hands out the shared instance itself, so a caller that changes it changes what every caller
   * sees; the flags and clone settings were read once at class initialization and are not
   * affected.
   */
  protected static Properties getFrameworkProperties() {
    return frameworkProperties;
  }
  
  /*
   * Deep Clone Property.
   */ 
  public static final String DEEP_CLONE_TYPE_STREAM = "stream";

  public static final String DEEP_CLONE_TYPE_REFLECTION = "reflection";

  public static final String DEEP_CLONE_TYPE_CUSTOM = "custom";

  /**
   * Its value is compared case-insensitively with the literals "custom" and "reflection"; any
   * other value, or none at all, selects stream cloning.
   */
  public static final String DEEP_CLONE_TYPE_PROPERTY = "com.dalrenia.forte.framework.DeepCloneType";

  /**
   * Fully qualified name of a DeepCloneHandler class with an accessible no-argument constructor;
   * read only when the type is custom.
   */
  public static final String DEEP_CLONE_CUSTOM_HANDLER_PROPERTY = "com.dalrenia.forte.framework.DeepCloneHandler";

  /**
   * Semicolon-separated fully qualified class names whose instances the reflection handler shares
   * instead of copying.
   */
  public static final String CLONE_IMMUTABLE_LIST_PROPERTY = "com.dalrenia.forte.framework.CloneImmutableList";

  /**
   * Same format; an object of exactly a listed class is copied by serialization when the
   * reflection handler meets it, unless it is an array, an immutable type or a Map, which are
   * checked first.
   */
  public static final String CLONE_STREAM_LIST_PROPERTY = "com.dalrenia.forte.framework.CloneStreamList";
  

  /*
   * Set to hold classes that are immutable, and thus should not have their
   * objects cloned. Further classes can be listed in the framework properties
   * file as a list of fully qualified class names.
   */
  private static final Set finalImmutableClasses = new HashSet(20);

  /*
   * Set to hold classes that need to use streaming to be deep cloned.
   */
  private static final Set cloneStreamClasses = Collections.synchronizedSet(new HashSet(20));
  
  /*
   * Constant noarg object array for invoking methods
   * without arguments.
   */
  private static final Object[] emptyObjectArray = new Object[0];
  
  /*
   * Constant noarg class array for invoking methods
   * without arguments.
   */
  private static final Class[] emptyClassArray = new Class[0];
  
  /*
   * The master handler used to deep clone objects.
   */
  private static DeepCloneHandler deepCloneHandler;
  
  /*
   * The default stream Deep Clone instance.
   */
  private static final DeepCloneStreamsHandler deepCloneStreamHandler = new DeepCloneStreamsHandler();
  
  /*
   * The default reflection Deep Clone instance.
   */
  private static final DeepCloneReflectionHandler deepCloneReflectionHandler = new DeepCloneReflectionHandler();
  
  /*
   * Clone method private instance.
   */
  private static Method cloneMethod = null;

  /*
   * Framework properties controlling whether unsupported operations and
   * untranslated code dump a stack trace and/or throw an
   * UnsupportedOperationException. If not set to true (the default),
   * only the invocation is logged.
   */
  private static final String THROW_UNSUPPORTED_OPERATION_EXCEPTION_PROPERTY = "com.dalrenia.forte.framework.ThrowUnsupportedOperationException";
  private static final String TRACE_UNSUPPORTED_OPERATION_EXCEPTION_PROPERTY = "com.dalrenia.forte.framework.TraceUnsupportedOperationException";
  private static final String THROW_UNTRANSLATED_CODE_EXCEPTION_PROPERTY = "com.dalrenia.forte.framework.ThrowUntranslatedCodeException";
  private static final String TRACE_UNTRANSLATED_CODE_EXCEPTION_PROPERTY = "com.dalrenia.forte.framework.TraceUntranslatedCodeException";
  /*
   * The static system indicators.
   */
  private static boolean THROW_UNSUPPORTED_OPERATION_EXCEPTION;
  /**
   * Each flag is true only when its property reads "true" in any letter case; a missing resource,
   * a missing key or any other value leaves it false.
   */
  private static boolean TRACE_UNSUPPORTED_OPERATION_EXCEPTION;
  private static boolean THROW_UNTRANSLATED_CODE_EXCEPTION;
  private static boolean TRACE_UNTRANSLATED_CODE_EXCEPTION;
  
  /*
   * Initialize the clone method.
   */
  static {
    // Object.clone is protected, so the handle is made accessible; Method.invoke uses dynamic
    // lookup, so a class's own clone override runs, and a class that is not Cloneable makes the
    // call fail with CloneNotSupportedException wrapped in InvocationTargetException.
    try {
        cloneMethod = Object.class.getDeclaredMethod("clone", (Class[])null);
        cloneMethod.setAccessible(true);
    }
    catch (Throwable t) {
        // On failure cloneMethod stays null, and every later shallow clone, or reflection deep
        // clone of a map, fails with NullPointerException, which the public clone methods turn
        // into UsageException.
        logger.fatal("Error initializing reflective clone method", t);
    }
    
    /*
    * Immutable classes that are shared rather than cloned.
    */
    finalImmutableClasses.add(String.class);
    // The reflection handler hands objects of these types over as they are, and copies arrays
    // declared with one of them as component type with System.arraycopy instead of element by
    // element.
    finalImmutableClasses.add(Byte.class);
    finalImmutableClasses.add(Short.class);
    finalImmutableClasses.add(Integer.class);
    finalImmutableClasses.add(Long.class);
    finalImmutableClasses.add(Float.class);
    finalImmutableClasses.add(Double.class);
    finalImmutableClasses.add(Character.class);
    finalImmutableClasses.add(Boolean.class);
    finalImmutableClasses.add(BigDecimal.class);
    finalImmutableClasses.add(ClassType.class);
  }

  static {
    // A null result takes the else branch: empty properties, all four report flags false and, with
    // the raw values left null, stream cloning and no extra classes in either set.
    Properties aProperties = PropertyLoader.loadProperties(FRAMEWORK_RESOURCE);
    /*
     * Set the defaults.
     */
    String rawDeepCloneType = null;
    String rawDeepCloneHandler = null;
    String rawCloneImmutableList = null;
    String rawCloneStreamList = null;
    if (aProperties != null) {
      frameworkProperties = aProperties;
      logger.info("com.dalrenia.forte.framework.framework.properties resource located.");
      /*
       * Clone definition.
       */
      rawDeepCloneType = frameworkProperties.getProperty(DEEP_CLONE_TYPE_PROPERTY);
      rawDeepCloneHandler = frameworkProperties.getProperty(DEEP_CLONE_CUSTOM_HANDLER_PROPERTY);
      rawCloneImmutableList = frameworkProperties.getProperty(CLONE_IMMUTABLE_LIST_PROPERTY);
      rawCloneStreamList = frameworkProperties.getProperty(CLONE_STREAM_LIST_PROPERTY);
      /*
       * Sets the behavior on unsupported operations.
       */
      THROW_UNSUPPORTED_OPERATION_EXCEPTION = "true".equalsIgnoreCase(frameworkProperties.getProperty(THROW_UNSUPPORTED_OPERATION_EXCEPTION_PROPERTY)); 
      TRACE_UNSUPPORTED_OPERATION_EXCEPTION = "true".equalsIgnoreCase(frameworkProperties.getProperty(TRACE_UNSUPPORTED_OPERATION_EXCEPTION_PROPERTY)); 

      THROW_UNTRANSLATED_CODE_EXCEPTION = "true".equalsIgnoreCase(frameworkProperties.getProperty(THROW_UNTRANSLATED_CODE_EXCEPTION_PROPERTY)); 
      TRACE_UNTRANSLATED_CODE_EXCEPTION = "true".equalsIgnoreCase(frameworkProperties.getProperty(TRACE_UNTRANSLATED_CODE_EXCEPTION_PROPERTY));
      logger.info("com.dalrenia.forte.framework.framework.properties Properties: " + frameworkProperties);
    } else {
      frameworkProperties = new Properties();
      THROW_UNSUPPORTED_OPERATION_EXCEPTION = false;
      TRACE_UNSUPPORTED_OPERATION_EXCEPTION = false;
      THROW_UNTRANSLATED_CODE_EXCEPTION = false;
      TRACE_UNTRANSLATED_CODE_EXCEPTION = false;
      logger.info("com.dalrenia.forte.framework.framework.properties resource NOT located.");
    }
    /*
     * Setup the deep clone property.
     */
    if ("custom".equalsIgnoreCase(rawDeepCloneType)) {
      logger.info("Deep Clone Method: custom");
      logger.info("Deep Clone Handler: " + rawDeepCloneHandler);
      try {
        // Class.forName throws NullPointerException when the handler property is missing, and a
        // class that is not a DeepCloneHandler fails the cast; all such failures are caught as
        // Throwable, logged, and leave deepCloneHandler null for the default below.
        deepCloneHandler = (DeepCloneHandler) Class.forName(rawDeepCloneHandler).newInstance();
      } catch (Throwable t) {
        logger.warn("Unable to load Deep Clone Handler class - using default" + rawDeepCloneHandler, t);
      }
    } 
    // Reached when the type is not custom or the custom handler failed to load; in the latter case
    // the type is still "custom", so stream is chosen, never reflection.
    if (deepCloneHandler == null){
      if ("reflection".equalsIgnoreCase(rawDeepCloneType)) {
        logger.info("Deep Clone Method: reflection");
        deepCloneHandler = deepCloneReflectionHandler;
      } else {
        logger.info("Deep Clone Method: stream");
        deepCloneHandler = deepCloneStreamHandler;
      }
    }
    if (rawCloneImmutableList != null) {
      // split drops trailing empty entries but does not trim names: "a.B; c.D" yields " c.D",
      // whose lookup fails and is logged and skipped while a.B is still added.
      String[] anImmutableList = rawCloneImmutableList.split(";");
      for (int i = 0; i < anImmutableList.length; i++) {
        String aName = anImmutableList[i];
        logger.info("Adding class to immutable list: " + aName);
        try {
          // Class.forName also initializes the named class, so its static initializers run here,
          // during FObject's own initialization.
          finalImmutableClasses.add(Class.forName(aName));
        } catch (ClassNotFoundException e) {
          logger.warn("Could not add class " + aName + " to immutable list", e);
        }
      }
    } else {
      logger.info("Clone immutable list NOT provided.");
    }
    if (rawCloneStreamList != null) {
      String[] aCloneStreamList = rawCloneStreamList.split(";");
      for (int i = 0; i < aCloneStreamList.length; i++) {
        String aName = aCloneStreamList[i];
        logger.info("Adding class to clone stream list: " + aName);
        try {
          // Entries here join the same synchronized set that cloneUsingStream adds to at run time.
          cloneStreamClasses.add(Class.forName(aName));
        } catch (ClassNotFoundException e) {
          logger.warn("Could not add class " + aName + " to clone stream list", e);
        }
      }
    } else {
      logger.info("Clone stream list NOT provided.");
    }
  }
  
  /**
   * Writes the whole object graph to an in-memory byte array and reads it back, so shared
   * references and cycles inside the graph are kept in the copy. Every reachable object must be
   * Serializable, otherwise writeObject throws NotSerializableException; transient fields come
   * back with default values unless the class's own serialization code restores them.
   */
  private static class DeepCloneStreamsHandler implements DeepCloneHandler {
    public Object clone(Object aSource) throws Exception {
      ByteArrayOutputStream xByteArrayOutputStream = new ByteArrayOutputStream();
      ObjectOutputStream xObjectOutputStream = new ObjectOutputStream(xByteArrayOutputStream);
      xObjectOutputStream.writeObject(aSource);
      ByteArrayInputStream anInputStream = new ByteArrayInputStream(xByteArrayOutputStream.toByteArray());
      ObjectInputStream xObjectInputStream = new ObjectInputStream(anInputStream);
      return xObjectInputStream.readObject();
    }
  }

  /*
   * Deep clone by reflection. Arrays and Maps are handled specially,
   * immutable classes are shared rather than cloned, and classes that
   * cannot be cloned reflectively fall back to stream cloning.
   */
  private static class DeepCloneReflectionHandler implements DeepCloneHandler {
	/**
	 * Per-class cache for one top-level clone: metadataMap is created anew in each call to clone,
	 * so constructor lookups and setAccessible calls are repeated across calls.
	 */
	private static final class ClassMetadata {
	    Constructor noargConstructor;
	    Field[] declaredFields;
	    /**
	     * Set once setAccessible on the constructor succeeded; public constructors skip that step
	     * and leave it false.
	     */
	    boolean noargConstructorAccessible;
	    /**
	     * Turned true after the first full pass over this class's fields, so later objects of the
	     * same class skip setAccessible; the Field array is reused from this cache and the
	     * accessible flag persists on its Field objects.
	     */
	    boolean fieldsAccessible;
	}
    public Object clone(final Object aSource) throws Exception {
        // The IdentityHashMap pairs each source already visited with its copy by reference, so two
        // equal but distinct objects still get separate copies while a repeated or cyclic
        // reference reuses one.
        return cloneUsingReflection(aSource, new IdentityHashMap(), new HashMap());
    }

    /**
     * Tries the cases in a fixed order: null, already copied, array, immutable type, Map,
     * stream-listed class, class with a final instance field, then construction and field-by-field
     * copy up the superclass chain. A step that cannot work reflectively falls back to
     * serialization.
     */
    private static Object cloneUsingReflection(final Object aSource, final Map objMap, final Map metadataMap) throws Exception {
    	if (aSource == null) {
    		return null;
    	}
        if (objMap.containsKey(aSource)) {
            return objMap.get(aSource);
        }
        final Class objClass = aSource.getClass();
        // Treat Arrays specially
        if (objClass.isArray()) {
            final int arrayLength = java.lang.reflect.Array.getLength(aSource);
            // Don't bother with an empty array
            if (arrayLength == 0) {
                // A zero-length array has no slots to change, so the source itself is shared.
                objMap.put(aSource, aSource);
                return aSource;
            }
            else {
                final Class componentType = objClass.getComponentType();
                final Object result = java.lang.reflect.Array.newInstance(componentType, arrayLength);
                // Registered before the elements are cloned, so an array that contains itself,
                // directly or through other objects, resolves to result.
                objMap.put(aSource, result);
                // The check uses the declared component type: an Object[] holding Integers goes
                // element by element, and each Integer then hits the immutable branch and is
                // shared.
                if (componentType.isPrimitive() || finalImmutableClasses.contains(componentType)) {
                	System.arraycopy(aSource, 0, result, 0, arrayLength);
                } else {
	                for (int i = 0; i < arrayLength; i++) {
	                	Object sourceElement = java.lang.reflect.Array.get(aSource, i);
	                	// Null slots are skipped; Array.newInstance already filled them with null.
	                	if (sourceElement != null) {
	                		Object cloned = cloneUsingReflection(sourceElement, objMap, metadataMap);
	                		java.lang.reflect.Array.set(result, i, cloned);
	                	}
	                }
                }
                return result;
            }
        } else if (finalImmutableClasses.contains(objClass)) {
            // Nothing to clone. Return the same object.
            objMap.put(aSource, aSource);
            return aSource;
       // Treat Maps specially. Clone the keys and values, not the map contents.
        } else if (aSource instanceof Map) {
            Map actual = (Map) aSource;
            // Cloning and then clearing gives an empty map of the same runtime class that keeps
            // what its clone method copies, such as a TreeMap's comparator; a map that is not
            // Cloneable makes this throw.
            Map theMap = (Map) cloneMethod.invoke(aSource, (Object[])null);
            theMap.clear();
            // Registered before the entries, so a map reached again, or holding itself, resolves
            // to this copy.
            objMap.put(aSource, theMap);
            for (Iterator it = actual.entrySet().iterator(); it.hasNext();) {
            	Map.Entry current = (Map.Entry) it.next();
                // Keys are copied as well as values, each through the same objMap, so a key that
                // also appears elsewhere in the graph maps to one copy.
                Object key = cloneUsingReflection(current.getKey(), objMap, metadataMap);
                Object value = cloneUsingReflection(current.getValue(), objMap, metadataMap);
                theMap.put(key, value);
            }
            return theMap;
        } else if (cloneStreamClasses.contains(objClass)) {
            // Not recorded in objMap, so each reference to this source reached in the graph gets
            // its own stream copy.
            return deepCloneStream(aSource);
        }
        
        ClassMetadata classMetadata = getClassMetadata(objClass, metadataMap);

        // A final field cannot be set, so the object goes by stream before any half-filled copy
        // is registered for references back to it.
        if (hasFinalField(objClass, metadataMap)) {
            Object streamed = cloneUsingStream(aSource, objClass);
            objMap.put(aSource, streamed);
            return streamed;
        }

        // get noarg constructor and make sure it is accessible
        Constructor noargConstructor = classMetadata.noargConstructor;
        // The constructor is looked up once per class in this call and kept in the metadata.
        if (noargConstructor == null) {
            try {
                // getDeclaredConstructor finds a no-argument constructor of any access level, but
                // only one declared by objClass itself; without one it throws and the object goes
                // by stream.
                noargConstructor = objClass.getDeclaredConstructor(emptyClassArray);
                classMetadata.noargConstructor = noargConstructor;
            }
            catch (Exception e) {
            	logger.warn("DEEP-CLONE: Class [" + objClass.getName()  + "] has no noarg constructor", e); 
            	// cloneUsingStream also records objClass in the stream set, so later objects of
            	// exactly this class take the stream branch before any of these checks.
            	return cloneUsingStream(aSource, objClass);
            }
        }
        if (classMetadata.noargConstructorAccessible == false && Modifier.isPublic(noargConstructor.getModifiers()) == false) {
            try {
                noargConstructor.setAccessible(true);
            }
            catch (SecurityException e) {
            	logger.warn("DEEP-CLONE: Cannot access noarg constructor [" + noargConstructor + "] of class [" + objClass.getName() + ']', e);
            	return cloneUsingStream(aSource, objClass);
            }
            classMetadata.noargConstructorAccessible = true;
        }
        
        // create instance
        Object result;
        Class clss = objClass;
        try {
            // Runs the constructor's own code and field initializers first; the field pass then
            // overwrites every non-static field with the source's values.
            result = noargConstructor.newInstance(emptyObjectArray);
        }
        catch (Exception e) {
        	logger.warn("DEEP-CLONE: Cannot instantiate class [" + objClass.getName() + "] using noarg constructor", e);
        	return cloneUsingStream(aSource, objClass);
        }
        
        try {
            // Registered before the fields are copied, so a field that leads back to aSource
            // receives result rather than starting a new copy.
            objMap.put(aSource, result);
            // getDeclaredFields omits inherited fields, so each superclass up to Object is visited
            // to copy its fields too.
            while (clss != Object.class) {
                classMetadata = getClassMetadata(clss, metadataMap);
                Field[] fields = classMetadata.declaredFields;
    
                // cycle through all fields and set their values
                setFields(aSource, result, fields, classMetadata.fieldsAccessible, objMap, metadataMap);
                // Only reached when setFields returned normally; a failure leaves the flag false.
                classMetadata.fieldsAccessible = true;
    
                clss = clss.getSuperclass();
            }
	        return result;
        }
        catch (Exception e) {
            logger.warn("DEEP-CLONE: Cannot set fields for class [" + objClass.getName() + "]", e);
            // A failure on any field redoes the whole object by stream. It also marks the class
            // for stream cloning from then on.
            Object streamed = cloneUsingStream(aSource, objClass);
            // Overwrites the entry made before the field pass, so later lookups of aSource in this
            // call return the streamed copy.
            objMap.put(aSource, streamed);
            return streamed;
        }
    }

    /**
     * True when objClass or any superclass below Object declares a non-static final field; a class
     * holding only static final constants passes this check.
     */
    private static boolean hasFinalField(final Class objClass, final Map metadataMap) {
        for (Class clss = objClass; clss != Object.class; clss = clss.getSuperclass()) {
            Field[] fields = getClassMetadata(clss, metadataMap).declaredFields;
            for (int i = 0; i < fields.length; i++) {
                int modifiers = fields[i].getModifiers();
                if ((modifiers & Modifier.STATIC) == 0 && (modifiers & Modifier.FINAL) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    // The metadata of clss for this call, made with its declared fields on first use.
    private static ClassMetadata getClassMetadata(final Class clss, final Map metadataMap) {
        ClassMetadata classMetadata = (ClassMetadata)metadataMap.get(clss);
        if (classMetadata == null) {
            classMetadata = new ClassMetadata();
            // getDeclaredFields lists this class's own fields of every access level, but not
            // inherited ones.
            classMetadata.declaredFields = clss.getDeclaredFields();
            metadataMap.put(clss, classMetadata);
        }
        return classMetadata;
    }
    
    /**
     * Used only as a fallback inside this handler; a failing stream copy throws UsageException
     * from deepCloneStream before the class is added to the stream set.
     */
    private static Object cloneUsingStream(final Object aSource, final Class objClass) {
        logger.warn("DEEP-CLONE: Cloning [" + objClass.getName() + "] using stream instead of reflection");
        Object result = FObject.deepCloneStream(aSource);
        if (!FObject.cloneStreamClasses.contains(objClass)) {
        	FObject.cloneStreamClasses.add(objClass);
        }
        return result;
    }

    /**
     * Copies each non-static field of one class level from aSource to result; fieldsAccessible
     * tells whether an earlier object of this class already made the fields accessible in this
     * call.
     */
    private static void setFields(final Object aSource, final Object result, final Field[] fields, final boolean fieldsAccessible, final Map objMap, final Map metadataMap) throws Exception {
        final int fieldsLength = fields.length;
        for (int fieldsIndex = 0; fieldsIndex < fieldsLength; fieldsIndex++) {
            final Field field = fields[fieldsIndex];
            final int modifiers = field.getModifiers();
            // skip statics
            if ((modifiers & Modifier.STATIC) != 0) {
                continue;
            }
            // make sure field is accessible
            if (fieldsAccessible == false && Modifier.isPublic(modifiers) == false) {
                try {
                    field.setAccessible(true);
                }
                catch (SecurityException e) {
                    throw new Exception("Cannot access field [" + field.getName() + "] of class ["
                        + aSource.getClass().getName() + ']', e);
                }
            }

            try {
                // Primitive fields come back boxed: an int 5 is read as Integer 5, which is in the
                // immutable set, so field.set unboxes it back into result unchanged.
                Object value = field.get(aSource);
                if (value == null) {
                	field.set(result, null);
                } else {
                	Class valueType = value.getClass();
                	if (!(valueType.isPrimitive() || finalImmutableClasses.contains(valueType))) {
                		// Cloning goes by the value's runtime class, not the field's declared
                		// type, so a field declared as Object that holds a HashMap takes the Map
                		// branch.
                		value = cloneUsingReflection(value, objMap, metadataMap);
                	}
                	field.set(result, value);
                }
            }
            catch (Exception e) {
                // Any failure, including one thrown while cloning the value, is rethrown naming
                // this field; cloneUsingReflection catches it and copies the whole object by
                // stream.
                throw new Exception("Cannot set field [" + field.getName() + "] of class ["
                    + aSource.getClass().getName() + ']', e);
            }
        }
    }
  }
  
  /**
   * Segregate the Stream Clone
   */
  
  public static Object deepCloneStream(Object aSource) {
    // Public entry to serialization cloning whatever handler is configured; any Exception, such as
    // NotSerializableException, comes back as UsageException.
    try {
        return deepCloneStreamHandler.clone(aSource);
    }
    catch (Exception e) {
        throw new UsageException(e);
    }
  }

  /**
   * Segregate the Reflection Clone
   */
  public static Object deepCloneReflection(Object aSource) {
    // Always uses reflection with fresh maps, whatever type is configured; an object passed to two
    // separate calls is copied twice.
    try {
        return deepCloneReflectionHandler.clone(aSource);
    }
    catch (Exception e) {
        throw new UsageException(e);
    }
  }
  
  /**
   * Combined Clone
   */
  public static Object clone(Object aSource, boolean doDeepClone) {
    try {
    	// doDeepClone selects the handler chosen at class initialization; false gives a shallow
    	// copy whose fields point at the same objects as aSource. Any Throwable, including the
    	// failure for a source that is not Cloneable, is rethrown as UsageException.
    	return doDeepClone ? deepCloneHandler.clone(aSource) : cloneMethod.invoke(aSource, (Object[])null);
    }
    catch (Throwable t) {
        throw new UsageException(t);
    }
  }
  
  public static Object clone(Object aSource) {
    try {
    	// Shallow copy only; unlike the two-argument form it catches Exception, so an Error passes
    	// through unwrapped.
    	return cloneMethod.invoke(aSource, (Object[])null);
    }
    catch (Exception e) {
        throw new UsageException(e);
    }
  }
  
  public static String getClassName(Object aSource) {
    // Reads aSource.getClass() without a null check, so a null source throws NullPointerException.
    return ClassType.getForteClassName(aSource.getClass().getName());
  }
  
  public static ClassType getClassType(Object aSource) {
    // Builds a new ClassType on each call.
    ClassType aClassType = new ClassType(aSource.getClass());
    return aClassType;
  }
  
  public static boolean isA(Object aSource, ClassType aClassType) {
    // False when either argument is null; otherwise the answer comes from ClassType.isInstance.
    return aSource != null && aClassType != null && aClassType.isInstance(aSource);
  }

  /**
   * Class.isInstance also accepts instances of subclasses and of implementing classes.
   */
  public static boolean isA(Object aSource, Class aClass) {
    return aSource != null && aClass != null && aClass.isInstance(aSource);
  }

  /*
   * Object property masks.
   */
  public static final int LO_OBF_ANCHORED = 0x0001;
  /**
   * The masks are separate bits and can be combined with |; for example ANCHORED | SHARED is
   * 0x0009. setObjProperty below logs the call and applies no mask.
   */
  public static final int LO_OBF_TRANSACTION = 0x0002;
  public static final int LO_OBF_MONITORED = 0x0004;
  public static final int LO_OBF_SHARED = 0x0008;
  public static final int LO_OBF_IS_PROXY = 0x0010;
  
  /**
   * Always logs first; the trace flag then prints a stack dump and the throw flag raises
   * UnsupportedOperationException, so with both set the dump appears before the exception. The log
   * text uses the Class's toString, such as "class a.B", while the exception message uses getName.
   */
  public static void logUnsupportedOperation(Class aClass, String aMethod) {
    logger.warn("WARNING: Unsupported method: " + aClass + '.' + aMethod);
    if (TRACE_UNSUPPORTED_OPERATION_EXCEPTION) {
      Thread.dumpStack();
    }
    if (THROW_UNSUPPORTED_OPERATION_EXCEPTION) {
      throw new UnsupportedOperationException("The requested operation is unsuported: " + aClass.getName() + '.' + aMethod);
    }
  }
  
  /**
   * Same steps with aMessage appended in brackets to both texts.
   */
  public static void logUnsupportedOperation(Class aClass, String aMethod, String aMessage) {
    logger.warn("WARNING: Unsupported method: " + aClass + '.' + aMethod + " [" + aMessage + "]");
    if (TRACE_UNSUPPORTED_OPERATION_EXCEPTION) {
      Thread.dumpStack();
    }
    if (THROW_UNSUPPORTED_OPERATION_EXCEPTION) {
      throw new UnsupportedOperationException("The requested operation is unsuported: " + aClass.getName() + '.' + aMethod + " [" + aMessage + "]");
    }
  }
  
  public static void logUnsupportedOperation() {
    logger.warn("WARNING: Unsupported method");
    if (TRACE_UNSUPPORTED_OPERATION_EXCEPTION) {
      Thread.dumpStack();
    }
    if (THROW_UNSUPPORTED_OPERATION_EXCEPTION) {
      throw new UnsupportedOperationException("The requested operation is unsuported");
    }
  }
  
  public static void logUnsupportedOperation(String aDescription) {
    logger.warn("WARNING: Unsupported method:" + aDescription);
    if (TRACE_UNSUPPORTED_OPERATION_EXCEPTION) {
      Thread.dumpStack();
    }
    if (THROW_UNSUPPORTED_OPERATION_EXCEPTION) {
      throw new UnsupportedOperationException("The requested operation is unsuported:" + aDescription);
    }
  }
  
  /**
   * Only the exception carries aDescription, not the warning logged beforehand; the
   * untranslated-code flags are separate from the unsupported-operation ones.
   */
  public static void logUntranslatedCode(String aDescription) {
    logger.warn("WARNING: Untranslated code");
    if (TRACE_UNTRANSLATED_CODE_EXCEPTION) {
      Thread.dumpStack();
    }
    if (THROW_UNTRANSLATED_CODE_EXCEPTION) {
      throw new UnsupportedOperationException("The requested code was not translated: " + aDescription);
    }
  }
  
  /**
   * object is ignored; a null string becomes "", any other is returned as is.
   */
  public static String NX(Object object, String string) {
    if (string == null) {
      return "";
    } 
    return string;
  }

  /**
   * Returns the very instance it is given; object is not used.
   */
  public static String strdup(Object object, String string) {
    return string;
  }

  public static String NX(String string) {
    if (string == null) {
      return "";
    } 
    return string;
  }

  /*
   * Returns a flag indicating if this object is anchored.
   */
  public static boolean getIsAnchored(Object object) {
    // Each getter and setter below only reports itself; getters then answer false and setters
    // change nothing, unless the throw flag makes the report throw first.
    logUnsupportedOperation(FObject.class, "getIsAnchored");
    return false;
  }
  
  /*
   * Returns a flag indicating if this object is monitored.
   */
  public static boolean getIsMonitored(Object object) {
    logUnsupportedOperation(FObject.class, "GetIsMonitored");
    return false;
  }

  /*
   * Global access to the object shared property.
   * Returns a boolean flag indicating if this 
   * object is marked shared.
   */
  public static boolean getIsShared(Object object) {
    logUnsupportedOperation(FObject.class, "GetIsShared");
    return false;
  }

  /*
   * Global access to the transactional property.
   * Returns a boolean flag indicating if this 
   * object is transactional.
   */
  public static boolean getIsTransactional(Object object) {
    logUnsupportedOperation(FObject.class, "GetIsTransactional");
    return false;
  }

  /*
   * Global access to the proxy property.
   * Returns a boolean flag indicating if this 
   * object is a proxy.
   */
  public static boolean getIsProxy(Object object) {
    logUnsupportedOperation(FObject.class, "GetIsProxy");
    return false;
  }

  /*
   * Sets the flag indicating if this object is anchored.
   */
  public static void setIsAnchored(Object object, boolean IsAnchored) {
    logUnsupportedOperation(FObject.class, "SetIsAnchored");
  }

  /*
   * Sets the flag indicating if this object is monitored.
   */
  public static void setIsMonitored(Object object, boolean IsMonitored) {
    logUnsupportedOperation(FObject.class, "SetIsMonitored");
  }

  /*
   * Sets or clears the object properties selected by the mask.
   */
  public static void setObjProperty(Object object, int propMask, boolean set) {
    logUnsupportedOperation(FObject.class, "SetObjProperty");
  }

  /*
   * Global access to the shared property.
   * Marks this object shared.
   */
  public static void setIsShared(Object object, boolean IsShared) {
    logUnsupportedOperation(FObject.class, "SetIsShared");
  }

  /*
   * Global access to the transactional property.
   * Marks this object transactional.
   */
  public static void setIsTransactional(Object object, boolean IsTransactional) {
    logUnsupportedOperation(FObject.class, "SetIsTransactional");
  }

  public static class RemoteAccessEvent extends UDSEvent {
  	
    /**
     * Fills the inherited qqSource and the error, then wraps the event in a new EventHandle, which
     * is what callers get.
     */
    public static EventHandle newInstance(Object aSource, GenericException anError) {
      RemoteAccessEvent anEvent = new RemoteAccessEvent();
      anEvent.qqSource = aSource;
      anEvent.error = anError;
      EventHandle qqEH = new EventHandle(anEvent);
      return qqEH;
    }
    
    public GenericException error;
  }
}
