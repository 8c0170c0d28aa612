/*
 * Binds the activity_pse_form layout into one object with final fields for a continue button, five
 * text inputs, three images, four text views, a progress frame and a nested ConstraintLayout. Both
 * inflate overloads create the tree and pass it to bind, and bind also accepts a tree the caller
 * supplies. bind runs fifteen lookups in a fixed order and builds the instance only when all
 * succeed. The first null lookup ends the bind with an exception carrying that view's resource
 * name.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui._view.ButtonView;

public final class ActivityPseFormBinding implements ViewBinding {
  /**
   * This is the top view of the tree, while contentPrize is found by a lookup by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonView btnContinue;

  @NonNull
  public final ConstraintLayout contentPrize;

  @NonNull
  public final EditText edtDni;

  @NonNull
  public final EditText edtLastName;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final EditText edtReference;

  @NonNull
  public final ImageView imageBrain;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imvClose;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTotal;

  @NonNull
  public final TextView txtTypeDni;

  /**
   * Called only from bind, once every one of the fifteen lookups has returned a view, so no field
   * is ever null.
   */
  private ActivityPseFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonView btnContinue, @NonNull ConstraintLayout contentPrize,
      @NonNull EditText edtDni, @NonNull EditText edtLastName, @NonNull EditText edtName,
      @NonNull EditText edtPhone, @NonNull EditText edtReference, @NonNull ImageView imageBrain,
      @NonNull ImageView imageView, @NonNull ImageView imvClose,
      @NonNull FrameLayout layoutProgress, @NonNull TextView txtDescription,
      @NonNull TextView txtTitle, @NonNull TextView txtTotal, @NonNull TextView txtTypeDni) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.contentPrize = contentPrize;
    this.edtDni = edtDni;
    this.edtLastName = edtLastName;
    this.edtName = edtName;
    this.edtPhone = edtPhone;
    this.edtReference = edtReference;
    this.imageBrain = imageBrain;
    this.imageView = imageView;
    this.imvClose = imvClose;
    this.layoutProgress = layoutProgress;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
    this.txtTotal = txtTotal;
    this.txtTypeDni = txtTypeDni;
  }

  /**
   * Returns the ConstraintLayout that bind cast from the view it was given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached tree with no parent to take layout parameters from.
   */
  @NonNull
  public static ActivityPseFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and the root is added afterwards only when
   * attachToParent is true. In that case parent must be non-null, or the addView call fails.
   */
  @NonNull
  public static ActivityPseFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pse_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search the given root and all its descendants, so the argument must be the layout's
   * top view or a tree containing these ids.
   */
  @NonNull
  public static ActivityPseFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Every break leaves id naming the view that was not found and skips the return, so the lines
    // after this block run only on failure.
    missingId: {
      id = R.id.btn_continue;
      ButtonView btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      // Because this is typed ConstraintLayout, a view of another class under content_prize throws
      // ClassCastException rather than yielding null.
      id = R.id.content_prize;
      ConstraintLayout contentPrize = rootView.findViewById(id);
      if (contentPrize == null) {
        break missingId;
      }

      id = R.id.edt_dni;
      EditText edtDni = rootView.findViewById(id);
      if (edtDni == null) {
        break missingId;
      }

      id = R.id.edt_last_name;
      EditText edtLastName = rootView.findViewById(id);
      if (edtLastName == null) {
        break missingId;
      }

      id = R.id.edt_name;
      EditText edtName = rootView.findViewById(id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edt_phone;
      EditText edtPhone = rootView.findViewById(id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.edt_reference;
      EditText edtReference = rootView.findViewById(id);
      if (edtReference == null) {
        break missingId;
      }

      id = R.id.imageBrain;
      ImageView imageBrain = rootView.findViewById(id);
      if (imageBrain == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imv_close;
      ImageView imvClose = rootView.findViewById(id);
      if (imvClose == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      FrameLayout layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = rootView.findViewById(id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_total;
      TextView txtTotal = rootView.findViewById(id);
      if (txtTotal == null) {
        break missingId;
      }

      id = R.id.txt_type_dni;
      TextView txtTypeDni = rootView.findViewById(id);
      if (txtTypeDni == null) {
        break missingId;
      }

      // Reached only when all fifteen views exist. Casting the root throws ClassCastException if
      // the layout's top view is not a ConstraintLayout.
      return new ActivityPseFormBinding((ConstraintLayout) rootView, btnContinue, contentPrize,
          edtDni, edtLastName, edtName, edtPhone, edtReference, imageBrain, imageView, imvClose,
          layoutProgress, txtDescription, txtTitle, txtTotal, txtTypeDni);
    }
    // For example, a tree missing both edt_phone and txt_total reports edt_phone, the earlier
    // lookup. getResourceName supplies the full name for that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
