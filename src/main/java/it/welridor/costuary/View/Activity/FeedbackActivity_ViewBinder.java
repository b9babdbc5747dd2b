/*
 * Gives ButterKnife a new FeedbackActivity_ViewBinding, which connects the send button's click to
 * FeedbackActivity for the given source.
 */
package it.welridor.costuary.View.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedbackActivity_ViewBinder implements ViewBinder<FeedbackActivity> {
  @Override
  public Unbinder bind(final Finder finder, final FeedbackActivity target, Object source) {
    return new FeedbackActivity_ViewBinding<>(target, finder, source);
  }
}
