/*
 * Connects AddItemActivity's annotated fields and @OnClick handlers to the views in its inflated
 * layout on behalf of ButterKnife. The constructor looks up each view by id and stores it in the
 * activity. For the five control views that have handlers, it also installs a click listener that
 * calls the matching method. unbind reverses this by clearing the fields, removing the listeners
 * and dropping the target, so each binding can be unbound only once.
 */
package it.welridor.costuary.View.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import it.welridor.costuary.R;

/**
 * Keeps the target and each clicked view so that unbind can detach exactly the listeners installed
 * here.
 */
public class AddItemActivity_ViewBinding<T extends AddItemActivity> implements Unbinder {
  protected T target;

  private View changeModeView;

  private View backspaceView;

  private View dotView;

  private View doneView;

  private View changeCurrencyView;

  public AddItemActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookups reject an id that is missing from the layout, and the quoted text names the
    // field or method in the error. The ten digit buttons only get fields here; their listeners
    // are set in AddItemActivity.initKeyBoard.
    target.keyboardOne = finder.findRequiredViewAsType(source, R.id.keyboard_one, "field 'keyboardOne'", Button.class);
    target.keyboardTwo = finder.findRequiredViewAsType(source, R.id.keyboard_two, "field 'keyboardTwo'", Button.class);
    target.keyboardThree = finder.findRequiredViewAsType(source, R.id.keyboard_three, "field 'keyboardThree'", Button.class);
    target.keyboardFour = finder.findRequiredViewAsType(source, R.id.keyboard_four, "field 'keyboardFour'", Button.class);
    target.keyboardFive = finder.findRequiredViewAsType(source, R.id.keyboard_five, "field 'keyboardFive'", Button.class);
    target.keyboardSix = finder.findRequiredViewAsType(source, R.id.keyboard_six, "field 'keyboardSix'", Button.class);
    target.keyboardSeven = finder.findRequiredViewAsType(source, R.id.keyboard_seven, "field 'keyboardSeven'", Button.class);
    target.keyboardEight = finder.findRequiredViewAsType(source, R.id.keyboard_eight, "field 'keyboardEight'", Button.class);
    target.keyboardNine = finder.findRequiredViewAsType(source, R.id.keyboard_nine, "field 'keyboardNine'", Button.class);
    target.keyboardZero = finder.findRequiredViewAsType(source, R.id.keyboard_zero, "field 'keyboardZero'", Button.class);
    target.decimalTV = finder.findRequiredViewAsType(source, R.id.textView_decimal, "field 'decimalTV'", TextView.class);
    target.integerTV = finder.findRequiredViewAsType(source, R.id.textView_integer, "field 'integerTV'", TextView.class);
    target.editText = finder.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    // keyboard_category is both a field and a click target, so it is found once as a plain View,
    // cast for the field, and reused for the listener.
    view = finder.findRequiredView(source, R.id.keyboard_category, "field 'keyBoardChangeMode' and method 'changeModePressed'");
    target.keyBoardChangeMode = finder.castView(view, R.id.keyboard_category, "field 'keyBoardChangeMode'", ImageView.class);
    changeModeView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been handled, so a quick double tap does not run changeModePressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeModePressed();
      }
    });
    target.flagImage = finder.findRequiredViewAsType(source, R.id.imageView_flag, "field 'flagImage'", ImageView.class);
    target.currencyText = finder.findRequiredViewAsType(source, R.id.textView_currency, "field 'currencyText'", TextView.class);
    // The backspace, dot, done and currency views have no field in the activity; they are kept
    // here only so unbind can remove their listeners.
    view = finder.findRequiredView(source, R.id.keyboard_backspace, "method 'backPressed'");
    backspaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.keyboard_dot, "method 'dotPressed'");
    dotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dotPressed();
      }
    });
    // The done key is debounced like the others, so one quick repeated tap reaches donePressed
    // once.
    view = finder.findRequiredView(source, R.id.keyboard_done, "method 'donePressed'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.donePressed();
      }
    });
    view = finder.findRequiredView(source, R.id.change_currency, "method 'changeCurrency'");
    changeCurrencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCurrency();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one clears target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields releases the views the activity was holding.
    target.keyboardOne = null;
    target.keyboardTwo = null;
    target.keyboardThree = null;
    target.keyboardFour = null;
    target.keyboardFive = null;
    target.keyboardSix = null;
    target.keyboardSeven = null;
    target.keyboardEight = null;
    target.keyboardNine = null;
    target.keyboardZero = null;
    target.decimalTV = null;
    target.integerTV = null;
    target.editText = null;
    target.keyBoardChangeMode = null;
    target.flagImage = null;
    target.currencyText = null;

    // The listeners are removed because each one holds the target and would otherwise keep calling
    // into it.
    changeModeView.setOnClickListener(null);
    changeModeView = null;
    backspaceView.setOnClickListener(null);
    backspaceView = null;
    dotView.setOnClickListener(null);
    dotView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    changeCurrencyView.setOnClickListener(null);
    changeCurrencyView = null;

    this.target = null;
  }
}
