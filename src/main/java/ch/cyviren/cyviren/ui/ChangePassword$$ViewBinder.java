/*
 * Wires a ChangePassword screen to its layout. bind looks up each required view in the source by
 * resource id, casts it to its widget type and stores it in the target's package-private field. It
 * then attaches listeners that forward checkbox changes, text edits and clicks to the target's
 * handler methods. unbind clears the five view fields, but leaves the listeners set in bind in
 * place. Each lookup also passes a string naming the field or method the view serves, which
 * ButterKnife uses in its error if that id is absent.
 */
package ch.cyviren.cyviren.ui;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ch.cyviren.cyviren.R;

import com.rengwuxian.materialedittext.MaterialEditText;

public class ChangePassword$$ViewBinder<T extends ChangePassword> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails instead of returning null when the id is missing, so every field
        // assigned here is non-null once bind returns.
        View viewById = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        Toolbar toolbar = (Toolbar) finder.castView(viewById, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = toolbar;

        viewById = (View) finder.findRequiredView(source, R.id.loading_progress, "field 'mProgress'");
        // The progress view is stored as a plain View with no cast, since the target only changes
        // its visibility.
        target.mProgress = viewById;

        // One lookup serves both the field and the listener, so the description names both.
        viewById = (View) finder.findRequiredView(source, R.id.checkbox, "field 'ckbShow' and method 'onCheck'");
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) finder.castView(viewById, R.id.checkbox, "field 'ckbShow'");
        target.ckbShow = appCompatCheckBox;
        ((CompoundButton) viewById).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean p2) {
                target.onCheck();
            }
        });

        viewById = (View) finder.findRequiredView(source, R.id.et_current_password, "field 'etCurrentPassword' and method 'onCurrentPaswdChanged'");
        MaterialEditText materialEditText = (MaterialEditText) finder.castView(viewById, R.id.et_current_password, "field 'etCurrentPassword'");
        target.etCurrentPassword = materialEditText;
        ((TextView) viewById).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                target.onCurrentPaswdChanged();
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        });

        viewById = (View) finder.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword' and method 'onNewPswdChanged'");
        MaterialEditText materialEditText2 = (MaterialEditText) finder.castView(viewById, R.id.et_new_password, "field 'etNewPassword'");
        target.etNewPassword = materialEditText2;
        ((TextView) viewById).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                target.onNewPswdChanged();
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        });

        // This container gets no field; only its click is bound.
        viewById = (View) finder.findRequiredView(source, R.id.container_show, "method 'onShowClick'");
        // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick.
        viewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p) {
                target.onShowClick();
            }
        });

        viewById = (View) finder.findRequiredView(source, R.id.container_forgot, "method 'onForgotClick'");
        viewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p) {
                target.onForgotClick();
            }
        });

    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mProgress = null;
        target.ckbShow = null;
        target.etCurrentPassword = null;
        target.etNewPassword = null;
    }
}
