/*
 * Binds the views of the roulette screen layout into one object of typed, final references. Both
 * inflate overloads build the tree from R.layout.activity_roulette and pass its root to bind. bind
 * looks up fourteen children by id in a fixed order and stops at the first one absent, reporting
 * it by resource name. When all are found, the root is cast to ConstraintLayout and every
 * reference goes to the private constructor, which only bind calls.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui._view.ButtonView;
import com.selvetia.android.ui._view.roulette.RouletteView;

public final class ActivityRouletteBinding implements ViewBinding {
  /**
   * Returned by getRoot; no public field is filled from it, since clWinnerRoulette is found by its
   * own id rather than by casting the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonView btnBackToHome;

  @NonNull
  public final ButtonView btnCreateQuestion;

  @NonNull
  public final ButtonView btnGetBack;

  @NonNull
  public final ButtonView btnTryAgain;

  @NonNull
  public final ConstraintLayout clWinnerRoulette;

  @NonNull
  public final LinearLayoutCompat contentBtnCreateQuestion;

  @NonNull
  public final LinearLayoutCompat contentBtnGame;

  /**
   * The guidelines are exposed as fields and are required like every other view: bind throws if
   * either id is absent.
   */
  @NonNull
  public final Guideline guideline15;

  @NonNull
  public final Guideline guideline16;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final ProgressBar progressLoadingAd;

  @NonNull
  public final RouletteView roulette;

  @NonNull
  public final AppCompatTextView textView17;

  @NonNull
  public final AppCompatTextView tvWinnerMessage;

  private ActivityRouletteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonView btnBackToHome, @NonNull ButtonView btnCreateQuestion,
      @NonNull ButtonView btnGetBack, @NonNull ButtonView btnTryAgain,
      @NonNull ConstraintLayout clWinnerRoulette, @NonNull LinearLayoutCompat contentBtnCreateQuestion,
      @NonNull LinearLayoutCompat contentBtnGame, @NonNull Guideline guideline15,
      @NonNull Guideline guideline16, @NonNull FrameLayout layoutProgress,
      @NonNull ProgressBar progressLoadingAd, @NonNull RouletteView roulette,
      @NonNull AppCompatTextView textView17, @NonNull AppCompatTextView tvWinnerMessage) {
    this.rootView = rootView;
    this.btnBackToHome = btnBackToHome;
    this.btnCreateQuestion = btnCreateQuestion;
    this.btnGetBack = btnGetBack;
    this.btnTryAgain = btnTryAgain;
    this.clWinnerRoulette = clWinnerRoulette;
    this.contentBtnCreateQuestion = contentBtnCreateQuestion;
    this.contentBtnGame = contentBtnGame;
    this.guideline15 = guideline15;
    this.guideline16 = guideline16;
    this.layoutProgress = layoutProgress;
    this.progressLoadingAd = progressLoadingAd;
    this.roulette = roulette;
    this.textView17 = textView17;
    this.tvWinnerMessage = tvWinnerMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRouletteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the inflated root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRouletteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets LayoutInflater build layout params for the root. Attaching is left
    // false so the returned view is the layout root, which bind expects, not the parent.
    View root = inflater.inflate(R.layout.activity_roulette, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRouletteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves the missing view's id behind.
    // Example: if every button and layout is present but guideline16 is absent, id equals
    // R.id.guideline16 when the block exits, and layout_progress through tv_winner_message are
    // never searched.
    missingId: {
      id = R.id.btn_back_to_home;
      ButtonView btnBackToHome = rootView.findViewById(id);
      if (btnBackToHome == null) {
        break missingId;
      }

      id = R.id.btn_create_question;
      ButtonView btnCreateQuestion = rootView.findViewById(id);
      if (btnCreateQuestion == null) {
        break missingId;
      }

      id = R.id.btn_get_back;
      ButtonView btnGetBack = rootView.findViewById(id);
      if (btnGetBack == null) {
        break missingId;
      }

      id = R.id.btn_try_again;
      ButtonView btnTryAgain = rootView.findViewById(id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.cl_winner_roulette;
      ConstraintLayout clWinnerRoulette = rootView.findViewById(id);
      if (clWinnerRoulette == null) {
        break missingId;
      }

      id = R.id.content_btn_create_question;
      LinearLayoutCompat contentBtnCreateQuestion = rootView.findViewById(id);
      if (contentBtnCreateQuestion == null) {
        break missingId;
      }

      id = R.id.content_btn_game;
      LinearLayoutCompat contentBtnGame = rootView.findViewById(id);
      if (contentBtnGame == null) {
        break missingId;
      }

      id = R.id.guideline15;
      Guideline guideline15 = rootView.findViewById(id);
      if (guideline15 == null) {
        break missingId;
      }

      id = R.id.guideline16;
      Guideline guideline16 = rootView.findViewById(id);
      if (guideline16 == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      FrameLayout layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.progressLoadingAd;
      ProgressBar progressLoadingAd = rootView.findViewById(id);
      if (progressLoadingAd == null) {
        break missingId;
      }

      id = R.id.roulette;
      RouletteView roulette = rootView.findViewById(id);
      if (roulette == null) {
        break missingId;
      }

      id = R.id.textView17;
      AppCompatTextView textView17 = rootView.findViewById(id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.tv_winner_message;
      AppCompatTextView tvWinnerMessage = rootView.findViewById(id);
      if (tvWinnerMessage == null) {
        break missingId;
      }

      // The root cast happens only here, after all fourteen lookups. A root that is not a
      // ConstraintLayout therefore throws ClassCastException rather than the missing-view
      // exception.
      return new ActivityRouletteBinding((ConstraintLayout) rootView, btnBackToHome,
          btnCreateQuestion, btnGetBack, btnTryAgain, clWinnerRoulette, contentBtnCreateQuestion,
          contentBtnGame, guideline15, guideline16, layoutProgress, progressLoadingAd, roulette,
          textView17, tvWinnerMessage);
    }
    // Reached only after a break; getResourceName turns the numeric id into its resource name so
    // the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
