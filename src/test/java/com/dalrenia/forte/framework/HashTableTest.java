/*
 * Exercises HashTable with each key type that HashFuncs selects (integer, string, object) and with
 * a table that was never set up. The assertions pin its ordering rules, which joined turns into
 * one string: entries under one key come back newest first, find returns the newest, remove drops
 * only that newest one, and fillArray sorts by key ascending. They also cover unique tables,
 * case-insensitive string keys and the error for a key of the wrong type.
 */
package com.dalrenia.forte.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class HashTableTest {

    /**
     * Concatenates rows 1 to size in order, so one expected string checks both the members and
     * their order.
     */
    private static String joined(Array rows) {
        StringBuilder text = new StringBuilder();
        for (int row = 1; row <= rows.size(); row++) {
            text.append(rows.findObjectForRow(row));
        }
        return text.toString();
    }

    @Test
    public void keyedTables() {
        HashTable table = new HashTable();
        table.setup(10, new HashFuncs(FrameworkConstants.SP_KT_INTEGER));
        table.enter("one", 1);
        table.enter("uno", 1);
        table.enter("two", 2);
        assertEquals("uno", table.find(1));
        assertEquals("unoone", joined(table.findAll(1)));
        assertEquals(3, table.getSize());
        // Removes only the newest entry under key 1, so the older one becomes what find returns.
        assertTrue(table.remove(1));
        assertEquals("one", table.find(1));
        assertEquals("onetwo", joined(table.fillArray()));
        table.clear();
        assertNull(table.find(2));

        HashTable unique = new HashTable();
        // The extra true makes keys unique, so a second entry under k must raise UsageException.
        unique.setup(10, new HashFuncs(FrameworkConstants.SP_KT_STRING), true);
        unique.enter("x", "k");
        try {
            unique.enter("y", "k");
            fail();
        } catch (UsageException expected) {
        }
        HashTable objects = new HashTable();
        objects.setup(10, new HashFuncs(FrameworkConstants.SP_KT_OBJECT));
        IntegerData key = new IntegerData(7);
        objects.enter("seven", key);
        // A separate IntegerData equal to the key still finds the entry, so object keys do not
        // match by identity.
        assertEquals("seven", objects.find(new IntegerData(7)));
    }

    @Test
    public void fillArrayOrdersEveryKeyTypeAscending() {
        HashTable strings = new HashTable();
        strings.setup(10, new HashFuncs(FrameworkConstants.SP_KT_STRING));
        strings.enter("B", "b");
        strings.enter("A", "a");
        strings.enter("C", "c");
        assertEquals("ABC", joined(strings.fillArray()));
        HashTable objects = new HashTable();
        objects.setup(10, new HashFuncs(FrameworkConstants.SP_KT_OBJECT));
        objects.enter("2", Integer.valueOf(2));
        objects.enter("1", Integer.valueOf(1));
        objects.enter("3", Integer.valueOf(3));
        // Object keys are sorted too: 1, 2, 3.
        assertEquals("123", joined(objects.fillArray()));
        HashTable ints = new HashTable();
        ints.setup(10, new HashFuncs(FrameworkConstants.SP_KT_INTEGER));
        ints.enter("2", 2);
        ints.enter("1", 1);
        assertEquals("12", joined(ints.fillArray()));
        HashTable plain = new HashTable();
        plain.enter("2", 2);
        plain.enter("1", 1);
        // A table without setup still accepts these keys, and the null key sorts ahead of the
        // others.
        plain.enter("none", (Object) null);
        assertEquals("none12", joined(plain.fillArray()));
    }

    @Test
    public void ignoreCaseKeysMatchEverywhere() {
        // The second argument turns on case-insensitive matching for string keys.
        HashFuncs funcs = new HashFuncs(FrameworkConstants.SP_KT_STRING, true);
        HashTable table = new HashTable();
        table.setup(10, funcs);
        table.enter("first", "A");
        assertEquals("first", table.find("a"));
        assertEquals("first", joined(table.findAll("a")));
        table.enter("second", "a");
        // A and a share one internal map entry.
        assertEquals(1, table.getInternalMap().size());
        assertEquals("secondfirst", joined(table.findAll("A")));
        assertTrue(table.remove("a"));
        assertTrue(table.remove("A"));
        // Two removes empty the key; a third finds nothing and returns false.
        assertFalse(table.remove("a"));
        assertEquals(funcs.hashKey("Key"), funcs.hashKey("kEY"));
        // Without the flag the two spellings hash differently, so the equality above comes from
        // ignoring case.
        assertTrue(new HashFuncs(FrameworkConstants.SP_KT_STRING).hashKey("Key") != new HashFuncs(FrameworkConstants.SP_KT_STRING).hashKey("kEY"));
    }

    @Test
    public void wrongKeyTypeErrorsNameTheKeyUsed() {
        HashTable strings = new HashTable();
        strings.setup(10, new HashFuncs(FrameworkConstants.SP_KT_STRING));
        try {
            strings.enter("x", 1);
            fail();
        } catch (UsageException e) {
            // The message names the type of the key actually passed, not the table's own key type.
            assertTrue(e.getMessage(), e.getMessage().contains("SP_KT_INTEGER"));
        }
        try {
            strings.enter("x", new TextData("k"));
            fail();
        } catch (UsageException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("SP_KT_OBJECT"));
        }
    }
}
