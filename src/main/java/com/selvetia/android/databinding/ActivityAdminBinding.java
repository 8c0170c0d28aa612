/*
 * Binds the admin screen's layout to typed references, so callers reach each child view through a
 * field instead of repeated `findViewById` calls. Either `inflate` overload builds the view tree
 * from `R.layout.activity_admin` and hands it to `bind`. `bind` looks up every required child once
 * and passes them all to the private constructor. Creation therefore either yields an object whose
 * fields are all set or fails with an exception naming the first missing view. Nothing changes
 * after construction, so the object only holds what that one lookup pass found.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui.admin.rv.QuestionsSelectedRecyclerView;

/**
 * Holds the layout root plus 30 child views: 19 buttons, 7 text views, and four containers or
 * lists. None of them may be absent from the inflated layout.
 */
public final class ActivityAdminBinding implements ViewBinding {
  /**
   * Returned by `getRoot`; `bind` casts the root it receives to `ConstraintLayout`, so a layout
   * with a different root type fails there with a `ClassCastException`.
   */
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and non-null once an instance exists, because `bind` only calls
   * the constructor after all lookups succeed; callers need no null checks.
   */
  public final Button btnGoToGames;

  public final Button btnReportsTPaga;

  public final Button buttonAdsCreateQuestion;

  public final Button buttonArchiveGame;

  public final Button buttonBillingNotes;

  public final Button buttonCloseLobby;

  public final Button buttonCreateNewGame;

  public final Button buttonCreateNotice;

  public final Button buttonEndAd;

  public final Button buttonInstallationId;

  public final Button buttonLogout;

  public final Button buttonMaintenanceMode;

  public final Button buttonPush;

  public final Button buttonReportsMain;

  public final Button buttonReportsVip;

  public final Button buttonStartGame;

  public final Button buttonStartLobby;

  public final Button buttonSelvetiaBalance;

  public final Button buttonWithdraws;

  public final LinearLayout contentFooterBtn;

  public final FrameLayout layoutProgress;

  /**
   * Typed as the project's own list view rather than a plain `RecyclerView`, so the layout must
   * declare that exact class (or a subclass) under this id.
   */
  public final QuestionsSelectedRecyclerView recyclerViewGameLoaded;

  public final ScrollView scrollView;

  public final TextView textViewAdminProcess;

  public final TextView textViewGameInformation;

  public final TextView textViewGameState;

  public final TextView textViewGameStateLabel;

  public final TextView textViewTimer;

  public final TextView tvEnv;

  public final TextView tvGameId;

  /**
   * Private so the only way to get an instance is through `bind`, which guarantees that the checks
   * ran first.
   */
  private ActivityAdminBinding(ConstraintLayout rootView, Button btnGoToGames,
      Button btnReportsTPaga, Button buttonAdsCreateQuestion,
      Button buttonArchiveGame, Button buttonBillingNotes,
      Button buttonCloseLobby, Button buttonCreateNewGame,
      Button buttonCreateNotice, Button buttonEndAd,
      Button buttonInstallationId, Button buttonLogout,
      Button buttonMaintenanceMode, Button buttonPush,
      Button buttonReportsMain, Button buttonReportsVip,
      Button buttonStartGame, Button buttonStartLobby,
      Button buttonSelvetiaBalance, Button buttonWithdraws,
      LinearLayout contentFooterBtn, FrameLayout layoutProgress,
      QuestionsSelectedRecyclerView recyclerViewGameLoaded, ScrollView scrollView,
      TextView textViewAdminProcess, TextView textViewGameInformation,
      TextView textViewGameState, TextView textViewGameStateLabel,
      TextView textViewTimer, TextView tvEnv, TextView tvGameId) {
    this.rootView = rootView;
    this.btnGoToGames = btnGoToGames;
    this.btnReportsTPaga = btnReportsTPaga;
    this.buttonAdsCreateQuestion = buttonAdsCreateQuestion;
    this.buttonArchiveGame = buttonArchiveGame;
    this.buttonBillingNotes = buttonBillingNotes;
    this.buttonCloseLobby = buttonCloseLobby;
    this.buttonCreateNewGame = buttonCreateNewGame;
    this.buttonCreateNotice = buttonCreateNotice;
    this.buttonEndAd = buttonEndAd;
    this.buttonInstallationId = buttonInstallationId;
    this.buttonLogout = buttonLogout;
    this.buttonMaintenanceMode = buttonMaintenanceMode;
    this.buttonPush = buttonPush;
    this.buttonReportsMain = buttonReportsMain;
    this.buttonReportsVip = buttonReportsVip;
    this.buttonStartGame = buttonStartGame;
    this.buttonStartLobby = buttonStartLobby;
    this.buttonSelvetiaBalance = buttonSelvetiaBalance;
    this.buttonWithdraws = buttonWithdraws;
    this.contentFooterBtn = contentFooterBtn;
    this.layoutProgress = layoutProgress;
    this.recyclerViewGameLoaded = recyclerViewGameLoaded;
    this.scrollView = scrollView;
    this.textViewAdminProcess = textViewAdminProcess;
    this.textViewGameInformation = textViewGameInformation;
    this.textViewGameState = textViewGameState;
    this.textViewGameStateLabel = textViewGameStateLabel;
    this.textViewTimer = textViewTimer;
    this.tvEnv = tvEnv;
    this.tvGameId = tvGameId;
  }

