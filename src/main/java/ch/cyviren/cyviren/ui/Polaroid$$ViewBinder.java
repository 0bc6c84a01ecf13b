/*
 * Binds the single reveal background view of a Polaroid screen. It is looked up by id with
 * ButterKnife's Finder, which rejects a missing view, cast to RevealBackgroundView, and set to
 * null again in unbind.
 */
package ch.cyviren.cyviren.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ch.cyviren.cyviren.utils.RevealBackgroundView;

public class Polaroid$$ViewBinder<T extends Polaroid> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689648, "field 'vRevealBackground'");
    target.vRevealBackground = finder.castView(view, 2131689648, "field 'vRevealBackground'");
  }

  @Override public void unbind(T target) {
    target.vRevealBackground = null;
  }
}
