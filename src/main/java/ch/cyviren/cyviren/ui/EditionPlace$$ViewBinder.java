/*
 * Connects the views of an EditionPlace screen to the target's fields and event methods, and later
 * clears those fields. bind looks each view up in source by its resource id through the Finder,
 * casts it to the field's declared type and assigns it. It then attaches listeners that forward
 * focus changes, finished text edits and clicks to methods on the same target. Every listener
 * captures target and finder, so callbacks reach whatever object was passed to bind. unbind nulls
 * the field references but does nothing to the listeners already attached to the views.
 */
package ch.cyviren.cyviren.ui;

import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Generic over T so one binder serves EditionPlace and its subclasses; every field and handler it
 * touches is assigned or called directly, so each must be visible from this package.
 */
public class EditionPlace$$ViewBinder<T extends EditionPlace> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which throws when the id is absent from source, so a layout
   * missing any of these views fails at bind time rather than leaving a null field; the
   * description string only feeds that error message. The local view is reused for every lookup,
   * so each listener has to be attached right after its own lookup and before view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689618, "field 'toolbar'");
    // castView casts to the type of target.toolbar; if the layout holds a different widget type,
    // the cast fails here and the description names the field.
    target.toolbar = finder.castView(view, 2131689618, "field 'toolbar'");
    // This view gets a field plus two handlers, so the description lists all three to identify it
    // if the lookup fails.
    view = finder.findRequiredView(source, 2131689827, "field 'etStreet', method 'onFocusChangeStreet', and method 'onStreetChanged'");
    target.etStreet = finder.castView(view, 2131689827, "field 'etStreet'");
    // Focus listeners fire both on gaining and on losing focus, with p1 true on gain, so
    // onFocusChangeStreet sees both transitions.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View p0, boolean p1) {
        // castParam narrows the View argument to EditText for the handler's first parameter; the
        // method names and indexes only label the error if that cast fails.
        target.onFocusChangeStreet((EditText) finder.castParam(p0, "onFocusChange", 0, "onFocusChangeStreet", 0), p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only afterTextChanged forwards, passing the live Editable after each change; Android also
      // calls it after setText, so filling the field from code reaches onStreetChanged too.
      @Override public void afterTextChanged(Editable p0) {
        target.onStreetChanged(p0);
      }
      // beforeTextChanged and onTextChanged are empty, so handlers never see the start, count or
      // replaced length of an edit.
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    });
    // etCity takes clicks instead of a text watcher, so typed changes to it reach no handler from
    // this binder.
    view = finder.findRequiredView(source, 2131689726, "field 'etCity' and method 'onCityClick'");
    target.etCity = finder.castView(view, 2131689726, "field 'etCity'");
    // DebouncingOnClickListener ignores rapid repeat taps until the previous click has been
    // released, so a quick double tap calls onCityClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCityClick();
      }
    });
    // etZip reports only finished text changes; unlike the street, name and contact fields, it has
    // no focus handler.
    view = finder.findRequiredView(source, 2131689829, "field 'etZip' and method 'onZipChanged'");
    target.etZip = finder.castView(view, 2131689829, "field 'etZip'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void afterTextChanged(Editable p0) {
        target.onZipChanged(p0);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    });
    // The button next to the city forwards clicks to onCityDelete with no argument, so that
    // handler has to work from state held on target.
    view = finder.findRequiredView(source, 2131689828, "field 'ibCity' and method 'onCityDelete'");
    target.ibCity = finder.castView(view, 2131689828, "field 'ibCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCityDelete();
      }
    });
    // Name follows the street pattern: a focus handler that receives the widget as EditText, plus
    // a handler for finished text changes.
    view = finder.findRequiredView(source, 2131689719, "field 'etName', method 'onFocusChangeName', and method 'onNameChanged'");
    target.etName = finder.castView(view, 2131689719, "field 'etName'");
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View p0, boolean p1) {
        target.onFocusChangeName((EditText) finder.castParam(p0, "onFocusChange", 0, "onFocusChangeName", 0), p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void afterTextChanged(Editable p0) {
        target.onNameChanged(p0);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    });
    // llCategories is only stored; nothing here attaches listeners to it or to its children.
    view = finder.findRequiredView(source, 2131689832, "field 'llCategories'");
    target.llCategories = finder.castView(view, 2131689832, "field 'llCategories'");
    // Email, phone and website each repeat the focus-plus-text pattern, each forwarding to its own
    // pair of handlers.
    view = finder.findRequiredView(source, 2131689676, "field 'etEmail', method 'onFocusChangeEmail', and method 'onEmailChanged'");
    target.etEmail = finder.castView(view, 2131689676, "field 'etEmail'");
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View p0, boolean p1) {
        target.onFocusChangeEmail((EditText) finder.castParam(p0, "onFocusChange", 0, "onFocusChangeEmail", 0), p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void afterTextChanged(Editable p0) {
        target.onEmailChanged(p0);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    });
    view = finder.findRequiredView(source, 2131689833, "field 'etPhone', method 'onFocusChangePhone', and method 'onPhoneChanged'");
    target.etPhone = finder.castView(view, 2131689833, "field 'etPhone'");
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View p0, boolean p1) {
        target.onFocusChangePhone((EditText) finder.castParam(p0, "onFocusChange", 0, "onFocusChangePhone", 0), p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void afterTextChanged(Editable p0) {
        target.onPhoneChanged(p0);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    });
    view = finder.findRequiredView(source, 2131689834, "field 'etWebsite', method 'onFocusChangeWebsite', and method 'onWebsiteChanged'");
    target.etWebsite = finder.castView(view, 2131689834, "field 'etWebsite'");
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View p0, boolean p1) {
        target.onFocusChangeWebsite((EditText) finder.castParam(p0, "onFocusChange", 0, "onFocusChangeWebsite", 0), p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void afterTextChanged(Editable p0) {
        target.onWebsiteChanged(p0);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    });
    // The two wifi fields report only finished text changes and have no focus handlers.
    view = finder.findRequiredView(source, 2131689835, "field 'etWifiSSID' and method 'onTextChangedWifiName'");
    target.etWifiSSID = finder.castView(view, 2131689835, "field 'etWifiSSID'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void afterTextChanged(Editable p0) {
        target.onTextChangedWifiName(p0);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    });
    view = finder.findRequiredView(source, 2131689836, "field 'etWifiKey' and method 'onTextChangedWifiPswd'");
    target.etWifiKey = finder.castView(view, 2131689836, "field 'etWifiKey'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void afterTextChanged(Editable p0) {
        target.onTextChangedWifiPswd(p0);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    });
    // The cover view and its two item views are only stored, with no listeners.
    view = finder.findRequiredView(source, 2131689837, "field 'cvCover'");
    target.cvCover = finder.castView(view, 2131689837, "field 'cvCover'");
    view = finder.findRequiredView(source, 2131689839, "field 'cvCoverItem1'");
    target.cvCoverItem1 = finder.castView(view, 2131689839, "field 'cvCoverItem1'");
    view = finder.findRequiredView(source, 2131689840, "field 'cvCoverItem2'");
    target.cvCoverItem2 = finder.castView(view, 2131689840, "field 'cvCoverItem2'");
    // btAddCover forwards to ongAddCoverClick, spelled exactly as the target declares it; renaming
    // either side breaks compilation here.
    view = finder.findRequiredView(source, 2131689838, "field 'btAddCover' and method 'ongAddCoverClick'");
    target.btAddCover = finder.castView(view, 2131689838, "field 'btAddCover'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ongAddCoverClick();
      }
    });
    // Clicks on the button stored as btSeeAllCovers go to onCameraClick.
    view = finder.findRequiredView(source, 2131689842, "field 'btSeeAllCovers' and method 'onCameraClick'");
    target.btSeeAllCovers = finder.castView(view, 2131689842, "field 'btSeeAllCovers'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCameraClick();
      }
    });
    // The three social fields forward clicks, not typed text, to onClickFacebook, onClickTwitter
    // and onClickInstagram.
    view = finder.findRequiredView(source, 2131689847, "field 'etFacebook' and method 'onClickFacebook'");
    target.etFacebook = finder.castView(view, 2131689847, "field 'etFacebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickFacebook();
      }
    });
    view = finder.findRequiredView(source, 2131689850, "field 'etTwitter' and method 'onClickTwitter'");
    target.etTwitter = finder.castView(view, 2131689850, "field 'etTwitter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTwitter();
      }
    });
    view = finder.findRequiredView(source, 2131689853, "field 'etInstagram' and method 'onClickInstagram'");
    target.etInstagram = finder.castView(view, 2131689853, "field 'etInstagram'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickInstagram();
      }
    });
    // Each of the three social delete buttons calls its own no-argument handler on target.
    view = finder.findRequiredView(source, 2131689848, "field 'ibFacebook' and method 'onFacebookDelete'");
    target.ibFacebook = finder.castView(view, 2131689848, "field 'ibFacebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFacebookDelete();
      }
    });
    view = finder.findRequiredView(source, 2131689854, "field 'ibInstagram' and method 'onInstagramDelete'");
    target.ibInstagram = finder.castView(view, 2131689854, "field 'ibInstagram'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onInstagramDelete();
      }
    });
    view = finder.findRequiredView(source, 2131689851, "field 'ibTwitter' and method 'onTwitterDelete'");
    target.ibTwitter = finder.castView(view, 2131689851, "field 'ibTwitter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTwitterDelete();
      }
    });
    // The description field reports only finished text changes, with no focus handler.
    view = finder.findRequiredView(source, 2131689843, "field 'etDesc' and method 'onDescChanged'");
    target.etDesc = finder.castView(view, 2131689843, "field 'etDesc'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void afterTextChanged(Editable p0) {
        target.onDescChanged(p0);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    });
    // rvSchedule is only stored; its adapter and content are not set here.
    view = finder.findRequiredView(source, 2131689845, "field 'rvSchedule'");
    target.rvSchedule = finder.castView(view, 2131689845, "field 'rvSchedule'");
    // The last four views are fetched only to attach click handlers and are kept in no field, so
    // unbind has nothing to clear for them; findRequiredView still requires each of their ids to
    // be present.
    view = finder.findRequiredView(source, 2131689826, "method 'onButtonAutoFillClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonAutoFillClick();
      }
    });
    view = finder.findRequiredView(source, 2131689830, "method 'onMapClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMapClick();
      }
    });
    view = finder.findRequiredView(source, 2131689831, "method 'onFineTuneClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFineTuneClick();
      }
    });
    view = finder.findRequiredView(source, 2131689844, "method 'onScheduleClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onScheduleClick();
      }
    });
  }

  /**
   * Nulls each field that bind assigned, so the target drops its view references. Listeners stay
   * attached, so views that are still alive can call back into target afterwards. Calling this
   * before bind only writes nulls.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.etStreet = null;
    target.etCity = null;
    target.etZip = null;
    target.ibCity = null;
    target.etName = null;
    target.llCategories = null;
    target.etEmail = null;
    target.etPhone = null;
    target.etWebsite = null;
    target.etWifiSSID = null;
    target.etWifiKey = null;
    target.cvCover = null;
    target.cvCoverItem1 = null;
    target.cvCoverItem2 = null;
    target.btAddCover = null;
    target.btSeeAllCovers = null;
    target.etFacebook = null;
    target.etTwitter = null;
    target.etInstagram = null;
    target.ibFacebook = null;
    target.ibInstagram = null;
    target.ibTwitter = null;
    target.etDesc = null;
    target.rvSchedule = null;
  }
}
