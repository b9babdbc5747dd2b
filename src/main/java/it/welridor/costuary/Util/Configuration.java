/*
 * Reads and writes the currency settings kept in the private "CurrencyConfig" SharedPreferences: a
 * primary currency code and a tab-joined list of enabled codes. Each instance loads at
 * construction, so GlobalUtil's context must be set first. Setters commit and then reload this
 * instance, and other instances see the change only when created anew.
 */
package it.welridor.costuary.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class Configuration {
    private String primaryCurrency="CNY";
    private String[] multiCurrency={"CNY","GBP","USD"};
    private Context context;
    public Configuration(){
        context = GlobalUtil.getInstance().getContext();
        loadConfiguration();
    }

    private void loadConfiguration() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("CurrencyConfig", Context.MODE_PRIVATE);
        String prCurrency = sharedPreferences.getString("primary","CNY");
        // The default "CNY\t" splits to {"CNY"} because split drops trailing empty strings, giving
        // a one-element list.
        String muCurrencyStr = sharedPreferences.getString("multi", "CNY\t");
        primaryCurrency=prCurrency;
        multiCurrency=muCurrencyStr.split("\\t");
    }

    public void setPrimaryCurrency(String primaryCurrency) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences("CurrencyConfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.remove("primary");
        editor.putString("primary", primaryCurrency);
        // commit writes synchronously, so the reload below reads the new value.
        editor.commit();
        loadConfiguration();
    }

    public void setMultiCurrency(String[] multiCurrencyCollection) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences("CurrencyConfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        String concatedString="";
        for(String str: multiCurrencyCollection){
            // Every code gets a trailing tab, e.g. {"CNY","USD"} becomes "CNY\tUSD\t", which
            // splits back into two codes; an empty array stores "" and reloads as {""}.
            concatedString+=str+"\t";
        }
        editor.remove("multi");
        editor.putString("multi",concatedString);
        editor.commit();
        loadConfiguration();
    }

    public String getPrimaryCurrency() {
        return primaryCurrency;
    }

    public String[] getMultiCurrency() {
        return multiCurrency;
    }
}
