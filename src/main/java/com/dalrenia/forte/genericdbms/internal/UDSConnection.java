package com.dalrenia.forte.genericdbms.internal;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;

/**
 * Used when DBSession.TrimStrings is set: the result sets of its statements give CHAR values
 * without their trailing padding, and an empty string as null, with wasNull agreeing.
 */
public class UDSConnection extends ConnectionWrapper {

    public UDSConnection(Connection connection) {
        super((Connection) trimming(connection, Connection.class));
    }

    /**
     * A proxy of the interface that passes each call on. Statements it returns are wrapped the same
     * way, and result sets trim the strings they give.
     */
    private static Object trimming(final Object target, final Class type) {
        return Proxy.newProxyInstance(UDSConnection.class.getClassLoader(), new Class[] {type}, new InvocationHandler() {
            /** For a result set: whether the last getString gave null, or null after any other get. */
            private Boolean lastStringWasNull;

            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (type == ResultSet.class && method.getName().equals("wasNull") && lastStringWasNull != null) {
                    return lastStringWasNull;
                }
                Object result;
                try {
                    result = method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                if (type == ResultSet.class && method.getName().startsWith("get")) {
                    lastStringWasNull = null;
                    if (method.getName().equals("getString")) {
                        ResultSet resultSet = (ResultSet) target;
                        int column = args[0] instanceof Integer ? (Integer) args[0] : resultSet.findColumn((String) args[0]);
                        if (result != null && resultSet.getMetaData().getColumnType(column) == Types.CHAR) {
                            result = ((String) result).replaceAll(" +$", "");
                        }
                        if ("".equals(result)) {
                            result = null;
                        }
                        lastStringWasNull = result == null;
                    }
                }
                Class returned = method.getReturnType();
                if (Statement.class.isAssignableFrom(returned) || (returned == ResultSet.class && result != null)) {
                    return trimming(result, returned);
                }
                return result;
            }
        });
    }
}
