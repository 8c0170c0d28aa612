/*
 * Binds the views of the activity_game layout to typed, non-null fields, so the game screen can
 * reach every part of its tree through one object. Two of these fields hold nested binding objects
 * for sub-trees. The inflate methods build the tree from R.layout.activity_game and pass its root
 * to bind, and bind can also be called directly on a tree inflated elsewhere. bind finds each
 * required view by ID in a fixed order and wraps the two container views in their own binding
 * classes. Only then does it call the private constructor. The first absent ID ends the process
 * with a NullPointerException naming that ID, and the root must be a ConstraintLayout because it
 * is cast to that type twice.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui._view.AnswerView;

/**
 * Every field is final and public and is set once by the constructor, so callers read views
 * straight from these fields instead of calling findViewById.
 */
public final class ActivityGameBinding implements ViewBinding {
  /**
   * The inflated root, kept private and returned by getRoot as ViewBinding requires; clGame points
   * at the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adView;

  @NonNull
  public final AnswerView answerViewFirst;

  @NonNull
  public final AnswerView answerViewSecond;

  @NonNull
  public final AnswerView answerViewThird;

  @NonNull
  public final ConstraintLayout britoHelp;

  @NonNull
  public final ConstraintLayout britoHelpButtonView;

  /**
   * Filled with the root itself rather than with a looked-up child, so it is identical to what
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clGame;

  @NonNull
  public final LinearLayoutCompat contentBottomVip;

  /**
   * ConstraintLayout Group helpers draw nothing themselves. They apply their visibility to the
   * views they reference, so toggling one shows or hides a whole set of views at once.
   */
  @NonNull
  public final Group groupGame;

  @NonNull
  public final Group groupGameLabel;

  @NonNull
  public final ImageView iconTopRight;

  @NonNull
  public final ImageView imageButtonView;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final ImageView imageViewSelvetiaLogo;

  @NonNull
  public final AppCompatImageView imvNextQuestion;

  @NonNull
  public final AppCompatImageView imvNextQuestionAds;

  @NonNull
  public final AppCompatImageView imvNextQuestionLoad;

  @NonNull
  public final ConstraintLayout labelWaiting;

  /**
   * Holds the LayoutAdsBinding that bind builds from the view found at R.id.layout_ad, not that
   * view itself.
   */
  @NonNull
  public final LayoutAdsBinding layoutAd;

  /**
   * Holds the LayoutGameAnimationBinding that bind builds from the view found at
   * R.id.layout_lobby, not that view itself.
   */
  @NonNull
  public final LayoutGameAnimationBinding layoutLobby;

  @NonNull
  public final ProgressBar progressBarTimer;

  @NonNull
  public final ConstraintLayout scrollViewAnswers;

  @NonNull
  public final TextView textButtonView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textViewPeoplePlaying;

  @NonNull
  public final TextView textViewPeoplePlayingLabel;

  @NonNull
  public final TextView textViewQuestion;

  @NonNull
  public final TextView textViewQuestionCounter;

  @NonNull
  public final TextView textViewTimer;

  @NonNull
  public final TextView tvBritoHelp;

  @NonNull
  public final TextView tvMessageQuestion;

  @NonNull
  public final View view;

  @NonNull
  public final View viewBackgroundBottom;

  @NonNull
  public final View viewBackgroundGameBottom;

  @NonNull
  public final View viewBackgroundGameTop;

  @NonNull
  public final View viewBackgroundTimer;

  @NonNull
  public final ConstraintLayout viewCoverAnswers;

  @NonNull
  public final View viewLineLeft;

  @NonNull
  public final View viewLineRight;

  @NonNull
  public final ConstraintLayout vipView;

