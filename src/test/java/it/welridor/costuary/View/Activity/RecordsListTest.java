/*
 * These tests seed five records over two dates into the shared record database and then build
 * MainActivity. In its day list, each RecyclerView child is a day card holding one row per record.
 * Helpers find rows by remark text and read ListView items straight from their adapters. The tests
 * check day order and converted amounts, editing a record through AddItemActivity with a uuid
 * extra, deleting with a long press, and opening one day in DailyActivity, including its cost and
 * income pages and the pie slice dialog.
 */
package it.welridor.costuary.View.Activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.github.mikephil.charting.data.PieEntry;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import it.welridor.costuary.Bean.RecordBean;
import it.welridor.costuary.R;
import it.welridor.costuary.Util.GlobalUtil;
import it.welridor.costuary.Util.GlobalUtil.RecordType;
import it.welridor.costuary.Util.RecordDatabaseHelper;
import it.welridor.costuary.View.Fragment.DailyFragment;

/** Jobs 3-6: MainActivity's day list, editing and deleting a record row, and one day's DailyActivity. */
@RunWith(RobolectricTestRunner.class)
public class RecordsListTest {
    /**
     * Dates are yyyy-MM-dd strings, and NEW is the later day.
     */
    private static final String NEW = "2017-05-04", OLD = "2017-05-03";
    /**
     * The records are added before MainActivity is built, so the list already contains them on its
     * first load.
     */
    private final RecordDatabaseHelper db = GlobalUtil.getInstance().recordDatabaseHelper;
    private MainActivity main;

    private void add(String date, boolean cost, String sub, String remark, double amount, String currency) {
        RecordBean b = new RecordBean();
        b.setDate(date);
        b.setType(cost ? RecordType.RECORD_TYPE_COST : RecordType.RECORD_TYPE_EARN);
        b.setSubType(sub);
        b.setRemark(remark);
        b.setAmount(amount);
        b.setCurrency(currency);
        db.addRecord(b);
    }

    @Before
    public void launch() {
        add(OLD, true, "General", "bread", 2, "CNY");
        add(OLD, false, "General", "tip", 5, "CNY");
        add(NEW, true, "General", "lunch", 3, "USD");
        add(NEW, false, "General", "refund", 8, "CNY");
        add(NEW, false, "Salary", "pay", 100, "CNY");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Idling first lets a refresh posted by an earlier click run. Only children currently attached
     * to the RecyclerView are returned.
     */
    private List<View> days() {
        idle();
        RecyclerView rv = main.findViewById(R.id.recyclerView_main);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    /**
     * Returns null when no row has that remark, which the delete test relies on.
     */
    private View row(String remark) {
        for (View day : days()) {
            ViewGroup rows = day.findViewById(R.id.linearLayout_records);
            for (int i = 0; i < rows.getChildCount(); i++)
                if (text(rows.getChildAt(i), R.id.textView_remark).equals(remark)) return rows.getChildAt(i);
        }
        return null;
    }

    private static int rowCount(View day) {
        return ((ViewGroup) day.findViewById(R.id.linearLayout_records)).getChildCount();
    }

    /**
     * Item views are built from the adapter, not taken from the ListView's children, so every item
     * counts even when the list has not been laid out.
     */
    private static List<String> remarks(View root, int listId, int remarkId) {
        ListView list = root.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            out.add(text(list.getAdapter().getView(i, null, list), remarkId));
        return out;
    }

    @Test
    public void daysNewestFirstWithConvertedAmounts() {
        List<View> days = days();
        assertEquals(2, days.size());
        assertEquals(NEW, text(days.get(0), R.id.textView_date));
        assertEquals(OLD, text(days.get(1), R.id.textView_date));
        // The newer day holds three records and the older day holds two.
        assertEquals(3, rowCount(days.get(0)));
        assertEquals(2, rowCount(days.get(1)));
        assertEquals("General", text(row("lunch"), R.id.textView_category));
        // The stored amount for lunch is 3 USD, but the row shows ￥20.01, so amounts are shown
        // converted to yuan. The 100 CNY row is printed with one decimal as ￥100.0.
        assertEquals("￥20.01", text(row("lunch"), R.id.textView_amount));
        assertEquals("￥100.0", text(row("pay"), R.id.textView_amount));
    }

    @Test
    public void tappingRecordEditsItInAddItemActivity() {
        // The export list's first record belongs to the pay row, as the uuid carried by the intent
        // confirms.
        String uuid = db.readRecordsForExport().getFirst().getUUID();
        row("pay").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AddItemActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(uuid, intent.getStringExtra("uuid"));

        // Built with that intent, AddItemActivity edits the existing record. Typing 7 replaces the
        // old 100 instead of adding digits to it.
        AddItemActivity edit = Robolectric.buildActivity(AddItemActivity.class, intent).setup().get();
        edit.findViewById(R.id.keyboard_seven).performClick();
        edit.findViewById(R.id.keyboard_done).performClick();
        idle();
        assertTrue(edit.isFinishing());
        // The count stays at five and the uuid is unchanged, so the record was updated in place
        // and no new one was added.
        assertEquals(5, db.readRecordsForExport().size());
        assertEquals(uuid, db.readRecordsForExport().getFirst().getUUID());
        assertEquals(7, db.readRecordsForExport().getFirst().getOriginAmount(), 0);
    }

    @Test
    public void longPressDeletesRecordAndRefreshesList() {
        // performLongClick returns true only when a listener handled it. After the refresh, no row
        // with that remark is left.
        assertTrue(row("lunch").performLongClick());
        assertNull(row("lunch"));
        assertEquals(4, db.readRecordsForExport().size());
        assertFalse(db.readRecordsForExport().toString().contains("lunch"));
    }

    @Test
    public void tappingDateShowsThatDaysCostsIncomeAndSliceDetails() {
        days().get(0).findViewById(R.id.textView_date).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DailyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(NEW, intent.getStringExtra("date"));

        DailyActivity daily = Robolectric.buildActivity(DailyActivity.class, intent).setup().get();
        ViewPager pager = daily.findViewById(R.id.viewpager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // Page 0 of the pager shows the day's costs, and only lunch is a cost on NEW.
        DailyFragment page = (DailyFragment) pages.getItem(pager.getCurrentItem());
        assertEquals(asList("lunch"), remarks(page.getView(), R.id.listView_daily, R.id.textView_remark));
        pager.setCurrentItem(1);
        idle();
        page = (DailyFragment) pages.getItem(pager.getCurrentItem());
        List<String> earned = remarks(page.getView(), R.id.listView_daily, R.id.textView_remark);
        // Page 1 shows incomes. Their order is not checked, only that there are exactly two.
        assertTrue(earned.size() == 2 && earned.containsAll(asList("refund", "pay")));

        // Calling the chart listener directly with the General slice opens a dialog. It lists the
        // General incomes of that day: refund, and not the Salary pay.
        page.onValueSelected(new PieEntry(8f, "General"), null);
        idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(asList("refund"), remarks(dialog, R.id.listView_details, R.id.textView_detail_remark));
    }
}
