/*
 * Hands out database sessions built from the ConnectionFactory given at construction. Each
 * connectDB overload creates a fresh DBSession on that factory, and the three-argument String form
 * forwards to the four-argument one.
 */
package com.dalrenia.forte.genericdbms;

import com.dalrenia.forte.framework.Array;
import com.dalrenia.forte.framework.FObject;
import com.dalrenia.forte.framework.TextData;

public abstract class DBResourceMgr
    extends FObject {

  private ConnectionFactory connectionFactory;

  public static final String DB_RESOURCE = "com.dalrenia.forte.genericdbms.dbsession.properties";
  public static final String DB_RESOURCE_DEFAULT_PROPERTY = "com.dalrenia.forte.genericdbms.DefaultConnectionFactory";

  public DBResourceMgr(ConnectionFactory connectionFactory) {
    this.connectionFactory = connectionFactory;
  }

  public DBSession connectDB(TextData resourceName,
                             TextData userName,
                             TextData userPassword,
                             Array options) {
    // A new DBSession per call, so two calls never return the same session object.
    return (new DBSession(connectionFactory));
  }

  public DBSession connectDB(TextData resourceName,
                             TextData userName,
                             TextData userPassword) {
    return (new DBSession(connectionFactory));
  }

  public DBSession connectDB(String resourceName,
                             String userName,
                             String userPassword,
                             Array options) {
    return (new DBSession(connectionFactory));
  }

  public DBSession connectDB(String resourceName,
                             String userName,
                             String userPassword) {
    // Delegates with null options, so both String forms build the session the same way.
    return (connectDB(resourceName, userName, userPassword, null));
  }
}