  private ActivityGameBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout adView,
      @NonNull AnswerView answerViewFirst, @NonNull AnswerView answerViewSecond,
      @NonNull AnswerView answerViewThird, @NonNull ConstraintLayout britoHelp,
      @NonNull ConstraintLayout britoHelpButtonView, @NonNull ConstraintLayout clGame,
      @NonNull LinearLayoutCompat contentBottomVip, @NonNull Group groupGame,
      @NonNull Group groupGameLabel, @NonNull ImageView iconTopRight,
      @NonNull ImageView imageButtonView, @NonNull ImageView imageView6,
      @NonNull ImageView imageView9, @NonNull ImageView imageViewClose,
      @NonNull ImageView imageViewSelvetiaLogo, @NonNull AppCompatImageView imvNextQuestion,
      @NonNull AppCompatImageView imvNextQuestionAds,
      @NonNull AppCompatImageView imvNextQuestionLoad, @NonNull ConstraintLayout labelWaiting,
      @NonNull LayoutAdsBinding layoutAd, @NonNull LayoutGameAnimationBinding layoutLobby,
      @NonNull ProgressBar progressBarTimer, @NonNull ConstraintLayout scrollViewAnswers,
      @NonNull TextView textButtonView, @NonNull TextView textView, @NonNull TextView textView13,
      @NonNull TextView textView2, @NonNull TextView textViewPeoplePlaying,
      @NonNull TextView textViewPeoplePlayingLabel, @NonNull TextView textViewQuestion,
      @NonNull TextView textViewQuestionCounter, @NonNull TextView textViewTimer,
      @NonNull TextView tvBritoHelp, @NonNull TextView tvMessageQuestion, @NonNull View view,
      @NonNull View viewBackgroundBottom, @NonNull View viewBackgroundGameBottom,
      @NonNull View viewBackgroundGameTop, @NonNull View viewBackgroundTimer,
      @NonNull ConstraintLayout viewCoverAnswers, @NonNull View viewLineLeft,
      @NonNull View viewLineRight, @NonNull ConstraintLayout vipView) {
    this.rootView = rootView;
    this.adView = adView;
    this.answerViewFirst = answerViewFirst;
    this.answerViewSecond = answerViewSecond;
    this.answerViewThird = answerViewThird;
    this.britoHelp = britoHelp;
    this.britoHelpButtonView = britoHelpButtonView;
    this.clGame = clGame;
    this.contentBottomVip = contentBottomVip;
    this.groupGame = groupGame;
    this.groupGameLabel = groupGameLabel;
    this.iconTopRight = iconTopRight;
    this.imageButtonView = imageButtonView;
    this.imageView6 = imageView6;
    this.imageView9 = imageView9;
    this.imageViewClose = imageViewClose;
    this.imageViewSelvetiaLogo = imageViewSelvetiaLogo;
    this.imvNextQuestion = imvNextQuestion;
    this.imvNextQuestionAds = imvNextQuestionAds;
    this.imvNextQuestionLoad = imvNextQuestionLoad;
    this.labelWaiting = labelWaiting;
    this.layoutAd = layoutAd;
    this.layoutLobby = layoutLobby;
    this.progressBarTimer = progressBarTimer;
    this.scrollViewAnswers = scrollViewAnswers;
    this.textButtonView = textButtonView;
    this.textView = textView;
    this.textView13 = textView13;
    this.textView2 = textView2;
    this.textViewPeoplePlaying = textViewPeoplePlaying;
    this.textViewPeoplePlayingLabel = textViewPeoplePlayingLabel;
    this.textViewQuestion = textViewQuestion;
    this.textViewQuestionCounter = textViewQuestionCounter;
    this.textViewTimer = textViewTimer;
    this.tvBritoHelp = tvBritoHelp;
    this.tvMessageQuestion = tvMessageQuestion;
    this.view = view;
    this.viewBackgroundBottom = viewBackgroundBottom;
    this.viewBackgroundGameBottom = viewBackgroundGameBottom;
    this.viewBackgroundGameTop = viewBackgroundGameTop;
    this.viewBackgroundTimer = viewBackgroundTimer;
    this.viewCoverAnswers = viewCoverAnswers;
    this.viewLineLeft = viewLineLeft;
    this.viewLineRight = viewLineRight;
    this.vipView = vipView;
  }

  /**
   * Returns the root typed as ConstraintLayout, which is narrower than the View that the
   * ViewBinding interface declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching: the root gets no layout parameters from a container,
   * and the caller decides where the tree goes.
   */
  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, so the parent only supplies layout
    // parameters and inflate returns the layout's own root for bind. The manual addView below then
    // does the attaching. With attachToParent true the parent must be non-null, or addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.activity_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups start from this root, so views elsewhere in the parent are never matched even after
    // the root has been added to it.
    return bind(root);
  }

  /**
   * Accepts any root whose subtree carries all the IDs below. findViewById searches the root and
   * its descendants and returns the first match for each ID, and the assignment casts it to the
   * local's declared type, so a view of another class throws ClassCastException.
   */
  @NonNull
  public static ActivityGameBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first; a missing view breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first absent view, so when several are
      // missing only the earliest here is reported. Example: if both imageView9 and vip_view are
      // absent, the message names imageView9, because it is checked first.
      id = R.id.adView;
      ConstraintLayout adView = rootView.findViewById(R.id.adView);
      if (adView == null) {
        break missingId;
      }

      id = R.id.answerView_first;
      AnswerView answerViewFirst = rootView.findViewById(R.id.answerView_first);
      if (answerViewFirst == null) {
        break missingId;
      }

      id = R.id.answerView_second;
      AnswerView answerViewSecond = rootView.findViewById(R.id.answerView_second);
      if (answerViewSecond == null) {
        break missingId;
      }

      id = R.id.answerView_third;
      AnswerView answerViewThird = rootView.findViewById(R.id.answerView_third);
      if (answerViewThird == null) {
        break missingId;
      }

      id = R.id.brito_help;
      ConstraintLayout britoHelp = rootView.findViewById(R.id.brito_help);
      if (britoHelp == null) {
        break missingId;
      }

      id = R.id.brito_help_button_view;
      ConstraintLayout britoHelpButtonView = rootView.findViewById(R.id.brito_help_button_view);
      if (britoHelpButtonView == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, so no ID is recorded for it and no null
      // check applies. A root of another type throws ClassCastException here rather than the
      // missing-view error.
      ConstraintLayout clGame = (ConstraintLayout) rootView;

      id = R.id.content_bottom_vip;
      LinearLayoutCompat contentBottomVip = rootView.findViewById(R.id.content_bottom_vip);
      if (contentBottomVip == null) {
        break missingId;
      }

      id = R.id.group_game;
      Group groupGame = rootView.findViewById(R.id.group_game);
      if (groupGame == null) {
        break missingId;
      }

      id = R.id.group_game_label;
      Group groupGameLabel = rootView.findViewById(R.id.group_game_label);
      if (groupGameLabel == null) {
        break missingId;
      }

      id = R.id.iconTopRight;
      ImageView iconTopRight = rootView.findViewById(R.id.iconTopRight);
      if (iconTopRight == null) {
        break missingId;
      }

      id = R.id.imageButtonView;
      ImageView imageButtonView = rootView.findViewById(R.id.imageButtonView);
      if (imageButtonView == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = rootView.findViewById(R.id.imageView6);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = rootView.findViewById(R.id.imageView9);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.imageView_close;
      ImageView imageViewClose = rootView.findViewById(R.id.imageView_close);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.imageView_selvetia_logo;
      ImageView imageViewSelvetiaLogo = rootView.findViewById(R.id.imageView_selvetia_logo);
      if (imageViewSelvetiaLogo == null) {
        break missingId;
      }

      id = R.id.imv_next_question;
      AppCompatImageView imvNextQuestion = rootView.findViewById(R.id.imv_next_question);
      if (imvNextQuestion == null) {
        break missingId;
      }

      id = R.id.imv_next_question_ads;
      AppCompatImageView imvNextQuestionAds = rootView.findViewById(R.id.imv_next_question_ads);
      if (imvNextQuestionAds == null) {
        break missingId;
      }

      id = R.id.imv_next_question_load;
      AppCompatImageView imvNextQuestionLoad = rootView.findViewById(R.id.imv_next_question_load);
      if (imvNextQuestionLoad == null) {
        break missingId;
      }

      id = R.id.labelWaiting;
      ConstraintLayout labelWaiting = rootView.findViewById(R.id.labelWaiting);
      if (labelWaiting == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      // Typed as a plain View because it is only handed on to LayoutAdsBinding.bind. The null
      // check comes first, so a missing container is reported under this ID.
      View layoutAd = rootView.findViewById(R.id.layout_ad);
      if (layoutAd == null) {
        break missingId;
      }
      // Nothing in this method catches what LayoutAdsBinding.bind throws, so any exception from
      // that call leaves this method as it is, without the message built below.
      LayoutAdsBinding binding_layoutAd = LayoutAdsBinding.bind(layoutAd);

      id = R.id.layout_lobby;
      View layoutLobby = rootView.findViewById(R.id.layout_lobby);
      if (layoutLobby == null) {
        break missingId;
      }
      // Same pattern for layout_lobby: the recorded ID covers only the container's own absence,
      // and anything LayoutGameAnimationBinding.bind throws passes straight through.
      LayoutGameAnimationBinding binding_layoutLobby = LayoutGameAnimationBinding.bind(layoutLobby);

      id = R.id.progressBar_timer;
      ProgressBar progressBarTimer = rootView.findViewById(R.id.progressBar_timer);
      if (progressBarTimer == null) {
        break missingId;
      }

      id = R.id.scrollView_answers;
      ConstraintLayout scrollViewAnswers = rootView.findViewById(R.id.scrollView_answers);
      if (scrollViewAnswers == null) {
        break missingId;
      }

      id = R.id.textButtonView;
      TextView textButtonView = rootView.findViewById(R.id.textButtonView);
      if (textButtonView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(R.id.textView);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = rootView.findViewById(R.id.textView13);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(R.id.textView2);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView_people_playing;
      TextView textViewPeoplePlaying = rootView.findViewById(R.id.textView_people_playing);
      if (textViewPeoplePlaying == null) {
        break missingId;
      }

      id = R.id.textView_people_playing_label;
      TextView textViewPeoplePlayingLabel = rootView.findViewById(R.id.textView_people_playing_label);
      if (textViewPeoplePlayingLabel == null) {
        break missingId;
      }

      id = R.id.textView_question;
      TextView textViewQuestion = rootView.findViewById(R.id.textView_question);
      if (textViewQuestion == null) {
        break missingId;
      }

      id = R.id.textView_question_counter;
      TextView textViewQuestionCounter = rootView.findViewById(R.id.textView_question_counter);
      if (textViewQuestionCounter == null) {
        break missingId;
      }

      id = R.id.textView_timer;
      TextView textViewTimer = rootView.findViewById(R.id.textView_timer);
      if (textViewTimer == null) {
        break missingId;
      }

      id = R.id.tv_brito_help;
      TextView tvBritoHelp = rootView.findViewById(R.id.tv_brito_help);
      if (tvBritoHelp == null) {
        break missingId;
      }

      id = R.id.tv_message_question;
      TextView tvMessageQuestion = rootView.findViewById(R.id.tv_message_question);
      if (tvMessageQuestion == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(R.id.view);
      if (view == null) {
        break missingId;
      }

      id = R.id.view_background_bottom;
      View viewBackgroundBottom = rootView.findViewById(R.id.view_background_bottom);
      if (viewBackgroundBottom == null) {
        break missingId;
      }

      id = R.id.view_background_game_bottom;
      View viewBackgroundGameBottom = rootView.findViewById(R.id.view_background_game_bottom);
      if (viewBackgroundGameBottom == null) {
        break missingId;
      }

      id = R.id.view_background_game_top;
      View viewBackgroundGameTop = rootView.findViewById(R.id.view_background_game_top);
      if (viewBackgroundGameTop == null) {
        break missingId;
      }

      id = R.id.view_background_timer;
      View viewBackgroundTimer = rootView.findViewById(R.id.view_background_timer);
      if (viewBackgroundTimer == null) {
        break missingId;
      }

      id = R.id.view_cover_answers;
      ConstraintLayout viewCoverAnswers = rootView.findViewById(R.id.view_cover_answers);
      if (viewCoverAnswers == null) {
        break missingId;
      }

      id = R.id.viewLineLeft;
      View viewLineLeft = rootView.findViewById(R.id.viewLineLeft);
      if (viewLineLeft == null) {
        break missingId;
      }

      id = R.id.viewLineRight;
      View viewLineRight = rootView.findViewById(R.id.viewLineRight);
      if (viewLineRight == null) {
        break missingId;
      }

      id = R.id.vip_view;
      ConstraintLayout vipView = rootView.findViewById(R.id.vip_view);
      if (vipView == null) {
        break missingId;
      }

      // Reached only after all 43 lookups returned non-null and both nested bindings were built.
      // The root is cast again for the rootView field, so rootView and clGame are the same
      // reference. The two nested bindings are passed in place of their container views.
      return new ActivityGameBinding((ConstraintLayout) rootView, adView, answerViewFirst,
          answerViewSecond, answerViewThird, britoHelp, britoHelpButtonView, clGame, contentBottomVip,
          groupGame, groupGameLabel, iconTopRight, imageButtonView, imageView6, imageView9,
          imageViewClose, imageViewSelvetiaLogo, imvNextQuestion, imvNextQuestionAds,
          imvNextQuestionLoad, labelWaiting, binding_layoutAd, binding_layoutLobby, progressBarTimer,
          scrollViewAnswers, textButtonView, textView, textView13, textView2, textViewPeoplePlaying,
          textViewPeoplePlayingLabel, textViewQuestion, textViewQuestionCounter, textViewTimer,
          tvBritoHelp, tvMessageQuestion, view, viewBackgroundBottom, viewBackgroundGameBottom,
          viewBackgroundGameTop, viewBackgroundTimer, viewCoverAnswers, viewLineLeft, viewLineRight,
          vipView);
    }
    // id still holds the ID of the failed lookup, because every break follows its own assignment;
    // this is also why the compiler treats id as definitely assigned here. Example: if
    // tv_message_question is absent and every earlier view exists, getResourceName returns its
    // full name in package:type/entry form, and the exception message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
