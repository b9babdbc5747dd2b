/*
 * Checks start-up under Robolectric. It confirms the application initialised GlobalUtil, builds
 * MainActivity through its lifecycle, and steps the options menu through every screen. After each
 * menu call it idles the main looper so the posted fragment transactions run before the container
 * and the action bar title are checked. It ends by pressing the add button and checking that the
 * next started activity is AddItemActivity.
 */
package it.welridor.costuary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import it.welridor.costuary.Util.GlobalUtil;
import it.welridor.costuary.View.Activity.AddItemActivity;
import it.welridor.costuary.View.Activity.MainActivity;
import it.welridor.costuary.View.Fragment.GraphViewFragment;
import it.welridor.costuary.View.Fragment.MainFragment;
import it.welridor.costuary.View.Fragment.SettingsFragment;

/** Job 1: the application starts, the launcher shows the records list and its menu opens each screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsRecordsAndMenuOpensEachScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // The helper already exists before any activity is built, so the application's start-up
        // has called setContext by this point.
        assertNotNull(GlobalUtil.getInstance().recordDatabaseHelper);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MainFragment);
        assertNotNull(activity.findViewById(R.id.recyclerView_main));
        // "Records" is the English text of title_records, which showRecords sets.
        assertEquals("Records", activity.getSupportActionBar().getTitle());

        // The handler is called directly with a RoboMenuItem that carries only the id, so no menu
        // has to be inflated or shown.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_weekly));
        // Fragment commits are posted, so the looper must run before the container holds the new
        // fragment.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof GraphViewFragment);
        assertEquals(activity.getString(R.string.string_weekly_graph), activity.getSupportActionBar().getTitle());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_monthly));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.string_monthly_graph), activity.getSupportActionBar().getTitle());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_yearly));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.string_yearly_graph), activity.getSupportActionBar().getTitle());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Settings lives in the framework manager, and the support manager's fragment must have
        // been removed, not just covered.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof SettingsFragment);
        assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_records));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Going back to the records removes the settings fragment from the framework manager
        // before MainFragment is put in its place.
        assertEquals(null, activity.getFragmentManager().findFragmentById(R.id.fragment_container));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MainFragment);

        activity.findViewById(R.id.button_add).performClick();
        // Robolectric records the intent passed to startActivity rather than launching the
        // activity, so its component names the target class.
        assertEquals(AddItemActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
