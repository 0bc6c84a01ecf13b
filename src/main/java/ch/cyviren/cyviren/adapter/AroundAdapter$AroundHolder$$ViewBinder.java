/*
 * Binds the place-card views of an AroundAdapter.AroundHolder to the holder's fields and releases
 * them again. bind looks up each id in the source view, checks its type, and assigns it to the
 * matching field. unbind sets every one of those fields back to null so the holder no longer
 * references the views.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.view.CustomTextView;

public class AroundAdapter$AroundHolder$$ViewBinder<T extends AroundAdapter.AroundHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup passes a field description that ButterKnife uses in its error message, so a
     * layout missing one of these ids fails here at bind time rather than later through a null
     * field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.rlFooterSavers = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rlFooterSavers, "field 'rlFooterSavers'"), R.id.rlFooterSavers, "field 'rlFooterSavers'");
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'");
        target.tvSubtitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvSubtitle, "field 'tvSubtitle'"), R.id.tvSubtitle, "field 'tvSubtitle'");
        target.ivThumbnail1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivThumbnail1, "field 'ivThumbnail1'"), R.id.ivThumbnail1, "field 'ivThumbnail1'");
        target.ivThumbnail2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivThumbnail2, "field 'ivThumbnail2'"), R.id.ivThumbnail2, "field 'ivThumbnail2'");
        target.ivThumbnail3 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivThumbnail3, "field 'ivThumbnail3'"), R.id.ivThumbnail3, "field 'ivThumbnail3'");
        target.tsSaveNumber = (TextSwitcher) finder.castView((View) finder.findRequiredView(source, R.id.tsSaveNumber, "field 'tsSaveNumber'"), R.id.tsSaveNumber, "field 'tsSaveNumber'");
        target.tvCoverName = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tvCoverName, "field 'tvCoverName'"), R.id.tvCoverName, "field 'tvCoverName'");
        target.ivCover = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivCover, "field 'ivCover'"), R.id.ivCover, "field 'ivCover'");
        target.ivLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivLogo, "field 'ivLogo'"), R.id.ivLogo, "field 'ivLogo'");
        // btPlaceSavers and btAction are declared as plain View, so they skip the castView type
        // check the other fields get.
        target.btPlaceSavers = (View) finder.findRequiredView(source, R.id.btPlaceSavers, "field 'btPlaceSavers'");
        target.btAction = (View) finder.findRequiredView(source, R.id.btAction, "field 'btAction'");
        target.cvPlace = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.cvPlace, "field 'cvPlace'"), R.id.cvPlace, "field 'cvPlace'");
    }

    /**
     * Clears the same thirteen fields that bind sets; a field added to bind but left out here
     * would keep its view reachable after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.rlFooterSavers = null;
        target.tvTitle = null;
        target.tvSubtitle = null;
        target.ivThumbnail1 = null;
        target.ivThumbnail2 = null;
        target.ivThumbnail3 = null;
        target.tsSaveNumber = null;
        target.tvCoverName = null;
        target.ivCover = null;
        target.ivLogo = null;
        target.btPlaceSavers = null;
        target.btAction = null;
        target.cvPlace = null;
    }
}
