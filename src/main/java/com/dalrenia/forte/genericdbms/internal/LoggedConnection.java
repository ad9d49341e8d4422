package com.dalrenia.forte.genericdbms.internal;

import java.sql.Connection;

public class LoggedConnection extends ConnectionWrapper {

    public LoggedConnection(Connection connection) {
        super(connection);
    }
}