  /**
   * Returns the same root object on every call; passing it to something that attaches it, such as
   * `setContentView`, shows the whole bound tree.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is created detached and without parent-supplied layout
   * params. The caller is responsible for attaching `getRoot()` somewhere.
   */
  public static ActivityAdminBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always tells the inflater not to attach, then attaches by hand if asked. With attach set to
   * true, `LayoutInflater.inflate` would return the parent instead of the layout root, and `bind`
   * would then search the wrong view. The parent is still passed so the root's layout params are
   * generated for it.
   */
  public static ActivityAdminBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_admin, parent, false);
    // When `attachToParent` is true, `parent` must be non-null, because `addView` is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attaching, so the returned object's root is the same view that now
    // sits inside `parent`.
    return bind(root);
  }

  /**
   * Can also be called on a view inflated elsewhere, as long as it contains every required id. The
   * lookups run in a fixed order, and each result is checked before the next one starts.
   */
  public static ActivityAdminBinding bind(View rootView) {
    // The first view that cannot be found leaves the block with its id for the error below.
    int id;
    // A `break` out of this labelled block skips the `return` and falls through to the `throw`. At
    // that point `id` still holds the id whose lookup just returned null.
    missingId: {
      // The order of the steps decides which view the error names. If both `tv_env` and
      // `tv_game_id` were missing, the exception would report `tv_env`, since that lookup comes
      // first and stops the pass.
      id = R.id.btn_go_to_games;
      // `findViewById` searches the root and all its descendants. If the id exists but belongs to
      // a different widget type, this cast throws `ClassCastException` rather than taking the
      // missing-view path.
      Button btnGoToGames = (Button) rootView.findViewById(id);
      if (btnGoToGames == null) {
        break missingId;
      }

      id = R.id.btn_reportsTPaga;
      Button btnReportsTPaga = (Button) rootView.findViewById(id);
      if (btnReportsTPaga == null) {
        break missingId;
      }

      id = R.id.button_ads_create_question;
      Button buttonAdsCreateQuestion = (Button) rootView.findViewById(id);
      if (buttonAdsCreateQuestion == null) {
        break missingId;
      }

      id = R.id.button_archive_game;
      Button buttonArchiveGame = (Button) rootView.findViewById(id);
      if (buttonArchiveGame == null) {
        break missingId;
      }

      id = R.id.button_billing_notes;
      Button buttonBillingNotes = (Button) rootView.findViewById(id);
      if (buttonBillingNotes == null) {
        break missingId;
      }

      id = R.id.button_close_lobby;
      Button buttonCloseLobby = (Button) rootView.findViewById(id);
      if (buttonCloseLobby == null) {
        break missingId;
      }

      id = R.id.button_create_new_game;
      Button buttonCreateNewGame = (Button) rootView.findViewById(id);
      if (buttonCreateNewGame == null) {
        break missingId;
      }

      id = R.id.button_create_notice;
      Button buttonCreateNotice = (Button) rootView.findViewById(id);
      if (buttonCreateNotice == null) {
        break missingId;
      }

      id = R.id.button_end_ad;
      Button buttonEndAd = (Button) rootView.findViewById(id);
      if (buttonEndAd == null) {
        break missingId;
      }

      id = R.id.button_installation_id;
      Button buttonInstallationId = (Button) rootView.findViewById(id);
      if (buttonInstallationId == null) {
        break missingId;
      }

      id = R.id.button_logout;
      Button buttonLogout = (Button) rootView.findViewById(id);
      if (buttonLogout == null) {
        break missingId;
      }

      id = R.id.button_maintenance_mode;
      Button buttonMaintenanceMode = (Button) rootView.findViewById(id);
      if (buttonMaintenanceMode == null) {
        break missingId;
      }

      id = R.id.button_push;
      Button buttonPush = (Button) rootView.findViewById(id);
      if (buttonPush == null) {
        break missingId;
      }

      id = R.id.button_reports_main;
      Button buttonReportsMain = (Button) rootView.findViewById(id);
      if (buttonReportsMain == null) {
        break missingId;
      }

      id = R.id.button_reports_vip;
      Button buttonReportsVip = (Button) rootView.findViewById(id);
      if (buttonReportsVip == null) {
        break missingId;
      }

      id = R.id.button_start_game;
      Button buttonStartGame = (Button) rootView.findViewById(id);
      if (buttonStartGame == null) {
        break missingId;
      }

      id = R.id.button_start_lobby;
      Button buttonStartLobby = (Button) rootView.findViewById(id);
      if (buttonStartLobby == null) {
        break missingId;
      }

      id = R.id.button_selvetia_balance;
      Button buttonSelvetiaBalance = (Button) rootView.findViewById(id);
      if (buttonSelvetiaBalance == null) {
        break missingId;
      }

      id = R.id.button_withdraws;
      Button buttonWithdraws = (Button) rootView.findViewById(id);
      if (buttonWithdraws == null) {
        break missingId;
      }

      // The containers are looked up with the same null check as the buttons, so the layout must
      // contain a `LinearLayout` and a `FrameLayout` under these ids.
      id = R.id.contentFooterBtn;
      LinearLayout contentFooterBtn = (LinearLayout) rootView.findViewById(id);
      if (contentFooterBtn == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      FrameLayout layoutProgress = (FrameLayout) rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.recyclerView_game_loaded;
      // The cast requires the view under this id to be the project's custom list class; a plain
      // `RecyclerView` in the layout would throw here.
      QuestionsSelectedRecyclerView recyclerViewGameLoaded = (QuestionsSelectedRecyclerView) rootView.findViewById(id);
      if (recyclerViewGameLoaded == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textView_admin_process;
      TextView textViewAdminProcess = (TextView) rootView.findViewById(id);
      if (textViewAdminProcess == null) {
        break missingId;
      }

      id = R.id.textView_game_information;
      TextView textViewGameInformation = (TextView) rootView.findViewById(id);
      if (textViewGameInformation == null) {
        break missingId;
      }

      id = R.id.textView_game_state;
      TextView textViewGameState = (TextView) rootView.findViewById(id);
      if (textViewGameState == null) {
        break missingId;
      }

      id = R.id.textView_game_state_label;
      TextView textViewGameStateLabel = (TextView) rootView.findViewById(id);
      if (textViewGameStateLabel == null) {
        break missingId;
      }

      id = R.id.textView_timer;
      TextView textViewTimer = (TextView) rootView.findViewById(id);
      if (textViewTimer == null) {
        break missingId;
      }

      id = R.id.tv_env;
      TextView tvEnv = (TextView) rootView.findViewById(id);
      if (tvEnv == null) {
        break missingId;
      }

      // The last lookup; reaching the check after it without breaking means every one of the 30
      // ids was found.
      id = R.id.tv_game_id;
      TextView tvGameId = (TextView) rootView.findViewById(id);
      if (tvGameId == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly. Many of these
      // parameters share the type `Button`, so swapping two would compile and silently bind the
      // wrong view to a field.
      return new ActivityAdminBinding((ConstraintLayout) rootView, btnGoToGames, btnReportsTPaga,
          buttonAdsCreateQuestion, buttonArchiveGame, buttonBillingNotes, buttonCloseLobby,
          buttonCreateNewGame, buttonCreateNotice, buttonEndAd, buttonInstallationId, buttonLogout,
          buttonMaintenanceMode, buttonPush, buttonReportsMain, buttonReportsVip, buttonStartGame,
          buttonStartLobby, buttonSelvetiaBalance, buttonWithdraws, contentFooterBtn, layoutProgress,
          recyclerViewGameLoaded, scrollView, textViewAdminProcess, textViewGameInformation,
          textViewGameState, textViewGameStateLabel, textViewTimer, tvEnv, tvGameId);
    }
    // Turns the numeric id into its full resource name, so the message reads for example
    // "com.selvetia.android:id/tv_game_id" instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only reached after a break out of the block above. The thrown `NullPointerException` carries
    // the resource name resolved from the failing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
