/*
 * Shows the app's settings screen and applies its currency, export and feedback options. onCreate
 * loads the preference layout, fills both currency lists from CurrencyUtil.supportedCurrency and
 * shows the stored choices from Configuration. This fragment is the single change and click
 * listener for these preferences. Currency changes are written to Configuration by hand, the
 * multi-currency list is rebuilt with the primary currency first, and exchange rates are
 * refreshed. Export runs ExportUtil and then offers to open or share the generated file.
 */
package it.welridor.costuary.View.Fragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import it.welridor.costuary.R;
import it.welridor.costuary.Util.Configuration;
import it.welridor.costuary.Util.CurrencyUtil;
import it.welridor.costuary.Util.ExportUtil;
import it.welridor.costuary.View.Activity.FeedbackActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    private ListPreference listPreference;
    private MultiSelectListPreference multiSelectListPreference;
    private Configuration configuration;
    private Preference exportPref;

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_general);
        setHasOptionsMenu(true);
        // Configuration supplies the stored currencies shown below and receives every change made
        // in onPreferenceChange.
        configuration = new Configuration();

        listPreference = (ListPreference) findPreference("primary_currency_list");
        listPreference.setEntries(CurrencyUtil.supportedCurrency);
        listPreference.setEntryValues(CurrencyUtil.supportedCurrency);
        listPreference.setOnPreferenceChangeListener(this);
        listPreference.setValue(configuration.getPrimaryCurrency());
        listPreference.setSummary(configuration.getPrimaryCurrency());

        multiSelectListPreference = (MultiSelectListPreference) findPreference("multi_currency_list");
        multiSelectListPreference.setEntries(CurrencyUtil.supportedCurrency);
        multiSelectListPreference.setEntryValues(CurrencyUtil.supportedCurrency);
        // The summary drops the brackets from Arrays.toString, so a stored array of EUR and USD
        // reads "EUR, USD".
        multiSelectListPreference.setSummary(Arrays.toString(configuration.getMultiCurrency()).replace("[", "").replace("]", ""));

        // The multi-select preference takes a Set, so the array is copied into a HashSet. The set
        // holds no order.
        Set<String> set = new HashSet<>();
        Collections.addAll(set, configuration.getMultiCurrency());
        multiSelectListPreference.setValues(set);
        multiSelectListPreference.setOnPreferenceChangeListener(this);

        // The same field is reused for both preferences; the export preference's listener is
        // already attached before the field is overwritten.
        exportPref = findPreference("export");
        exportPref.setOnPreferenceClickListener(this);
        exportPref = findPreference("feedback");
        exportPref.setOnPreferenceClickListener(this);


    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Both branches store the value in Configuration themselves and return false, so the
        // preference framework does not save newValue on its own.
        if(preference.getKey().equals("primary_currency_list")) {
            listPreference.setSummary(newValue.toString());
            configuration.setPrimaryCurrency(newValue.toString());
            listPreference.setValue(configuration.getPrimaryCurrency());
            listPreference.setSummary(configuration.getPrimaryCurrency());

            // Changing the primary currency re-runs the list rebuild on the stored array.
            // Arrays.toString gives the same "[a, b]" form as the Set's toString in the other
            // branch, which updateMulti expects.
            updateMulti(Arrays.toString(configuration.getMultiCurrency()));
            new CurrencyUtil().updateExchangeRate(true);
        }
        else if(preference.getKey().equals("multi_currency_list")) {
            updateMulti(newValue);
            new CurrencyUtil().updateExchangeRate(true);
        }


        return false;
    }

    // Rebuilds the currency list so that the primary currency comes first and appears only once
    private void updateMulti(Object newValue) {
        String currencies = newValue.toString();
        // Strips the surrounding brackets. Example with primary EUR and input "[USD, EUR, GBP]":
        // this gives "USD, EUR, GBP", the next line gives "USD, GBP", and the prefix step below
        // gives "EUR, USD, GBP".
        currencies = currencies.substring(1, currencies.length() - 1);
        currencies = currencies.replace(", " + configuration.getPrimaryCurrency(), "");
        currencies = currencies.replace(configuration.getPrimaryCurrency() + ", ", "");
        // A list holding only the primary currency keeps it once.
        if (!currencies.equals(configuration.getPrimaryCurrency())) {
            currencies = configuration.getPrimaryCurrency() + ", " + currencies;
        }
        // For an empty selection "[]", the text becomes "EUR, ". split drops the trailing empty
        // string, so only the primary currency is stored.
        configuration.setMultiCurrency(currencies.split(", "));
        Set<String> set = new HashSet<>();
        Collections.addAll(set, configuration.getMultiCurrency());
        // The ordered array goes to Configuration, while the preference receives an unordered set.
        multiSelectListPreference.setValues(set);
        multiSelectListPreference.setSummary(currencies);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Log.d("Pref", "OnCLick");
        if(preference.getKey().equals("export")) {
            final ExportUtil exportUtil = new ExportUtil(getActivity());
            // The callback is set before exportDatabaseToExcel is called, so whichever outcome the
            // export reports reaches this fragment.
            exportUtil.setCallBack(new ExportUtil.ExportCallBack() {
                @Override
                public void onExportComplete(File file) {
                    showDialog(file, exportUtil);
                }

                @Override
                public void onExportFailure(String errMsg) {
                    // The failure text from ExportUtil is appended directly after the localized
                    // failure string.
                    Toast toast = Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.string_export_failure) + errMsg, Toast.LENGTH_LONG);
                    toast.show();
                }
            });
            exportUtil.exportDatabaseToExcel();
        }
        else if (preference.getKey().equals("feedback")) {
            Intent intent = new Intent(getActivity(), FeedbackActivity.class);
            startActivity(intent);
        }
        // Returning false leaves the click open to the preference's default handling.
        return false;
    }

    private void showDialog(final File file, final ExportUtil exportUtil) {
        final String[] options = {getResources().getString(R.string.string_open_in_excel), getResources().getString(R.string.string_choose_app_share)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle(R.string.xls_generate_complete);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index into options: 0 opens the file through ExportUtil, and 1
                // shares it.
                if(which == 0) {
                    exportUtil.openFile(getActivity(), file);
                }
                else if(which == 1) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    share.setType("*/*");
                    startActivity(Intent.createChooser(share, getResources().getString(R.string.string_share_to)));
                }
            }
        });
        // A null listener means Cancel simply dismisses the dialog.
        builder.setNegativeButton(R.string.string_cancel, null);
        builder.create();
        builder.show();
    }
}
