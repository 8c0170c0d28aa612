/*
 * Collects typed references to the activity_authentication layout: a back image, three ButtonView
 * sign-in buttons, text labels, a divider row with two line views, and a progress FrameLayout.
 * Callers inflate through either overload or call bind on an existing view. bind resolves every
 * child by id in a fixed order, aliases the root as layoutMain, and throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui._view.ButtonView;

public final class ActivityAuthenticationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authText;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ButtonView facebookButton;

  @NonNull
  public final ButtonView googleButton;

  /**
   * This is the root view itself, assigned in bind by casting, so layoutMain and getRoot() return
   * the same object.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final LinearLayout line;

  /**
   * lineLeft and lineRight are typed as plain View, so any widget class under these ids satisfies
   * the lookup. For them, only presence is checked.
   */
  @NonNull
  public final View lineLeft;

  @NonNull
  public final View lineRight;

  @NonNull
  public final ButtonView mailButton;

  @NonNull
  public final TextView registerText;

  @NonNull
  public final TextView textView;

  /**
   * The constructor is private; bind is the only caller and passes arguments in exactly this
   * order.
   */
  private ActivityAuthenticationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authText, @NonNull ImageView back, @NonNull ButtonView facebookButton,
      @NonNull ButtonView googleButton, @NonNull ConstraintLayout layoutMain,
      @NonNull FrameLayout layoutProgress, @NonNull LinearLayout line, @NonNull View lineLeft,
      @NonNull View lineRight, @NonNull ButtonView mailButton, @NonNull TextView registerText,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.authText = authText;
    this.back = back;
    this.facebookButton = facebookButton;
    this.googleButton = googleButton;
    this.layoutMain = layoutMain;
    this.layoutProgress = layoutProgress;
    this.line = line;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.mailButton = mailButton;
    this.registerText = registerText;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the parent contributes only layout parameters. This keeps the
    // returned view the layout root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_authentication, parent, false);
    // A null parent with attachToParent true causes a NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthenticationBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its resource name.
    int id;
    // id is overwritten before each lookup, so after a break it identifies the failed view. If
    // auth_text and textView are both missing, auth_text is checked first and is reported.
    missingId: {
      id = R.id.auth_text;
      TextView authText = rootView.findViewById(id);
      if (authText == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.facebook_button;
      ButtonView facebookButton = rootView.findViewById(id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.google_button;
      ButtonView googleButton = rootView.findViewById(id);
      if (googleButton == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so it needs no null check. A root of another
      // type fails here with a ClassCastException before any later child is checked.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.layout_progress;
      FrameLayout layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.line;
      // The view found under this id must be a LinearLayout or a subclass, or the assignment
      // throws a ClassCastException.
      LinearLayout line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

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

      id = R.id.mail_button;
      ButtonView mailButton = rootView.findViewById(id);
      if (mailButton == null) {
        break missingId;
      }

      id = R.id.register_text;
      TextView registerText = rootView.findViewById(id);
      if (registerText == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // This is reached only when all eleven lookups succeeded; the root cast here yields the same
      // object as layoutMain.
      return new ActivityAuthenticationBinding((ConstraintLayout) rootView, authText, back,
          facebookButton, googleButton, layoutMain, layoutProgress, line, lineLeft, lineRight,
          mailButton, registerText, textView);
    }
    // This converts the last attempted id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
