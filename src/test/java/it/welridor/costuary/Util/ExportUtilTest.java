/*
 * Tests exporting under Robolectric. Three records are stored and storage write permission is
 * granted. The export preference of SettingsFragment is then clicked inside MainActivity, and the
 * .xls named after today's date is read back with jxl. It checks the sheet names, each sheet's
 * rows, and the intents behind the dialog's open and share items.
 */
package it.welridor.costuary.Util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import it.welridor.costuary.Bean.RecordBean;
import it.welridor.costuary.R;
import it.welridor.costuary.View.Activity.MainActivity;
import it.welridor.costuary.View.Fragment.SettingsFragment;

/** Job 10: the settings' export writes every record into an .xls workbook and offers to open or share it. */
@RunWith(RobolectricTestRunner.class)
public class ExportUtilTest {

    @Test
    public void exportWritesSheetsAndOpensOrSharesTheFile() throws Exception {
        // The records span both types, three currencies and two months, so sheet filtering and row
        // order can both be checked.
        add("2024-03-05", GlobalUtil.RecordType.RECORD_TYPE_COST, "Food", "lunch", 12.5, "CNY");
        add("2024-03-06", GlobalUtil.RecordType.RECORD_TYPE_EARN, "Salary", "march", 100, "USD");
        add("2024-04-01", GlobalUtil.RecordType.RECORD_TYPE_COST, "Taxi", "home", 30, "GBP");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Granted before the click, because the export writes to external storage.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment settings = (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        // onPreferenceClick is called directly with the preference found by its key, so no
        // preference screen has to be tapped.
        settings.onPreferenceClick(settings.findPreference("export"));

        // The path is rebuilt from today's date, so it only matches if the export ran on the same
        // date.
        File file = new File(Environment.getExternalStorageDirectory() + "/Costury/", "Export " + DateUtil.getDateStr() + ".xls");
        Workbook book = Workbook.getWorkbook(file);
        assertEquals(Arrays.asList("All", "Expense", "Income"), Arrays.asList(book.getSheetNames()));
        // Each expected row is its cells joined by "|". jxl shows 12.5 as "12.5" and 30 as "30",
        // and the type is written as Expense or Income.
        String cost1 = "2024-03-05|Expense|Food|lunch|12.5|CNY", cost2 = "2024-04-01|Expense|Taxi|home|30|GBP";
        String earn = "2024-03-06|Income|Salary|march|100|USD";
        String header = String.join("|", activity.getString(R.string.excel_date), activity.getString(R.string.excel_type),
                activity.getString(R.string.excel_category), activity.getString(R.string.excel_remark),
                activity.getString(R.string.excel_amount), activity.getString(R.string.excel_currency));
        // Each sheet starts with the header row, and records follow newest date first: 2024-04-01,
        // 2024-03-06, 2024-03-05. The type sheets keep that order after filtering.
        assertEquals(Arrays.asList(header, cost2, earn, cost1), rows(book.getSheet(0)));
        assertEquals(Arrays.asList(header, cost2, cost1), rows(book.getSheet(1)));
        assertEquals(Arrays.asList(header, earn), rows(book.getSheet(2)));

        // The export ends by showing a list dialog: item 0 opens the file and item 1 shares it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowActivity started = shadowOf(activity);
        // Clicking item 0 records an ACTION_VIEW intent with the file's URI and the Excel MIME
        // type.
        shadowOf(dialog).clickOnItem(0);
        Intent open = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(file), open.getData());
        assertEquals("application/vnd.ms-excel", open.getType());
        shadowOf(dialog).clickOnItem(1);
        // The share is wrapped in a chooser, so the SEND intent is the chooser's EXTRA_INTENT,
        // with the file as EXTRA_STREAM.
        Intent share = started.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Flattens each row to its cell contents joined by "|", so a row with fewer cells gives a
     * shorter string.
     */
    private static List<String> rows(Sheet sheet) {
        List<String> rows = new ArrayList<>();
        for (int r = 0; r < sheet.getRows(); r++) {
            List<String> cells = new ArrayList<>();
            for (Cell c : sheet.getRow(r)) cells.add(c.getContents());
            rows.add(String.join("|", cells));
        }
        return rows;
    }

    /**
     * Stores a full RecordBean straight through the database helper, with no UI involved.
     */
    private static void add(String date, GlobalUtil.RecordType type, String category, String remark, double amount, String currency) {
        RecordBean bean = new RecordBean();
        bean.setDate(date);
        bean.setType(type);
        bean.setSubType(category);
        bean.setRemark(remark);
        bean.setAmount(amount);
        bean.setCurrency(currency);
        GlobalUtil.getInstance().recordDatabaseHelper.addRecord(bean);
    }
}
