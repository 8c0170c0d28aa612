/*
 * Gives the user-question creation screen one object holding typed references to its views and to
 * two included sub-layouts. Each inflate overload builds the view tree and passes it to bind. bind
 * resolves thirty ids in a fixed order; for the two included layouts it wraps the found view in a
 * LayoutAdsBinding or LayoutGameFinishMainBinding rather than keeping the raw view. The first id
 * that is not found ends the lookups, and bind throws with that id's resource name; otherwise it
 * returns a binding whose getRoot is the ConstraintLayout it was given.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui._view.ButtonView;

@SuppressWarnings("UnusedDeclaration")
public final class ActivityCreateQuestionUserBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonView btnCreateQuestion;

  @NonNull
  public final ConstraintLayout clCreateQuestion;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout contentDisclaimer;

  @NonNull
  public final EditText etFirstAnswer;

  @NonNull
  public final EditText etQuestion;

  @NonNull
  public final EditText etSecondAnswer;

  @NonNull
  public final EditText etThirdAnswer;

  /**
   * The Guidelines are required like every other view here: removing one from the layout makes
   * bind throw, even though it is a layout helper that draws nothing.
   */
  @NonNull
  public final Guideline guideline12;

  @NonNull
  public final Guideline guideline13;

  @NonNull
  public final Guideline guideline16;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imvBack;

  @NonNull
  public final ImageView imvBackground;

  /**
   * Held as a TextView, the type bind looks it up as, whatever its name suggests.
   */
  @NonNull
  public final TextView imvTrainerTitle;

  /**
   * Not a view but the child binding built from the view with id layout_ad_result; reach that
   * sub-layout's views through this object.
   */
  @NonNull
  public final LayoutAdsBinding layoutAdResult;

  /**
   * Child binding built from the view with id layout_game_finish_main, not the raw view itself.
   */
  @NonNull
  public final LayoutGameFinishMainBinding layoutGameFinishMain;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final ButtonView tvFirstAnswer;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final ButtonView tvSecondAnswer;

  @NonNull
  public final TextView tvSpecificTheme;

  @NonNull
  public final TextView tvTheme;

  @NonNull
  public final ButtonView tvThirdAnswer;

  /**
   * Private, so instances only come from bind, after every argument has been checked against null.
   */
  private ActivityCreateQuestionUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonView btnCreateQuestion, @NonNull ConstraintLayout clCreateQuestion,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout contentDisclaimer,
      @NonNull EditText etFirstAnswer, @NonNull EditText etQuestion,
      @NonNull EditText etSecondAnswer, @NonNull EditText etThirdAnswer,
      @NonNull Guideline guideline12, @NonNull Guideline guideline13, @NonNull Guideline guideline16,
      @NonNull Guideline guideline5, @NonNull Guideline guideline8, @NonNull ImageView imageView14,
      @NonNull ImageView imageView5, @NonNull ImageView imvBack, @NonNull ImageView imvBackground,
      @NonNull TextView imvTrainerTitle, @NonNull LayoutAdsBinding layoutAdResult,
      @NonNull LayoutGameFinishMainBinding layoutGameFinishMain,
      @NonNull FrameLayout layoutProgress, @NonNull ProgressBar progressBar,
      @NonNull TextView textView16, @NonNull TextView textView21,
      @NonNull ButtonView tvFirstAnswer, @NonNull TextView tvLink, @NonNull ButtonView tvSecondAnswer,
      @NonNull TextView tvSpecificTheme, @NonNull TextView tvTheme,
      @NonNull ButtonView tvThirdAnswer) {
    this.rootView = rootView;
    this.btnCreateQuestion = btnCreateQuestion;
    this.clCreateQuestion = clCreateQuestion;
    this.constraintLayout = constraintLayout;
    this.contentDisclaimer = contentDisclaimer;
    this.etFirstAnswer = etFirstAnswer;
    this.etQuestion = etQuestion;
    this.etSecondAnswer = etSecondAnswer;
    this.etThirdAnswer = etThirdAnswer;
    this.guideline12 = guideline12;
    this.guideline13 = guideline13;
    this.guideline16 = guideline16;
    this.guideline5 = guideline5;
    this.guideline8 = guideline8;
    this.imageView14 = imageView14;
    this.imageView5 = imageView5;
    this.imvBack = imvBack;
    this.imvBackground = imvBackground;
    this.imvTrainerTitle = imvTrainerTitle;
    this.layoutAdResult = layoutAdResult;
    this.layoutGameFinishMain = layoutGameFinishMain;
    this.layoutProgress = layoutProgress;
    this.progressBar = progressBar;
    this.textView16 = textView16;
    this.textView21 = textView21;
    this.tvFirstAnswer = tvFirstAnswer;
    this.tvLink = tvLink;
    this.tvSecondAnswer = tvSecondAnswer;
    this.tvSpecificTheme = tvSpecificTheme;
    this.tvTheme = tvTheme;
    this.tvThirdAnswer = tvThirdAnswer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateQuestionUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateQuestionUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields layout params suited to parent while
    // returning the inflated root. Inflating with attach set to true would return parent, which
    // bind cannot treat as this layout's root.
    View root = inflater.inflate(R.layout.activity_create_question_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateQuestionUserBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id in "id".
    int id;
    // Every step writes its id before looking it up, so breaking out of the labeled block leaves
    // the id of the first missing view in id for the error path.
    missingId: {
      id = R.id.btn_create_question;
      // The generic findViewById casts on assignment; a view with this id but an incompatible
      // class throws ClassCastException instead of taking the missing-view path.
      ButtonView btnCreateQuestion = rootView.findViewById(id);
      if (btnCreateQuestion == null) {
        break missingId;
      }

      id = R.id.cl_createQuestion;
      ConstraintLayout clCreateQuestion = rootView.findViewById(id);
      if (clCreateQuestion == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.content_disclaimer;
      LinearLayout contentDisclaimer = rootView.findViewById(id);
      if (contentDisclaimer == null) {
        break missingId;
      }

      id = R.id.et_first_answer;
      EditText etFirstAnswer = rootView.findViewById(id);
      if (etFirstAnswer == null) {
        break missingId;
      }

      id = R.id.et_question;
      EditText etQuestion = rootView.findViewById(id);
      if (etQuestion == null) {
        break missingId;
      }

      id = R.id.et_second_answer;
      EditText etSecondAnswer = rootView.findViewById(id);
      if (etSecondAnswer == null) {
        break missingId;
      }

      id = R.id.et_third_answer;
      EditText etThirdAnswer = rootView.findViewById(id);
      if (etThirdAnswer == null) {
        break missingId;
      }

      id = R.id.guideline12;
      Guideline guideline12 = rootView.findViewById(id);
      if (guideline12 == null) {
        break missingId;
      }

      id = R.id.guideline13;
      Guideline guideline13 = rootView.findViewById(id);
      if (guideline13 == null) {
        break missingId;
      }

      id = R.id.guideline16;
      Guideline guideline16 = rootView.findViewById(id);
      if (guideline16 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = rootView.findViewById(id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = rootView.findViewById(id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.imageView14;
      ImageView imageView14 = rootView.findViewById(id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imv_back;
      ImageView imvBack = rootView.findViewById(id);
      if (imvBack == null) {
        break missingId;
      }

      id = R.id.imv_background;
      ImageView imvBackground = rootView.findViewById(id);
      if (imvBackground == null) {
        break missingId;
      }

      id = R.id.imv_trainer_title;
      TextView imvTrainerTitle = rootView.findViewById(id);
      if (imvTrainerTitle == null) {
        break missingId;
      }

      // Held as a plain View because only the nested binding built from it is stored.
      id = R.id.layout_ad_result;
      View layoutAdResult = rootView.findViewById(id);
      if (layoutAdResult == null) {
        break missingId;
      }
      // The nested binding is built straight after the null check, before the later lookups.
      // Anything LayoutAdsBinding.bind throws therefore surfaces ahead of a missing-id error for
      // views further down the list.
      LayoutAdsBinding binding_layoutAdResult = LayoutAdsBinding.bind(layoutAdResult);

      id = R.id.layout_game_finish_main;
      View layoutGameFinishMain = rootView.findViewById(id);
      if (layoutGameFinishMain == null) {
        break missingId;
      }
      // Same pattern as layout_ad_result: the raw view only feeds
      // LayoutGameFinishMainBinding.bind, and its result goes to the constructor.
      LayoutGameFinishMainBinding binding_layoutGameFinishMain = LayoutGameFinishMainBinding.bind(layoutGameFinishMain);

      id = R.id.layout_progress;
      FrameLayout layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = rootView.findViewById(id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = rootView.findViewById(id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.tv_first_answer;
      ButtonView tvFirstAnswer = rootView.findViewById(id);
      if (tvFirstAnswer == null) {
        break missingId;
      }

      id = R.id.tv_link;
      TextView tvLink = rootView.findViewById(id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.tv_second_answer;
      ButtonView tvSecondAnswer = rootView.findViewById(id);
      if (tvSecondAnswer == null) {
        break missingId;
      }

      id = R.id.tv_specific_theme;
      TextView tvSpecificTheme = rootView.findViewById(id);
      if (tvSpecificTheme == null) {
        break missingId;
      }

      id = R.id.tv_theme;
      TextView tvTheme = rootView.findViewById(id);
      if (tvTheme == null) {
        break missingId;
      }

      id = R.id.tv_third_answer;
      ButtonView tvThirdAnswer = rootView.findViewById(id);
      if (tvThirdAnswer == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many share a type (five
      // Guidelines, four EditTexts, four ButtonViews, four ImageViews, six TextViews), so a
      // swapped pair would still compile yet bind the wrong view to a field.
      return new ActivityCreateQuestionUserBinding((ConstraintLayout) rootView, btnCreateQuestion,
          clCreateQuestion, constraintLayout, contentDisclaimer, etFirstAnswer, etQuestion,
          etSecondAnswer, etThirdAnswer, guideline12, guideline13, guideline16, guideline5,
          guideline8, imageView14, imageView5, imvBack, imvBackground, imvTrainerTitle,
          binding_layoutAdResult, binding_layoutGameFinishMain, layoutProgress, progressBar,
          textView16, textView21, tvFirstAnswer, tvLink, tvSecondAnswer, tvSpecificTheme, tvTheme,
          tvThirdAnswer);
    }
    // Example: if every view up to imv_trainer_title is found but layout_ad_result is not, id
    // holds R.id.layout_ad_result and LayoutAdsBinding.bind is never called. The exception names
    // that id's full resource name, and none of the later ids are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
