/*
 * Exercises the framework's Array, which holds typed rows numbered from 1. The tests cover row
 * insert, replace and delete, rejection of rows of the wrong type, growth on writes past the end,
 * sorting by a CompareFunc, by a named attribute and by the values themselves, and the errors for
 * attributes that cannot be read. Person is the row type throughout, and names joins the rows'
 * names so a whole order can be checked as one string.
 */
package com.dalrenia.forte.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;

import org.junit.Test;

public class ArrayTest {

    /**
     * Row type for the tests; appendRow() with no argument yields a Person row, as
     * typedOneBasedRows checks.
     */
    public static class Person {
        public String name;
        public int age;
        public boolean member;
        /**
         * Initialised here so the constructor can call setValue on it at once.
         */
        public TextData city = new TextData();

        public Person() {
        }

        Person(String name, int age, boolean member, String city) {
            this.name = name;
            this.age = age;
            this.member = member;
            this.city.setValue(city);
        }
    }

    /**
     * Rows run from 1 to size inclusive. Every row must be a Person, or the cast throws.
     */
    private static String names(GenericArray people) {
        StringBuilder text = new StringBuilder();
        for (int row = 1; row <= people.size(); row++) {
            text.append(((Person) people.findObjectForRow(row)).name);
        }
        return text.toString();
    }

    private static Array people() {
        Array people = new Array(Person.class);
        people.appendRow(new Person("b", 30, true, "Oslo"));
        people.appendRow(new Person("a", 40, false, "lima"));
        people.appendRow(new Person("c", 20, true, "Bern"));
        return people;
    }

    /**
     * Trace: rows b,a,c; inserting x at 2 gives b,x,a,c; a blank append makes five rows; replacing
     * row 5 with y and deleting row 2 gives b,a,c,y, that is "bacy". deleteRow(2) returns 2 here.
     */
    @Test
    public void typedOneBasedRows() {
        Array people = people();
        Person first = (Person) people.findObjectForRow(1);
        assertEquals(1, people.findRowForObject(first));
        people.insertRow(2, new Person("x", 1, false, ""));
        people.appendRow();
        assertEquals(5, people.size());
        assertTrue(people.findObjectForRow(5) instanceof Person);
        people.replaceRow(5, new Person("y", 2, false, ""));
        assertEquals(2, people.deleteRow(2));
        assertEquals("bacy", names(people));
        try {
            people.appendRow("not a person");
            fail();
        } catch (DatatypeException e) {
            assertEquals(DatatypeException.TYPECONVERSION, e.reasonCode);
        }
        // Inserting at row 3 of an empty LargeArray grows it to three rows, and the skipped rows
        // read as null.
        LargeArray large = new LargeArray();
        large.insertRow(3, "c");
        assertEquals(3, large.size());
        assertNull(large.findObjectForRow(1));
    }

    @Test
    public void sortsByCompareFuncAndAttributes() {
        Array people = people();
        people.sort(new CompareFunc() {
            public int compare(Object a, Object b) {
                return ((Person) a).age - ((Person) b).age;
            }
        }, false);
        // Ages are b 30, a 40, c 20, so "abc" puts the rows in the order 40, 30, 20 with these
        // arguments.
        assertEquals("abc", names(people));
        people.sort("NAME", false, true);
        assertEquals("abc", names(people));
        // Cities are Oslo, lima and Bern. "cab" is Bern, lima, Oslo, which ignores case; a
        // case-sensitive order would put Oslo before lima and give "cba".
        people.sort("city", true, true);
        assertEquals("cab", names(people));
        Array values = new Array(DataValue.class);
        values.appendRow(new IntegerData(3));
        values.appendRow(new IntegerData(1));
        // With a null attribute the DataValue rows themselves are compared: 3 and 1 become 1 and
        // 3.
        values.sort(null, false, true);
        assertEquals(1, ((IntegerData) values.findObjectForRow(1)).intValue());
    }

    @Test
    public void sortingByAnAttributeNeedsOneThatCanBeRead() {
        try {
            people().sort("nosuch", false, false);
            fail("there is no such attribute");
        } catch (UsageException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("nosuch"));
        }
        // Rows typed by an interface have no attributes to read, so an attribute sort is refused
        // with a message pointing to CompareFunc.
        Array fruit = new Array(Comparable.class);
        fruit.appendRow("pear");
        fruit.appendRow("apple");
        try {
            fruit.sort("x", false, true);
            fail("rows of an interface type sort through a CompareFunc");
        } catch (UsageException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("subclass of CompareFunc"));
        }
    }

    @Test
    public void sortsBooleans() {
        Array people = people();
        // Only a is not a member, so false sorting before true puts a first.
        people.sort("member", false, true);
        assertEquals("a", ((Person) people.findObjectForRow(1)).name);
        Array flags = new Array(DataValue.class);
        flags.appendRow(new BooleanData(true));
        flags.appendRow(new BooleanData(false));
        flags.appendRow(new BooleanData(true));
        flags.sort(null, false, true);
        assertFalse(((BooleanData) flags.findObjectForRow(1)).getValue());
        assertTrue(((BooleanData) flags.findObjectForRow(3)).getValue());
    }

    @Test
    public void growsAnArrayBuiltFromAVector() {
        Vector<Object> rows = new Vector<Object>();
        rows.add("a");
        Array array = new Array(rows);
        // The Array is built from a Vector of one row; inserting at 4 and replacing at 6 both grow
        // it, ending with six rows.
        array.insertRow(4, "d");
        array.replaceRow(6, "f");
        assertEquals(6, array.size());
        assertEquals("d", array.findObjectForRow(4));
        assertEquals("f", array.findObjectForRow(6));
    }

    @Test
    public void typeCheckFlagReadsAsSet() {
        Array array = new Array(Person.class);
        array.setHasTypeCheck(true);
        assertTrue(array.getHasTypeCheck());
        array.setHasTypeCheck(false);
        assertFalse(array.getHasTypeCheck());
        // With type checking off, a String is accepted into an Array of Person.
        array.appendRow("unchecked");
        assertEquals(1, array.size());
    }
}
