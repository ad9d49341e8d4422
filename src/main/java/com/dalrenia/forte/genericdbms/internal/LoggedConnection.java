package com.dalrenia.forte.genericdbms.internal;

import com.dalrenia.forte.genericdbms.DBSession;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;

import org.apache.log4j.Logger;

/**
 * Logs every JDBC call made through the connection at debug level: the connection's calls on
 * DBSession's connection logger, and those of the statements and result sets it hands out on
 * the statement, preparedStatement and resultSet loggers.
 */
public class LoggedConnection extends ConnectionWrapper {

    public LoggedConnection(Connection connection) {
        super((Connection) logged(connection, Connection.class, DBSession.connectionLogger));
    }

    /**
     * A proxy of the interface that logs each call, with its arguments, before passing it on. The
     * statements and result sets it returns are logged in turn.
     */
    private static Object logged(final Object target, Class type, final Logger logger) {
        return Proxy.newProxyInstance(LoggedConnection.class.getClassLoader(), new Class[] {type}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (logger.isDebugEnabled()) {
                    logger.debug(method.getName() + (args == null ? "()" : Arrays.asList(args).toString()));
                }
                Object result;
                try {
                    result = method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                Class returned = method.getReturnType();
                if (returned == PreparedStatement.class || returned == CallableStatement.class) {
                    return logged(result, returned, DBSession.preparedStatementLogger);
                } else if (returned == Statement.class) {
                    return logged(result, returned, DBSession.statementLogger);
                } else if (returned == ResultSet.class && result != null) {
                    return logged(result, returned, DBSession.resultSetLogger);
                }
                return result;
            }
        });
    }
}
