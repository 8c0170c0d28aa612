/*
 * Wraps an inflated notice-manager layout in one object with final fields for its send button,
 * three check boxes, two text inputs, a progress frame and a title text. Both inflate overloads
 * build the view tree and pass it to bind, and bind also accepts a tree the caller already has.
 * bind looks up every required view and calls the private constructor only when all are found, so
 * a returned instance never holds a null field.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;

public final class ActivityNoticeManagerBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class, and exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final CheckBox cbImage;

  @NonNull
  public final CheckBox cbPopup;

  @NonNull
  public final CheckBox cbVideo;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final EditText etNotice;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final TextView tvTitleNotice;

  /**
   * Called only from bind, after every lookup has returned a view.
   */
  private ActivityNoticeManagerBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSend,
      @NonNull CheckBox cbImage, @NonNull CheckBox cbPopup, @NonNull CheckBox cbVideo,
      @NonNull EditText etDescription, @NonNull EditText etNotice,
      @NonNull FrameLayout layoutProgress, @NonNull TextView tvTitleNotice) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.cbImage = cbImage;
    this.cbPopup = cbPopup;
    this.cbVideo = cbVideo;
    this.etDescription = etDescription;
    this.etNotice = etNotice;
    this.layoutProgress = layoutProgress;
    this.tvTitleNotice = tvTitleNotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree: there is no parent to take layout parameters from, and nothing is
   * attached.
   */
  @NonNull
  public static ActivityNoticeManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach. The root is added with addView afterwards, so
   * parent must be non-null whenever attachToParent is true. A parent passed without attaching
   * still lets the inflater build the root's layout parameters.
   */
  @NonNull
  public static ActivityNoticeManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notice_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search the root and its descendants, so this works on any tree that holds these ids.
   */
  @NonNull
  public static ActivityNoticeManagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break skips the return below, so the code after this block runs only when a lookup
    // returned null.
    missingId: {
      id = R.id.btn_send;
      Button btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.cb_image;
      CheckBox cbImage = rootView.findViewById(id);
      if (cbImage == null) {
        break missingId;
      }

      id = R.id.cb_popup;
      CheckBox cbPopup = rootView.findViewById(id);
      if (cbPopup == null) {
        break missingId;
      }

      id = R.id.cb_video;
      CheckBox cbVideo = rootView.findViewById(id);
      if (cbVideo == null) {
        break missingId;
      }

      id = R.id.et_description;
      EditText etDescription = rootView.findViewById(id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.et_notice;
      EditText etNotice = rootView.findViewById(id);
      if (etNotice == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      FrameLayout layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.tv_title_notice;
      TextView tvTitleNotice = rootView.findViewById(id);
      if (tvTitleNotice == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and this happens
      // only after all eight lookups have succeeded.
      return new ActivityNoticeManagerBinding((ConstraintLayout) rootView, btnSend, cbImage,
          cbPopup, cbVideo, etDescription, etNotice, layoutProgress, tvTitleNotice);
    }
    // getResourceName turns the stored numeric id into its full resource name. For example, a tree
    // that lacks both cb_popup and et_notice reports cb_popup, the earlier lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
