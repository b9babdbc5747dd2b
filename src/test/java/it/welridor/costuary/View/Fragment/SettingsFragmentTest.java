/*
 * Before each test a local HTTP rate server starts on the port given by the rate.port system
 * property, and it stops afterwards. The test opens settings from the options menu and calls the
 * preference change listeners directly. It then checks that Configuration stores the currency list
 * with the primary currency first, and that today's stored rates are the served ones and not the
 * base table values.
 */
package it.welridor.costuary.View.Fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.Preference;

import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import it.welridor.costuary.R;
import it.welridor.costuary.Util.Configuration;
import it.welridor.costuary.Util.CurrencyUtil;
import it.welridor.costuary.Util.DateUtil;
import it.welridor.costuary.Util.GlobalUtil;
import it.welridor.costuary.View.Activity.MainActivity;
import ratestub.RateServer;

/** Job 8: settings store the primary currency and the currency list, primary first, and refetch rates. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = RateServer.start(Integer.getInteger("rate.port"));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void currencyChoicesKeepPrimaryFirstAndFetchServedRates() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        shadowOf(Looper.getMainLooper()).idle();
        // SettingsFragment is looked up in the framework fragment manager, not the support one.
        SettingsFragment fragment = (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);

        Preference multi = fragment.findPreference("multi_currency_list");
        // CNY is still the primary currency, so it moves to the front and the others keep the
        // order they were given in.
        multi.getOnPreferenceChangeListener().onPreferenceChange(multi, new LinkedHashSet<>(Arrays.asList("GBP", "CNY", "USD")));
        assertArrayEquals(new String[]{"CNY", "GBP", "USD"}, new Configuration().getMultiCurrency());
        // The expected GBP to CNY rate is the ratio of two served figures, 6.6690 / 0.7623 ≈
        // 8.749.
        assertServed("GBPCNY", 6.6690 / 0.7623);

        Preference primary = fragment.findPreference("primary_currency_list");
        // Making USD the primary currency moves it to the front of the stored list.
        primary.getOnPreferenceChangeListener().onPreferenceChange(primary, "USD");
        assertEquals("USD", new Configuration().getPrimaryCurrency());
        assertArrayEquals(new String[]{"USD", "CNY", "GBP"}, new Configuration().getMultiCurrency());
        assertServed("CNYUSD", 1 / 6.6690);

        // The new set drops CNY and adds EUR. USD stays first, and EUR is fetched at 1 / 0.9107 ≈
        // 1.098.
        multi.getOnPreferenceChangeListener().onPreferenceChange(multi, new LinkedHashSet<>(Arrays.asList("GBP", "USD", "EUR")));
        assertArrayEquals(new String[]{"USD", "GBP", "EUR"}, new Configuration().getMultiCurrency());
        assertServed("EURUSD", 1 / 0.9107);

        // A set holding only the primary currency is stored as that single entry.
        multi.getOnPreferenceChangeListener().onPreferenceChange(multi, new LinkedHashSet<>(Arrays.asList("USD")));
        assertArrayEquals(new String[]{"USD"}, new Configuration().getMultiCurrency());
    }

    /**
     * The loop polls up to 200 times, 50 ms apart (about 10 s), and idles the main looper each
     * time so callbacks from the fetch can run. It stops once today's rate is nonzero. The final
     * check rejects a rate equal to the base rate, so a fallback value cannot pass.
     */
    private static void assertServed(String pair, double served) throws InterruptedException {
        double rate = 0;
        for (int i = 0; i < 200 && rate == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            rate = GlobalUtil.getInstance().currencyDatabaseHelper.readExchangeRate(pair, DateUtil.getDateStr());
        }
        assertEquals(served, rate, 1e-6);
        assertNotEquals(CurrencyUtil.getBaseRate(pair), rate, 1e-5);
    }
}
