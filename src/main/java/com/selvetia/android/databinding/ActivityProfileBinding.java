/*
 * Binds the activity_profile layout into one object with typed, final references to each view that
 * layout must contain: buttons, inputs, texts, images, guidelines, a toolbar and several nested
 * containers. inflate builds the tree and hands it to bind, and bind also accepts a tree the
 * caller already has. bind runs thirty-one lookups by id and takes the root itself as a
 * thirty-second view. It calls the private constructor only when every lookup succeeds, so a
 * returned instance has all fields set. The first lookup that finds nothing aborts the bind with
 * an exception naming that id.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui._view.ButtonView;
import com.selvetia.android.ui._view.ToolbarView;

public final class ActivityProfileBinding implements ViewBinding {
  /**
   * This is the same object as layoutInformation, because bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonView btnDone;

  @NonNull
  public final ButtonView buttonSave;

  @NonNull
  public final CheckBox checkBoxProfilePicture;

  @NonNull
  public final EditText editTextName;

  /**
   * The six Guideline fields come from the ids gl_vertical10, gl_vertical10_2, gl_vertical30,
   * gl_vertical70, gl_vertical90 and gl_vertical90_2. The field names drop the underscore, so
   * glVertical102 means gl_vertical10_2.
   */
  @NonNull
  public final Guideline glVertical10;

  @NonNull
  public final Guideline glVertical102;

  @NonNull
  public final Guideline glVertical30;

  @NonNull
  public final Guideline glVertical70;

  @NonNull
  public final Guideline glVertical90;

  @NonNull
  public final Guideline glVertical902;

  @NonNull
  public final ImageView ivBritoCry;

  @NonNull
  public final ImageView ivMail;

  @NonNull
  public final LinearLayout layoutGender;

  /**
   * Not looked up by id: bind stores the root here, so this field and getRoot return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout layoutInformation;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final TextView loginEmail;

  @NonNull
  public final ConstraintLayout svDeleteAccountDone;

  @NonNull
  public final ConstraintLayout svDeleteAccountProcess;

  @NonNull
  public final ScrollView svProfile;

  @NonNull
  public final TextView textViewBirthDate;

  @NonNull
  public final TextView textViewChangePassword;

  /**
   * Despite its textView prefix this is an EditText, looked up under textView_email, so code can
   * treat it as editable input.
   */
  @NonNull
  public final EditText textViewEmail;

  @NonNull
  public final TextView textViewFemale;

  @NonNull
  public final TextView textViewMale;

  @NonNull
  public final TextView textViewPassword;

  @NonNull
  public final ToolbarView toolbar;

  /**
   * Both delete-account fields are ButtonView instances, not TextView, despite the tv prefix. They
   * come from tv_deleteAccount and tv_deleteAccount2.
   */
  @NonNull
  public final ButtonView tvDeleteAccount;

  @NonNull
  public final ButtonView tvDeleteAccount2;

  @NonNull
  public final TextView tvDoneDescription;

  @NonNull
  public final TextView tvDoneTitle;

  @NonNull
  public final TextView tvProcessDescription;

  @NonNull
  public final TextView tvProcessTitle;

  /**
   * Takes the root and all thirty-two views in field order. When called from bind, the rootView
   * and layoutInformation arguments are the same object.
   */
  private ActivityProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ButtonView btnDone,
      @NonNull ButtonView buttonSave, @NonNull CheckBox checkBoxProfilePicture,
      @NonNull EditText editTextName, @NonNull Guideline glVertical10,
      @NonNull Guideline glVertical102, @NonNull Guideline glVertical30,
      @NonNull Guideline glVertical70, @NonNull Guideline glVertical90,
      @NonNull Guideline glVertical902, @NonNull ImageView ivBritoCry, @NonNull ImageView ivMail,
      @NonNull LinearLayout layoutGender, @NonNull ConstraintLayout layoutInformation,
      @NonNull FrameLayout layoutProgress, @NonNull TextView loginEmail,
      @NonNull ConstraintLayout svDeleteAccountDone,
      @NonNull ConstraintLayout svDeleteAccountProcess, @NonNull ScrollView svProfile,
      @NonNull TextView textViewBirthDate, @NonNull TextView textViewChangePassword,
      @NonNull EditText textViewEmail, @NonNull TextView textViewFemale,
      @NonNull TextView textViewMale, @NonNull TextView textViewPassword,
      @NonNull ToolbarView toolbar, @NonNull ButtonView tvDeleteAccount,
      @NonNull ButtonView tvDeleteAccount2, @NonNull TextView tvDoneDescription,
      @NonNull TextView tvDoneTitle, @NonNull TextView tvProcessDescription,
      @NonNull TextView tvProcessTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.buttonSave = buttonSave;
    this.checkBoxProfilePicture = checkBoxProfilePicture;
    this.editTextName = editTextName;
    this.glVertical10 = glVertical10;
    this.glVertical102 = glVertical102;
    this.glVertical30 = glVertical30;
    this.glVertical70 = glVertical70;
    this.glVertical90 = glVertical90;
    this.glVertical902 = glVertical902;
    this.ivBritoCry = ivBritoCry;
    this.ivMail = ivMail;
    this.layoutGender = layoutGender;
    this.layoutInformation = layoutInformation;
    this.layoutProgress = layoutProgress;
    this.loginEmail = loginEmail;
    this.svDeleteAccountDone = svDeleteAccountDone;
    this.svDeleteAccountProcess = svDeleteAccountProcess;
    this.svProfile = svProfile;
    this.textViewBirthDate = textViewBirthDate;
    this.textViewChangePassword = textViewChangePassword;
    this.textViewEmail = textViewEmail;
    this.textViewFemale = textViewFemale;
    this.textViewMale = textViewMale;
    this.textViewPassword = textViewPassword;
    this.toolbar = toolbar;
    this.tvDeleteAccount = tvDeleteAccount;
    this.tvDeleteAccount2 = tvDeleteAccount2;
    this.tvDoneDescription = tvDoneDescription;
    this.tvDoneTitle = tvDoneTitle;
    this.tvProcessDescription = tvProcessDescription;
    this.tvProcessTitle = tvProcessTitle;
  }

  /**
   * Returns the top of the bound tree, which is also the object held in layoutInformation.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for an unattached tree with no parent to take layout parameters from.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself. When attachToParent is true the root is added with addView
   * afterwards, which requires a non-null parent. A parent given without attaching still shapes
   * the root's layout parameters.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order written below, so when several views are absent the reported id is
   * the earliest one. For example, missing both login_email and toolbar reports login_email.
   */
  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each break leaves id set to the failed lookup and skips the return, so the code after this
    // block runs only on failure.
    missingId: {
      id = R.id.btn_done;
      ButtonView btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.button_save;
      ButtonView buttonSave = rootView.findViewById(id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.checkBox_profile_picture;
      CheckBox checkBoxProfilePicture = rootView.findViewById(id);
      if (checkBoxProfilePicture == null) {
        break missingId;
      }

      id = R.id.editText_name;
      EditText editTextName = rootView.findViewById(id);
      if (editTextName == null) {
        break missingId;
      }

      // Guidelines are views in the tree as well, so a layout without one fails binding like any
      // other missing view.
      id = R.id.gl_vertical10;
      Guideline glVertical10 = rootView.findViewById(id);
      if (glVertical10 == null) {
        break missingId;
      }

      id = R.id.gl_vertical10_2;
      Guideline glVertical102 = rootView.findViewById(id);
      if (glVertical102 == null) {
        break missingId;
      }

      id = R.id.gl_vertical30;
      Guideline glVertical30 = rootView.findViewById(id);
      if (glVertical30 == null) {
        break missingId;
      }

      id = R.id.gl_vertical70;
      Guideline glVertical70 = rootView.findViewById(id);
      if (glVertical70 == null) {
        break missingId;
      }

      id = R.id.gl_vertical90;
      Guideline glVertical90 = rootView.findViewById(id);
      if (glVertical90 == null) {
        break missingId;
      }

      id = R.id.gl_vertical90_2;
      Guideline glVertical902 = rootView.findViewById(id);
      if (glVertical902 == null) {
        break missingId;
      }

      id = R.id.iv_britoCry;
      ImageView ivBritoCry = rootView.findViewById(id);
      if (ivBritoCry == null) {
        break missingId;
      }

      id = R.id.iv_mail;
      ImageView ivMail = rootView.findViewById(id);
      if (ivMail == null) {
        break missingId;
      }

      id = R.id.layout_gender;
      LinearLayout layoutGender = rootView.findViewById(id);
      if (layoutGender == null) {
        break missingId;
      }

      // There is no lookup or null check here because the root serves as layoutInformation. This
      // cast runs before the remaining lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here even if later views are also missing.
      ConstraintLayout layoutInformation = (ConstraintLayout) rootView;

      id = R.id.layout_progress;
      FrameLayout layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.login_email;
      TextView loginEmail = rootView.findViewById(id);
      if (loginEmail == null) {
        break missingId;
      }

      // findViewById infers its return type from the assignment, so a view of another class under
      // this id throws ClassCastException instead of returning null.
      id = R.id.sv_deleteAccountDone;
      ConstraintLayout svDeleteAccountDone = rootView.findViewById(id);
      if (svDeleteAccountDone == null) {
        break missingId;
      }

      id = R.id.sv_deleteAccountProcess;
      ConstraintLayout svDeleteAccountProcess = rootView.findViewById(id);
      if (svDeleteAccountProcess == null) {
        break missingId;
      }

      id = R.id.sv_profile;
      ScrollView svProfile = rootView.findViewById(id);
      if (svProfile == null) {
        break missingId;
      }

      id = R.id.textView_birth_date;
      TextView textViewBirthDate = rootView.findViewById(id);
      if (textViewBirthDate == null) {
        break missingId;
      }

      id = R.id.textView_change_password;
      TextView textViewChangePassword = rootView.findViewById(id);
      if (textViewChangePassword == null) {
        break missingId;
      }

      id = R.id.textView_email;
      EditText textViewEmail = rootView.findViewById(id);
      if (textViewEmail == null) {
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

      id = R.id.textView_password;
      TextView textViewPassword = rootView.findViewById(id);
      if (textViewPassword == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_deleteAccount;
      ButtonView tvDeleteAccount = rootView.findViewById(id);
      if (tvDeleteAccount == null) {
        break missingId;
      }

      id = R.id.tv_deleteAccount2;
      ButtonView tvDeleteAccount2 = rootView.findViewById(id);
      if (tvDeleteAccount2 == null) {
        break missingId;
      }

      id = R.id.tv_doneDescription;
      TextView tvDoneDescription = rootView.findViewById(id);
      if (tvDoneDescription == null) {
        break missingId;
      }

      id = R.id.tv_doneTitle;
      TextView tvDoneTitle = rootView.findViewById(id);
      if (tvDoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_processDescription;
      TextView tvProcessDescription = rootView.findViewById(id);
      if (tvProcessDescription == null) {
        break missingId;
      }

      id = R.id.tv_processTitle;
      TextView tvProcessTitle = rootView.findViewById(id);
      if (tvProcessTitle == null) {
        break missingId;
      }

      // Reached only after all thirty-one lookups returned views. The root is cast again here and
      // passed both as rootView and as layoutInformation.
      return new ActivityProfileBinding((ConstraintLayout) rootView, btnDone, buttonSave,
          checkBoxProfilePicture, editTextName, glVertical10, glVertical102, glVertical30,
          glVertical70, glVertical90, glVertical902, ivBritoCry, ivMail, layoutGender,
          layoutInformation, layoutProgress, loginEmail, svDeleteAccountDone,
          svDeleteAccountProcess, svProfile, textViewBirthDate, textViewChangePassword,
          textViewEmail, textViewFemale, textViewMale, textViewPassword, toolbar, tvDeleteAccount,
          tvDeleteAccount2, tvDoneDescription, tvDoneTitle, tvProcessDescription, tvProcessTitle);
    }
    // Only the first absent view is reported. The stored id becomes its full resource name, and
    // the failure is signalled as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
