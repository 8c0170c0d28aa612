/*
 * Gives typed, final references to the eleven required views of the activity_trainer_or_question
 * layout, including the custom BalanceWidget and ButtonView types. The inflate methods inflate
 * that layout and hand its root to bind. bind looks up every child in declaration order, stops at
 * the first one that is absent, and reports it by resource name in a NullPointerException.
 * Instances are created only by bind through the private constructor, so a returned binding holds
 * a non-null view for each field.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui._view.ButtonView;
import com.selvetia.android.ui._view.balance.BalanceWidget;

public final class ActivityTrainerOrQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BalanceWidget balanceWidget;

  @NonNull
  public final ButtonView btnCreateQuestion;

  @NonNull
  public final ButtonView btnTrainerMode;

  @NonNull
  public final ConstraintLayout clCreateQuestion;

  @NonNull
  public final ConstraintLayout clTrainerMode;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView logoSelvetiaText;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  /**
   * Stores the references unchanged; bind is the only caller and passes each view only after its
   * null check.
   */
  private ActivityTrainerOrQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull BalanceWidget balanceWidget, @NonNull ButtonView btnCreateQuestion,
      @NonNull ButtonView btnTrainerMode, @NonNull ConstraintLayout clCreateQuestion,
      @NonNull ConstraintLayout clTrainerMode, @NonNull ImageView imageView,
      @NonNull ImageView imageView10, @NonNull ImageView imageView11,
      @NonNull ImageView logoSelvetiaText, @NonNull TextView textView14, @NonNull TextView textView15) {
    this.rootView = rootView;
    this.balanceWidget = balanceWidget;
    this.btnCreateQuestion = btnCreateQuestion;
    this.btnTrainerMode = btnTrainerMode;
    this.clCreateQuestion = clCreateQuestion;
    this.clTrainerMode = clTrainerMode;
    this.imageView = imageView;
    this.imageView10 = imageView10;
    this.imageView11 = imageView11;
    this.logoSelvetiaText = logoSelvetiaText;
    this.textView14 = textView14;
    this.textView15 = textView15;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrainerOrQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrainerOrQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while parent is still used to build layout
    // params. When attachToParent is true, parent must not be null, or addView below throws.
    View root = inflater.inflate(R.layout.activity_trainer_or_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrainerOrQuestionBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, each failed lookup breaks out to the error path with id still set to
    // the missing view. For example, if cl_create_question is absent, the first three lookups
    // succeed, id is left at R.id.cl_create_question, and the remaining seven views are never
    // searched.
    missingId: {
      id = R.id.balance_widget;
      BalanceWidget balanceWidget = rootView.findViewById(id);
      if (balanceWidget == null) {
        break missingId;
      }

      id = R.id.btn_create_question;
      ButtonView btnCreateQuestion = rootView.findViewById(id);
      if (btnCreateQuestion == null) {
        break missingId;
      }

      id = R.id.btn_trainer_mode;
      ButtonView btnTrainerMode = rootView.findViewById(id);
      if (btnTrainerMode == null) {
        break missingId;
      }

      id = R.id.cl_create_question;
      ConstraintLayout clCreateQuestion = rootView.findViewById(id);
      if (clCreateQuestion == null) {
        break missingId;
      }

      id = R.id.cl_trainer_mode;
      ConstraintLayout clTrainerMode = rootView.findViewById(id);
      if (clTrainerMode == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = rootView.findViewById(id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = rootView.findViewById(id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.logo_selvetia_text;
      ImageView logoSelvetiaText = rootView.findViewById(id);
      if (logoSelvetiaText == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = rootView.findViewById(id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = rootView.findViewById(id);
      if (textView15 == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other type fails
      // here with a ClassCastException.
      return new ActivityTrainerOrQuestionBinding((ConstraintLayout) rootView, balanceWidget,
          btnCreateQuestion, btnTrainerMode, clCreateQuestion, clTrainerMode, imageView, imageView10,
          imageView11, logoSelvetiaText, textView14, textView15);
    }
    // getResourceName gives the full package:type/entry form of the ID, so the message names the
    // missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
