/*
 * Connects a PlaceMain activity to its layout. bind looks up each required view by resource id in
 * the source, casts it to the field's type and stores it on the target. It also attaches debounced
 * click listeners that forward taps to the target's handler methods. unbind clears the stored view
 * fields again. bind has to run once the layout is set, because every lookup is a required one.
 */
package ch.cyviren.cyviren.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ch.cyviren.cyviren.R;

/**
 * Generic over T so the same binder serves PlaceMain and any subclass of it. It writes the
 * target's fields directly, which works because those fields are package-visible and this class
 * sits in the same package.
 */
public class PlaceMain$$ViewBinder<T extends PlaceMain> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The description string passed with each lookup names the field or method, so a failed
        // lookup or cast can report which binding broke.
        target.rvList = finder.castView((View) finder.findRequiredView(source, R.id.rv_list, "field 'rvList'"), R.id.rv_list, "field 'rvList'");
        target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.ivLogo = finder.castView((View) finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'"), R.id.iv_logo, "field 'ivLogo'");
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvSubtitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_subtitle, "field 'tvSubtitle'"), R.id.tv_subtitle, "field 'tvSubtitle'");
        target.tvBody = finder.castView((View) finder.findRequiredView(source, R.id.ll_info, "field 'tvBody'"), R.id.ll_info, "field 'tvBody'");
        // When a view backs both a field and a click handler, it is looked up once into the local
        // view, then cast for the field and given the listener. The same local is reused for each
        // later view of that kind.
        View view = (View) finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onCoverClick'");
        target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
        // DebouncingOnClickListener ignores a click that arrives too soon after one it has just
        // handled, so a quick double tap reaches onCoverClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onCoverClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_footer_savers, "field 'rlFooterSavers' and method 'onSaversClick'");
        target.rlFooterSavers = finder.castView(view, R.id.rl_footer_savers, "field 'rlFooterSavers'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onSaversClick();
            }
        });
        target.tsSaveNumber = finder.castView((View) finder.findRequiredView(source, R.id.ts_save_number, "field 'tsSaveNumber'"), R.id.ts_save_number, "field 'tsSaveNumber'");
        // The field is declared as plain View, so no cast is needed and the listener is set on the
        // field itself.
        target.vPaperCurl = (View) finder.findRequiredView(source, R.id.v_paper_curl, "field 'vPaperCurl' and method 'onPaperCurlClick'");
        target.vPaperCurl.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onPaperCurlClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.fab_note, "field 'fabNote' and method 'onFabNoteClick'");
        target.fabNote = finder.castView(view, R.id.fab_note, "field 'fabNote'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onFabNoteClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.fab_share, "field 'fabShare' and method 'onFabShareClick'");
        target.fabShare = finder.castView(view, R.id.fab_share, "field 'fabShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onFabShareClick();
            }
        });
        target.fabMenu = finder.castView((View) finder.findRequiredView(source, R.id.fab_menu, "field 'fabMenu'"), R.id.fab_menu, "field 'fabMenu'");
        target.collapsingToolbarLayout = finder.castView((View) finder.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'"), R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
        target.smoothAppBarLayout = finder.castView((View) finder.findRequiredView(source, R.id.smooth_appbar_layout, "field 'smoothAppBarLayout'"), R.id.smooth_appbar_layout, "field 'smoothAppBarLayout'");
        // After mProgress, the v_info view is looked up only to receive a click listener and is
        // not stored on the target, so unbind has no field to clear for it.
        target.mProgress = (View) finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
        ((View) finder.findRequiredView(source, R.id.v_info, "method 'onInfoClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {

                    @Override
                    public void doClick(
                            android.view.View p0) {
                        target.onInfoClick();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is nulled here; listeners attached in bind are not removed from
        // their views.
        target.rvList = null;
        target.toolbar = null;
        target.ivLogo = null;
        target.tvTitle = null;
        target.tvSubtitle = null;
        target.tvBody = null;
        target.ivCover = null;
        target.rlFooterSavers = null;
        target.tsSaveNumber = null;
        target.vPaperCurl = null;
        target.fabNote = null;
        target.fabShare = null;
        target.fabMenu = null;
        target.collapsingToolbarLayout = null;
        target.smoothAppBarLayout = null;
        target.mProgress = null;
    }
}
