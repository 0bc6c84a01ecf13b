/*
 * Binds the cover image of a CoverAdapter.CoverViewHolder through ButterKnife. bind looks up the
 * required view by resource id and casts it to ImageView, failing when the layout lacks it, and
 * unbind clears the field again.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

@SuppressWarnings("unchecked")
public class CoverAdapter$CoverViewHolder$$ViewBinder<T extends CoverAdapter.CoverViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        target.ivCover = ((ImageView) finder.castView((View) finder.findRequiredView(source, 2131689712, "field 'ivCover'"), 2131689712, "field 'ivCover'"));
    }

    @Override public void unbind(T target) {
        target.ivCover = null;
    }
}
