/*
 * Connects the fab in FeedbackActivity's layout to sendClicked through a debounced click listener
 * on behalf of ButterKnife, and keeps the view so unbind can remove that listener. No activity
 * fields are assigned here. unbind works once; a second call throws because target has already
 * been cleared.
 */
package it.welridor.costuary.View.Activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import it.welridor.costuary.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  private View fabView;

  public FeedbackActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.fab, "method 'sendClicked'");
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    fabView.setOnClickListener(null);
    fabView = null;

    this.target = null;
  }
}
