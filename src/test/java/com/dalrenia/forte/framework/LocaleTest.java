/*
 * Checks that Task keeps its locale per thread and returns it lower-cased, and that catalogs are
 * decoded with the charset the locale names.
 */
package com.dalrenia.forte.framework;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class LocaleTest {

    @Test
    public void catalogsFromTheClassPathUseTheLocaleCharset() {
        // The .UTF-8 suffix chooses the charset; getLocale drops it.
        Task.setLocale("en_US.UTF-8");
        assertEquals("en_us", Task.getLocale());
        assertEquals("café", NativeLangMgr.getInstance().getAppMsgCatalog("Cafe").getString(1, 1));
    }

    @Test
    public void eachTaskKeepsItsOwnLocale() throws Exception {
        final AtomicInteger wrong = new AtomicInteger();
        Thread[] tasks = new Thread[2];
        final String[] locales = {"fr_FR", "de_DE"};
        for (int t = 0; t < tasks.length; t++) {
            final String locale = locales[t];
            tasks[t] = new Thread() {
                public void run() {
                    // Stops early once any thread sees a wrong value; the many rounds give the two
                    // threads time to overlap.
                    for (int i = 0; i < 200000 && wrong.get() == 0; i++) {
                        Task.setLocale(locale);
                        if (!Task.getLocale().equals(locale.toLowerCase())) {
                            wrong.incrementAndGet();
                        }
                    }
                }
            };
            tasks[t].start();
        }
        for (Thread task : tasks) {
            task.join();
        }
        assertEquals(0, wrong.get());
    }
}
