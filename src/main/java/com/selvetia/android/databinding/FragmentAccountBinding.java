/*
 * Binds the views of the account screen layout to typed fields, so callers reach each child
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an existing root straight to bind. bind looks up
 * fourteen child IDs in a fixed order and builds the object only when every one is found;
 * otherwise it throws an exception naming the first missing ID. The root view must be a
 * FrameLayout, because bind casts it to that type.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui._view.AccountItemView;
import com.selvetia.android.ui._view.ClipView;

public final class FragmentAccountBinding implements ViewBinding {
  /**
   * Root of the layout, handed back by getRoot; it stays private so callers reach it through the
   * ViewBinding accessor.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewUser;

  @NonNull
  public final AccountItemView itemBalance;

  @NonNull
  public final TextView itemEmail;

  @NonNull
  public final AccountItemView itemProfile;

  @NonNull
  public final TextView itemSignOut;

  @NonNull
  public final TextView itemTermsAndConditions;

  @NonNull
  public final ConstraintLayout layoutAccount;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final ClipView layoutUserPicture;

  @NonNull
  public final TextView textViewGreeting;

  @NonNull
  public final TextView textViewPictureEdit;

  @NonNull
  public final TextView textViewUserName;

  @NonNull
  public final TextView txtVersion;

  private FragmentAccountBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull ImageView imageViewUser, @NonNull AccountItemView itemBalance,
      @NonNull TextView itemEmail, @NonNull AccountItemView itemProfile,
      @NonNull TextView itemSignOut, @NonNull TextView itemTermsAndConditions,
      @NonNull ConstraintLayout layoutAccount, @NonNull FrameLayout layoutProgress,
      @NonNull ClipView layoutUserPicture, @NonNull TextView textViewGreeting,
      @NonNull TextView textViewPictureEdit, @NonNull TextView textViewUserName,
      @NonNull TextView txtVersion) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageViewUser = imageViewUser;
    this.itemBalance = itemBalance;
    this.itemEmail = itemEmail;
    this.itemProfile = itemProfile;
    this.itemSignOut = itemSignOut;
    this.itemTermsAndConditions = itemTermsAndConditions;
    this.layoutAccount = layoutAccount;
    this.layoutProgress = layoutProgress;
    this.layoutUserPicture = layoutUserPicture;
    this.textViewGreeting = textViewGreeting;
    this.textViewPictureEdit = textViewPictureEdit;
    this.textViewUserName = textViewUserName;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the view is built without a container's layout parameters
   * and is left unattached.
   */
  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, because inflating with attach set to true would
    // return the parent rather than the layout root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    // A true flag with a null parent fails here with a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the constructor call and
    // falling through to the throw below.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView_user;
      ImageView imageViewUser = rootView.findViewById(id);
      if (imageViewUser == null) {
        break missingId;
      }

      id = R.id.item_balance;
      AccountItemView itemBalance = rootView.findViewById(id);
      if (itemBalance == null) {
        break missingId;
      }

      id = R.id.item_email;
      TextView itemEmail = rootView.findViewById(id);
      if (itemEmail == null) {
        break missingId;
      }

      id = R.id.item_profile;
      AccountItemView itemProfile = rootView.findViewById(id);
      if (itemProfile == null) {
        break missingId;
      }

      id = R.id.item_sign_out;
      TextView itemSignOut = rootView.findViewById(id);
      if (itemSignOut == null) {
        break missingId;
      }

      id = R.id.item_terms_and_conditions;
      TextView itemTermsAndConditions = rootView.findViewById(id);
      if (itemTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.layout_account;
      ConstraintLayout layoutAccount = rootView.findViewById(id);
      if (layoutAccount == null) {
        break missingId;
      }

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

      id = R.id.textView_greeting;
      TextView textViewGreeting = rootView.findViewById(id);
      if (textViewGreeting == null) {
        break missingId;
      }

      id = R.id.textView_picture_edit;
      TextView textViewPictureEdit = rootView.findViewById(id);
      if (textViewPictureEdit == null) {
        break missingId;
      }

      id = R.id.textView_user_name;
      TextView textViewUserName = rootView.findViewById(id);
      if (textViewUserName == null) {
        break missingId;
      }

      id = R.id.txt_version;
      TextView txtVersion = rootView.findViewById(id);
      if (txtVersion == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type raises
      // ClassCastException here, even when all fourteen children were found.
      return new FragmentAccountBinding((FrameLayout) rootView, imageView, imageViewUser,
          itemBalance, itemEmail, itemProfile, itemSignOut, itemTermsAndConditions, layoutAccount,
          layoutProgress, layoutUserPicture, textViewGreeting, textViewPictureEdit, textViewUserName,
          txtVersion);
    }
    // Converts the numeric ID into its resource name for the message; for example, if the first
    // three lookups succeed but item_email is absent, id is R.id.item_email and the name ends in
    // id/item_email.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always ends in this exception, so bind never returns null or a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
