package com.dalrenia.forte.framework;

/**
 * The hash function for a HashTable.
 * Note that numerous methods throw UsageExceptions. This happens
 * if the KeyType field is not set.
 *
 */
public class HashFuncs extends FObject
{

    /**
     * Only String keys read this flag: compareKey(String, String) uses it, and HashTable uses it
     * for case-insensitive sorting and lookup.
     */
    public boolean ignoreCase = false;

    /** The type of the keys. */
    public int keyType = 0;

    /**
     * Instantiates a HashFuncs with the KeyType property left at 0
     * and IgnoreCase set to false.
     *
     */
    public HashFuncs()
    {
    }

    /**
     * Instantiates a HashFuncs with the KeyType property set to the specified
     * type and setting IgnoreCase to false.
     *
     * @param newKeyType The key type for this hash function.
     */
    public HashFuncs(int newKeyType)
    {
        // The one- and two-argument constructors validate at once, so they can only build key
        // types 2 to 4. The no-argument constructor leaves keyType at 0, which every check method
        // rejects.
        keyType = newKeyType;
        checkSetup();
    }

    /**
     * Instantiates a HashFuncs with the KeyType property set to the specified
     * type and setting IgnoreCase to the specified value.
     *
     * @param newKeyType The key type for this hash function.
     * @param newIgnoreCase Whether string keys are compared ignoring case.
     */
    public HashFuncs(int newKeyType, boolean newIgnoreCase)
    {
        keyType = newKeyType;
        ignoreCase = newIgnoreCase;
        checkSetup();
    }

    /**
     * Compares two keys for equality.
     * @param key1 try to compare
     * @param key2 with this
     * @return true if equal, elsewise false
     */
    public boolean compareKey(int key1, int key2)
    {
        // Integer, long and double comparisons all require key type 2.
        checkIntegerSetup();
        return (key1 == key2);
    }

    /**
     * Compares two keys for equality.
     * @param key1 try to compare
     * @param key2 with this
     * @return true if equal, elsewise false
     */
    public boolean compareKey(long key1, long key2)
    {
        checkLongSetup();
        return (key1 == key2);
    }

    /**
     * Compares two keys for equality.
     * @param key1 try to compare
     * @param key2 with this
     * @return true if equal, elsewise false
     */
    public boolean compareKey(double key1, double key2)
    {
        checkDoubleSetup();
        return (key1 == key2);
    }

    /**
     * Compares two keys for equality.
     * @param key1 try to compare
     * @param key2 with this
     * @return true if equal, elsewise false
     */
    public boolean compareKey(String key1, String key2)
    {
        // String comparisons accept key type 3 or 4.
        checkStringSetup();
        // A null first key never matches, even when the second key is also null. A null second key
        // gives false from both equals and equalsIgnoreCase.
        if (key1 == null)
        {
          return false;
        } else {
          return (ignoreCase? key1.equalsIgnoreCase(key2) : key1.equals(key2));
        }
    }

    /**
     * Compares two keys for equality.
     * @param key1 try to compare
     * @param key2 with this
     * @return true if equal, elsewise false
     */
    public boolean compareKey(Object key1, Object key2)
    {
        checkObjectSetup();
        if (key1 == null)
        {
          return false;
        } else {
          return (key1.equals(key2));
        }
    }

    /**
     * Create a hash value for integer key.
     *
     * @param key The key you want a hash calculated for.
     * @return The hashed value of the key.
     */
    public int hashKey(int key)
    {
        // Unlike compareKey, none of the hashKey methods check the key type.
        return (new Integer(key)).hashCode();
    }

    /**
     * Create a hash value for long key.
     *
     * @param key The key you want a hash calculated for.
     * @return The hashed value of the key.
     */
    public int hashKey(long key)
    {
        return (new Long(key)).hashCode();
    }

    /**
     * Create a hash value for float key.
     *
     * @param key The key you want a hash calculated for.
     * @return The hashed value of the key.
     */
    public int hashKey(float key)
    {
        return (new Float(key)).hashCode();
    }

