/*
 * Binds one recycler item layout: a LinearLayout root holding the text views textViewAd and
 * textViewQuestion. The inflate overloads create the root, attach it to a parent only when asked,
 * and pass it to bind, which checks the two ids in order and throws naming the first missing one;
 * otherwise the root is cast to LinearLayout and wrapped.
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

public final class RecyclerAdminQuestionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewAd;

  @NonNull
  public final TextView textViewQuestion;

  private RecyclerAdminQuestionItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewAd, @NonNull TextView textViewQuestion) {
    this.rootView = rootView;
    this.textViewAd = textViewAd;
    this.textViewQuestion = textViewQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerAdminQuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerAdminQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the binding's root is always the item root, even when parent is given;
    // attaching, if requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_admin_question_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerAdminQuestionItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // textView_ad is looked up first and so is the one reported when both are missing.
      id = R.id.textView_ad;
      TextView textViewAd = rootView.findViewById(id);
      if (textViewAd == null) {
        break missingId;
      }

      id = R.id.textView_question;
      TextView textViewQuestion = rootView.findViewById(id);
      if (textViewQuestion == null) {
        break missingId;
      }

      return new RecyclerAdminQuestionItemBinding((LinearLayout) rootView, textViewAd,
          textViewQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
