/*
 * Connects RLFragment's views to the fragment: it looks up the register and login buttons and
 * stores them in the target's fields. It also attaches debouncing click listeners that send both
 * buttons to OnClick and the app bar to onClick. unbind reverses all of this once and refuses a
 * second call.
 */
package me.welvelor.hummingbird.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.welvelor.hummingbird.R;

public class RLFragment_ViewBinding<T extends RLFragment> implements Unbinder {
  protected T target;

  /**
   * The bound views are kept so unbind can detach their listeners.
   */
  private View view2131755324;

  private View view2131755323;

  private View view2131755322;

  public RLFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised when a required view
    // is absent.
    view = Utils.findRequiredView(source, R.id.ti_btn_register, "field 'btn_register' and method 'OnClick'");
    target.btn_register = Utils.castView(view, R.id.ti_btn_register, "field 'btn_register'", Button.class);
    view2131755324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ti_btn_login, "field 'btn_login' and method 'OnClick'");
    target.btn_login = Utils.castView(view, R.id.ti_btn_login, "field 'btn_login'", Button.class);
    view2131755323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The app bar gets only a listener; no field on the target holds it.
    view = Utils.findRequiredView(source, R.id.app_bar, "method 'onClick'");
    view2131755322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_register = null;
    target.btn_login = null;

    // Clearing listeners drops the views' references back to the fragment.
    view2131755324.setOnClickListener(null);
    view2131755324 = null;
    view2131755323.setOnClickListener(null);
    view2131755323 = null;
    view2131755322.setOnClickListener(null);
    view2131755322 = null;

    this.target = null;
  }
}
