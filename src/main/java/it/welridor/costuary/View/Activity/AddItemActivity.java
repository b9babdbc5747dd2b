/*
 * Lets the user enter or edit one cost or income record using an on-screen numeric keypad, a
 * category grid, a remark field and a currency switch. The amount is held as two strings,
 * integerPart and decimalPart. The digit, dot and backspace handlers edit them, and updateTextView
 * redraws them after each change. donePressed combines them into a RecordBean and either adds it
 * or modifies the record named by the "uuid" intent extra, then closes the screen. Switching
 * between cost and income resets the category to "General" and changes the categories the grid
 * shows.
 */
package it.welridor.costuary.View.Activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import it.welridor.costuary.Bean.RecordBean;
import it.welridor.costuary.R;
import it.welridor.costuary.Util.Configuration;
import it.welridor.costuary.Util.CurrencyUtil;
import it.welridor.costuary.Util.GlobalUtil;
import it.welridor.costuary.View.Adapter.RecordRecyclerAdapter;

public class AddItemActivity extends AppCompatActivity implements View.OnClickListener, RecordRecyclerAdapter.onRecyclerItemClickListener {
    private static String TAG = "AddItemActivity";
    private static final int INPUT_PART_INTEGER = 1;
    private static final int INPUT_PART_DECIMAL = 2;
    @BindView(R.id.keyboard_five)
    Button keyboardFive;
    @BindView(R.id.keyboard_six)
    Button keyboardSix;
    @BindView(R.id.keyboard_seven)
    Button keyboardSeven;
    @BindView(R.id.keyboard_eight)
    Button keyboardEight;
    @BindView(R.id.keyboard_nine)
    Button keyboardNine;
    @BindView(R.id.keyboard_zero)
    Button keyboardZero;
    @BindView(R.id.textView_decimal)
    TextView decimalTV;
    @BindView(R.id.textView_integer)
    TextView integerTV;
    @BindView(R.id.keyboard_one)
    Button keyboardOne;
    @BindView(R.id.keyboard_two)
    Button keyboardTwo;
    @BindView(R.id.keyboard_three)
    Button keyboardThree;
    @BindView(R.id.keyboard_four)
    Button keyboardFour;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.keyboard_category)
    ImageView keyBoardChangeMode;
    @BindView(R.id.imageView_flag)
    ImageView flagImage;
    @BindView(R.id.textView_currency)
    TextView currencyText;
    private RecordRecyclerAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * Kept without leading zeros: "0" means nothing has been typed yet, and the first digit
     * replaces it.
     */
    private String integerPart = "0";
    /**
     * Always two characters, padded with "0". decimalDigits counts the digits typed, since a typed
     * "0" looks the same as the padding.
     */
    private String decimalPart = "00";
    private int decimalDigits = 0;
    /**
     * Chooses which half of the amount new digits go to; the dot key sets it to decimal, and
     * backspace sets it back to integer.
     */
    private int currentInputPart = INPUT_PART_INTEGER;
    /**
     * Category saved with the record; it is set from the grid and reset to "General" whenever the
     * record type changes.
     */
    private String subType = "General";
    private GlobalUtil.RecordType recordType = GlobalUtil.RecordType.RECORD_TYPE_COST;
    /**
     * Currency codes the user cycles through; currencyIndex picks the code saved with the record
     * and shown by the flag and label.
     */
    private String[] currency = new Configuration().getMultiCurrency();
    private int currencyIndex = 0;
    /**
     * Null means a new record is being created; otherwise it holds the id of the record that
     * donePressed overwrites.
     */
    private String uuid = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_item);
        initView();
        // Read after initView, which does not use it; only donePressed consults it.
        uuid = getIntent().getStringExtra("uuid");
    }

    private void initView() {
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.title_add_record);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_add_record);
        mAdapter = new RecordRecyclerAdapter(getApplicationContext());
        recyclerView.setAdapter(mAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        mAdapter.notifyDataSetChanged();
        mAdapter.setItemClickListener(this);

        // Fields annotated with @BindView stay null until this bind, so initKeyBoard,
        // updateTextView and updateCurrencyLayout must run after it.
        ButterKnife.bind(this);
        initKeyBoard();
        updateTextView();
        // The remark starts as the default category name, matching subType.
        editText.setText("General");
        updateCurrencyLayout();
    }

    private void initKeyBoard() {
        keyboardOne.setOnClickListener(this);
        keyboardTwo.setOnClickListener(this);
        keyboardThree.setOnClickListener(this);
        keyboardFour.setOnClickListener(this);
        keyboardFive.setOnClickListener(this);
        keyboardSix.setOnClickListener(this);
        keyboardSeven.setOnClickListener(this);
        keyboardEight.setOnClickListener(this);
        keyboardNine.setOnClickListener(this);
        keyboardZero.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each digit button's label is the digit it appends.
        String input = ((Button) v).getText().toString();
        switch (currentInputPart) {
            case INPUT_PART_INTEGER:
                // Typing 0 on "0" keeps "0"; typing 4 and then 2 gives "42".
                if (integerPart.equals("0"))
                    integerPart = input;
                else
                    integerPart += input;
                break;
            case INPUT_PART_DECIMAL:
                // The first decimal digit is written as "d0". For example, typing 5 gives "50",
                // then typing 3 gives "53", and typing 0 then 5 gives "05". A third digit is ignored.
                if (decimalDigits == 0) {
                    decimalPart = input + "0";
                    decimalDigits++;
                } else if (decimalDigits == 1) {
                    decimalPart = "" + decimalPart.charAt(0) + input;
                    decimalDigits++;
                }
                break;

            default:
                break;
        }
        updateTextView();
    }

    /**
     * Removes the last digit entered, decimals first. For example, "12.53" with two decimals
     * becomes "12.50", then "12.00" with integer mode restored, then "1", then "0"; an integer of
     * "0" is left as it is.
     */
    @OnClick(R.id.keyboard_backspace)
    void backPressed() {
        if (decimalDigits == 2) {
            decimalPart = decimalPart.charAt(0) + "0";
            decimalDigits--;
        } else if (decimalDigits == 1) {
            decimalPart = "00";
            decimalDigits--;
            currentInputPart = INPUT_PART_INTEGER;
        } else if (decimalPart.equals("00") && !integerPart.equals("0") && integerPart.length() != 1) {
            integerPart = integerPart.substring(0, integerPart.length() - 1);
        } else if (integerPart.length() == 1 && !integerPart.equals("0")) {
            integerPart = "0";
        }
        updateTextView();
    }

    @OnClick(R.id.keyboard_dot)
    void dotPressed() {
        // Only changes where later digits go; the display already shows ".00", so nothing is
        // redrawn.
        if (currentInputPart == INPUT_PART_INTEGER) {
            currentInputPart = INPUT_PART_DECIMAL;
        }
    }

    @OnClick(R.id.keyboard_done)
    void donePressed() {
        // The decimal part counts hundredths: "12" and "05" give 12 + 5/100 = 12.05.
        Double amount = Double.parseDouble(integerPart) + Double.parseDouble(decimalPart) / 100;
        Log.d(TAG, "" + amount);
        RecordBean recordBean = new RecordBean();
        recordBean.setType(recordType);
        recordBean.setAmount(amount);
        recordBean.setCurrency(currency[currencyIndex]);

        recordBean.setRemark(editText.getText().toString());    //set remark

        recordBean.setSubType(subType);
        // A zero amount is not saved. The activity stays open, and a Snackbar questions the
        // amount, quoting the remark.
        if (testInputValid(amount)) {
            if (uuid == null) {
                GlobalUtil.getInstance().recordDatabaseHelper.addRecord(recordBean);
            } else {
                GlobalUtil.getInstance().recordDatabaseHelper.modifyRecord(uuid, recordBean);
            }
            finish();
        } else {
            if (recordBean.getType() == GlobalUtil.RecordType.RECORD_TYPE_COST) {
                Snackbar.make(recyclerView, "You spend 0 on " + recordBean.getRemark() + "?", Snackbar.LENGTH_LONG).show();
            } else {
                Snackbar.make(recyclerView, "You earned 0 for " + recordBean.getRemark() + "?", Snackbar.LENGTH_LONG).show();
            }

        }

    }

    @OnClick(R.id.keyboard_category)
    void changeModePressed() {
        // Flips between cost and income, swaps the keypad icon, resets the category to "General"
        // and tells the grid adapter to show that type's categories.
        if (this.recordType == GlobalUtil.RecordType.RECORD_TYPE_COST) {
            this.recordType = GlobalUtil.RecordType.RECORD_TYPE_EARN;
            keyBoardChangeMode.setImageResource(R.drawable.earn);
        } else {
            this.recordType = GlobalUtil.RecordType.RECORD_TYPE_COST;
            keyBoardChangeMode.setImageResource(R.drawable.cost);
        }
        editText.setText("General");
        this.subType = "General";
        mAdapter.changeMode(recordType);
        GlobalUtil.getInstance().recordDatabaseHelper.readRecords(null, null);
    }

    @OnClick(R.id.change_currency)
    void changeCurrency() {
        // Cycles forward through the codes and wraps from the last to the first; with three codes,
        // index 2 goes to 0.
        if (currencyIndex >= currency.length - 1) {
            currencyIndex = 0;
        } else {
            currencyIndex++;
        }
        updateCurrencyLayout();
    }

    private void updateCurrencyLayout() {
        flagImage.setBackgroundResource(CurrencyUtil.getFlagRes(currency[currencyIndex]));
        currencyText.setText(currency[currencyIndex]);
    }

    /**
     * Only an amount of exactly zero is rejected.
     */
    private Boolean testInputValid(double amount) {
        return amount != 0d;
    }

    private void updateTextView() {
        decimalTV.setText("." + decimalPart);
        integerTV.setText(integerPart);
    }

    /**
     * A tapped category becomes both subType and the remark text; the user can still edit the
     * remark before saving.
     */
    @Override
    public void onItemCLick(String description) {
        this.subType = description;
        editText.setText(description);
        editText.clearFocus();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes the screen without saving.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
