/*
 * Connects a ManageAccount screen to its layout: bind looks up each required view by resource id,
 * casts it into the matching field of the target, then attaches listeners that forward edits,
 * focus changes and clicks to the target's handler methods. The description string passed with
 * each lookup names the field and methods that need that view. unbind only nulls the stored
 * fields; the listeners stay on the views and keep a reference to the target.
 */
package ch.cyviren.cyviren.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import ch.cyviren.cyviren.R;

/**
 * T is bounded by ManageAccount and this class sits in the same package, so it can assign the
 * package-private view fields and call the package-private handlers directly.
 */
public class ManageAccount$$ViewBinder<T extends ch.cyviren.cyviren.ui.ManageAccount> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        // The toolbar only needs its field set; no listener is attached.
        target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tf_user_name, "field 'etName' and method 'onNameChanged'");
        target.etName = finder.castView(view, R.id.tf_user_name, "field 'etName'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {

            // Each change hands the whole current text to the handler rather than the changed
            // range.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onNameChanged(s) ;
            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override public void afterTextChanged(Editable s) { }
        });
        view = finder.findRequiredView(source, R.id.et_description, "field 'etDescription' and method 'onDescriptionChanged'");
        target.etDescription = finder.castView(view, R.id.et_description, "field 'etDescription'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onDescriptionChanged(s) ;
            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override public void afterTextChanged(Editable s) { }
        });
        // This view gets two listeners, one for focus and one for text, so leaving the field and
        // typing in it reach different handlers.
        view = finder.findRequiredView(source, R.id.et_personal_website, "field 'etPersonalWebsite', method 'onFocusChangeWebsite', and method 'onWebsiteUrlChanged'");
        target.etPersonalWebsite = finder.castView(view, R.id.et_personal_website, "field 'etPersonalWebsite'");
        // Focus changes carry both the view and the new focus state, which the handler uses to act
        // only on focus loss.
        view.setOnFocusChangeListener(
            new View.OnFocusChangeListener() {
              @Override public void onFocusChange(
                View v,
                boolean hasFocus
              ) {
                target.onFocusChangeWebsite(v, hasFocus);
              }
            });
        ((TextView) view).addTextChangedListener(new TextWatcher() {

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onWebsiteUrlChanged(s) ;
            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override public void afterTextChanged(Editable s) { }
        });
        view = finder.findRequiredView(source, R.id.et_nickname, "field 'etNickname' and method 'onNicknameChanged'");
        target.etNickname = finder.castView(view, R.id.et_nickname, "field 'etNickname'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onNicknameChanged(s) ;
            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override public void afterTextChanged(Editable s) { }
        });
        view = finder.findRequiredView(source, R.id.et_birthday, "field 'etBirthday' and method 'onBirthday'");
        target.etBirthday = finder.castView(view, R.id.et_birthday, "field 'etBirthday'");
        // ButterKnife's debouncing listener suppresses rapid repeat clicks, so one tap opens a
        // single date picker.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(View v) {
                target.onBirthday();
              }
            });
        view = finder.findRequiredView(source, R.id.et_gender, "field 'etGender' and method 'onGender'");
        target.etGender = finder.castView(view, R.id.et_gender, "field 'etGender'");
        // The gender field is also a click target and not a text watcher, so its text only changes
        // through the dialog or showUserInfo.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(View v) {
                target.onGender();
              }
            });
        view = finder.findRequiredView(source, R.id.ib_cancel_birthday, "field 'ibCancelBirthday' and method 'onCancelBirthdayClick'");
        target.ibCancelBirthday = finder.castView(view, R.id.ib_cancel_birthday, "field 'ibCancelBirthday'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(View v) {
                target.onCancelBirthdayClick();
              }
            });
        view = finder.findRequiredView(source, R.id.ib_cancel_gender, "field 'ibCancelGender' and method 'onCancelGenderClick'");
        target.ibCancelGender = finder.castView(view, R.id.ib_cancel_gender, "field 'ibCancelGender'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(View v) {
                target.onCancelGenderClick();
              }
            });
        // The avatar image is stored without a listener; the enclosing layout below takes the
        // click instead.
        target.ivAvatar = finder.castView((View) finder.findRequiredView(source, R.id.iv_profile_picture, "field 'ivAvatar'"), R.id.iv_profile_picture, "field 'ivAvatar'");
        // The clickable container is not kept in any field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.rl_profile_picture, "method 'onPicture'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(View v) {
                target.onPicture();
              }
            });
    }

    /**
     * Only fields are cleared; nothing here detaches the listeners set in bind.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.etName = null;
        target.etDescription = null;
        target.etPersonalWebsite = null;
        target.etNickname = null;
        target.etBirthday = null;
        target.etGender = null;
        target.ibCancelBirthday = null;
        target.ibCancelGender = null;
        target.ivAvatar = null;
    }
}
