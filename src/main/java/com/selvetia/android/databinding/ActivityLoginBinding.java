/*
 * Gives typed access to the views of the activity_login layout: buttons, two EditText fields, text
 * links, a progress overlay, a toolbar and an included separator layout. inflate builds the tree
 * and hands it to bind, which checks each required id in a fixed order and stops at the first one
 * missing. The root plays two roles: getRoot returns it, and the layoutMain field points to the
 * same object. The separator field holds a nested SeparatorLayoutBinding rather than a raw view,
 * so its inner views are reached through that binding.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.selvetia.android.ui._view.ToolbarView;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the incoming view to ConstraintLayout to fill both this field
   * and layoutMain.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonView buttonStart;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final EditText email;

  @NonNull
  public final ButtonView facebookLogin;

  @NonNull
  public final ButtonView googleLogin;

  @NonNull
  public final ImageView icPasswordEye;

  /**
   * The same object as the root, not a separate child, because the layout's root carries the
   * layout_main id.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final TextView loginEmail;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView recoverPassword;

  /**
   * Nested binding for the included separator layout, created in bind from the view found under
   * R.id.separator.
   */
  @NonNull
  public final SeparatorLayoutBinding separator;

  @NonNull
  public final TextView signUpText;

  @NonNull
  public final ToolbarView toolbarLogin;

  /**
   * Instances are built only by bind once every lookup has succeeded, so none of the stored
   * references is null.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ButtonView buttonStart,
      @NonNull LinearLayout buttons, @NonNull EditText email, @NonNull ButtonView facebookLogin,
      @NonNull ButtonView googleLogin, @NonNull ImageView icPasswordEye,
      @NonNull ConstraintLayout layoutMain, @NonNull FrameLayout layoutProgress,
      @NonNull TextView loginEmail, @NonNull EditText password, @NonNull TextView recoverPassword,
      @NonNull SeparatorLayoutBinding separator, @NonNull TextView signUpText,
      @NonNull ToolbarView toolbarLogin) {
    this.rootView = rootView;
    this.buttonStart = buttonStart;
    this.buttons = buttons;
    this.email = email;
    this.facebookLogin = facebookLogin;
    this.googleLogin = googleLogin;
    this.icPasswordEye = icPasswordEye;
    this.layoutMain = layoutMain;
    this.layoutProgress = layoutProgress;
    this.loginEmail = loginEmail;
    this.password = password;
    this.recoverPassword = recoverPassword;
    this.separator = separator;
    this.signUpText = signUpText;
    this.toolbarLogin = toolbarLogin;
  }

  /**
   * Returns the root as ConstraintLayout, the same object as layoutMain.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, as used for an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, then adds the root below only if asked, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in order; the first absent id becomes the subject of the thrown
   * exception.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block with id holding the failing id, and only the code
    // after the block throws. Example: if email is absent, buttonStart and buttons are found, id
    // becomes R.id.email, and the error names email.
    missingId: {
      id = R.id.button_start;
      ButtonView buttonStart = rootView.findViewById(R.id.button_start);
      if (buttonStart == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = rootView.findViewById(R.id.buttons);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = rootView.findViewById(R.id.email);
      if (email == null) {
        break missingId;
      }

      id = R.id.facebook_login;
      ButtonView facebookLogin = rootView.findViewById(R.id.facebook_login);
      if (facebookLogin == null) {
        break missingId;
      }

      id = R.id.google_login;
      ButtonView googleLogin = rootView.findViewById(R.id.google_login);
      if (googleLogin == null) {
        break missingId;
      }

      id = R.id.ic_password_eye;
      ImageView icPasswordEye = rootView.findViewById(R.id.ic_password_eye);
      if (icPasswordEye == null) {
        break missingId;
      }

      // No lookup here because the root is this view; id is not updated, so a wrong root type
      // surfaces as ClassCastException, not the missing-view message.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.layout_progress;
      FrameLayout layoutProgress = rootView.findViewById(R.id.layout_progress);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.login_email;
      TextView loginEmail = rootView.findViewById(R.id.login_email);
      if (loginEmail == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = rootView.findViewById(R.id.password);
      if (password == null) {
        break missingId;
      }

      id = R.id.recover_password;
      TextView recoverPassword = rootView.findViewById(R.id.recover_password);
      if (recoverPassword == null) {
        break missingId;
      }

      // The include tag's id becomes the id of the included root, so the lookup returns that root
      // as a plain View.
      id = R.id.separator;
      View separator = rootView.findViewById(R.id.separator);
      if (separator == null) {
        break missingId;
      }
      // The nested bind runs its own checks on the separator's children before the outer lookups
      // continue.
      SeparatorLayoutBinding binding_separator = SeparatorLayoutBinding.bind(separator);

      id = R.id.sign_up_text;
      TextView signUpText = rootView.findViewById(R.id.sign_up_text);
      if (signUpText == null) {
        break missingId;
      }

      id = R.id.toolbar_login;
      ToolbarView toolbarLogin = rootView.findViewById(R.id.toolbar_login);
      if (toolbarLogin == null) {
        break missingId;
      }

      // All fifteen references are non-null here, with layoutMain and the root being the same
      // object.
      return new ActivityLoginBinding((ConstraintLayout) rootView, buttonStart, buttons, email,
          facebookLogin, googleLogin, icPasswordEye, layoutMain, layoutProgress, loginEmail,
          password, recoverPassword, binding_separator, signUpText, toolbarLogin);
    }
    // Builds the message from the readable resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
