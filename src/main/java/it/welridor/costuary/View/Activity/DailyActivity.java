/*
 * Shows one date's records in two swipeable tabs, with expenses first and income second. The date
 * comes from the "date" intent extra and serves both as the action bar title and as the argument
 * to each DailyFragment; the two fragments differ only in record type. initView finds the pager
 * and tab strip, then calls setupViewPager, which fills the adapter with the two fragments and
 * their tab titles.
 */
package it.welridor.costuary.View.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import it.welridor.costuary.R;
import it.welridor.costuary.Util.GlobalUtil;
import it.welridor.costuary.View.Adapter.MyViewPagerAdapter;
import it.welridor.costuary.View.Fragment.DailyFragment;

public class DailyActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private MyViewPagerAdapter adapter;
    private ViewPager viewPager;
    private DailyFragment costDailyFragment;
    private DailyFragment earnDailyFragment;
    private TabLayout tabLayout;
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily);
        // The fragments are built before initView because setupViewPager adds them to the adapter.
        date = getIntent().getStringExtra("date");
        costDailyFragment = new DailyFragment(date, GlobalUtil.RecordType.RECORD_TYPE_COST);
        earnDailyFragment = new DailyFragment(date, GlobalUtil.RecordType.RECORD_TYPE_EARN);
        initView();
    }

    private void initView() {
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(date);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Clears any tabs declared in the layout, leaving the strip to take its tabs from the
        // pager adapter's titles.
        tabLayout.removeAllTabs();
        tabLayout.setupWithViewPager(viewPager);
        setupViewPager();
    }

    public void setupViewPager() {
        adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(costDailyFragment, getResources().getString(R.string.title_expense));
        adapter.addFragment(earnDailyFragment, getResources().getString(R.string.title_income));
        // Pages appear in the order they were added, so the expense page is always the first tab.
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
