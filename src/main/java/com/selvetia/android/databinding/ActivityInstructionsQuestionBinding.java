/*
 * Gives typed access to the fourteen named views of the activity_instructions_question layout and
 * its ConstraintLayout root, so callers use fields instead of repeated lookups. Either inflate
 * overload builds the view tree and passes it to bind. bind looks up each required id in a fixed
 * order and gives all results to the private constructor. bind can also be called on a tree that
 * is already inflated. If a view is absent, the lookups stop and bind throws a
 * NullPointerException naming that id; the references are final and never change.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui._view.ButtonView;
import com.selvetia.android.ui._view.balance.BalanceWidget;

public final class ActivityInstructionsQuestionBinding implements ViewBinding {
  /**
   * Top-level view of the layout, reachable only through getRoot; bind fills it by casting the
   * view it was given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BalanceWidget balanceWidget;

  @NonNull
  public final ButtonView btnGoToCreateQuestionUser;

  @NonNull
  public final ConstraintLayout clCreateQuestion;

  /**
   * Guidelines only position other children, yet bind still requires both to exist, so removing
   * one from the XML makes bind throw.
   */
  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final ImageView imvBack;

  @NonNull
  public final ImageView imvBackground;

  @NonNull
  public final AppCompatTextView imvTrainerTitle;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final ImageView logoSelvetiaText;

  @NonNull
  public final ProgressBar pbAdLoader;

  @NonNull
  public final AppCompatTextView tvAttemps;

  @NonNull
  public final AppCompatTextView tvTenCorrectAnswers;

  @NonNull
  public final AppCompatTextView tvTrainerDetail;

  /**
   * Only bind calls this, after checking that every lookup returned non-null, so the constructor
   * just stores the references.
   */
  private ActivityInstructionsQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull BalanceWidget balanceWidget, @NonNull ButtonView btnGoToCreateQuestionUser,
      @NonNull ConstraintLayout clCreateQuestion, @NonNull Guideline guideline5,
      @NonNull Guideline guideline8, @NonNull ImageView imvBack, @NonNull ImageView imvBackground,
      @NonNull AppCompatTextView imvTrainerTitle, @NonNull FrameLayout layoutProgress,
      @NonNull ImageView logoSelvetiaText, @NonNull ProgressBar pbAdLoader,
      @NonNull AppCompatTextView tvAttemps, @NonNull AppCompatTextView tvTenCorrectAnswers,
      @NonNull AppCompatTextView tvTrainerDetail) {
    this.rootView = rootView;
    this.balanceWidget = balanceWidget;
    this.btnGoToCreateQuestionUser = btnGoToCreateQuestionUser;
    this.clCreateQuestion = clCreateQuestion;
    this.guideline5 = guideline5;
    this.guideline8 = guideline8;
    this.imvBack = imvBack;
    this.imvBackground = imvBackground;
    this.imvTrainerTitle = imvTrainerTitle;
    this.layoutProgress = layoutProgress;
    this.logoSelvetiaText = logoSelvetiaText;
    this.pbAdLoader = pbAdLoader;
    this.tvAttemps = tvAttemps;
    this.tvTenCorrectAnswers = tvTenCorrectAnswers;
    this.tvTrainerDetail = tvTrainerDetail;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstructionsQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the
    // detached root keeps defaults, which suits setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstructionsQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToRoot false lets the inflater build layout params for that
    // parent's type while attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_instructions_question, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree inflated from this layout, for example one that an activity has already set
   * as its content view.
   */
  @NonNull
  public static ActivityInstructionsQuestionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each successful lookup falls through to the return, and each null breaks out of this block
    // with id still set to the failing id, so only the code after the block throws. Example: if
    // imv_back is absent, the first five lookups pass, id becomes R.id.imv_back, the check breaks
    // out, and the message names imv_back.
    missingId: {
      id = R.id.balance_widget;
      BalanceWidget balanceWidget = rootView.findViewById(R.id.balance_widget);
      if (balanceWidget == null) {
        break missingId;
      }

      id = R.id.btn_go_to_create_question_user;
      ButtonView btnGoToCreateQuestionUser = rootView.findViewById(R.id.btn_go_to_create_question_user);
      if (btnGoToCreateQuestionUser == null) {
        break missingId;
      }

      id = R.id.cl_createQuestion;
      ConstraintLayout clCreateQuestion = rootView.findViewById(R.id.cl_createQuestion);
      if (clCreateQuestion == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = rootView.findViewById(R.id.guideline5);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = rootView.findViewById(R.id.guideline8);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.imv_back;
      ImageView imvBack = rootView.findViewById(R.id.imv_back);
      if (imvBack == null) {
        break missingId;
      }

      id = R.id.imv_background;
      ImageView imvBackground = rootView.findViewById(R.id.imv_background);
      if (imvBackground == null) {
        break missingId;
      }

      id = R.id.imv_trainer_title;
      AppCompatTextView imvTrainerTitle = rootView.findViewById(R.id.imv_trainer_title);
      if (imvTrainerTitle == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      FrameLayout layoutProgress = rootView.findViewById(R.id.layout_progress);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.logo_selvetia_text;
      ImageView logoSelvetiaText = rootView.findViewById(R.id.logo_selvetia_text);
      if (logoSelvetiaText == null) {
        break missingId;
      }

      id = R.id.pb_adLoader;
      ProgressBar pbAdLoader = rootView.findViewById(R.id.pb_adLoader);
      if (pbAdLoader == null) {
        break missingId;
      }

      id = R.id.tv_attemps;
      AppCompatTextView tvAttemps = rootView.findViewById(R.id.tv_attemps);
      if (tvAttemps == null) {
        break missingId;
      }

      id = R.id.tv_ten_correct_answers;
      AppCompatTextView tvTenCorrectAnswers = rootView.findViewById(R.id.tv_ten_correct_answers);
      if (tvTenCorrectAnswers == null) {
        break missingId;
      }

      id = R.id.tv_trainer_detail;
      AppCompatTextView tvTrainerDetail = rootView.findViewById(R.id.tv_trainer_detail);
      if (tvTrainerDetail == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout; any other type fails here with
      // ClassCastException, after all the lookups have succeeded.
      return new ActivityInstructionsQuestionBinding((ConstraintLayout) rootView, balanceWidget,
          btnGoToCreateQuestionUser, clCreateQuestion, guideline5, guideline8, imvBack,
          imvBackground, imvTrainerTitle, layoutProgress, logoSelvetiaText, pbAdLoader, tvAttemps,
          tvTenCorrectAnswers, tvTrainerDetail);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the error message
    // names the missing view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
