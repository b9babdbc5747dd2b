/*
 * Maps currency codes to flags and symbols and supplies the exchange rates used to convert
 * amounts. updateExchangeRate builds one pair code for each configured non-primary currency and
 * sends one GET per pair through a shared Volley queue. Each nonzero parsed rate is stored through
 * the database helper held by GlobalUtil. readExchangeRate reads from that database and falls back
 * to a built-in table keyed by pair code when no row exists. Failed requests show a toast with the
 * error.
 */
package it.welridor.costuary.Util;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import it.welridor.costuary.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyUtil implements Response.ErrorListener {
    private static final String TAG = "CurrencyUtil";

    /**
     * The three arrays are parallel: index i here matches index i in the symbol and flag arrays,
     * so they must be reordered together.
     */
    public static final String[] supportedCurrency = new String[]{"CNY", "TWD", "HKD", "JPY", "KER", "EUR", "GBP", "USD", "FRF", "RUB", "CAD", "AUD"};
    public static final String[] supportedCurrencySymbol = new String[]{"￥", "NT$", " HK$", "J¥", "₩", "€", "￡", "$", "FRF", "RUB", "Can.＄", "A$"};
    public static final int[] flagRes = new int[]{R.drawable.flag_cn, R.drawable.flag_tw, R.drawable.flag_hk, R.drawable.flag_jp, R.drawable.flag_kr, R.drawable.flag_eu, R.drawable.flag_gb, R.drawable.flag_us, R.drawable.flag_fr, R.drawable.flag_ru, R.drawable.flag_ca, R.drawable.flag_au};
    // One queue for the whole app, so each update does not start more dispatcher threads.
    static RequestQueue queue;

    /**
     * An unknown or null code yields flag_us, since equals is called on the table entry.
     */
    public static int getFlagRes(String currency) {
        for (int i = 0; i < supportedCurrency.length; i++) {
            if (supportedCurrency[i].equals(currency))
                return flagRes[i];
        }
        return R.drawable.flag_us;
    }

    /**
     * Here the argument is the receiver, so a null code throws NullPointerException; an unknown
     * code yields the generic "¤".
     */
    public static String getCurrencySymbol(String currency) {
        for (int i = 0; i < supportedCurrency.length; i++) {
            if (currency.equals(supportedCurrency[i])) {
                return supportedCurrencySymbol[i];
            }
        }
        return "¤";
    }

    // 在juhe.cn申请的APPKEY
    private static final String APIKEY = "YOUR_JUHE_API_KEY";
    /**
     * The base address can be replaced through the system property "costuary.rateUrl"; the key is
     * already the first query parameter, so generateRequestUrl appends the rest with "&".
     */
    private static final String requestUrl = System.getProperty("costuary.rateUrl", "http://op.juhe.cn/onebox/exchange/currency") + "?key=" + APIKEY; //汇率API

    public void updateExchangeRate(Boolean forceUpdate) {
        // forceUpdate is boxed, so null throws on unboxing; without force, a stored row for
        // today's marker pair skips every request.
        if (!forceUpdate && GlobalUtil.getInstance().currencyDatabaseHelper.isTodayExchangeRateUpdated()) {
            Log.d(TAG, "DB updated! skip!");
        } else {
            List<String> requestArgList = assembleArguments();
            // Requests are asynchronous, so this returns before any rate is stored.
            for (String aArg : requestArgList) {
                requestForUpdate(aArg);
            }
        }
    }

    public void requestForUpdate(final String currencyCode) {
        // Created lazily on the first request from the GlobalUtil context and then reused for all
        // later requests.
        if (queue == null) {
            queue = Volley.newRequestQueue(GlobalUtil.getInstance().getContext());
        }
        StringRequest stringRequest = new StringRequest(Request.Method.GET, generateRequestUrl(currencyCode),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        double rate = getRateFromJson(response, currencyCode);
                        Log.d(TAG, currencyCode + rate);
                        // Stored under the pair code, e.g. "USDCNY", which is the key
                        // readExchangeRate queries by. A malformed answer gives 0 and is not stored.
                        if (rate != 0) {
                            GlobalUtil.getInstance().currencyDatabaseHelper.addExchangeRate(currencyCode, rate);
                        }
                    }
                }, this);
        queue.add(stringRequest);
    }

    private List<String> assembleArguments() {
        List<String> argList = new ArrayList<>();
        String primaryCurrency = new Configuration().getPrimaryCurrency();
        String[] collection = new Configuration().getMultiCurrency();
        for (String aCollection : collection) {
            // The primary currency is skipped, e.g. primary CNY with multi {"CNY","GBP","USD"}
            // yields ["GBPCNY","USDCNY"].
            if (!aCollection.equals(primaryCurrency)) {
                argList.add(aCollection + primaryCurrency);
            }
        }
        return argList;
    }

    /**
     * Takes a pair code; a 0 from the database means no row, so the built-in table answers, and it
     * returns 1 for a pair it does not list.
     */
    public static double readExchangeRate(String currency, String dateString) {
        double rate = GlobalUtil.getInstance().currencyDatabaseHelper.readExchangeRate(currency, dateString);
        if (rate == 0) {
            rate = getBaseRate(currency);
        }
        return rate;
    }

    private String generateRequestUrl(String arg) {
        // arg needs at least six characters, the source code then the target, e.g. "USDCNY" gives
        // from=USD&to=CNY; shorter input throws StringIndexOutOfBoundsException.
        String from = arg.substring(0, 3);
        String to = arg.substring(3, 6);
        return requestUrl + "&from=" + from + "&to=" + to;
    }

    public static double getBaseRate(String curStr) {
        for (int i = 0; i < exchangeArr.length; i++) {
            // Table entries end in a space, so one is appended: "USDCNY" matches "USDCNY ". A pair
            // not listed, such as "CNYCNY", gives 1.
            if (exchangeArr[i].equals(curStr + " ")) {
                return baseRateArr[i];
            }
        }
        return 1;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Volley delivers errors on the main thread by default, which lets this show a Toast
        // directly.
        Toast.makeText(GlobalUtil.getInstance().getContext(), "Exchange rate update failure\n" + error.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads "exchange" from the first result. A nonzero error_code yields the built-in rate, and
     * malformed JSON yields 0, which is not stored.
     */
    private double getRateFromJson(String response, String currencyCode) {
        double result = 0.0;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing error_code throws JSONException, which is caught below and leaves the
            // result at 0.
            int errCode = jsonObject.getInt("error_code");
            if (errCode != 0) {
                return getBaseRate(currencyCode);
            }
            JSONArray jarray = jsonObject.getJSONArray("result");
            // An empty result array makes get(0) throw JSONException, so the rate comes back as 0
            // and is not stored.
            JSONObject jsonObjectList = (JSONObject) jarray.get(0);
            result = jsonObjectList.getDouble("exchange");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * getBaseRate returns the baseRateArr value at the index where a pair matches here, so both
     * arrays must keep the same order.
     */
    private static String[] exchangeArr = {"CNYTWD ","CNYHKD ","CNYJPY ","CNYKER ","CNYEUR ","CNYGBP ","CNYUSD ","CNYFRF ","CNYRUB ","CNYCAD ","CNYAUD ",
            "TWDCNY ","TWDHKD ","TWDJPY ","TWDKER ","TWDEUR ","TWDGBP ","TWDUSD ","TWDFRF ","TWDRUB ","TWDCAD ","TWDAUD ",
            "HKDCNY ","HKDTWD ","HKDJPY ","HKDKER ","HKDEUR ","HKDGBP ","HKDUSD ","HKDFRF ","HKDRUB ","HKDCAD ","HKDAUD ",
            "JPYCNY ","JPYTWD ","JPYHKD ","JPYKER ","JPYEUR ","JPYGBP ","JPYUSD ","JPYFRF ","JPYRUB ","JPYCAD ","JPYAUD ",
            "KERCNY ","KERTWD ","KERHKD ","KERJPY ","KEREUR ","KERGBP ","KERUSD ","KERFRF ","KERRUB ","KERCAD ","KERAUD ",
            "EURCNY ","EURTWD ","EURHKD ","EURJPY ","EURKER ","EURGBP ","EURUSD ","EURFRF ","EURRUB ","EURCAD ","EURAUD ",
            "GBPCNY ","GBPTWD ","GBPHKD ","GBPJPY ","GBPKER ","GBPEUR ","GBPUSD ","GBPFRF ","GBPRUB ","GBPCAD ","GBPAUD ",
            "USDCNY ","USDTWD ","USDHKD ","USDJPY ","USDKER ","USDEUR ","USDGBP ","USDFRF ","USDRUB ","USDCAD ","USDAUD ",
            "FRFCNY ","FRFTWD ","FRFHKD ","FRFJPY ","FRFKER ","FRFEUR ","FRFGBP ","FRFUSD ","FRFRUB ","FRFCAD ","FRFAUD ",
            "RUBCNY ","RUBTWD ","RUBHKD ","RUBJPY ","RUBKER ","RUBEUR ","RUBGBP ","RUBUSD ","RUBFRF ","RUBCAD ","RUBAUD ",
            "CADCNY ","CADTWD ","CADHKD ","CADJPY ","CADKER ","CADEUR ","CADGBP ","CADUSD ","CADFRF ","CADRUB ","CADAUD ",
            "AUDCNY ","AUDTWD ","AUDHKD ","AUDJPY ","AUDKER ","AUDEUR ","AUDGBP ","AUDUSD ","AUDFRF ","AUDRUB ","AUDCAD "
    };

    /**
     * Read only when the database has no row for a pair or the service replies with a nonzero
     * error_code.
     */
    private static double[] baseRateArr = {4.8115,1.1631, 15.6875, 170.6043, 0.1366, 0.1143, 0.1499, 1.0,9.9227, 0.1980, 0.1995, 0.2078, 0.2417, 3.2604, 35.4575, 0.0284, 0.0238, 0.0312, 33.0361, 2.0623, 0.0411, 0.0415, 0.8598, 4.1368, 13.4875, 146.679, 0.1174, 0.0983, 0.1289, 8.1995, 8.5312, 0.1702, 0.1715, 0.0637, 0.3067, 0.0741, 10.8752, 0.0087, 0.0073, 0.0096, 126.7907, 0.6325, 0.0126, 0.0127, 0.0059, 0.0282, 0.0068, 0.0920, 0.0008, 0.0007, 0.0009, 1160.7318, 0.0582, 0.0012, 0.0012, 7.3232, 35.2358, 8.5177, 114.8832, 1249.3743, 0.8370, 1.0981, 0.1525, 72.6665, 1.4499, 1.4608, 8.7491, 42.0962, 10.1761, 137.2510, 1492.6273, 1.1947, 1.3119, 0.7209, 86.8147, 1.7322, 1.7452, 6.6690, 32.0880, 7.7568, 104.6200, 1137.7600, 0.9107, 0.7623, 1.0580, 66.1748, 1.3204, 1.3303, 1.0000, 33.0361, 8.1995, 126.7907, 1160.7318, 0.1525, 0.7209, 1.0580, 55.0477, 1.3299, 1.3903, 0.1008, 0.4849, 0.1172, 1.5810, 17.1933, 0.0138, 0.0115, 0.0151, 55.0477, 0.0200, 0.0201, 5.0507, 24.3017, 5.8746, 79.2336, 861.6783, 0.6897, 0.5773, 0.7573, 1.3299, 50.1172, 1.0075,5.0131, 24.1205, 5.8308, 78.6429, 855.2542, 0.6845, 0.5730, 0.7517, 1.3903, 49.7436, 0.9925};

}
