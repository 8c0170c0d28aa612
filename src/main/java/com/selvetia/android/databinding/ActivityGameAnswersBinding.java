/*
 * Binds the views of the activity_game_answers layout to typed, non-null fields, so callers can
 * reach each one without doing their own lookups. The inflate methods build the tree from
 * R.layout.activity_game_answers and pass its root to bind. bind can also be called directly on a
 * tree inflated elsewhere. bind finds each required view by ID in a fixed order and only then
 * calls the private constructor, so every instance it returns is complete. The first absent ID
 * ends the process with a NullPointerException naming that ID, and the root must be a
 * ConstraintLayout because it is cast to that type twice.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui._view.AnswerView;
import com.selvetia.android.ui._view.ButtonView;

/**
 * Every field is final and public and is set once by the constructor, so callers read views
 * straight from these fields instead of calling findViewById.
 */
public final class ActivityGameAnswersBinding implements ViewBinding {
  /**
   * The inflated root, kept private and returned by getRoot as ViewBinding requires; layoutGame
   * points at the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AnswerView answerViewFirst;

  @NonNull
  public final AnswerView answerViewSecond;

  @NonNull
  public final AnswerView answerViewThird;

  @NonNull
  public final ButtonView buttonNext;

  @NonNull
  public final ButtonView buttonPrevious;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final ImageView imageViewProfilePicture;

  @NonNull
  public final ImageView imageViewSelvetiaLogo;

  @NonNull
  public final TextView labelWaiting2;

  @NonNull
  public final ConstraintLayout layoutButtons;

  /**
   * Not a separate child: bind fills it with the root itself, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout layoutGame;

  @NonNull
  public final ProgressBar progressBarTimer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ConstraintLayout scrollViewAnswers;

  @NonNull
  public final TextView textViewQuestion;

  @NonNull
  public final TextView textViewQuestionCounter;

  @NonNull
  public final View viewBackgroundGameBottom;

  @NonNull
  public final View viewBackgroundGameTop;

  @NonNull
  public final View viewBackgroundTimer;

  private ActivityGameAnswersBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnswerView answerViewFirst, @NonNull AnswerView answerViewSecond,
      @NonNull AnswerView answerViewThird, @NonNull ButtonView buttonNext,
      @NonNull ButtonView buttonPrevious, @NonNull ImageView imageViewClose,
      @NonNull ImageView imageViewProfilePicture, @NonNull ImageView imageViewSelvetiaLogo,
      @NonNull TextView labelWaiting2, @NonNull ConstraintLayout layoutButtons,
      @NonNull ConstraintLayout layoutGame, @NonNull ProgressBar progressBarTimer,
      @NonNull ScrollView scrollView, @NonNull ConstraintLayout scrollViewAnswers,
      @NonNull TextView textViewQuestion, @NonNull TextView textViewQuestionCounter,
      @NonNull View viewBackgroundGameBottom, @NonNull View viewBackgroundGameTop,
      @NonNull View viewBackgroundTimer) {
    this.rootView = rootView;
    this.answerViewFirst = answerViewFirst;
    this.answerViewSecond = answerViewSecond;
    this.answerViewThird = answerViewThird;
    this.buttonNext = buttonNext;
    this.buttonPrevious = buttonPrevious;
    this.imageViewClose = imageViewClose;
    this.imageViewProfilePicture = imageViewProfilePicture;
    this.imageViewSelvetiaLogo = imageViewSelvetiaLogo;
    this.labelWaiting2 = labelWaiting2;
    this.layoutButtons = layoutButtons;
    this.layoutGame = layoutGame;
    this.progressBarTimer = progressBarTimer;
    this.scrollView = scrollView;
    this.scrollViewAnswers = scrollViewAnswers;
    this.textViewQuestion = textViewQuestion;
    this.textViewQuestionCounter = textViewQuestionCounter;
    this.viewBackgroundGameBottom = viewBackgroundGameBottom;
    this.viewBackgroundGameTop = viewBackgroundGameTop;
    this.viewBackgroundTimer = viewBackgroundTimer;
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
  public static ActivityGameAnswersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameAnswersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, so the parent only supplies layout
    // parameters and inflate returns the layout's own root. The manual addView below then does the
    // attaching. With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_game_answers, parent, false);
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
   * local's declared type.
   */
  @NonNull
  public static ActivityGameAnswersBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first; a missing view breaks out to the error below.
    int id;
    missingId: {
      // Checks stop at the first absent view, so when several are missing only the earliest in
      // this order is reported.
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

      id = R.id.button_next;
      ButtonView buttonNext = rootView.findViewById(R.id.button_next);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_previous;
      ButtonView buttonPrevious = rootView.findViewById(R.id.button_previous);
      if (buttonPrevious == null) {
        break missingId;
      }

      id = R.id.imageView_close;
      ImageView imageViewClose = rootView.findViewById(R.id.imageView_close);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.imageView_profile_picture;
      ImageView imageViewProfilePicture = rootView.findViewById(R.id.imageView_profile_picture);
      if (imageViewProfilePicture == null) {
        break missingId;
      }

      id = R.id.imageView_selvetia_logo;
      ImageView imageViewSelvetiaLogo = rootView.findViewById(R.id.imageView_selvetia_logo);
      if (imageViewSelvetiaLogo == null) {
        break missingId;
      }

      id = R.id.labelWaiting2;
      TextView labelWaiting2 = rootView.findViewById(R.id.labelWaiting2);
      if (labelWaiting2 == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      ConstraintLayout layoutButtons = rootView.findViewById(R.id.layout_buttons);
      if (layoutButtons == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, so no ID is recorded and no null check
      // applies here. A root of another type throws ClassCastException instead of the missing-view
      // error.
      ConstraintLayout layoutGame = (ConstraintLayout) rootView;

      id = R.id.progressBar_timer;
      ProgressBar progressBarTimer = rootView.findViewById(R.id.progressBar_timer);
      if (progressBarTimer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(R.id.scrollView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scrollView_answers;
      ConstraintLayout scrollViewAnswers = rootView.findViewById(R.id.scrollView_answers);
      if (scrollViewAnswers == null) {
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

      // Reached only when all eighteen lookups returned non-null. The root is cast again for the
      // rootView field, so rootView and layoutGame are the same reference.
      return new ActivityGameAnswersBinding((ConstraintLayout) rootView, answerViewFirst,
          answerViewSecond, answerViewThird, buttonNext, buttonPrevious, imageViewClose,
          imageViewProfilePicture, imageViewSelvetiaLogo, labelWaiting2, layoutButtons, layoutGame,
          progressBarTimer, scrollView, scrollViewAnswers, textViewQuestion, textViewQuestionCounter,
          viewBackgroundGameBottom, viewBackgroundGameTop, viewBackgroundTimer);
    }
    // id still holds the ID whose lookup failed, because every break comes right after its own
    // assignment; for the same reason the compiler treats id as definitely assigned here. Example:
    // if button_previous is absent but every earlier view exists, id is R.id.button_previous, and
    // getResourceName yields its full name in package:type/entry form, which the message then
    // appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
