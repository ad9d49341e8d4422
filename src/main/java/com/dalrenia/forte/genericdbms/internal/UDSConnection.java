package com.dalrenia.forte.genericdbms.internal;

import java.sql.Connection;

public class UDSConnection extends ConnectionWrapper {

    public UDSConnection(Connection connection) {
        super(connection);
    }
}
