/*
 * Gives typed access to the fourteen named views of the activity_instructions_trainer layout and
 * its ConstraintLayout root. Calls go from inflate to bind, which looks up each required id in a
 * fixed order and builds the binding only when all are found. Callers that already hold an
 * inflated tree can call bind directly. The first missing id ends the lookups and is reported
 * through a NullPointerException built from that id's resource name, so a layout edit that drops
 * or renames a view fails at bind time rather than at first use.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class ActivityInstructionsTrainerBinding implements ViewBinding {
  /**
   * Private root of the tree; getRoot exposes it, and bind fills it by casting the incoming view,
   * so that view has to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BalanceWidget balanceWidget;

  @NonNull
  public final ButtonView btnTrainerMode;

  @NonNull
  public final ConstraintLayout clCreateQuestion;

  /**
   * LinearLayout container the layout holds under content_title; bind requires it to exist like
   * every other field.
   */
  @NonNull
  public final LinearLayout contentTitle;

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
  public final AppCompatTextView tvTrainerDetail;

  /**
   * Private so that instances come only from bind, which has already rejected any null lookup
   * result before this runs.
   */
  private ActivityInstructionsTrainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BalanceWidget balanceWidget, @NonNull ButtonView btnTrainerMode,
      @NonNull ConstraintLayout clCreateQuestion, @NonNull LinearLayout contentTitle,
      @NonNull Guideline guideline5, @NonNull Guideline guideline8, @NonNull ImageView imvBack,
      @NonNull ImageView imvBackground, @NonNull AppCompatTextView imvTrainerTitle,
      @NonNull FrameLayout layoutProgress, @NonNull ImageView logoSelvetiaText,
      @NonNull ProgressBar pbAdLoader, @NonNull AppCompatTextView tvAttemps,
      @NonNull AppCompatTextView tvTrainerDetail) {
    this.rootView = rootView;
    this.balanceWidget = balanceWidget;
    this.btnTrainerMode = btnTrainerMode;
    this.clCreateQuestion = clCreateQuestion;
    this.contentTitle = contentTitle;
    this.guideline5 = guideline5;
    this.guideline8 = guideline8;
    this.imvBack = imvBack;
    this.imvBackground = imvBackground;
    this.imvTrainerTitle = imvTrainerTitle;
    this.layoutProgress = layoutProgress;
    this.logoSelvetiaText = logoSelvetiaText;
    this.pbAdLoader = pbAdLoader;
    this.tvAttemps = tvAttemps;
    this.tvTrainerDetail = tvTrainerDetail;
  }

  /**
   * Returns the same ConstraintLayout bind received, typed more narrowly than the ViewBinding
   * interface requires.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstructionsTrainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, the root's layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstructionsTrainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching happens below when requested, so
    // both paths reach bind with the same root.
    View root = inflater.inflate(R.layout.activity_instructions_trainer, parent, false);
    // A true flag with a null parent throws at addView, so callers must pair attachToParent with a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can rebind a tree that is already inflated; each call does a fresh set of findViewById lookups
   * rather than reusing an earlier binding.
   */
  @NonNull
  public static ActivityInstructionsTrainerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block lets any null lookup jump straight to the error path with id still set to
    // the failing id. Example: if content_title is missing, id is R.id.content_title when the
    // break runs, and the thrown message names content_title rather than a later id.
    missingId: {
      id = R.id.balance_widget;
      BalanceWidget balanceWidget = rootView.findViewById(R.id.balance_widget);
      if (balanceWidget == null) {
        break missingId;
      }

      id = R.id.btn_trainer_mode;
      ButtonView btnTrainerMode = rootView.findViewById(R.id.btn_trainer_mode);
      if (btnTrainerMode == null) {
        break missingId;
      }

      id = R.id.cl_createQuestion;
      ConstraintLayout clCreateQuestion = rootView.findViewById(R.id.cl_createQuestion);
      if (clCreateQuestion == null) {
        break missingId;
      }

      id = R.id.content_title;
      LinearLayout contentTitle = rootView.findViewById(R.id.content_title);
      if (contentTitle == null) {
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

      id = R.id.tv_trainer_detail;
      AppCompatTextView tvTrainerDetail = rootView.findViewById(R.id.tv_trainer_detail);
      if (tvTrainerDetail == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is reached only after every lookup succeeds, so a root of the
      // wrong type gives ClassCastException, not the missing-view error.
      return new ActivityInstructionsTrainerBinding((ConstraintLayout) rootView, balanceWidget,
          btnTrainerMode, clCreateQuestion, contentTitle, guideline5, guideline8, imvBack,
          imvBackground, imvTrainerTitle, layoutProgress, logoSelvetiaText, pbAdLoader, tvAttemps,
          tvTrainerDetail);
    }
    // Converts the remembered id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
