/*
 * Checks the copy helpers of FObject on small object graphs: a shallow clone, a deep clone, a deep
 * copy through a stream and a deep copy through reflection. Each test builds its graph with
 * order() or by hand, copies it, and then compares identities with assertSame and assertNotSame,
 * not only values. The graphs hold a field that aliases another, a map that contains itself and
 * two objects that point at each other. These show whether a copy keeps shared and cyclic
 * references as one object.
 */
package com.dalrenia.forte.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class CloneTest {

    /**
     * customer and lines start filled in, while sameLines stays null until order() points it at
     * lines.
     */
    public static class Order extends FObject {
        public TextData customer = new TextData();
        public Map<String, Object> lines = new HashMap<String, Object>();
        public Map<String, Object> sameLines;
    }

    /**
     * Shipment and Parcel refer to each other once linked, forming a two-object cycle.
     */
    public static class Shipment implements Serializable {
        public Parcel parcel;
        public final int id = 7;
    }

    public static class Parcel implements Serializable {
        public Shipment shipment;
    }

    public static class Route implements Serializable {
        public Shipment first;
        public Parcel second;
    }

    private static Order order() {
        Order order = new Order();
        order.customer.setValue("Ann");
        order.lines.put("tea", new IntegerData(2));
        // Aliasing the map lets the tests check that a deep copy gives both fields one shared copy
        // instead of two.
        order.sameLines = order.lines;
        return order;
    }

    @Test
    public void shallowAndDeepCopies() {
        Order order = order();
        Order shallow = (Order) FObject.clone(order);
        // A shallow clone copies field references, so the TextData is the very same object.
        assertSame(order.customer, shallow.customer);
        Order deep = (Order) FObject.clone(order, true);
        assertNotSame(order.customer, deep.customer);
        assertEquals("Ann", deep.customer.toString());
        // The alias survives the deep copy: both fields point at one new map.
        assertSame(deep.lines, deep.sameLines);
        // Only the map content is checked here: the entry "tea" still reads 2 after the stream
        // copy.
        Order streamed = (Order) FObject.deepCloneStream(order);
        assertEquals(2, ((IntegerData) streamed.lines.get("tea")).intValue());
    }

    @Test
    public void reflectionCopiesEachMapOnce() {
        Order order = order();
        Order copy = (Order) FObject.deepCloneReflection(order);
        assertNotSame(order.lines, copy.lines);
        assertSame(copy.lines, copy.sameLines);
        // Map values are copied too, not just the map.
        assertNotSame(order.lines.get("tea"), copy.lines.get("tea"));

        Map<String, Object> loop = new HashMap<String, Object>();
        loop.put("self", loop);
        Map<?, ?> loopCopy = (Map<?, ?>) FObject.deepCloneReflection(loop);
        // The copy's "self" entry is the copy itself, so the cycle closes inside the new graph
        // instead of pointing back at the source map.
        assertSame(loopCopy, loopCopy.get("self"));

        // A class with a final field is copied by stream; references back to it find that copy.
        Route route = new Route();
        route.first = new Shipment();
        route.second = new Parcel();
        route.first.parcel = route.second;
        route.second.shipment = route.first;
        Route routeCopy = (Route) FObject.deepCloneReflection(route);
        assertNotSame(route.first, routeCopy.first);
        // routeCopy.second.shipment must be routeCopy.first, the same copy reached through the
        // other path.
        assertSame(routeCopy.first, routeCopy.second.shipment);
    }
}
