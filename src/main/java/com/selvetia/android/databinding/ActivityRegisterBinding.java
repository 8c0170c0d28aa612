/*
 * Binds the views of the registration screen layout into one object of typed, final references,
 * including a nested binding for the separator view. Both inflate overloads build the tree from
 * R.layout.activity_register and pass its root to bind. bind looks up twenty-four children by id
 * in a fixed order, wraps the separator view with SeparatorLayoutBinding.bind, and takes the root
 * itself as layoutMain. The first absent id stops the lookups and is reported by resource name;
 * otherwise every reference goes to the private constructor, which only bind calls.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.selvetia.android.ui._view.ClipView;
import com.selvetia.android.ui._view.ToolbarView;

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same root object here and in layoutMain.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonView buttonRegister;

  @NonNull
  public final CheckBox cbAdult;

  @NonNull
  public final CheckBox checkboxConditions;

  @NonNull
  public final EditText editTextEmail;

  @NonNull
  public final EditText editTextPassword;

  @NonNull
  public final EditText editTextUserName;

  @NonNull
  public final ButtonView facebookLogin;

  @NonNull
  public final ButtonView googleLogin;

  @NonNull
  public final ImageView imageViewUser;

  @NonNull
  public final LinearLayout layoutCheckbox;

  @NonNull
  public final LinearLayout layoutGender;

  /**
   * Filled by casting the root rather than by a lookup, so it is the very object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final ClipView layoutUserPicture;

  @NonNull
  public final LinearLayout llAdult;

  @NonNull
  public final TextView loginEmail;

  /**
   * Holds the binding built from the separator view rather than the view itself, so code that
   * works with that part of the layout goes through this nested object.
   */
  @NonNull
  public final SeparatorLayoutBinding separator;

  @NonNull
  public final TextView textViewBirthDate;

  @NonNull
  public final TextView textViewFemale;

  @NonNull
  public final TextView textViewMale;

  @NonNull
  public final TextView textViewPictureEdit;

  @NonNull
  public final TextView textViewTermsAndConditions;

  @NonNull
  public final ToolbarView toolbarLogin;

  @NonNull
  public final TextView tvAdult;

  @NonNull
  public final TextView tvNoAccount;

  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonView buttonRegister, @NonNull CheckBox cbAdult,
      @NonNull CheckBox checkboxConditions, @NonNull EditText editTextEmail,
      @NonNull EditText editTextPassword, @NonNull EditText editTextUserName,
      @NonNull ButtonView facebookLogin, @NonNull ButtonView googleLogin,
      @NonNull ImageView imageViewUser, @NonNull LinearLayout layoutCheckbox,
      @NonNull LinearLayout layoutGender, @NonNull ConstraintLayout layoutMain,
      @NonNull FrameLayout layoutProgress, @NonNull ClipView layoutUserPicture,
      @NonNull LinearLayout llAdult, @NonNull TextView loginEmail,
      @NonNull SeparatorLayoutBinding separator, @NonNull TextView textViewBirthDate,
      @NonNull TextView textViewFemale, @NonNull TextView textViewMale,
      @NonNull TextView textViewPictureEdit, @NonNull TextView textViewTermsAndConditions,
      @NonNull ToolbarView toolbarLogin, @NonNull TextView tvAdult, @NonNull TextView tvNoAccount) {
    // The constructor only assigns; every null and type check has already happened in bind before
    // it is called.
    this.rootView = rootView;
    this.buttonRegister = buttonRegister;
    this.cbAdult = cbAdult;
    this.checkboxConditions = checkboxConditions;
    this.editTextEmail = editTextEmail;
    this.editTextPassword = editTextPassword;
    this.editTextUserName = editTextUserName;
    this.facebookLogin = facebookLogin;
    this.googleLogin = googleLogin;
    this.imageViewUser = imageViewUser;
    this.layoutCheckbox = layoutCheckbox;
    this.layoutGender = layoutGender;
    this.layoutMain = layoutMain;
    this.layoutProgress = layoutProgress;
    this.layoutUserPicture = layoutUserPicture;
    this.llAdult = llAdult;
    this.loginEmail = loginEmail;
    this.separator = separator;
    this.textViewBirthDate = textViewBirthDate;
    this.textViewFemale = textViewFemale;
    this.textViewMale = textViewMale;
    this.textViewPictureEdit = textViewPictureEdit;
    this.textViewTermsAndConditions = textViewTermsAndConditions;
    this.toolbarLogin = toolbarLogin;
    this.tvAdult = tvAdult;
    this.tvNoAccount = tvNoAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the inflated root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build layout params for the root. Attaching stays
    // false because an attaching inflate would return the parent instead of the layout root that
    // bind needs.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in declaration order, and the first null breaks out with id still naming that
    // view, so later views are never searched. Example: if both cb_adult and tv_no_account were
    // absent, the exception would name cb_adult, the second id checked, and tv_no_account, the
    // last of twenty-four, would go unreported.
    missingId: {
      id = R.id.button_register;
      ButtonView buttonRegister = rootView.findViewById(id);
      if (buttonRegister == null) {
        break missingId;
      }

      id = R.id.cb_adult;
      CheckBox cbAdult = rootView.findViewById(id);
      if (cbAdult == null) {
        break missingId;
      }

      id = R.id.checkbox_conditions;
      CheckBox checkboxConditions = rootView.findViewById(id);
      if (checkboxConditions == null) {
        break missingId;
      }

      id = R.id.editText_email;
      EditText editTextEmail = rootView.findViewById(id);
      if (editTextEmail == null) {
        break missingId;
      }

      id = R.id.editText_password;
      EditText editTextPassword = rootView.findViewById(id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.editText_user_name;
      EditText editTextUserName = rootView.findViewById(id);
      if (editTextUserName == null) {
        break missingId;
      }

      id = R.id.facebook_login;
      ButtonView facebookLogin = rootView.findViewById(id);
      if (facebookLogin == null) {
        break missingId;
      }

      id = R.id.google_login;
      ButtonView googleLogin = rootView.findViewById(id);
      if (googleLogin == null) {
        break missingId;
      }

      id = R.id.imageView_user;
      ImageView imageViewUser = rootView.findViewById(id);
      if (imageViewUser == null) {
        break missingId;
      }

      id = R.id.layout_checkbox;
      LinearLayout layoutCheckbox = rootView.findViewById(id);
      if (layoutCheckbox == null) {
        break missingId;
      }

      id = R.id.layout_gender;
      LinearLayout layoutGender = rootView.findViewById(id);
      if (layoutGender == null) {
        break missingId;
      }

      // The root is cast, not searched. A root that is not a ConstraintLayout throws
      // ClassCastException here, after eleven lookups have already passed.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.layout_progress;
      FrameLayout layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.layout_user_picture;
      ClipView layoutUserPicture = rootView.findViewById(id);
      if (layoutUserPicture == null) {
        break missingId;
      }

      id = R.id.ll_adult;
      LinearLayout llAdult = rootView.findViewById(id);
      if (llAdult == null) {
        break missingId;
      }

      id = R.id.login_email;
      TextView loginEmail = rootView.findViewById(id);
      if (loginEmail == null) {
        break missingId;
      }

      id = R.id.separator;
      // Fetched as a plain View and null-checked like the others, so the nested binding below is
      // only ever built from a non-null view.
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }
      // Any exception raised by SeparatorLayoutBinding.bind propagates from this line, before the
      // eight remaining lookups run.
      SeparatorLayoutBinding separatorBinding = SeparatorLayoutBinding.bind(separator);

      id = R.id.textView_birth_date;
      TextView textViewBirthDate = rootView.findViewById(id);
      if (textViewBirthDate == null) {
        break missingId;
      }

      id = R.id.textView_female;
      TextView textViewFemale = rootView.findViewById(id);
      if (textViewFemale == null) {
        break missingId;
      }

      id = R.id.textView_male;
      TextView textViewMale = rootView.findViewById(id);
      if (textViewMale == null) {
        break missingId;
      }

      id = R.id.textView_picture_edit;
      TextView textViewPictureEdit = rootView.findViewById(id);
      if (textViewPictureEdit == null) {
        break missingId;
      }

      id = R.id.textView_terms_and_conditions;
      TextView textViewTermsAndConditions = rootView.findViewById(id);
      if (textViewTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.toolbar_login;
      ToolbarView toolbarLogin = rootView.findViewById(id);
      if (toolbarLogin == null) {
        break missingId;
      }

      id = R.id.tv_adult;
      TextView tvAdult = rootView.findViewById(id);
      if (tvAdult == null) {
        break missingId;
      }

      id = R.id.tv_no_account;
      TextView tvNoAccount = rootView.findViewById(id);
      if (tvNoAccount == null) {
        break missingId;
      }

      // The root is cast again for the private field, and layoutMain carries the same object from
      // the earlier cast. separatorBinding, not the raw separator view, fills the separator field.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, buttonRegister, cbAdult,
          checkboxConditions, editTextEmail, editTextPassword, editTextUserName, facebookLogin,
          googleLogin, imageViewUser, layoutCheckbox, layoutGender, layoutMain, layoutProgress,
          layoutUserPicture, llAdult, loginEmail, separatorBinding, textViewBirthDate,
          textViewFemale, textViewMale, textViewPictureEdit, textViewTermsAndConditions,
          toolbarLogin, tvAdult, tvNoAccount);
    }
    // Reached only through a break; getResourceName turns the stored id into its full resource
    // name for the message. The exception is unchecked, so callers of inflate or bind need no
    // throws clause.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
