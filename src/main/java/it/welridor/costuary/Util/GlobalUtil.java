/*
 * Holds, for the whole process, the application context and the record and currency database
 * helpers. The instance is made on the first getInstance call, and the helpers are only created
 * when setContext runs, so both helper fields are null until then. The graph view codes and the
 * record type enum also live here, so screens and adapters share one set of values.
 */
package it.welridor.costuary.Util;

import android.content.Context;

/**
 * Single holder of the application context and the two database helpers, set once at start-up.
 */
public class GlobalUtil {
    public static final int GRAPH_VIEW_WEEK = 1;
    public static final int GRAPH_VIEW_MONTH = 2;
    public static final int GRAPH_VIEW_YEAR = 3;

    private static GlobalUtil instance;
    private Context context;
    public RecordDatabaseHelper recordDatabaseHelper;
    public CurrencyDatabaseHelper currencyDatabaseHelper;

    public enum RecordType {
        RECORD_TYPE_COST, RECORD_TYPE_EARN
    }

    public static GlobalUtil getInstance() {
        if (instance == null) {
            instance = new GlobalUtil();
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Each call builds two new helpers, both at database version 1, in place of any the instance
     * already held.
     */
    public void setContext(Context context) {
        this.context = context;
        recordDatabaseHelper = new RecordDatabaseHelper(context, RecordDatabaseHelper.DB_NAME_RECORD, null, 1);
        currencyDatabaseHelper = new CurrencyDatabaseHelper(context, CurrencyDatabaseHelper.DB_NAME_EXCHANGE_RATE, null, 1);
    }
}
