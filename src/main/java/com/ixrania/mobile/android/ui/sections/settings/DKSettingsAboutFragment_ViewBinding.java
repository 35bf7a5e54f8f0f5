/*
 * Binds the four views that DKSettingsAboutFragment uses from its inflated layout and nulls them
 * again on unbind. Three ids come from the app's resources and the title id from the support
 * library's, matching the fragment's annotations. If a view is missing or has the wrong type, the
 * constructor throws.
 */
package com.ixrania.mobile.android.ui.sections.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrania.mobile.android.ui.widgets.TextViewWithFont;
import com.garrolia.app.android.R;

public class DKSettingsAboutFragment_ViewBinding implements Unbinder {
  private DKSettingsAboutFragment target;

  @UiThread
  public DKSettingsAboutFragment_ViewBinding(DKSettingsAboutFragment target, View source) {
    this.target = target;

    target.versionLayout = Utils.findRequiredViewAsType(source, R.id.version_layout, "field 'versionLayout'", ViewGroup.class);
    target.versionView = Utils.findRequiredViewAsType(source, R.id.version, "field 'versionView'", TextView.class);
    target.unipressLogoLayout = Utils.findRequiredViewAsType(source, R.id.unipress_logo_layout, "field 'unipressLogoLayout'", ViewGroup.class);
    // The support library's title id is used here, so the layout must contain a TextViewWithFont
    // with that id.
    target.settingsTitleView = Utils.findRequiredViewAsType(source, android.support.v4.R.id.title, "field 'settingsTitleView'", TextViewWithFont.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DKSettingsAboutFragment target = this.target;
    // unbind works only once; a second call fails here, after this.target was cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the fragment's references to the views of a destroyed layout.
    target.versionLayout = null;
    target.versionView = null;
    target.unipressLogoLayout = null;
    target.settingsTitleView = null;
  }
}
