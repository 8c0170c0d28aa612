/*
 * Holds typed references to the separator layout: a LinearLayout root with two line views and a
 * text view. inflate creates R.layout.separator_layout and passes the root to bind. bind looks up
 * lineLeft, lineRight and textView by ID and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;

public final class SeparatorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View lineLeft;

  @NonNull
  public final View lineRight;

  /**
   * Refers to the same object as rootView, so changes through separator and getRoot() act on one
   * view.
   */
  @NonNull
  public final LinearLayout separator;

  @NonNull
  public final TextView textView;

  private SeparatorLayoutBinding(@NonNull LinearLayout rootView, @NonNull View lineLeft,
      @NonNull View lineRight, @NonNull LinearLayout separator, @NonNull TextView textView) {
    this.rootView = rootView;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.separator = separator;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeparatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeparatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent feeds the root's layout params only. addView below attaches it when attachToParent is
    // true, and then parent must not be null.
    View root = inflater.inflate(R.layout.separator_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeparatorLayoutBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.lineLeft;
      View lineLeft = rootView.findViewById(id);
      if (lineLeft == null) {
        break missingId;
      }

      id = R.id.lineRight;
      View lineRight = rootView.findViewById(id);
      if (lineRight == null) {
        break missingId;
      }

      // There is no lookup here: the root itself is the separator. This cast runs before the
      // textView check, so a root that is not a LinearLayout throws ClassCastException even when
      // textView is missing.
      LinearLayout separator = (LinearLayout) rootView;

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new SeparatorLayoutBinding((LinearLayout) rootView, lineLeft, lineRight, separator,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
