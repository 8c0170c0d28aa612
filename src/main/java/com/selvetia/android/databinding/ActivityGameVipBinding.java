/*
 * Holds typed references to every view the VIP game screen needs, taken from the activity_game_vip
 * layout. inflate builds the tree and passes its root to bind. bind runs 23 lookups by id in a
 * fixed order, wraps the layout_lobby view in a nested binding, and uses the root itself for
 * clGame, which gives 24 public fields. Each lookup that finds nothing stops bind at once and
 * throws a NullPointerException naming that id. Each lookup whose view has the wrong class throws
 * a ClassCastException. On success every field is non-null and fixed for the life of the binding.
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
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui._view.AnswerView;

public final class ActivityGameVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three AnswerView fields are widgets from the app's ui package; bind only checks that each
   * exists and has that class, not its state.
   */
  @NonNull
  public final AnswerView answerViewFirst;

  @NonNull
  public final AnswerView answerViewSecond;

  @NonNull
  public final AnswerView answerViewThird;

  /**
   * clGame is never looked up by id; bind takes it from the root, so clGame and getRoot() return
   * the same object.
   */
  @NonNull
  public final ConstraintLayout clGame;

  @NonNull
  public final LinearLayoutCompat contentBottom;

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
   * A nested binding of the same type the finish screen uses for its results, made here from the
   * view with id layout_lobby.
   */
  @NonNull
  public final LayoutGameAnimationBinding layoutLobby;

  @NonNull
  public final ProgressBar progressBarTimer;

  /**
   * Typed as ConstraintLayout, so the view with id scrollView_answers must be a ConstraintLayout
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout scrollViewAnswers;

  /**
   * Bound from the id textView, which the winners binding also uses; each binding searches only
   * its own root, so the shared id does not clash.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewPeoplePlaying;

  @NonNull
  public final TextView textViewQuestion;

  @NonNull
  public final TextView textViewQuestionCounter;

  @NonNull
  public final TextView textViewTimer;

  @NonNull
  public final TextView tvMessageQuestion;

  @NonNull
  public final View viewBackgroundGameTop;

  @NonNull
  public final View viewBackgroundTimer;

  @NonNull
  public final View viewLineLeft;

  @NonNull
  public final View viewLineRight;

  /**
   * Private, so instances come only from bind, which passes a value for every argument only after
   * all lookups have succeeded.
   */
  private ActivityGameVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnswerView answerViewFirst, @NonNull AnswerView answerViewSecond,
      @NonNull AnswerView answerViewThird, @NonNull ConstraintLayout clGame,
      @NonNull LinearLayoutCompat contentBottom, @NonNull ImageView imageViewClose,
      @NonNull ImageView imageViewSelvetiaLogo, @NonNull AppCompatImageView imvNextQuestion,
      @NonNull AppCompatImageView imvNextQuestionAds,
      @NonNull AppCompatImageView imvNextQuestionLoad, @NonNull ConstraintLayout labelWaiting,
      @NonNull LayoutGameAnimationBinding layoutLobby, @NonNull ProgressBar progressBarTimer,
      @NonNull ConstraintLayout scrollViewAnswers, @NonNull TextView textView,
      @NonNull TextView textViewPeoplePlaying, @NonNull TextView textViewQuestion,
      @NonNull TextView textViewQuestionCounter, @NonNull TextView textViewTimer,
      @NonNull TextView tvMessageQuestion, @NonNull View viewBackgroundGameTop,
      @NonNull View viewBackgroundTimer, @NonNull View viewLineLeft, @NonNull View viewLineRight) {
    this.rootView = rootView;
    this.answerViewFirst = answerViewFirst;
    this.answerViewSecond = answerViewSecond;
    this.answerViewThird = answerViewThird;
    this.clGame = clGame;
    this.contentBottom = contentBottom;
    this.imageViewClose = imageViewClose;
    this.imageViewSelvetiaLogo = imageViewSelvetiaLogo;
    this.imvNextQuestion = imvNextQuestion;
    this.imvNextQuestionAds = imvNextQuestionAds;
    this.imvNextQuestionLoad = imvNextQuestionLoad;
    this.labelWaiting = labelWaiting;
    this.layoutLobby = layoutLobby;
    this.progressBarTimer = progressBarTimer;
    this.scrollViewAnswers = scrollViewAnswers;
    this.textView = textView;
    this.textViewPeoplePlaying = textViewPeoplePlaying;
    this.textViewQuestion = textViewQuestion;
    this.textViewQuestionCounter = textViewQuestionCounter;
    this.textViewTimer = textViewTimer;
    this.tvMessageQuestion = tvMessageQuestion;
    this.viewBackgroundGameTop = viewBackgroundGameTop;
    this.viewBackgroundTimer = viewBackgroundTimer;
    this.viewLineLeft = viewLineLeft;
    this.viewLineRight = viewLineRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters without attaching; the optional attach
    // happens next. If attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_game_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameVipBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    // Lookups run in field order, so the view reported is the first missing one, and ids after it
    // are never checked.
    missingId: {
      // Example: if only content_bottom is absent, the three answer lookups succeed, id becomes
      // R.id.content_bottom, and the break skips everything up to the throw.
      id = R.id.answerView_first;
      AnswerView answerViewFirst = rootView.findViewById(id);
      if (answerViewFirst == null) {
        break missingId;
      }

      id = R.id.answerView_second;
      AnswerView answerViewSecond = rootView.findViewById(id);
      if (answerViewSecond == null) {
        break missingId;
      }

      id = R.id.answerView_third;
      AnswerView answerViewThird = rootView.findViewById(id);
      if (answerViewThird == null) {
        break missingId;
      }

      // This cast comes before any later lookup. If the root is not a ConstraintLayout, a
      // ClassCastException is thrown here, before content_bottom is checked and without reaching
      // the missing-id message.
      ConstraintLayout clGame = (ConstraintLayout) rootView;

      id = R.id.content_bottom;
      // Assigning the result of the generic findViewById to a typed local adds a checked cast, so
      // a view of another class with this id throws ClassCastException rather than breaking out.
      LinearLayoutCompat contentBottom = rootView.findViewById(id);
      if (contentBottom == null) {
        break missingId;
      }

      id = R.id.imageView_close;
      ImageView imageViewClose = rootView.findViewById(id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.imageView_selvetia_logo;
      ImageView imageViewSelvetiaLogo = rootView.findViewById(id);
      if (imageViewSelvetiaLogo == null) {
        break missingId;
      }

      id = R.id.imv_next_question;
      AppCompatImageView imvNextQuestion = rootView.findViewById(id);
      if (imvNextQuestion == null) {
        break missingId;
      }

      id = R.id.imv_next_question_ads;
      AppCompatImageView imvNextQuestionAds = rootView.findViewById(id);
      if (imvNextQuestionAds == null) {
        break missingId;
      }

      id = R.id.imv_next_question_load;
      AppCompatImageView imvNextQuestionLoad = rootView.findViewById(id);
      if (imvNextQuestionLoad == null) {
        break missingId;
      }

      id = R.id.labelWaiting;
      ConstraintLayout labelWaiting = rootView.findViewById(id);
      if (labelWaiting == null) {
        break missingId;
      }

      id = R.id.layout_lobby;
      // The view is found as a plain View because the nested binding does its own typing; a null
      // result still reports layout_lobby.
      View layoutLobby = rootView.findViewById(id);
      if (layoutLobby == null) {
        break missingId;
      }
      // The nested bind runs before progressBar_timer is looked up, so any exception it throws
      // hides any later missing ids.
      LayoutGameAnimationBinding binding_layoutLobby = LayoutGameAnimationBinding.bind(layoutLobby);

      id = R.id.progressBar_timer;
      ProgressBar progressBarTimer = rootView.findViewById(id);
      if (progressBarTimer == null) {
        break missingId;
      }

      id = R.id.scrollView_answers;
      ConstraintLayout scrollViewAnswers = rootView.findViewById(id);
      if (scrollViewAnswers == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView_people_playing;
      TextView textViewPeoplePlaying = rootView.findViewById(id);
      if (textViewPeoplePlaying == null) {
        break missingId;
      }

      id = R.id.textView_question;
      TextView textViewQuestion = rootView.findViewById(id);
      if (textViewQuestion == null) {
        break missingId;
      }

      id = R.id.textView_question_counter;
      TextView textViewQuestionCounter = rootView.findViewById(id);
      if (textViewQuestionCounter == null) {
        break missingId;
      }

      id = R.id.textView_timer;
      TextView textViewTimer = rootView.findViewById(id);
      if (textViewTimer == null) {
        break missingId;
      }

      id = R.id.tv_message_question;
      TextView tvMessageQuestion = rootView.findViewById(id);
      if (tvMessageQuestion == null) {
        break missingId;
      }

      id = R.id.view_background_game_top;
      View viewBackgroundGameTop = rootView.findViewById(id);
      if (viewBackgroundGameTop == null) {
        break missingId;
      }

      id = R.id.view_background_timer;
      View viewBackgroundTimer = rootView.findViewById(id);
      if (viewBackgroundTimer == null) {
        break missingId;
      }

      id = R.id.viewLineLeft;
      View viewLineLeft = rootView.findViewById(id);
      if (viewLineLeft == null) {
        break missingId;
      }

      id = R.id.viewLineRight;
      View viewLineRight = rootView.findViewById(id);
      if (viewLineRight == null) {
        break missingId;
      }

      // The root is cast again for the first argument, so the rootView field and clGame refer to
      // the same object.
      return new ActivityGameVipBinding((ConstraintLayout) rootView, answerViewFirst,
          answerViewSecond, answerViewThird, clGame, contentBottom, imageViewClose,
          imageViewSelvetiaLogo, imvNextQuestion, imvNextQuestionAds, imvNextQuestionLoad,
          labelWaiting, binding_layoutLobby, progressBarTimer, scrollViewAnswers, textView,
          textViewPeoplePlaying, textViewQuestion, textViewQuestionCounter, textViewTimer,
          tvMessageQuestion, viewBackgroundGameTop, viewBackgroundTimer, viewLineLeft,
          viewLineRight);
    }
    // For example, if viewLineRight is the only view missing, every other lookup succeeds and the
    // message ends with the full resource name of R.id.viewLineRight.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
