/*
 * Runs the launcher screen. One container shows the records list, a weekly, monthly or yearly
 * graph, or the settings, picked from the options menu, and the add button opens AddItemActivity.
 * Settings sits in the framework fragment manager and every other screen in the support manager,
 * so each switch first removes whatever the other manager holds in the container and then replaces
 * its own. On creation it shows the records and asks CurrencyUtil to update exchange rates,
 * passing false.
 */
package it.welridor.costuary.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import it.welridor.costuary.R;
import it.welridor.costuary.Util.CurrencyUtil;
import it.welridor.costuary.Util.GlobalUtil;
import it.welridor.costuary.View.Fragment.GraphViewFragment;
import it.welridor.costuary.View.Fragment.MainFragment;
import it.welridor.costuary.View.Fragment.SettingsFragment;

/**
 * Launcher screen: shows the records list, the graphs or the settings in one container. Settings is
 * a framework fragment and the others are support fragments, so showing one removes the other.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.button_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AddItemActivity.class));
            }
        });
        showRecords();
        new CurrencyUtil().updateExchangeRate(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each graph item builds a new GraphViewFragment with its GlobalUtil view code, so every
        // switch starts from a fresh fragment.
        if (id == R.id.action_records) {
            showRecords();
        } else if (id == R.id.action_weekly) {
            showFragment(new GraphViewFragment(GlobalUtil.GRAPH_VIEW_WEEK));
        } else if (id == R.id.action_monthly) {
            showFragment(new GraphViewFragment(GlobalUtil.GRAPH_VIEW_MONTH));
        } else if (id == R.id.action_yearly) {
            showFragment(new GraphViewFragment(GlobalUtil.GRAPH_VIEW_YEAR));
        } else if (id == R.id.action_settings) {
            // Removing the support fragment first matters because the framework manager's replace
            // cannot see it, and it would otherwise stay attached to the same container under the
            // settings.
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (current != null) {
                getSupportFragmentManager().beginTransaction().remove(current).commit();
            }
            getFragmentManager().beginTransaction().replace(R.id.fragment_container, new SettingsFragment()).commit();
            getSupportActionBar().setTitle(R.string.title_settings);
        } else {
            // Items this menu does not know go to the superclass, and its answer is returned in
            // place of true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void showRecords() {
        showFragment(new MainFragment());
        getSupportActionBar().setTitle(R.string.title_records);
    }

    /**
     * Both commits are posted rather than run at once, so the container only changes after the
     * main looper runs them. The settings fragment is looked up through the framework manager
     * because the support manager cannot find it.
     */
    private void showFragment(Fragment fragment) {
        android.app.Fragment settings = getFragmentManager().findFragmentById(R.id.fragment_container);
        if (settings != null) {
            getFragmentManager().beginTransaction().remove(settings).commit();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
