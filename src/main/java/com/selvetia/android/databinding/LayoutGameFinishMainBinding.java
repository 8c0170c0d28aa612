/*
 * Holds typed references to the views of the game-finish main layout so callers can reach them
 * without repeated lookups. A caller either inflates R.layout.layout_game_finish_main through one
 * of the two inflate methods or hands an already inflated tree to bind. Both paths end in bind,
 * which looks up each required child by ID and wraps the two included sub-layouts in their own
 * binding classes. Only then does it call the private constructor. Because construction happens
 * only after every lookup succeeds, each public field is non-null for the life of the object, and
 * getRoot returns the same ConstraintLayout that contentBg points at.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui._view.ButtonView;

public final class LayoutGameFinishMainBinding implements ViewBinding {
  /**
   * Outermost view of the bound tree, returned by getRoot. It is the same object as contentBg, so
   * both fields refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView actvCoinsAmount;

  @NonNull
  public final ButtonView btnSpinWheel;

  @NonNull
  public final ButtonView buttonGoHome;

  @NonNull
  public final ButtonView buttonShowResults;

  @NonNull
  public final ConstraintLayout contentBg;

  @NonNull
  public final ImageView imageViewUserPhoto;

  /**
   * Not a raw View: the included layout found under layout_ad_result is wrapped in its own
   * binding, so its children are reached through this object.
   */
  @NonNull
  public final LayoutAdsBinding layoutAdResult;

  @NonNull
  public final NestedScrollView layoutResults;

  /**
   * Likewise a nested binding, built from the view found under layout_win_lose_animation.
   */
  @NonNull
  public final LayoutGameAnimationBinding layoutWinLoseAnimation;

  @NonNull
  public final ProgressBar pbAdLoader;

  @NonNull
  public final ButtonView playAgain;

  @NonNull
  public final RecyclerView recyclerViewWinners;

  @NonNull
  public final AppCompatTextView textViewResultMessage;

  @NonNull
  public final AppCompatTextView textViewWinnersTitle;

  @NonNull
  public final AppCompatTextView tvResponses;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * present. The constructor only stores references and does no checks of its own.
   */
  private LayoutGameFinishMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView actvCoinsAmount, @NonNull ButtonView btnSpinWheel,
      @NonNull ButtonView buttonGoHome, @NonNull ButtonView buttonShowResults,
      @NonNull ConstraintLayout contentBg, @NonNull ImageView imageViewUserPhoto,
      @NonNull LayoutAdsBinding layoutAdResult, @NonNull NestedScrollView layoutResults,
      @NonNull LayoutGameAnimationBinding layoutWinLoseAnimation, @NonNull ProgressBar pbAdLoader,
      @NonNull ButtonView playAgain, @NonNull RecyclerView recyclerViewWinners,
      @NonNull AppCompatTextView textViewResultMessage,
      @NonNull AppCompatTextView textViewWinnersTitle, @NonNull AppCompatTextView tvResponses) {
    this.rootView = rootView;
    this.actvCoinsAmount = actvCoinsAmount;
    this.btnSpinWheel = btnSpinWheel;
    this.buttonGoHome = buttonGoHome;
    this.buttonShowResults = buttonShowResults;
    this.contentBg = contentBg;
    this.imageViewUserPhoto = imageViewUserPhoto;
    this.layoutAdResult = layoutAdResult;
    this.layoutResults = layoutResults;
    this.layoutWinLoseAnimation = layoutWinLoseAnimation;
    this.pbAdLoader = pbAdLoader;
    this.playAgain = playAgain;
    this.recyclerViewWinners = recyclerViewWinners;
    this.textViewResultMessage = textViewResultMessage;
    this.textViewWinnersTitle = textViewWinnersTitle;
    this.tvResponses = tvResponses;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGameFinishMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGameFinishMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false for attaching, so the inflater can size the root with the
    // parent's layout params while attaching stays under this method's control. When
    // attachToParent is true, the root is added afterwards, before bind runs.
    View root = inflater.inflate(R.layout.layout_game_finish_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGameFinishMainBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw below, with id still
    // holding the ID just tried. The checks run in field order, so if both btn_spin_wheel and
    // play_again are absent, the error names btn_spin_wheel only.
    missingId: {
      id = R.id.actv_coinsAmount;
      AppCompatTextView actvCoinsAmount = rootView.findViewById(id);
      if (actvCoinsAmount == null) {
        break missingId;
      }

      id = R.id.btn_spin_wheel;
      ButtonView btnSpinWheel = rootView.findViewById(id);
      if (btnSpinWheel == null) {
        break missingId;
      }

      id = R.id.button_go_home;
      ButtonView buttonGoHome = rootView.findViewById(id);
      if (buttonGoHome == null) {
        break missingId;
      }

      id = R.id.button_show_results;
      ButtonView buttonShowResults = rootView.findViewById(id);
      if (buttonShowResults == null) {
        break missingId;
      }

      // No lookup here: the root itself is cast. A root that is not a ConstraintLayout fails with
      // ClassCastException at this point, after the first four lookups have passed.
      ConstraintLayout contentBg = (ConstraintLayout) rootView;

      id = R.id.imageView_user_photo;
      ImageView imageViewUserPhoto = rootView.findViewById(id);
      if (imageViewUserPhoto == null) {
        break missingId;
      }

      id = R.id.layout_ad_result;
      View layoutAdResult = rootView.findViewById(id);
      if (layoutAdResult == null) {
        break missingId;
      }
      // The nested binding is built immediately, so any check it performs on the included layout
      // runs before the remaining lookups here.
      LayoutAdsBinding binding_layoutAdResult = LayoutAdsBinding.bind(layoutAdResult);

      id = R.id.layout_results;
      NestedScrollView layoutResults = rootView.findViewById(id);
      if (layoutResults == null) {
        break missingId;
      }

      id = R.id.layout_win_lose_animation;
      View layoutWinLoseAnimation = rootView.findViewById(id);
      if (layoutWinLoseAnimation == null) {
        break missingId;
      }
      LayoutGameAnimationBinding binding_layoutWinLoseAnimation = LayoutGameAnimationBinding.bind(layoutWinLoseAnimation);

      id = R.id.pb_adLoader;
      ProgressBar pbAdLoader = rootView.findViewById(id);
      if (pbAdLoader == null) {
        break missingId;
      }

      id = R.id.play_again;
      ButtonView playAgain = rootView.findViewById(id);
      if (playAgain == null) {
        break missingId;
      }

      id = R.id.recyclerView_winners;
      RecyclerView recyclerViewWinners = rootView.findViewById(id);
      if (recyclerViewWinners == null) {
        break missingId;
      }

      id = R.id.textView_result_message;
      AppCompatTextView textViewResultMessage = rootView.findViewById(id);
      if (textViewResultMessage == null) {
        break missingId;
      }

      id = R.id.textView_winners_title;
      AppCompatTextView textViewWinnersTitle = rootView.findViewById(id);
      if (textViewWinnersTitle == null) {
        break missingId;
      }

      id = R.id.tv_responses;
      AppCompatTextView tvResponses = rootView.findViewById(id);
      if (tvResponses == null) {
        break missingId;
      }

      return new LayoutGameFinishMainBinding((ConstraintLayout) rootView, actvCoinsAmount,
          btnSpinWheel, buttonGoHome, buttonShowResults, contentBg, imageViewUserPhoto,
          binding_layoutAdResult, layoutResults, binding_layoutWinLoseAnimation, pbAdLoader,
          playAgain, recyclerViewWinners, textViewResultMessage, textViewWinnersTitle,
          tvResponses);
    }
    // Reached only through a break. The numeric ID is turned into its resource name so the
    // exception message identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
