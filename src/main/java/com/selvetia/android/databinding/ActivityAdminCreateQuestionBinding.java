/*
 * Holds typed references to the child views of the activity_admin_create_question layout, so
 * callers can reach the question form's inputs and buttons without repeated lookups. Both inflate
 * overloads end in bind, and bind can also be called on a view that is already inflated. bind
 * looks up each view by resource id in a fixed order and builds the object only once all of them
 * are found. The first missing id aborts with a NullPointerException that names it. Every public
 * field is set once by the private constructor and never reassigned.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui._view.ButtonView;

public final class ActivityAdminCreateQuestionBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot; the container field holds this same object, because bind
   * casts the root instead of searching for a child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCreateQuestion;

  @NonNull
  public final ButtonView buttonNormal;

  @NonNull
  public final ButtonView buttonVip;

  @NonNull
  public final CheckBox cbTrainerMode;

  /**
   * This is not a separate child: bind assigns the root view itself here, so container and
   * getRoot() return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayoutCompat contentBtn;

  @NonNull
  public final EditText editTextCategory;

  @NonNull
  public final EditText editTextFirstAnswer;

  @NonNull
  public final EditText editTextQuestion;

  @NonNull
  public final EditText editTextSecondAnswer;

  @NonNull
  public final EditText editTextSubCategory;

  @NonNull
  public final EditText editTextThirdAnswer;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final RadioButton radioButtonFirstAnswer;

  @NonNull
  public final RadioButton radioButtonSecondAnswer;

  @NonNull
  public final RadioButton radioButtonThirdAnswer;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument was found. The argument order must match the call at the end of bind.
   */
  private ActivityAdminCreateQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCreateQuestion, @NonNull ButtonView buttonNormal,
      @NonNull ButtonView buttonVip, @NonNull CheckBox cbTrainerMode,
      @NonNull ConstraintLayout container, @NonNull LinearLayoutCompat contentBtn,
      @NonNull EditText editTextCategory, @NonNull EditText editTextFirstAnswer,
      @NonNull EditText editTextQuestion, @NonNull EditText editTextSecondAnswer,
      @NonNull EditText editTextSubCategory, @NonNull EditText editTextThirdAnswer,
      @NonNull FrameLayout layoutProgress, @NonNull RadioButton radioButtonFirstAnswer,
      @NonNull RadioButton radioButtonSecondAnswer, @NonNull RadioButton radioButtonThirdAnswer,
      @NonNull TextView textView3, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.buttonCreateQuestion = buttonCreateQuestion;
    this.buttonNormal = buttonNormal;
    this.buttonVip = buttonVip;
    this.cbTrainerMode = cbTrainerMode;
    this.container = container;
    this.contentBtn = contentBtn;
    this.editTextCategory = editTextCategory;
    this.editTextFirstAnswer = editTextFirstAnswer;
    this.editTextQuestion = editTextQuestion;
    this.editTextSecondAnswer = editTextSecondAnswer;
    this.editTextSubCategory = editTextSubCategory;
    this.editTextThirdAnswer = editTextThirdAnswer;
    this.layoutProgress = layoutProgress;
    this.radioButtonFirstAnswer = radioButtonFirstAnswer;
    this.radioButtonSecondAnswer = radioButtonSecondAnswer;
    this.radioButtonThirdAnswer = radioButtonThirdAnswer;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container and stays unattached, so
   * the caller must add it to a hierarchy or set it as content.
   */
  @NonNull
  public static ActivityAdminCreateQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdminCreateQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so that the parent only supplies layout parameters.
    // Attaching happens below instead, which keeps the returned view the layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_admin_create_question, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException; a null parent is only valid with false.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing, the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityAdminCreateQuestionBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its resource name.
    int id;
    // id always holds the id currently being looked up, so after a break it names exactly the view
    // that was not found. For example, if both editText_question and textView4 are absent,
    // editText_question is checked first and is the one named in the error.
    missingId: {
      id = R.id.button_create_question;
      // The found view is assigned to the declared widget type, so an id that belongs to a
      // different widget class fails here with a ClassCastException rather than the missing-view
      // error.
      Button buttonCreateQuestion = rootView.findViewById(id);
      if (buttonCreateQuestion == null) {
        break missingId;
      }

      id = R.id.button_normal;
      ButtonView buttonNormal = rootView.findViewById(id);
      if (buttonNormal == null) {
        break missingId;
      }

      id = R.id.button_vip;
      ButtonView buttonVip = rootView.findViewById(id);
      if (buttonVip == null) {
        break missingId;
      }

      id = R.id.cb_trainer_mode;
      CheckBox cbTrainerMode = rootView.findViewById(id);
      if (cbTrainerMode == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it needs no null check. A root that is not a
      // ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.content_btn;
      LinearLayoutCompat contentBtn = rootView.findViewById(id);
      if (contentBtn == null) {
        break missingId;
      }

      id = R.id.editText_category;
      EditText editTextCategory = rootView.findViewById(id);
      if (editTextCategory == null) {
        break missingId;
      }

      id = R.id.editText_first_answer;
      EditText editTextFirstAnswer = rootView.findViewById(id);
      if (editTextFirstAnswer == null) {
        break missingId;
      }

      id = R.id.editText_question;
      EditText editTextQuestion = rootView.findViewById(id);
      if (editTextQuestion == null) {
        break missingId;
      }

      id = R.id.editText_second_answer;
      EditText editTextSecondAnswer = rootView.findViewById(id);
      if (editTextSecondAnswer == null) {
        break missingId;
      }

      id = R.id.editText_sub_category;
      EditText editTextSubCategory = rootView.findViewById(id);
      if (editTextSubCategory == null) {
        break missingId;
      }

      id = R.id.editText_third_answer;
      EditText editTextThirdAnswer = rootView.findViewById(id);
      if (editTextThirdAnswer == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      FrameLayout layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.radioButton_first_answer;
      RadioButton radioButtonFirstAnswer = rootView.findViewById(id);
      if (radioButtonFirstAnswer == null) {
        break missingId;
      }

      id = R.id.radioButton_second_answer;
      RadioButton radioButtonSecondAnswer = rootView.findViewById(id);
      if (radioButtonSecondAnswer == null) {
        break missingId;
      }

      id = R.id.radioButton_third_answer;
      RadioButton radioButtonThirdAnswer = rootView.findViewById(id);
      if (radioButtonThirdAnswer == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      // This is reached only when every lookup succeeded. The root is cast again for the rootView
      // argument, and it is the same object already held in container.
      return new ActivityAdminCreateQuestionBinding((ConstraintLayout) rootView, buttonCreateQuestion,
          buttonNormal, buttonVip, cbTrainerMode, container, contentBtn, editTextCategory,
          editTextFirstAnswer, editTextQuestion, editTextSecondAnswer, editTextSubCategory,
          editTextThirdAnswer, layoutProgress, radioButtonFirstAnswer, radioButtonSecondAnswer,
          radioButtonThirdAnswer, textView3, textView4);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows the
    // id as written in the layout rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and of both inflate overloads
    // always get either a fully populated binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
