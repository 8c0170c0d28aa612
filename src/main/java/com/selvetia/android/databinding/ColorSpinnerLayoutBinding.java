/*
 * Wraps the color_spinner_layout layout, whose root is itself a CheckedTextView, so no child views
 * are looked up. The inflate methods inflate it and pass the result to bind, which only
 * null-checks and casts.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;

import java.util.Objects;

public final class ColorSpinnerLayoutBinding implements ViewBinding {
  private final CheckedTextView rootView;

  private ColorSpinnerLayoutBinding(@NonNull CheckedTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.color_spinner_layout, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ColorSpinnerLayoutBinding bind(@NonNull View rootView) {
    // The only failures here are a null view, which throws a NullPointerException with the message
    // rootView, and a view that is not a CheckedTextView, which fails the cast below.
    Objects.requireNonNull(rootView, "rootView");
    return new ColorSpinnerLayoutBinding((CheckedTextView) rootView);
  }
}
