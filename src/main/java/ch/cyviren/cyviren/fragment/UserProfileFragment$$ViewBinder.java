/*
 * Binds the profile fragment's views and click handlers from a source view, and clears those
 * fields again on unbind. bind() looks up each required view and casts it into the matching field
 * on the target. Clickable views get debounced listeners that call the fragment's handler methods.
 * unbind() nulls the same fields, so a view is only held between the two calls. The fragment
 * starts this from onCreateView, which means every field is set before onActivityCreated reads it.
 */
package ch.cyviren.cyviren.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class UserProfileFragment$$ViewBinder<T extends UserProfileFragment> implements ViewBinder<T> {
  /**
   * Finder hides where views come from; the fragment passes its inflated root view as source. The
   * description strings only name the field or method in the error raised when a required view is
   * missing.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the listener, so the avatar field and the click handler
    // share the same view.
    view = finder.findRequiredView(source, 2131689733, "field 'ivAvatar' and method 'onAvatarClick'");
    target.ivAvatar = finder.castView(view, 2131689733, "field 'ivAvatar'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap runs the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Only the avatar handler receives the clicked view; the fragment forwards it to the
          // presenter's info action.
          target.onAvatarClick(p0);
        }
      });
    target.tvSaved = finder.castView(finder.findRequiredView(source, 2131689797, "field 'tvSaved'"), 2131689797, "field 'tvSaved'");
    target.tvSavedNumber = finder.castView(finder.findRequiredView(source, 2131689796, "field 'tvSavedNumber'"), 2131689796, "field 'tvSavedNumber'");
    target.tvPost = finder.castView(finder.findRequiredView(source, 2131689791, "field 'tvPost'"), 2131689791, "field 'tvPost'");
    target.tvPostNumber = finder.castView(finder.findRequiredView(source, 2131689790, "field 'tvPostNumber'"), 2131689790, "field 'tvPostNumber'");
    target.tvFollowerNumber = finder.castView(finder.findRequiredView(source, 2131689793, "field 'tvFollowerNumber'"), 2131689793, "field 'tvFollowerNumber'");
    target.tvFollower = finder.castView(finder.findRequiredView(source, 2131689794, "field 'tvFollower'"), 2131689794, "field 'tvFollower'");
    target.viewPager = finder.castView(finder.findRequiredView(source, 2131689654, "field 'viewPager'"), 2131689654, "field 'viewPager'");
    target.tabLayout = finder.castView(finder.findRequiredView(source, 2131689656, "field 'tabLayout'"), 2131689656, "field 'tabLayout'");
    target.toolbar = finder.castView(finder.findRequiredView(source, 2131689618, "field 'toolbar'"), 2131689618, "field 'toolbar'");
    target.collapsingToolbarLayout = finder.castView(finder.findRequiredView(source, 2131689788, "field 'collapsingToolbarLayout'"), 2131689788, "field 'collapsingToolbarLayout'");
    target.coordinator = finder.castView(finder.findRequiredView(source, 2131689621, "field 'coordinator'"), 2131689621, "field 'coordinator'");
    target.smoothAppBarLayout = finder.castView(finder.findRequiredView(source, 2131689655, "field 'smoothAppBarLayout'"), 2131689655, "field 'smoothAppBarLayout'");
    view = finder.findRequiredView(source, 2131689798, "field 'btnProfileMain' and method 'onProfileMainClick'");
    target.btnProfileMain = finder.castView(view, 2131689798, "field 'btnProfileMain'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onProfileMainClick();
        }
      });
    // The three bubble views get listeners but no field, which is why unbind has nothing of theirs
    // to clear.
    view = finder.findRequiredView(source, 2131689789, "method 'onBubblePostClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBubblePostClick();
        }
      });
    view = finder.findRequiredView(source, 2131689795, "method 'onBubbleSavesClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBubbleSavesClick();
        }
      });
    view = finder.findRequiredView(source, 2131689792, "method 'onBubbleFollowersClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBubbleFollowersClick();
        }
      });
  }

  /**
   * Nulls each field bound above so the fragment holds no views after unbind; the click listeners
   * stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvSaved = null;
    target.tvSavedNumber = null;
    target.tvPost = null;
    target.tvPostNumber = null;
    target.tvFollowerNumber = null;
    target.tvFollower = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.coordinator = null;
    target.smoothAppBarLayout = null;
    target.btnProfileMain = null;
  }
}
