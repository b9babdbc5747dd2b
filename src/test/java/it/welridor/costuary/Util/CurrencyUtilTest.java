/*
 * Tests exchange-rate updates under Robolectric against a local HTTP stub from RateServer, started
 * on the port given in the rate.port system property. Updates finish asynchronously, so waitUntil
 * idles the main looper and sleeps in 50 ms steps, at most 200 times (about ten seconds), until a
 * condition holds. The cases cover: a GBP record converted before and after a fetch; no fetch
 * while today's rates are stored until resetTodayRate; a toast on a failed fetch; the built-in
 * rate stored for the XXX code; and repeated updates sharing one Volley request queue.
 */
package it.welridor.costuary.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import it.welridor.costuary.Bean.RecordBean;
import ratestub.RateServer;

/** Job 9: exchange rates are fetched, stored, skipped when fresh, and fall back to stored or built-in ones. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyUtilTest {
    private HttpServer server;

    @After
    public void stopServer() {
        // Stopping the stub after every test frees the port for the next one; tests that stop it
        // themselves set the field to null.
        if (server != null) server.stop(0);
    }

    @Test
    public void recordConvertsWithServedRateOfItsDateElseLatestElseBuiltIn() throws Exception {
        new Configuration().setMultiCurrency(new String[]{"CNY", "GBP"});
        RecordBean today = record(DateUtil.getDateStr());
        // This date has no rate of its own, yet after the fetch it gets the served value, so a
        // lookup falls back to the latest stored rate.
        RecordBean later = record("2999-12-31");
        // Before any fetch, getAmount converts with the built-in GBPCNY rate, rounded to cents.
        assertEquals(round(1000 * CurrencyUtil.getBaseRate("GBPCNY")), today.getAmount(), 0.001);

        server = RateServer.start(Integer.getInteger("rate.port"));
        new CurrencyUtil().updateExchangeRate(true);
        waitUntil(() -> GlobalUtil.getInstance().currencyDatabaseHelper.readExchangeRate("GBPCNY", DateUtil.getDateStr()) != 0);
        // Traced through the stub's two rates: 6.6690 / 0.7623 is about 8.748526, so 1000 GBP
        // becomes 8748.53 after rounding.
        double served = round(1000 * 6.6690 / 0.7623);
        // Without this guard, a served rate equal to the built-in one would let the test pass
        // without proving the fetch was used.
        assertTrue(served != round(1000 * CurrencyUtil.getBaseRate("GBPCNY")));
        assertEquals(served, today.getAmount(), 0.001);
        assertEquals(served, later.getAmount(), 0.001);
    }

    @Test
    public void freshRatesSkipTheFetchUntilResetAndFailedFetchToasts() throws Exception {
        new Configuration().setMultiCurrency(new String[]{"CNY", "GBP"});
        server = RateServer.start(Integer.getInteger("rate.port"));
        new CurrencyUtil().updateExchangeRate(false);
        waitUntil(() -> GlobalUtil.getInstance().currencyDatabaseHelper.isTodayExchangeRateUpdated());
        server.stop(0);
        server = null;

        // With the stub stopped, any fetch attempt would fail and toast. No toast after 30 × 50
        // ms, about 1.5 s, shows that fresh stored rates skip the fetch.
        new CurrencyUtil().updateExchangeRate(false);
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNull(ShadowToast.getTextOfLatestToast());

        // Clearing today's mark makes the next update try a fetch, which fails against the stopped
        // stub and shows the failure toast.
        GlobalUtil.getInstance().currencyDatabaseHelper.resetTodayRate();
        new CurrencyUtil().updateExchangeRate(false);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Exchange rate update failure"));
    }

    @Test
    public void refusedRequestStoresBuiltInRate() throws Exception {
        new Configuration().setMultiCurrency(new String[]{"CNY", "XXX"});
        server = RateServer.start(Integer.getInteger("rate.port"));
        new CurrencyUtil().updateExchangeRate(true);
        waitUntil(() -> GlobalUtil.getInstance().currencyDatabaseHelper.readExchangeRate("XXXCNY", DateUtil.getDateStr()) != 0);
        // A delta of 0 demands the exact built-in value, not a near one.
        assertEquals(CurrencyUtil.getBaseRate("XXXCNY"), GlobalUtil.getInstance().currencyDatabaseHelper.readExchangeRate("XXXCNY", DateUtil.getDateStr()), 0);
    }

    @Test
    public void updatesShareOneRequestQueue() throws Exception {
        new Configuration().setMultiCurrency(new String[]{"CNY", "GBP", "USD"});
        server = RateServer.start(Integer.getInteger("rate.port"));
        new CurrencyUtil().updateExchangeRate(true);
        new CurrencyUtil().updateExchangeRate(true);
        // Counts Volley NetworkDispatcher threads across the JVM. A queue starts four by default,
        // so 4 after two updates means the second call reused the first call's queue.
        long dispatchers = Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.NetworkDispatcher).count();
        assertEquals(4, dispatchers);
    }

    private static RecordBean record(String date) {
        RecordBean record = new RecordBean();
        record.setDate(date);
        record.setCurrency("GBP");
        record.setAmount(1000);
        return record;
    }

    /**
     * Rounds to cents, e.g. 8748.526 → 874852.6 → 874853 → 8748.53.
     */
    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // On timeout the loop just returns; the assertion that follows is what reports the
        // failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
