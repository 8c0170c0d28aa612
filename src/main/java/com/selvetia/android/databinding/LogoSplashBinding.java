/*
 * Binds a layout whose root is itself the only named view, so logoSplash and getRoot hold the same
 * ConstraintLayout. No child lookup is made, hence there is no missing-id error.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;

public final class LogoSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout logoSplash;

  private LogoSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout logoSplash) {
    this.rootView = rootView;
    this.logoSplash = logoSplash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.logo_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoSplashBinding bind(@NonNull View rootView) {
    // The only null handling in bind; the message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the logoSplash view, so both fields point at one object and a root that
    // is not a ConstraintLayout throws ClassCastException.
    ConstraintLayout logoSplash = (ConstraintLayout) rootView;

    return new LogoSplashBinding((ConstraintLayout) rootView, logoSplash);
  }
}
