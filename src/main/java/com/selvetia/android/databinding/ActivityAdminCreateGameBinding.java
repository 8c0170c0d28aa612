/*
 * Wraps the view tree of the activity_admin_create_game layout so callers reach each widget
 * through a typed final field instead of repeated id lookups. Either inflate overload inflates the
 * layout, optionally attaches it to a parent, and then hands the root to bind. bind resolves each
 * required id under that root in a fixed order, stops at the first id that is absent and throws a
 * NullPointerException naming it, and otherwise passes every found view to the private
 * constructor. getRoot then returns the same root view that bind received.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui._view.ButtonView;
import com.selvetia.android.ui.admin.rv.QuestionsRecyclerView;
import com.selvetia.android.ui.admin.rv.QuestionsSelectedRecyclerView;
import com.selvetia.android.utils.CurrencyEditText;

/**
 * Instances come only from bind, because the constructor is private. Every field is final and
 * holds a reference to a view inside the inflated tree, so the object stays valid as long as that
 * tree is in use.
 */
public final class ActivityAdminCreateGameBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to ConstraintLayout. getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field's declared type has to match the element that carries the id in the layout.
   * findViewById returns a generic type that is cast on assignment in bind, so a type mismatch
   * throws ClassCastException there instead of producing a null.
   */
  @NonNull
  public final ButtonView buttonCreateGame;

  @NonNull
  public final ButtonView buttonCreateQuestion;

  @NonNull
  public final ButtonView buttonDate;

  @NonNull
  public final ButtonView buttonNormal;

  @NonNull
  public final ButtonView buttonVip;

  @NonNull
  public final ButtonView buttonVipSettings;

  @NonNull
  public final CheckBox checkAdLastQuestion;

  @NonNull
  public final CheckBox checkAdResults;

  @NonNull
  public final CheckBox checkBoxAd;

  @NonNull
  public final CheckBox checkBoxHomeAd;

  @NonNull
  public final CheckBox checkBoxResultAd;

  @NonNull
  public final ConstraintLayout clVipTicketsNeeded;

  /**
   * container is not looked up by id. bind assigns the root itself, so this field and rootView
   * always refer to the same object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayoutCompat contentBtn;

  @NonNull
  public final ConstraintLayout contentInscription;

  @NonNull
  public final ConstraintLayout contentPrize;

  @NonNull
  public final EditText editTextAdLink;

  @NonNull
  public final EditText editTextHomeAdLink;

  @NonNull
  public final EditText editTextHomeWebLink;

  @NonNull
  public final EditText editTextMinPlayers;

  /**
   * The price field is typed as CurrencyEditText rather than EditText, so the element with id
   * editText_price must be that class or a subclass of it.
   */
  @NonNull
  public final CurrencyEditText editTextPrice;

  @NonNull
  public final EditText editTextResultAdLink;

  @NonNull
  public final EditText editTextResultWebLink;

  @NonNull
  public final EditText edtTheme;

  @NonNull
  public final EditText etDurationAd;

  @NonNull
  public final EditText etTicketsNeeded;

  @NonNull
  public final LinearLayoutCompat layoutCreateGame;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final RadioButton radioButtonHomeImage;

  @NonNull
  public final RadioButton radioButtonHomeVideo;

  @NonNull
  public final RadioButton radioButtonImage;

  @NonNull
  public final RadioButton radioButtonResultImage;

  @NonNull
  public final RadioButton radioButtonResultVideo;

  @NonNull
  public final RadioButton radioButtonVideo;

  @NonNull
  public final RadioGroup radioGroupAds;

  @NonNull
  public final RadioGroup radioGroupHomeAds;

  @NonNull
  public final RadioGroup radioGroupResultAds;

  /**
   * The two list fields use the project's own view classes, and the same type-matching rule
   * applies to them.
   */
  @NonNull
  public final QuestionsRecyclerView recyclerViewQuestions;

  @NonNull
  public final QuestionsSelectedRecyclerView recyclerViewSelected;

  @NonNull
  public final TextView textViewCostLabel;

  @NonNull
  public final TextView textViewPrizeLabel;

  @NonNull
  public final TextView textViewQuestionsLabel;

  @NonNull
  public final TextView textViewQuestionsLoadedLabel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtTheme;

  private ActivityAdminCreateGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonView buttonCreateGame, @NonNull ButtonView buttonCreateQuestion,
      @NonNull ButtonView buttonDate, @NonNull ButtonView buttonNormal,
      @NonNull ButtonView buttonVip, @NonNull ButtonView buttonVipSettings,
      @NonNull CheckBox checkAdLastQuestion, @NonNull CheckBox checkAdResults,
      @NonNull CheckBox checkBoxAd, @NonNull CheckBox checkBoxHomeAd,
      @NonNull CheckBox checkBoxResultAd, @NonNull ConstraintLayout clVipTicketsNeeded,
      @NonNull ConstraintLayout container, @NonNull LinearLayoutCompat contentBtn,
      @NonNull ConstraintLayout contentInscription, @NonNull ConstraintLayout contentPrize,
      @NonNull EditText editTextAdLink, @NonNull EditText editTextHomeAdLink,
      @NonNull EditText editTextHomeWebLink, @NonNull EditText editTextMinPlayers,
      @NonNull CurrencyEditText editTextPrice, @NonNull EditText editTextResultAdLink,
      @NonNull EditText editTextResultWebLink, @NonNull EditText edtTheme,
      @NonNull EditText etDurationAd, @NonNull EditText etTicketsNeeded,
      @NonNull LinearLayoutCompat layoutCreateGame, @NonNull FrameLayout layoutProgress,
      @NonNull RadioButton radioButtonHomeImage, @NonNull RadioButton radioButtonHomeVideo,
      @NonNull RadioButton radioButtonImage, @NonNull RadioButton radioButtonResultImage,
      @NonNull RadioButton radioButtonResultVideo, @NonNull RadioButton radioButtonVideo,
      @NonNull RadioGroup radioGroupAds, @NonNull RadioGroup radioGroupHomeAds,
      @NonNull RadioGroup radioGroupResultAds, @NonNull QuestionsRecyclerView recyclerViewQuestions,
      @NonNull QuestionsSelectedRecyclerView recyclerViewSelected,
      @NonNull TextView textViewCostLabel, @NonNull TextView textViewPrizeLabel,
      @NonNull TextView textViewQuestionsLabel, @NonNull TextView textViewQuestionsLoadedLabel,
      @NonNull TextView tvTitle, @NonNull TextView txtTheme) {
    // Arguments are matched by position only. Several parameters share a type (many EditText,
    // RadioButton and TextView), so swapping two arguments in the call from bind would still
    // compile but wire the wrong widget to a field.
    this.rootView = rootView;
    this.buttonCreateGame = buttonCreateGame;
    this.buttonCreateQuestion = buttonCreateQuestion;
    this.buttonDate = buttonDate;
    this.buttonNormal = buttonNormal;
    this.buttonVip = buttonVip;
    this.buttonVipSettings = buttonVipSettings;
    this.checkAdLastQuestion = checkAdLastQuestion;
    this.checkAdResults = checkAdResults;
    this.checkBoxAd = checkBoxAd;
    this.checkBoxHomeAd = checkBoxHomeAd;
    this.checkBoxResultAd = checkBoxResultAd;
    this.clVipTicketsNeeded = clVipTicketsNeeded;
    this.container = container;
    this.contentBtn = contentBtn;
    this.contentInscription = contentInscription;
    this.contentPrize = contentPrize;
    this.editTextAdLink = editTextAdLink;
    this.editTextHomeAdLink = editTextHomeAdLink;
    this.editTextHomeWebLink = editTextHomeWebLink;
    this.editTextMinPlayers = editTextMinPlayers;
    this.editTextPrice = editTextPrice;
    this.editTextResultAdLink = editTextResultAdLink;
    this.editTextResultWebLink = editTextResultWebLink;
    this.edtTheme = edtTheme;
    this.etDurationAd = etDurationAd;
    this.etTicketsNeeded = etTicketsNeeded;
    this.layoutCreateGame = layoutCreateGame;
    this.layoutProgress = layoutProgress;
    this.radioButtonHomeImage = radioButtonHomeImage;
    this.radioButtonHomeVideo = radioButtonHomeVideo;
    this.radioButtonImage = radioButtonImage;
    this.radioButtonResultImage = radioButtonResultImage;
    this.radioButtonResultVideo = radioButtonResultVideo;
    this.radioButtonVideo = radioButtonVideo;
    this.radioGroupAds = radioGroupAds;
    this.radioGroupHomeAds = radioGroupHomeAds;
    this.radioGroupResultAds = radioGroupResultAds;
    this.recyclerViewQuestions = recyclerViewQuestions;
    this.recyclerViewSelected = recyclerViewSelected;
    this.textViewCostLabel = textViewCostLabel;
    this.textViewPrizeLabel = textViewPrizeLabel;
    this.textViewQuestionsLabel = textViewQuestionsLabel;
    this.textViewQuestionsLoadedLabel = textViewQuestionsLoadedLabel;
    this.tvTitle = tvTitle;
    this.txtTheme = txtTheme;
  }

  /**
   * Returns the root that bind received, which is the top of the inflated layout. It is not a
   * parent that the layout was attached to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload passes no parent and no attachment. With a null parent, the inflater has no
   * container to build the root element's layout params against.
   */
  @NonNull
  public static ActivityAdminCreateGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdminCreateGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attachToParent is true. With true, LayoutInflater would
    // return the parent instead of the layout root, and bind would then search the wrong tree and
    // cast the parent.
    View root = inflater.inflate(R.layout.activity_admin_create_game, parent, false);
    // If attachToParent is true but parent is null, the next line throws a NullPointerException,
    // so a caller asking for attachment must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so the views are already in the parent's hierarchy when
    // the lookups run.
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, not just one from inflate. It throws
   * NullPointerException when a required id is absent, and ClassCastException when the root or a
   * found view has an unexpected type.
   */
  @NonNull
  public static ActivityAdminCreateGameBinding bind(@NonNull View rootView) {
    // id always holds the id currently being resolved, so the code after the labeled block knows
    // which lookup failed when it is reached through a break.
    int id;
    // Every failed lookup breaks out of this block. The success path returns from inside it, so
    // the code after the block runs only on a missing view.
    missingId: {
      id = R.id.button_create_game;
      // findViewById searches the root and all its descendants. If the same id appears twice, the
      // first match in traversal order is used.
      ButtonView buttonCreateGame = rootView.findViewById(id);
      // Lookups run in this fixed order and stop at the first miss. Only one missing id is
      // reported per call, even if several are absent.
      if (buttonCreateGame == null) {
        break missingId;
      }

      id = R.id.button_create_question;
      ButtonView buttonCreateQuestion = rootView.findViewById(id);
      if (buttonCreateQuestion == null) {
        break missingId;
      }

      id = R.id.button_date;
      ButtonView buttonDate = rootView.findViewById(id);
      if (buttonDate == null) {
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

      id = R.id.button_vip_settings;
      ButtonView buttonVipSettings = rootView.findViewById(id);
      if (buttonVipSettings == null) {
        break missingId;
      }

      id = R.id.check_ad_last_question;
      CheckBox checkAdLastQuestion = rootView.findViewById(id);
      if (checkAdLastQuestion == null) {
        break missingId;
      }

      id = R.id.check_ad_results;
      CheckBox checkAdResults = rootView.findViewById(id);
      if (checkAdResults == null) {
        break missingId;
      }

      id = R.id.checkBox_ad;
      CheckBox checkBoxAd = rootView.findViewById(id);
      if (checkBoxAd == null) {
        break missingId;
      }

      id = R.id.checkBox_home_ad;
      CheckBox checkBoxHomeAd = rootView.findViewById(id);
      if (checkBoxHomeAd == null) {
        break missingId;
      }

      id = R.id.checkBox_result_ad;
      CheckBox checkBoxResultAd = rootView.findViewById(id);
      if (checkBoxResultAd == null) {
        break missingId;
      }

      id = R.id.cl_vipTicketsNeeded;
      ConstraintLayout clVipTicketsNeeded = rootView.findViewById(id);
      if (clVipTicketsNeeded == null) {
        break missingId;
      }

      // The root is used directly with no lookup. If it is not a ConstraintLayout, the cast throws
      // ClassCastException at this point, so any missing ids later in the order are never
      // reported.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Lookups continue from here in the same pattern, each assigning id first so that the error
      // path names the right resource.
      id = R.id.content_btn;
      LinearLayoutCompat contentBtn = rootView.findViewById(id);
      if (contentBtn == null) {
        break missingId;
      }

      id = R.id.content_inscription;
      ConstraintLayout contentInscription = rootView.findViewById(id);
      if (contentInscription == null) {
        break missingId;
      }

      id = R.id.content_prize;
      ConstraintLayout contentPrize = rootView.findViewById(id);
      if (contentPrize == null) {
        break missingId;
      }

      id = R.id.editText_ad_link;
      EditText editTextAdLink = rootView.findViewById(id);
      if (editTextAdLink == null) {
        break missingId;
      }

      id = R.id.editText_home_ad_link;
      EditText editTextHomeAdLink = rootView.findViewById(id);
      if (editTextHomeAdLink == null) {
        break missingId;
      }

      id = R.id.editText_home_web_link;
      EditText editTextHomeWebLink = rootView.findViewById(id);
      if (editTextHomeWebLink == null) {
        break missingId;
      }

      id = R.id.editText_min_players;
      EditText editTextMinPlayers = rootView.findViewById(id);
      if (editTextMinPlayers == null) {
        break missingId;
      }

      // A view with this id that is a plain EditText rather than a CurrencyEditText fails here
      // with ClassCastException, not with the missing-view error.
      id = R.id.editText_price;
      CurrencyEditText editTextPrice = rootView.findViewById(id);
      if (editTextPrice == null) {
        break missingId;
      }

      id = R.id.editText_result_ad_link;
      EditText editTextResultAdLink = rootView.findViewById(id);
      if (editTextResultAdLink == null) {
        break missingId;
      }

      id = R.id.editText_result_web_link;
      EditText editTextResultWebLink = rootView.findViewById(id);
      if (editTextResultWebLink == null) {
        break missingId;
      }

      id = R.id.edt_theme;
      EditText edtTheme = rootView.findViewById(id);
      if (edtTheme == null) {
        break missingId;
      }

      id = R.id.et_duration_ad;
      EditText etDurationAd = rootView.findViewById(id);
      if (etDurationAd == null) {
        break missingId;
      }

      id = R.id.et_ticketsNeeded;
      EditText etTicketsNeeded = rootView.findViewById(id);
      if (etTicketsNeeded == null) {
        break missingId;
      }

      // This group of lookups resolves the containers and the progress frame. Like the others,
      // each one must exist somewhere under the root.
      id = R.id.layout_create_game;
      LinearLayoutCompat layoutCreateGame = rootView.findViewById(id);
      if (layoutCreateGame == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      FrameLayout layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.radioButton_home_image;
      RadioButton radioButtonHomeImage = rootView.findViewById(id);
      if (radioButtonHomeImage == null) {
        break missingId;
      }

      id = R.id.radioButton_home_video;
      RadioButton radioButtonHomeVideo = rootView.findViewById(id);
      if (radioButtonHomeVideo == null) {
        break missingId;
      }

      id = R.id.radioButton_image;
      RadioButton radioButtonImage = rootView.findViewById(id);
      if (radioButtonImage == null) {
        break missingId;
      }

      id = R.id.radioButton_result_image;
      RadioButton radioButtonResultImage = rootView.findViewById(id);
      if (radioButtonResultImage == null) {
        break missingId;
      }

      id = R.id.radioButton_result_video;
      RadioButton radioButtonResultVideo = rootView.findViewById(id);
      if (radioButtonResultVideo == null) {
        break missingId;
      }

      id = R.id.radioButton_video;
      RadioButton radioButtonVideo = rootView.findViewById(id);
      if (radioButtonVideo == null) {
        break missingId;
      }

      // The three radio groups are looked up separately from their buttons. The binding keeps no
      // link between a group and the buttons inside it.
      id = R.id.radioGroup_ads;
      RadioGroup radioGroupAds = rootView.findViewById(id);
      if (radioGroupAds == null) {
        break missingId;
      }

      id = R.id.radioGroup_home_ads;
      RadioGroup radioGroupHomeAds = rootView.findViewById(id);
      if (radioGroupHomeAds == null) {
        break missingId;
      }

      id = R.id.radioGroup_result_ads;
      RadioGroup radioGroupResultAds = rootView.findViewById(id);
      if (radioGroupResultAds == null) {
        break missingId;
      }

      // Both list views must be present as well. The binding only stores them and sets up neither
      // of them.
      id = R.id.recyclerView_questions;
      QuestionsRecyclerView recyclerViewQuestions = rootView.findViewById(id);
      if (recyclerViewQuestions == null) {
        break missingId;
      }

      id = R.id.recyclerView_selected;
      QuestionsSelectedRecyclerView recyclerViewSelected = rootView.findViewById(id);
      if (recyclerViewSelected == null) {
        break missingId;
      }

      id = R.id.textView_cost_label;
      TextView textViewCostLabel = rootView.findViewById(id);
      if (textViewCostLabel == null) {
        break missingId;
      }

      id = R.id.textView_prize_label;
      TextView textViewPrizeLabel = rootView.findViewById(id);
      if (textViewPrizeLabel == null) {
        break missingId;
      }

      id = R.id.textView_questions_label;
      TextView textViewQuestionsLabel = rootView.findViewById(id);
      if (textViewQuestionsLabel == null) {
        break missingId;
      }

      id = R.id.textView_questions_loaded_label;
      TextView textViewQuestionsLoadedLabel = rootView.findViewById(id);
      if (textViewQuestionsLoadedLabel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means all the listed ids resolved, plus
      // the root itself.
      id = R.id.txt_theme;
      TextView txtTheme = rootView.findViewById(id);
      if (txtTheme == null) {
        break missingId;
      }

      // This repeats the same root cast that already succeeded for container, so it cannot fail
      // here. The argument order matches the constructor parameter list one-for-one.
      return new ActivityAdminCreateGameBinding((ConstraintLayout) rootView, buttonCreateGame,
          buttonCreateQuestion, buttonDate, buttonNormal, buttonVip, buttonVipSettings,
          checkAdLastQuestion, checkAdResults, checkBoxAd, checkBoxHomeAd, checkBoxResultAd,
          clVipTicketsNeeded, container, contentBtn, contentInscription, contentPrize,
          editTextAdLink, editTextHomeAdLink, editTextHomeWebLink, editTextMinPlayers, editTextPrice,
          editTextResultAdLink, editTextResultWebLink, edtTheme, etDurationAd, etTicketsNeeded,
          layoutCreateGame, layoutProgress, radioButtonHomeImage, radioButtonHomeVideo,
          radioButtonImage, radioButtonResultImage, radioButtonResultVideo, radioButtonVideo,
          radioGroupAds, radioGroupHomeAds, radioGroupResultAds, recyclerViewQuestions,
          recyclerViewSelected, textViewCostLabel, textViewPrizeLabel, textViewQuestionsLabel,
          textViewQuestionsLoadedLabel, tvTitle, txtTheme);
    }
    // This line is reached only through a break. id still holds the failing lookup, and
    // getResourceName turns it into the full package:type/entry form, for example one ending in
    // :id/button_date when the button_date lookup missed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a returned binding never holds a null field. The
    // message is the fixed prefix joined to the resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
