/*
 * Checks how ErrorDesc builds messages from %n parameters and from catalog messages, and how
 * ErrorMgr keeps an ordered stack of errors. The task's shared ErrorMgr is cleared before use, so
 * errors left by other code do not change the counts. getAt is 1-based and gives null past the
 * end, and remove shifts later entries down. getMessage chains the entries newest first with
 * "Caused by:" and ends with the manager's own text.
 */
package com.dalrenia.forte.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.apache.log4j.Level;
import org.junit.Test;

public class ErrorsTest {

    @Test
    public void errorTextsCodesAndTheTaskErrorStack() {
        ErrorDesc desc = new ErrorDesc();
        // %1 and %2 are replaced by the text of the two values, in order.
        desc.setWithParams(FrameworkConstants.SP_ER_ERROR, "Order %1 failed: %2", new IntegerData(7), new TextData("stock"));
        assertEquals("Order 7 failed: stock", desc.getMessage());
        assertEquals(FrameworkConstants.SP_ER_ERROR, desc.severity);
        // The locale is set before the catalog is fetched, and message 5 of set 2 in the Cafe
        // catalog supplies the text for %1 and %2.
        Task.setLocale("en_US.UTF-8");
        MsgCatalog catalog = NativeLangMgr.getInstance().getAppMsgCatalog("Cafe");
        desc.setWithParams(FrameworkConstants.SP_ER_WARNING, catalog, 2, 5, null, new IntegerData(7), new IntegerData(3));
        assertEquals("Order 7 is late by 3 days", desc.getMessage());
        assertEquals(5, desc.msgNumber);
        assertEquals("DIVIDEBYZERO", ArithmeticException.getDivideByZeroException().reasonCodeString());

        ErrorMgr errors = Task.getErrorMgr();
        errors.clear();
        ErrorDesc first = new ErrorDesc("first");
        errors.addError(first);
        errors.addError(FrameworkConstants.SP_ER_FATAL, new TextData("second %1"), new TextData("!"));
        assertEquals(2, errors.getErrorCount());
        assertEquals(FrameworkConstants.SP_ER_FATAL, errors.getWorstSeverity());
        assertSame(first, errors.getAt(1));
        assertEquals("second !", errors.getAt(2).getMessage());
        assertNull(errors.getAt(3));
        // LogCapture collects log output until the block closes, and showErrors writes each error
        // at INFO with its numeric severity.
        try (LogCapture log = new LogCapture()) {
            errors.showErrors(false);
            assertTrue(log.messages(Level.INFO).contains("Severity:4, message:second !"));
        }
        errors.remove(1);
        assertEquals("second !", errors.getAt(1).getMessage());
        errors.clear();
        assertEquals(0, errors.getErrorCount());
    }

    @Test
    public void messagesChainWithNewlines() {
        ErrorMgr errors = new ErrorMgr("own");
        errors.addError(new ErrorDesc("A"));
        errors.addError(new ErrorDesc("B"));
        // Newest first: B, then A, then the text the manager was built with.
        assertEquals("B\nCaused by: A\nCaused by: own", errors.getMessage());
    }

    @Test
    public void addingAnErrorMgrCountsItsErrors() {
        ErrorMgr inner = new ErrorMgr();
        inner.addError(FrameworkConstants.SP_ER_FATAL, new TextData("bad"));
        ErrorMgr outer = new ErrorMgr();
        outer.addError(FrameworkConstants.SP_ER_WARNING, new TextData("meh"));
        // The inner manager adds its one error, so the count is 2 and its fatal severity becomes
        // the worst.
        outer.addError(inner);
        assertEquals(2, outer.getErrorCount());
        assertEquals(FrameworkConstants.SP_ER_FATAL, outer.getWorstSeverity());
    }
}
