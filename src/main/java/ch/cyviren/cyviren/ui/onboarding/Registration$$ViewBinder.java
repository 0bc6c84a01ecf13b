/*
 * Connects the Registration screen's view fields to the views in its layout for ButterKnife. bind
 * looks up each required view by resource id and casts it into the matching field on the target.
 * unbind clears those same five fields.
 */
package ch.cyviren.cyviren.ui.onboarding;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ch.cyviren.cyviren.R;

import com.rengwuxian.materialedittext.MaterialEditText;

public class Registration$$ViewBinder<T extends Registration>
    implements ViewBinder<T> {

    /**
     * Every lookup is required, so a missing id makes the bind fail. The quoted field name only
     * describes that failure. etEmail is taken from the id etMail, not etEmail.
     */
    public void bind(Finder finder, final T target, Object source) {
        target.llProgressBar = finder.castView((View) finder.findRequiredView(source,
              R.id.llProgressBar, "field 'llProgressBar'"), R.id.llProgressBar,
              "field 'llProgressBar'");
        target.etName = finder.castView((View) finder.findRequiredView(source, R.id.etName,
              "field 'etName'"), R.id.etName, "field 'etName'");
        target.etEmail = finder.castView((View) finder.findRequiredView(source, R.id.etMail,
              "field 'etEmail'"), R.id.etMail, "field 'etEmail'");
        target.etPassword = finder.castView((View) finder.findRequiredView(source, R.id.etPassword,
              "field 'etPassword'"), R.id.etPassword, "field 'etPassword'");
        target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar,
              "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    }

    /**
     * Nulls every field that bind set, so the target keeps no references to views after unbinding.
     */
    public void unbind(T target) {
        target.llProgressBar = null;
        target.etName = null;
        target.etEmail = null;
        target.etPassword = null;
        target.toolbar = null;
    }
}
