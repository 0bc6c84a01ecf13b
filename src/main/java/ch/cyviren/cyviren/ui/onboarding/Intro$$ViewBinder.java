/*
 * Connects Intro to its inflated layout: it looks up the dot row and three buttons by ID, stores
 * the dot row and two buttons in Intro's fields, and gives each view a click listener that calls
 * the matching Intro handler. findRequiredView throws when an ID is missing, and the quoted field
 * and method names go into that error message. The debouncing listener ignores repeat clicks that
 * arrive in quick succession. unbind only nulls the three fields, and the listeners stay attached
 * to the views.
 */
package ch.cyviren.cyviren.ui.onboarding;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ch.cyviren.cyviren.R;

public class Intro$$ViewBinder<T extends Intro> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_dots, "field 'llDots' and method " +
                "'onPagerClick'");
        target.llDots = finder.castView(view, R.id.ll_dots, "field 'llDots'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View view) {
                target.onPagerClick();
            }
        });

        view = finder.findRequiredView(source, R.id.bt_facebook, "field 'btFacebook' and method " +
                "'onFacebookClick'");
        target.btFacebook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View view) {
                target.onFacebookClick();
            }
        });

        view = finder.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method " +
                "'onSignUpClick'");
        target.btRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View view) {
                target.onSignUpClick();
            }
        });

        // The sign-in button has no field, so it is looked up only to attach its listener.
        view = finder.findRequiredView(source, R.id.bt_sign_int, "method 'onSignInClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View view) {
                target.onSignInClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.llDots = null;
        target.btFacebook = null;
        target.btRegister = null;
    }
}
