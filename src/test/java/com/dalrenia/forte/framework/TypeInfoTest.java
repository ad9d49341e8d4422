/*
 * Checks ClassType and the descriptors it returns for reflecting over plain Java classes.
 * Attributes are looked up by name, read as framework data values and written from them; methods
 * are found by name and parameter types and invoked with an Array of arguments. ArrayDesc,
 * PrimitiveDesc and ParameterDesc describe the types involved. The checks also cover
 * instantiation, equality used as a hash key, and the warnings that some descriptor methods log.
 */
package com.dalrenia.forte.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Level;
import org.junit.Test;

public class TypeInfoTest {

    /**
     * A fixture with public fields of several kinds and one method, used as the target of the
     * reflection.
     */
    public static class Employee {
        public String name = "Ann";
        public int age = 40;
        public double rate = 1.5;
        public boolean active;
        public Array skills = new Array(TextData.class);

        public String greet(String other) {
            return "hi " + other + " from " + name;
        }
    }

    @Test
    public void describesAttributesAndMethods() {
        ClassType type = new ClassType(Employee.class);
        assertTrue(type.getName().endsWith("Employee"));
        // The test expects the Array class itself to be named "Array of Array".
        assertEquals("Array of Array", new ClassType(Array.class).getName());
        Employee employee = new Employee();
        // The attribute is found under "NAME", so lookup ignores case.
        AttributeDesc name = type.getAttribute("NAME");
        assertEquals("Ann", name.getValue(employee).toString());
        name.setValue(employee, new TextData("Bob"));
        assertEquals("Bob", employee.name);
        // The int field is read back wrapped as an IntegerData.
        assertEquals(40, ((IntegerData) type.getAttribute("age").getValue(employee)).intValue());
        // A field of type Array is described by an ArrayDesc.
        assertTrue(type.getAttribute("skills").getType() instanceof ArrayDesc);

        Array parameterTypes = new Array(ClassType.class);
        parameterTypes.appendRow(new ClassType(String.class));
        // Methods are matched by name together with an Array of ClassType parameter types.
        MethodDesc greet = type.getMethod("greet", parameterTypes);
        // Parameter rows are numbered from 1.
        ParameterDesc parameter = (ParameterDesc) greet.getParameters().findObjectForRow(1);
        assertEquals("String", parameter.getType().getName());
        assertTrue(greet.getReturnType() instanceof PrimitiveDesc);
        Array arguments = new Array();
        arguments.appendRow("Cy");
        // The arguments go in as an Array, and greet reads the name that was set to "Bob" above.
        assertEquals("hi Cy from Bob", greet.invoke(employee, arguments));
        assertTrue(type.getMethods().size() > 1);
        assertEquals("void", ClassType.getPrimitiveDesc(22).getName());
        ArrayDesc arrayDesc = new ArrayDesc(Array.class);
        arrayDesc.setElementType(new ClassType(TextData.class));
        assertEquals("TextData", arrayDesc.getElementType().getName());
    }

    @Test
    public void setsPrimitiveFieldsOfEveryType() {
        ClassType type = new ClassType(Employee.class);
        Employee employee = new Employee();
        // Each data value is converted to the field's primitive type: int, double and boolean.
        type.getAttribute("age").setValue(employee, new IntegerData(41));
        type.getAttribute("rate").setValue(employee, new DoubleData(2.25));
        type.getAttribute("active").setValue(employee, new BooleanData(true));
        assertEquals(41, employee.age);
        assertEquals(2.25, employee.rate, 0);
        assertTrue(employee.active);
    }

    @Test
    public void arrayAttributesHaveAnElementType() {
        assertNotNull(new ClassType(Employee.class).getAttribute("skills").getElementType());
    }

    @Test
    public void abstractClassesAreNotInstantiated() {
        assertTrue(new ClassType(Employee.class).newInstance() instanceof Employee);
        try {
            // Instantiating an abstract class raises a UsageException whose message mentions
            // "abstract".
            new ClassType(CompareFunc.class).newInstance();
            fail("CompareFunc is abstract");
        } catch (UsageException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("abstract"));
        }
    }

    @Test
    public void equalClassTypesHashAlike() {
        // Two ClassTypes for the same class must have equal hash codes, or the HashSet lookup
        // would fail.
        Set<ClassType> types = new HashSet<ClassType>();
        types.add(new ClassType(Employee.class));
        assertTrue(types.contains(new ClassType(Employee.class)));
    }

    @Test
    public void constantAndPropertyDescriptorsReportTheirOwnClass() {
        // LogCapture collects log messages while it is open, and try-with-resources closes it
        // after the checks.
        try (LogCapture log = new LogCapture()) {
            new ConstantDesc().getName();
            new PropertyDesc().getName();
            String warnings = log.messages(Level.WARN);
            assertTrue(warnings, warnings.contains("ConstantDesc.getName"));
            assertTrue(warnings, warnings.contains("PropertyDesc.getName"));
        }
    }
}
