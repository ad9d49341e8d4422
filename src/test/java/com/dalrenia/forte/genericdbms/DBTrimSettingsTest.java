/*
 * Checks that, with TrimStrings enabled by the settings on the class path, char values read
 * through DBSession lose their padding and an all-blank value reads as null, while varchar keeps
 * its spaces and an empty varchar also reads as null. The test names the Postgres factory itself,
 * then creates and fills forte_codes, selects both rows and inspects each.
 */
package com.dalrenia.forte.genericdbms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalrenia.forte.framework.TextNullable;

import org.junit.Test;

/** Runs with src/test/settings/db-trim on the class path (see the pom): TrimStrings=true. */
public class DBTrimSettingsTest {

    @Test
    public void charValuesComeBackTrimmedAndEmptyAsNull() {
        // Set here as well, so this class works without DBSessionTest's class setup.
        System.setProperty("com.dalrenia.forte.genericdbms.ConnectionFactory", PostgresConnectionFactory.class.getName());
        DBSession session = new DBSession(AbstractConnectionFactory.getInstance());
        session.executeImmediate("DROP TABLE IF EXISTS forte_codes");
        session.executeImmediate("CREATE TABLE forte_codes (id integer, code char(6), name varchar(10))");
        // Row 1 holds 'ab', padded in char(6), and ' x ' in varchar; row 2 holds empty strings in
        // both.
        session.executeImmediate("INSERT INTO forte_codes VALUES (1, 'ab', ' x '), (2, '', '')");
        DBSession.PrepareOutputParam query = session.prepare("SELECT code, name FROM forte_codes ORDER BY id", null, 0);
        DBDataSet rows = session.select(query.returnValue, query.inputDataSet, null, 2).resultDataSet;
        session.removeStatement(query.returnValue);
        // Rows are numbered from 1.
        rows.setCurrentRow(1);
        assertEquals("ab", rows.getValue("code", new TextNullable()).toString());
        assertEquals(" x ", rows.getValue("name", new TextNullable()).toString());
        rows.setCurrentRow(2);
        assertTrue(rows.getValue("code", new TextNullable()).getNull());
        assertTrue(rows.getValue("name", new TextNullable()).getNull());
    }
}
