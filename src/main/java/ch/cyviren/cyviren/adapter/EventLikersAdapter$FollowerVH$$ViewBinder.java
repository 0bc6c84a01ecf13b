/*
 * Binds the five views of an EventLikersAdapter.FollowerVH through ButterKnife. The name and
 * subtitle texts, the avatar image and the action button are looked up by resource id and cast to
 * their field types, while container stays a plain View. Each lookup is required, so a layout
 * lacking any of them fails at bind time, and unbind sets all five fields back to null.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

@SuppressWarnings("unchecked")
public class EventLikersAdapter$FollowerVH$$ViewBinder<T extends EventLikersAdapter.FollowerVH> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        target.tvName = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131689705, "field 'tvName'"), 2131689705, "field 'tvName'"));
        target.tvSubtitle = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131689671, "field 'tvSubtitle'"), 2131689671, "field 'tvSubtitle'"));
        target.ivIcon = ((ImageView) finder.castView((View) finder.findRequiredView(source, 2131689733, "field 'ivIcon'"), 2131689733, "field 'ivIcon'"));
        target.chkSelected = ((ImageButton) finder.castView((View) finder.findRequiredView(source, 2131689873, "field 'chkSelected'"), 2131689873, "field 'chkSelected'"));
        target.container = (View) finder.findRequiredView(source, 2131689875, "field 'container'");
    }

    @Override public void unbind(T target) {
        target.tvName = null;
        target.tvSubtitle = null;
        target.ivIcon = null;
        target.chkSelected = null;
        target.container = null;
    }
}
