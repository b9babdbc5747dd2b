/*
 * Robolectric tests drive AddItemActivity only through clicks on its keypad, currency key,
 * category key and category grid, then read what was stored back from the shared record database
 * helper. Before each test the currency list is set to CNY, GBP, USD and a fresh activity is
 * built. `press` clicks views one at a time and runs the main looper after each click, and `cell`
 * lays out the category grid so its rows can be reached. The tests cover a full save that closes
 * the screen, a ten-digit amount, backspace and type toggling, and a zero amount that is refused.
 */
package it.welridor.costuary.View.Activity;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import it.welridor.costuary.R;
import it.welridor.costuary.Util.Configuration;
import it.welridor.costuary.Util.GlobalUtil;

/** Job 2: AddItemActivity's keypad, category grid, cost/income toggle, currency and remark; Done saves or refuses 0. */
@RunWith(RobolectricTestRunner.class)
public class AddItemActivityTest {
    private AddItemActivity a;

    @Before
    public void launch() {
        // The list must be stored before the activity is built, because the currency key cycles
        // through it in this order and starts on CNY.
        new Configuration().setMultiCurrency(new String[]{"CNY", "GBP", "USD"});
        a = Robolectric.buildActivity(AddItemActivity.class).setup().get();
    }

    /**
     * Idling after every click lets work that a click posts to the main thread finish before the
     * next key is pressed.
     */
    private void press(int... ids) {
        for (int id : ids) {
            a.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Searching from the window's decor view also reaches views outside the content layout, such
     * as the snackbar text checked at the end of the last test.
     */
    private String text(int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Returns the resource id the drawable was created from, so icons can be compared with
     * R.drawable ids.
     */
    private int res(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    /**
     * Measuring and laying out the grid at a fixed 1080x1920 size binds the visible view holders.
     * Without it, findViewHolderForAdapterPosition can return null and the itemView access would
     * throw.
     */
    private View cell(int position) {
        RecyclerView rv = a.findViewById(R.id.recyclerView_add_record);
        rv.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void typedIncomeInGbpWithCategoryAndRemarkIsSavedAndCloses() {
        // The keys 1, 2, dot and 5 give 12.5, and one currency press moves from CNY to GBP.
        press(R.id.keyboard_one, R.id.keyboard_two, R.id.keyboard_dot, R.id.keyboard_five, R.id.change_currency);
        assertEquals("GBP", text(R.id.textView_currency));
        assertEquals(R.drawable.flag_gb, res(a.findViewById(R.id.imageView_flag).getBackground()));
        // Two more presses go GBP to USD to CNY, so the cycle wraps back to the start of the list.
        press(R.id.change_currency, R.id.change_currency);
        assertEquals("CNY", text(R.id.textView_currency));
        assertEquals(R.drawable.flag_cn, res(a.findViewById(R.id.imageView_flag).getBackground()));
        // One more press leaves GBP for the save. The category key then switches to income, which
        // the earn icon confirms.
        press(R.id.change_currency, R.id.keyboard_category);
        assertEquals(R.drawable.earn, res(((ImageView) a.findViewById(R.id.keyboard_category)).getDrawable()));
        // Income grid position 1 is Salary. Tapping it puts the category name in editText, which
        // is then replaced by the remark.
        cell(1).performClick();
        assertEquals("Salary", text(R.id.editText));
        ((TextView) a.findViewById(R.id.editText)).setText("May pay");
        press(R.id.keyboard_done);

        String saved = GlobalUtil.getInstance().recordDatabaseHelper.readRecordsForExport().toString();
        // The regex leaves the first two tokens unchecked and then fixes the type, category,
        // remark, amount and currency in that order.
        assertTrue(saved, saved.matches("\\[\\S+ \\S+ RECORD_TYPE_EARN Salary May pay 12.5 GBP]"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void tenDigitsAndFiveCentsAreSavedAsTyped() {
        // The integer part 9876543210 is larger than Integer.MAX_VALUE (2147483647), so this
        // covers an amount that cannot fit in an int.
        press(R.id.keyboard_nine, R.id.keyboard_eight, R.id.keyboard_seven, R.id.keyboard_six, R.id.keyboard_five,
                R.id.keyboard_four, R.id.keyboard_three, R.id.keyboard_two, R.id.keyboard_one, R.id.keyboard_zero,
                R.id.keyboard_dot, R.id.keyboard_zero, R.id.keyboard_five);
        // The decimal view shows the dot and two digits, and keeps the zero typed straight after
        // the dot.
        assertEquals(".05", text(R.id.textView_decimal));
        press(R.id.keyboard_done);
        assertEquals(9876543210.05, GlobalUtil.getInstance().recordDatabaseHelper.readRecordsForExport().getFirst().getOriginAmount(), 0.001);
    }

    @Test
    public void keypadBackspaceToggleAndZeroAmountIsRefused() {
        // The keys 0 1 2 . 5 . 3 7 show 12.53. The leading zero is dropped, the second dot is
        // ignored, and the 7 is dropped once two decimals are full.
        press(R.id.keyboard_zero, R.id.keyboard_one, R.id.keyboard_two, R.id.keyboard_dot, R.id.keyboard_five,
                R.id.keyboard_dot, R.id.keyboard_three, R.id.keyboard_seven);
        assertEquals("12.53", text(R.id.textView_integer) + text(R.id.textView_decimal));
        // Backspace clears the last decimal digit, and the cleared place is shown as 0.
        press(R.id.keyboard_backspace);
        assertEquals(".50", text(R.id.textView_decimal));
        // A second backspace empties the decimals. The next digit then goes back to the integer
        // part, giving 124 with .00 shown.
        press(R.id.keyboard_backspace, R.id.keyboard_four);
        assertEquals("124.00", text(R.id.textView_integer) + text(R.id.textView_decimal));
        press(R.id.keyboard_backspace);
        assertEquals("12", text(R.id.textView_integer));
        // Three backspaces from 12 go 1, then 0, then stay at 0, so the integer part never becomes
        // empty.
        press(R.id.keyboard_backspace, R.id.keyboard_backspace, R.id.keyboard_backspace);
        assertEquals("0", text(R.id.textView_integer));

        // The cost grid comes first and has Food at position 1. After the toggle, the income grid
        // has General and Salary, and toggling back restores both the cost icon and Food.
        assertEquals("Food", text(cell(1), R.id.textView_category));
        press(R.id.keyboard_category);
        assertEquals("General", text(cell(0), R.id.textView_category));
        assertEquals("Salary", text(cell(1), R.id.textView_category));
        press(R.id.keyboard_category);
        assertEquals(R.drawable.cost, res(((ImageView) a.findViewById(R.id.keyboard_category)).getDrawable()));
        assertEquals("Food", text(cell(1), R.id.textView_category));

        // With a zero amount and no category tapped, Done stores nothing and keeps the screen
        // open. The snackbar names the amount and General.
        press(R.id.keyboard_done);
        assertTrue(GlobalUtil.getInstance().recordDatabaseHelper.readRecordsForExport().isEmpty());
        assertFalse(a.isFinishing());
        assertEquals("You spend 0 on General?", text(android.support.design.R.id.snackbar_text));
    }
}
