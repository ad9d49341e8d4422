/*
 * Wraps one reflected field so it can be described as a member and its value read or written on a
 * given object. The constructor makes the field accessible once, and every typed getter and setter
 * then goes straight through java.lang.reflect.Field, turning any exception into a parameter-error
 * UsageException that carries the original message. getType sorts the field's type into an array,
 * primitive-or-String, or plain class descriptor. getValue and setValue branch on that result to
 * move primitive and String values to and from DataValue objects through their text form.
 */
package com.dalrenia.forte.framework;

import java.lang.invoke.MethodType;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class AttributeDesc extends MemberDesc {
    /**
     * The wrapped field, fixed at construction; every accessor below reads or writes through it.
     */
    private Field field;

    public AttributeDesc(Field field) {
        this.field = field;
        // Done once here so later Field.get and Field.set calls on private or protected fields do
        // not fail access checks; if the runtime refuses access, the exception leaves the
        // constructor unwrapped.
        this.field.setAccessible(true);
    }

    public AccessibleObject getAccessibleObject() {
        return field;
    }

    public ClassType getDeclaringClass() {
        // A fresh ClassType is built on every call.
        return new ClassType(field.getDeclaringClass());
    }

    public int getMemberType() {
        return 1;
    }

    public String getName() {
        return field.getName();
    }

    public int getVisibility() {
        // Maps private to 1 and protected to 2; public and package-private fields both fall
        // through to 0, so a field with no modifier reports the same visibility as a public one.
        int modifier = field.getModifiers();
        int returnValue;
        if (Modifier.isPrivate(modifier)) {
            returnValue = 1;
        } else if (Modifier.isProtected(modifier)) {
            returnValue = 2;
        } else {
            returnValue = 0;
        }
        return returnValue;
    }

    public boolean isAttribute() {
        return true;
    }

    public boolean isConstant() {
        return false;
    }

    public boolean isEvent() {
        return false;
    }

    public boolean isMethod() {
        return false;
    }

    public boolean isPrivate() {
        // Modifiers are read on each call; a package-private field answers false to all three of
        // these checks.
        return (Modifier.isPrivate(field.getModifiers()));
    }

    public boolean isProtected() {
        return (Modifier.isProtected(field.getModifiers()));
    }

    public boolean isPublic() {
        return (Modifier.isPublic(field.getModifiers()));
    }

    /**
     * Field.getBoolean throws for a non-boolean field, for a source that is not an instance of the
     * declaring class, or for a null source on an instance field; for a static field the source is
     * ignored.
     */
    public boolean getBoolean(Object source) {
        try {
            return field.getBoolean(source);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    public char getChar(Object source) {
        try {
            return field.getChar(source);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    /**
     * Field.getDouble widens any numeric or char field, so an int field holding 3 returns 3.0.
     */
    public double getDouble(Object source) {
        try {
            return field.getDouble(source);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    public ClassType getElementType() {
        ClassType elementType;
        Class fieldType = field.getType();
        if (GenericArray.class.isAssignableFrom(fieldType)) {
            // A field declares no element class: its rows are Objects unless the array instance
            // sets a default class.
            elementType = new ClassType(Object.class);
        } else if (fieldType.isPrimitive() || fieldType.equals(String.class)) {
            elementType = new PrimitiveDesc(fieldType);
        } else {
            elementType = new ClassType(fieldType);
        }
        return elementType;
    }

    public float getFloat(Object source) {
        try {
            return field.getFloat(source);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    /**
     * Field.getInt widens byte, short and char fields to int; a long, float or double field fails
     * and surfaces as a parameter error.
     */
    public int getI1(Object source) {
        try {
            return field.getInt(source);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    public int getI2(Object source) {
        try {
            return field.getInt(source);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    public int getI4(Object source) {
        try {
            return field.getInt(source);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    public int getInt(Object source) {
        try {
            return field.getInt(source);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    public int getInteger(Object source) {
        try {
            return field.getInt(source);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    /**
     * Field.getLong widens int, short, byte and char fields as well as reading long ones.
     */
    public long getLong(Object source) {
        try {
            return field.getLong(source);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    public int getOffset() {
        // Logs the call as unsupported and returns 0.
        logUnsupportedOperation(AttributeDesc.class, "GetOffset");
        return 0;
    }

    public short getShort(Object source) {
        try {
            return field.getShort(source);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    public String getString(Object source) {
        // allow only if field type is java.lang.String
        if (!String.class.equals(field.getType())) {
            // The declared type must be exactly String; a field declared Object that happens to
            // hold a String is still rejected before any read.
            throw UsageException.getParameterErrorException("Conversion error");
        }

        try {
            Object result = field.get(source);
            // A null field value returns null rather than the text "null".
            return result == null ? null : result.toString();
        } catch (Exception e) { // IllegalAccessException,NullPointerException,ExceptionInInitializerError
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    public ClassType getType() {
        ClassType type;
        Class fieldType = field.getType();
        // The array check comes first, so any GenericArray subtype gets an ArrayDesc. The
        // PrimitiveDesc branch covers String as well as Java primitives, and getValue and setValue
        // rely on that to handle String fields through DataValue text.
        if (GenericArray.class.isAssignableFrom(fieldType)) {
            type = new ArrayDesc(fieldType);
        } else if (fieldType.isPrimitive() || fieldType.equals(String.class)) {
            type = new PrimitiveDesc(fieldType);
        } else {
            type = new ClassType(fieldType);
        }
        return type;
    }

    /**
     * Reads the same way as getInt: the value is widened with its sign, so a byte field holding -1
     * yields -1.
     */
    public int getUI1(Object source) {
        try {
            return field.getInt(source);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    public int getUI2(Object source) {
        try {
            return field.getInt(source);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    public int getUI4(Object source) {
        try {
            return field.getInt(source);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    public int getUInt(Object source) {
        try {
            return field.getInt(source);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    public long getULong(Object source) {
        try {
            return field.getLong(source);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    public short getUShort(Object source) {
        try {
            return field.getShort(source);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    /**
     * Fields typed as a Java primitive or String come back wrapped in a fresh DataValue, built by
     * passing the field value's text to setValue. A null field value returns null. All other types
     * return the raw field object.
     */
    public Object getValue(Object source) {
        try {
            // getType builds a new descriptor on each call, and only its primitive test decides
            // which path follows.
            ClassType type = getType();

            if (type.isPrimitive()) {
                Object value = field.get(source);
                if (value == null) {
                    return null;
                }
                // create an instance of the respective DataValue class and set its value to the fetched field's value
                DataValue dataValue = (DataValue) ((PrimitiveDesc) type).getDataValueClass().newInstance();
                // The boxed value goes through toString, so an int field holding 42 becomes
                // setValue("42") and a double holding 1.5 becomes setValue("1.5").
                dataValue.setValue(value.toString());
                return dataValue;
            }
            return field.get(source);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    public boolean isVirtual() {
        // Logs the call as unsupported and always answers false.
        logUnsupportedOperation(AttributeDesc.class, "IsVirtual");
        return false;
    }

    /**
     * Field.setBoolean needs a boolean field; a static final field still refuses the write, and
     * that surfaces as a parameter error.
     */
    public void setBoolean(Object source, boolean value) {
        try {
            field.setBoolean(source, value);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    public void setChar(Object source, char c) {
        try {
            field.setChar(source, c);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    public void setDouble(Object source, double value) {
        try {
            field.setDouble(source, value);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    public void setFloat(Object source, float value) {
        try {
            field.setFloat(source, value);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    /**
     * Field.setInt accepts int, long, float and double fields by widening; a byte, short or char
     * field rejects the write with a parameter error. The other integer setters below behave the
     * same.
     */
    public void setI1(Object source, int value) {
        try {
            field.setInt(source, value);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    public void setI2(Object source, int value) {
        try {
            field.setInt(source, value);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    public void setI4(Object source, int value) {
        try {
            field.setInt(source, value);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    public void setInt(Object source, int value) {
        try {
            field.setInt(source, value);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    public void setInteger(Object source, int value) {
        try {
            field.setInt(source, value);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    /**
     * Field.setLong accepts long, float and double fields only.
     */
    public void setLong(Object source, long value) {
        try {
            field.setLong(source, value);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    public void setShort(Object source, short value) {
        try {
            field.setShort(source, value);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    public void setString(Object source, String value) {
        // allow only if field type is java.lang.String
        if (!String.class.equals(field.getType())) {
            // The same exact-String check as getString; a null value passes the check and stores
            // null.
            throw UsageException.getParameterErrorException("Conversion error");
        }
        try {
            field.set(source, value);
        } catch (Exception e) {  // IllegalAccessException, IllegalArgumentException
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    public void setUI1(Object source, int value) {
        try {
            field.setInt(source, value);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    public void setUI2(Object source, int value) {
        try {
            field.setInt(source, value);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    public void setUI4(Object source, int value) {
        try {
            field.setInt(source, value);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    public void setUInt(Object source, int value) {
        try {
            field.setInt(source, value);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    public void setULong(Object source, long value) {
        try {
            field.setLong(source, value);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    public void setupDesc(AttributeDesc source) {
        // Logs the call as unsupported and leaves this descriptor unchanged.
        logUnsupportedOperation(AttributeDesc.class, "SetupDesc");
    }

    public void setUShort(Object source, short value) {
        try {
            field.setShort(source, value);
        } catch (Exception e) {
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

    /**
     * For primitive and String fields the value must be a DataValue. Its text, produced by
     * fillString, is what gets stored, read as the field's type reads it: Integer.valueOf for an
     * int, Boolean.valueOf for a boolean, the first character for a char. Other fields take the
     * object as given.
     */
    public void setValue(Object source, Object value) {
        try {

            ClassType type = getType();

            if (type.isPrimitive()) {
                if (!(value instanceof DataValue)) {
                    // Any value that is not a DataValue, null included, is rejected with this
                    // message.
                    throw UsageException.getParameterErrorException("Attempt to use a null parameter for primitive type");
                }
                DataValue dv = (DataValue) value;
                // extract from a DataValue via the fillString method
                TextData td = new TextData();
                // The DataValue writes its own text into the empty TextData, and that text is
                // parsed back below.
                dv.fillString(td);
                Class fieldType = field.getType();
                if (fieldType == String.class) {
                    field.set(source, td.getValue());
                } else if (fieldType == char.class) {
                    // Takes only the first character; empty text throws
                    // StringIndexOutOfBoundsException, which becomes a parameter error.
                    field.setChar(source, td.getValue().charAt(0));
                } else {
                    // wrap() maps a primitive class to its box, e.g. int.class to Integer.class,
                    // and that box's static valueOf(String) parses the text: "42" stores 42 into
                    // an int field, and "yes" stores false into a boolean field without error.
                    Class wrapper = MethodType.methodType(fieldType).wrap().returnType();
                    field.set(source, wrapper.getMethod("valueOf", String.class).invoke(null, td.getValue()));
                }
            } else {
                // Field.set checks assignability, so an object of the wrong class fails here and
                // becomes a parameter error.
                field.set(source, value);
            }
        } catch (Exception e) {  // IllegalAccessException, IllegalArgumentException
            throw UsageException.getParameterErrorException(e.getMessage());
        }
    }

/*
 * Aggregate
 */

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof AttributeDesc) {
            AttributeDesc that = (AttributeDesc) obj;
            // Two descriptors are equal when they wrap the same field, which Field.equals decides
            // by declaring class, name and type.
            if (that.getAccessibleObject().equals(this.getAccessibleObject())) {
                return true;
            }
        }
        return false;
    }

    public String toString() {
        // Field.toString gives modifiers, type and qualified name, e.g. "private int
        // pkg.Foo.count".
        return field.toString();
    }

}
