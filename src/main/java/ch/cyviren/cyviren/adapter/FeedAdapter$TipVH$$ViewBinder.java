package ch.cyviren.cyviren.adapter;

import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;

/**
 * Binds the tip card of the home feed: the tip content view and its "Got it" button. Either id
 * missing from the row throws with the field name.
 */
public class FeedAdapter$TipVH$$ViewBinder<T extends FeedAdapter.TipVH> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // tip is a plain View, so only its presence is checked.
        target.tip = (View) finder.findRequiredView(source, R.id.item_feed_tip, "field 'tip'");
        target.btGotit = (AppCompatButton) finder.castView((View) finder.findRequiredView(source, R.id.btGotit, "field 'btGotit'"), R.id.btGotit, "field 'btGotit'");
    }

    @Override
    public void unbind(T target) {
        target.tip = null;
        target.btGotit = null;
    }
}
