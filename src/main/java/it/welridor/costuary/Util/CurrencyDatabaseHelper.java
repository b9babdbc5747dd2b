/*
 * Stores exchange rates in SQLite, one row per fetched pair code such as "USDCNY", with its rate
 * and the yyyy-MM-dd date from DateUtil at insert time. Rows are only appended, so a pair can have
 * several rows for one day. Reads take the last row the cursor returns. readExchangeRate prefers a
 * row for the requested date and otherwise uses any date. isTodayExchangeRateUpdated lets
 * CurrencyUtil skip a fetch, and resetTodayRate drops today's rows so a fetch runs again.
 */
package it.welridor.costuary.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CurrencyDatabaseHelper extends SQLiteOpenHelper {
    public static final String DB_NAME_EXCHANGE_RATE = "ExchangeRate";

    private static final String CREATE_CURRENCY_DB = "create table ExchangeRate ("
            + "id integer primary key autoincrement, "
            + "currency text, "
            + "rate double, "
            + "date date)";

    public CurrencyDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_CURRENCY_DB);
    }

    /**
     * Empty, so raising the version keeps the existing table and its rows as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    public void addExchangeRate(String currency, double rate) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("currency", currency);
        values.put("rate", rate);

        //add today's time string
        values.put("date", DateUtil.getDateStr());
        db.insert(DB_NAME_EXCHANGE_RATE, null, values);
        values.clear();
    }

    public double readExchangeRate(String currency, String dateStr) {
        double rate = 0;
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from ExchangeRate where date = ? and currency = ?", new String[]{dateStr, currency});
        // No ORDER BY is given, so "last" is the last row in SQLite's returned order.
        if (cursor.moveToLast()) {
            rate = cursor.getDouble(cursor.getColumnIndex("rate"));
        } else {
            cursor.close();
            // This fallback ignores the date, so a rate from any earlier day can answer; with no
            // row at all the result stays 0, which CurrencyUtil treats as not found.
            cursor = db.rawQuery("select * from ExchangeRate where currency = ?", new String[]{currency});
            if (cursor.moveToLast()) {
                rate = cursor.getDouble(cursor.getColumnIndex("rate"));
            }
        }
        cursor.close();
        return rate;
    }

    public boolean isTodayExchangeRateUpdated() {
        boolean currencyDBisUpdated = true;
        int currencyCount = new Configuration().getMultiCurrency().length;
        // With one configured currency there is nothing to fetch, so this reports up to date.
        if (currencyCount > 1) {
            // Only the pair for the second configured currency is checked, e.g. multi
            // {"CNY","GBP","USD"} with primary CNY looks for today's "GBPCNY" row.
            String secondCurrency = new Configuration().getMultiCurrency()[1] + new Configuration().getPrimaryCurrency();
            SQLiteDatabase db = getWritableDatabase();
            Cursor cursor = db.rawQuery("select * from ExchangeRate where date= ? and currency = ?", new String[]{DateUtil.getDateStr(), secondCurrency});
            cursor.getCount();
            if (cursor.getCount() <= 0) {
                currencyDBisUpdated = false;
            }
            cursor.close();
        }
        return currencyDBisUpdated;
    }

    public void resetTodayRate() {
        SQLiteDatabase db = getWritableDatabase();
        // Removes only rows dated today, leaving older rates for the date-free fallback in
        // readExchangeRate.
        db.delete("ExchangeRate", "date = ?", new String[]{DateUtil.getDateStr()});
    }
}
