/*
 * These tests check that a day's cost page in DailyActivity still holds one 3 CNY Food record
 * after its view is rebuilt and after the whole activity is recreated. The page is looked up by
 * the tag FragmentPagerAdapter gives to pager position 0. Both the pie sums and the list adapter
 * are checked, so reloading must not add the record a second time or lose it.
 */
package it.welridor.costuary.View.Fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import it.welridor.costuary.Bean.RecordBean;
import it.welridor.costuary.R;
import it.welridor.costuary.Util.GlobalUtil;
import it.welridor.costuary.Util.GlobalUtil.RecordType;
import it.welridor.costuary.View.Activity.DailyActivity;

/** Job 6: a day's page keeps its records and slice sums when its view or its screen is made again. */
@RunWith(RobolectricTestRunner.class)
public class DailyFragmentTest {

    @Test
    public void pageMadeAgainKeepsItsRecordsAndSums() {
        RecordBean b = new RecordBean();
        b.setDate("2017-05-04");
        b.setType(RecordType.RECORD_TYPE_COST);
        b.setSubType("Food");
        b.setRemark("lunch");
        b.setAmount(3);
        b.setCurrency("CNY");
        GlobalUtil.getInstance().recordDatabaseHelper.addRecord(b);
        ActivityController<DailyActivity> c = Robolectric.buildActivity(DailyActivity.class, new Intent().putExtra("date", "2017-05-04")).setup();

        FragmentManager fm = c.get().getSupportFragmentManager();
        DailyFragment page = costPage(fm);
        // Detaching destroys the page's view but keeps the fragment, and attaching builds the view
        // again. commitNow applies each step at once, before the next line.
        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow();
        // One bean with amount 3 shows the rebuilt view did not add the record's sum twice.
        assertEquals(1, page.pieChartBeanList.size());
        assertEquals(3, page.pieChartBeanList.get(0).amount, 0);

        // recreate replaces the activity and restores its fragments, so the page must be looked up
        // again in the new fragment manager.
        c.recreate();
        page = costPage(c.get().getSupportFragmentManager());
        assertEquals(1, ((ListView) page.getView().findViewById(R.id.listView_daily)).getAdapter().getCount());
        assertEquals(3, page.pieChartBeanList.get(0).amount, 0);
    }

    /**
     * The tag is "android:switcher:" plus the pager id plus ":0", the form used for the cost page
     * at position 0.
     */
    private static DailyFragment costPage(FragmentManager fm) {
        return (DailyFragment) fm.findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
    }
}
