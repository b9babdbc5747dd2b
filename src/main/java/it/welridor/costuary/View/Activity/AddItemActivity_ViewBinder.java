/*
 * Gives ButterKnife a new AddItemActivity_ViewBinding, which attaches AddItemActivity's views and
 * click handlers from the given source.
 */
package it.welridor.costuary.View.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddItemActivity_ViewBinder implements ViewBinder<AddItemActivity> {
  @Override
  public Unbinder bind(final Finder finder, final AddItemActivity target, Object source) {
    return new AddItemActivity_ViewBinding<>(target, finder, source);
  }
}