    /**
     * Create a hash value for double key.
     *
     * @param key The key you want a hash calculated for.
     * @return The hashed value of the key.
     */
    public int hashKey(double key)
    {
        return (new Double(key)).hashCode();
    }

    /**
     * Create a hash value for String key.
     *
     * @param key The key you want a hash calculated for.
     * @return The hashed value of the key.
     */
    public int hashKey(String key)
    {
        // String keys use the shift-and-xor hash below, not String.hashCode. With ignoreCase,
        // keys that differ only in case hash alike.
        return createForteHashCode(ignoreCase ? key.toUpperCase() : key);
    }

    /**
     * Create a hash value for general Object key.
     *
     * @param key The key you want a hash calculated for.
     * @return The hashed value of the key.
     */
    public int hashKey(Object key)
    {
        // A null key throws NullPointerException here.
        return key.hashCode();
    }

    /**
     * Checking setup.
     */
    protected void checkSetup()
    {
        // The accepted range is 2 through 4 inclusive.
        if(keyType<2 || keyType>4){
        	throw UsageException.getParameterErrorException("Invalid key type:" + keyType);
        }
    }

    /**
     * Checking Integer setup.
     */
    protected void checkIntegerSetup()
    {
        if (keyType != 2)
        {
            String msg = "Invalid attempt to invoke a method using a key type SP_KT_INTEGER. " +
                         "The hash table's hash function's KeyType attribute is set to " + keyType;

            throw UsageException.getParameterErrorException(msg);
        }

    }

    /**
     * Checking Long setup.
     */
    protected void checkLongSetup()
    {
        if (keyType != 2)
        {
        	throw UsageException.getParameterErrorException("Invalid key type:" + keyType);
        }
    }

    /**
     * Checking double setup.
     */
    protected void checkDoubleSetup()
    {
        if (keyType != 2)
        {
        	throw UsageException.getParameterErrorException("Invalid key type:" + keyType);
        }
    }

    /**
     * Checking String setup.
     */
    protected void checkStringSetup()
    {
        if (keyType != 3 && keyType != 4)
        {
            String msg = "Invalid attempt to invoke a method using a key type SP_KT_STRING. " +
                         "The hash table's hash function's KeyType attribute is set to " + keyType;

            throw UsageException.getParameterErrorException(msg);
        }
    }

    /**
     * Checking Object setup.
     */
    protected void checkObjectSetup()
    {
        if (keyType != 4)
        {
            String msg ="Invalid attempt to invoke a method using a key type SP_KT_OBJECT. " +
                        "The hash table's hash function's KeyType attribute is set to " + keyType;

            throw UsageException.getParameterErrorException(msg);
        }
    }

    /**
     * Create and Forte HashCode.
     * @param source The source
     * @return The hash value.
     */
    private int createForteHashCode(String source)
    {
        // Worked example for "ab" (97, 98): 'a' is shifted 3 bits once to 776 and 'b' is not
        // shifted, so 776 ^ 98 = 874. An empty string yields 0, and a null source throws
        // NullPointerException.
        int hashVal = 0;
        char sourceChars[] = source.toCharArray();
        int size = sourceChars.length;

        for (int i = 0; i < size; i++)
        {
            int intVal = sourceChars[i];
            // With one character the shift loop would run zero times anyway, so both branches give
            // that character's code. Shifts accumulate 3 bits per following character, so a
            // character with eleven or more characters after it is shifted past 32 bits and
            // contributes nothing.
            if (size > 1)
            {
                // shift each character left by 3 bits per following character
                for (int j = 1; j <= size - i - 1; j++)
                    intVal = intVal << 3;

                hashVal ^= intVal;
            }
            else
            {
                hashVal = intVal;
            }
        }
        return hashVal;
    }

    /**
     * Returns the KeyType property.
     *
     * @return the KeyType property.
     */
    public int getKeyType()
    {
        return this.keyType;
    }
}
