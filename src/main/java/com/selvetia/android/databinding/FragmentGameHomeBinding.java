/*
 * Gives typed access to the game home screen's views by looking each one up once and keeping the
 * references in final fields. Callers get an instance through one of the two inflate methods,
 * which build the tree from R.layout.fragment_game_home, or through bind, which works on a tree
 * that already exists; both inflate paths end in bind. bind searches the tree for each required ID
 * in a fixed order and either builds the object with every reference or throws on the first ID it
 * cannot find, so it never builds an instance while a looked-up view is absent. The two included
 * sub-layouts are kept as their own binding objects rather than as plain views.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui._view.ButtonView;
import com.selvetia.android.ui._view.balance.BalanceWidget;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; every other field is
 * public and final, read directly by screen code, and assigned once in the private constructor.
 */
public final class FragmentGameHomeBinding implements ViewBinding {
  /**
   * The top of the tree, exposed only through getRoot, whose return type narrows View to
   * FrameLayout. bind casts the view it is given to this type, so a root of any other class fails
   * with ClassCastException, and only after all lookups have passed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView actvCurrencyVipTicket;

  @NonNull
  public final AppCompatTextView actvOne;

  @NonNull
  public final AppCompatTextView actvPriceVipTicket;

  /**
   * Custom classes such as BalanceWidget and ButtonView are matched like platform widgets: the
   * field type only fixes the cast applied to the lookup result, so the layout must declare a view
   * of that class, or a subclass, under the ID.
   */
  @NonNull
  public final BalanceWidget balanceWidget;

  @NonNull
  public final ButtonView btnWantToPlay;

  @NonNull
  public final ConstraintLayout clShadowVip;

  @NonNull
  public final ConstraintLayout clVipTicketsNeeded;

  @NonNull
  public final LinearLayout contentLoading;

  /**
   * Guidelines are invisible ConstraintLayout helpers that only position other views, yet each one
   * is still required here. Deleting one from the layout makes bind throw even though nothing
   * visible changes.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guidelineHoursMinutes;

  @NonNull
  public final Guideline guidelineMinutesSeconds;

  @NonNull
  public final AppCompatImageView iconBritoHome;

  @NonNull
  public final ImageView imageBrain;

  @NonNull
  public final ImageView imageView;

  /**
   * Holds the binding of the included sub-layout, not the include's root view; the inner views of
   * that layout are reached through this object.
   */
  @NonNull
  public final ViewConfirmationEmailBinding includeConfirmationEmail;

  /**
   * Same pattern as includeConfirmationEmail: the view found under the include ID is passed to the
   * nested binding's bind, and only the result is stored.
   */
  @NonNull
  public final MaintenanceMessageViewBinding includeMaintenanceMessage;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final ImageView ivPriceTicketsVip;

  @NonNull
  public final ImageView ivTicketsVip;

  @NonNull
  public final ImageView ivTrophy;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final LinearLayout layoutSeparator;

  @NonNull
  public final LinearLayout layoutTheme;

  @NonNull
  public final Guideline leftGuideline;

  /**
   * Typed as plain View, so only View methods such as visibility or background are reachable
   * through it; the layout may declare any view class under this ID.
   */
  @NonNull
  public final View lineLeftTheme;

  @NonNull
  public final View lineRightTheme;

  @NonNull
  public final ImageView logoSelvetiaText;

  @NonNull
  public final ImageView muteButton;

  @NonNull
  public final ImageView noticeButton;

  @NonNull
  public final AppCompatImageView noticeButtonBadGet;

  @NonNull
  public final ImageView notificationButton;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final AppCompatTextView textView;

  /**
   * Hours, minutes and seconds each have a value view and a label view, with two separator views
   * between the groups. bind requires all eight, plus the two guidelines named after the group
   * boundaries.
   */
  @NonNull
  public final AppCompatTextView textViewHours;

  @NonNull
  public final AppCompatTextView textViewHoursLabel;

  @NonNull
  public final AppCompatTextView textViewHoursMinutesSeparator;

  @NonNull
  public final AppCompatTextView textViewMinutes;

  @NonNull
  public final AppCompatTextView textViewMinutesLabel;

  @NonNull
  public final AppCompatTextView textViewMinutesSecondsSeparator;

  @NonNull
  public final AppCompatTextView textViewNextGameTitle;

  @NonNull
  public final AppCompatTextView textViewNextPrize;

  @NonNull
  public final AppCompatTextView textViewSeconds;

  @NonNull
  public final AppCompatTextView textViewSecondsLabel;

  @NonNull
  public final AppCompatTextView textViewTheme;

  @NonNull
  public final ImageView tutorialBtn;

  /**
   * Typed as plain TextView, unlike its AppCompatTextView neighbours, so only TextView methods are
   * available through this field even if the layout's view is a subclass.
   */
  @NonNull
  public final TextView tvTicketsVipNeeded;

  @NonNull
  public final AppCompatTextView tvTitleCountBrito;

  @NonNull
  public final AppCompatTextView txtLoadingGame;

  @NonNull
  public final AppCompatTextView txtSubtitleLoadingGame;

  @NonNull
  public final AppCompatTextView txtVersion;

  @NonNull
  public final AppCompatTextView txtVipMinPlayers;

  @NonNull
  public final AppCompatTextView txtVipPlayers;

  /**
   * Every field name matches its layout ID in camel case, spelling included, here v_noSahdow. The
   * lookup in bind uses that ID, so the field, the ID and the layout must change together.
   */
  @NonNull
  public final View vNoSahdow;

  @NonNull
  public final View viewBackgroundCountDown;

  @NonNull
  public final View viewBackgroundCountMiddle;

  @NonNull
  public final View viewLineLeft;

  @NonNull
  public final View viewLineRight;

  /**
   * Private, so only bind creates instances, after it has already checked every view for null. The
   * constructor copies references without checks, so adding a view means adding a field, a
   * parameter and an argument at the matching position in bind's call.
   */
  private FragmentGameHomeBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView actvCurrencyVipTicket, @NonNull AppCompatTextView actvOne,
      @NonNull AppCompatTextView actvPriceVipTicket, @NonNull BalanceWidget balanceWidget,
      @NonNull ButtonView btnWantToPlay, @NonNull ConstraintLayout clShadowVip,
      @NonNull ConstraintLayout clVipTicketsNeeded, @NonNull LinearLayout contentLoading,
      @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull Guideline guideline4,
      @NonNull Guideline guidelineHoursMinutes, @NonNull Guideline guidelineMinutesSeconds,
      @NonNull AppCompatImageView iconBritoHome, @NonNull ImageView imageBrain,
      @NonNull ImageView imageView, @NonNull ViewConfirmationEmailBinding includeConfirmationEmail,
      @NonNull MaintenanceMessageViewBinding includeMaintenanceMessage,
      @NonNull ImageView infoButton, @NonNull ImageView ivCircle,
      @NonNull ImageView ivPriceTicketsVip, @NonNull ImageView ivTicketsVip,
      @NonNull ImageView ivTrophy, @NonNull ImageView ivVip, @NonNull FrameLayout layoutProgress,
      @NonNull LinearLayout layoutSeparator, @NonNull LinearLayout layoutTheme,
      @NonNull Guideline leftGuideline, @NonNull View lineLeftTheme, @NonNull View lineRightTheme,
      @NonNull ImageView logoSelvetiaText, @NonNull ImageView muteButton,
      @NonNull ImageView noticeButton, @NonNull AppCompatImageView noticeButtonBadGet,
      @NonNull ImageView notificationButton, @NonNull ProgressBar progressLoading,
      @NonNull AppCompatTextView textView, @NonNull AppCompatTextView textViewHours,
      @NonNull AppCompatTextView textViewHoursLabel,
      @NonNull AppCompatTextView textViewHoursMinutesSeparator,
      @NonNull AppCompatTextView textViewMinutes, @NonNull AppCompatTextView textViewMinutesLabel,
      @NonNull AppCompatTextView textViewMinutesSecondsSeparator,
      @NonNull AppCompatTextView textViewNextGameTitle,
      @NonNull AppCompatTextView textViewNextPrize, @NonNull AppCompatTextView textViewSeconds,
      @NonNull AppCompatTextView textViewSecondsLabel, @NonNull AppCompatTextView textViewTheme,
      @NonNull ImageView tutorialBtn, @NonNull TextView tvTicketsVipNeeded,
      @NonNull AppCompatTextView tvTitleCountBrito, @NonNull AppCompatTextView txtLoadingGame,
      @NonNull AppCompatTextView txtSubtitleLoadingGame, @NonNull AppCompatTextView txtVersion,
      @NonNull AppCompatTextView txtVipMinPlayers, @NonNull AppCompatTextView txtVipPlayers,
      @NonNull View vNoSahdow, @NonNull View viewBackgroundCountDown,
      @NonNull View viewBackgroundCountMiddle, @NonNull View viewLineLeft,
      @NonNull View viewLineRight) {
    // Same object that was passed to bind, already cast to FrameLayout there; the root itself
    // needs no lookup.
    this.rootView = rootView;
    this.actvCurrencyVipTicket = actvCurrencyVipTicket;
    this.actvOne = actvOne;
    this.actvPriceVipTicket = actvPriceVipTicket;
    this.balanceWidget = balanceWidget;
    this.btnWantToPlay = btnWantToPlay;
    this.clShadowVip = clShadowVip;
    this.clVipTicketsNeeded = clVipTicketsNeeded;
    this.contentLoading = contentLoading;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.guideline4 = guideline4;
    this.guidelineHoursMinutes = guidelineHoursMinutes;
    this.guidelineMinutesSeconds = guidelineMinutesSeconds;
    this.iconBritoHome = iconBritoHome;
    this.imageBrain = imageBrain;
    this.imageView = imageView;
    this.includeConfirmationEmail = includeConfirmationEmail;
    this.includeMaintenanceMessage = includeMaintenanceMessage;
    this.infoButton = infoButton;
    this.ivCircle = ivCircle;
    this.ivPriceTicketsVip = ivPriceTicketsVip;
    this.ivTicketsVip = ivTicketsVip;
    this.ivTrophy = ivTrophy;
    this.ivVip = ivVip;
    this.layoutProgress = layoutProgress;
    this.layoutSeparator = layoutSeparator;
    this.layoutTheme = layoutTheme;
    this.leftGuideline = leftGuideline;
    this.lineLeftTheme = lineLeftTheme;
    this.lineRightTheme = lineRightTheme;
    this.logoSelvetiaText = logoSelvetiaText;
    this.muteButton = muteButton;
    this.noticeButton = noticeButton;
    this.noticeButtonBadGet = noticeButtonBadGet;
    this.notificationButton = notificationButton;
    this.progressLoading = progressLoading;
    this.textView = textView;
    this.textViewHours = textViewHours;
    this.textViewHoursLabel = textViewHoursLabel;
    this.textViewHoursMinutesSeparator = textViewHoursMinutesSeparator;
    this.textViewMinutes = textViewMinutes;
    this.textViewMinutesLabel = textViewMinutesLabel;
    this.textViewMinutesSecondsSeparator = textViewMinutesSecondsSeparator;
    this.textViewNextGameTitle = textViewNextGameTitle;
    this.textViewNextPrize = textViewNextPrize;
    this.textViewSeconds = textViewSeconds;
    this.textViewSecondsLabel = textViewSecondsLabel;
    this.textViewTheme = textViewTheme;
    this.tutorialBtn = tutorialBtn;
    this.tvTicketsVipNeeded = tvTicketsVipNeeded;
    this.tvTitleCountBrito = tvTitleCountBrito;
    this.txtLoadingGame = txtLoadingGame;
    this.txtSubtitleLoadingGame = txtSubtitleLoadingGame;
    this.txtVersion = txtVersion;
    this.txtVipMinPlayers = txtVipMinPlayers;
    this.txtVipPlayers = txtVipPlayers;
    this.vNoSahdow = vNoSahdow;
    this.viewBackgroundCountDown = viewBackgroundCountDown;
    this.viewBackgroundCountMiddle = viewBackgroundCountMiddle;
    this.viewLineLeft = viewLineLeft;
    this.viewLineRight = viewLineRight;
  }

  /**
   * Returns the stored root without any lookup. After inflate with attachToParent false, this is
   * the view the caller must place into a hierarchy itself.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree. With no parent the inflater cannot create layout params for the root,
   * so the root's layout_ attributes from the XML are not applied until a parent later assigns
   * params.
   */
  @NonNull
  public static FragmentGameHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the parent is dereferenced directly
   * when attaching.
   */
  @NonNull
  public static FragmentGameHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so the inflater returns the new root itself
    // rather than the parent, and that root is what bind must receive. The parent still supplies
    // layout params for the root. For example, inflate(inflater, container, true) yields the
    // layout's root FrameLayout, already added to container.
    View root = inflater.inflate(R.layout.fragment_game_home, parent, false);
    if (attachToParent) {
      // Attached by hand after inflating. The root keeps the layout params generated from parent
      // and is added as the last child of parent.
      parent.addView(root);
    }
    // Both inflate methods funnel into bind, so the lookup and failure rules are the same as for a
    // tree obtained any other way.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all the IDs below; findViewById also checks the view
   * itself. If an ID appears more than once, the first match the search reaches is the one that
   * gets bound.
   */
  @NonNull
  public static FragmentGameHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is declared outside the labeled block so it survives the break. Each step writes its ID
    // before the lookup, so a break leaves the block with id naming the view that was not found.
    // Example: if actv_one is absent, the first lookup passes, id is set to R.id.actv_one, the
    // second lookup returns null, and the message after the block names actv_one.
    missingId: {
      // Lookups run in field order, and the first absent ID stops the walk. Later views are not
      // checked, so when several are absent only the earliest in this order is reported.
      id = R.id.actv_currencyVipTicket;
      // The local's declared type sets the cast applied to findViewById's generic result. A view
      // of another class under this ID throws ClassCastException here instead of taking the break.
      AppCompatTextView actvCurrencyVipTicket = rootView.findViewById(id);
      if (actvCurrencyVipTicket == null) {
        break missingId;
      }

      id = R.id.actv_one;
      AppCompatTextView actvOne = rootView.findViewById(id);
      if (actvOne == null) {
        break missingId;
      }

      id = R.id.actv_priceVipTicket;
      AppCompatTextView actvPriceVipTicket = rootView.findViewById(id);
      if (actvPriceVipTicket == null) {
        break missingId;
      }

      id = R.id.balance_widget;
      BalanceWidget balanceWidget = rootView.findViewById(id);
      if (balanceWidget == null) {
        break missingId;
      }

      id = R.id.btn_want_to_play;
      ButtonView btnWantToPlay = rootView.findViewById(id);
      if (btnWantToPlay == null) {
        break missingId;
      }

      id = R.id.cl_shadowVip;
      ConstraintLayout clShadowVip = rootView.findViewById(id);
      if (clShadowVip == null) {
        break missingId;
      }

      id = R.id.cl_vipTicketsNeeded;
      ConstraintLayout clVipTicketsNeeded = rootView.findViewById(id);
      if (clVipTicketsNeeded == null) {
        break missingId;
      }

      id = R.id.content_loading;
      LinearLayout contentLoading = rootView.findViewById(id);
      if (contentLoading == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = rootView.findViewById(id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline_hours_minutes;
      Guideline guidelineHoursMinutes = rootView.findViewById(id);
      if (guidelineHoursMinutes == null) {
        break missingId;
      }

      id = R.id.guideline_minutes_seconds;
      Guideline guidelineMinutesSeconds = rootView.findViewById(id);
      if (guidelineMinutesSeconds == null) {
        break missingId;
      }

      id = R.id.icon_brito_home;
      AppCompatImageView iconBritoHome = rootView.findViewById(id);
      if (iconBritoHome == null) {
        break missingId;
      }

      id = R.id.imageBrain;
      ImageView imageBrain = rootView.findViewById(id);
      if (imageBrain == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // An include tag's ID is found on the included layout's root view, so this check only
      // confirms that the include is present. The found view is then handed to the nested
      // binding's bind as its root.
      id = R.id.include_confirmation_email;
      View includeConfirmationEmail = rootView.findViewById(id);
      if (includeConfirmationEmail == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any failure raised inside the nested bind surfaces
      // before the later IDs of this layout are checked.
      ViewConfirmationEmailBinding binding_includeConfirmationEmail = ViewConfirmationEmailBinding.bind(includeConfirmationEmail);

      id = R.id.include_maintenance_message;
      View includeMaintenanceMessage = rootView.findViewById(id);
      if (includeMaintenanceMessage == null) {
        break missingId;
      }
      MaintenanceMessageViewBinding binding_includeMaintenanceMessage = MaintenanceMessageViewBinding.bind(includeMaintenanceMessage);

      id = R.id.info_button;
      ImageView infoButton = rootView.findViewById(id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.iv_circle;
      ImageView ivCircle = rootView.findViewById(id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.iv_priceTicketsVip;
      ImageView ivPriceTicketsVip = rootView.findViewById(id);
      if (ivPriceTicketsVip == null) {
        break missingId;
      }

      id = R.id.iv_ticketsVip;
      ImageView ivTicketsVip = rootView.findViewById(id);
      if (ivTicketsVip == null) {
        break missingId;
      }

      id = R.id.iv_trophy;
      ImageView ivTrophy = rootView.findViewById(id);
      if (ivTrophy == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      FrameLayout layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.layout_separator;
      LinearLayout layoutSeparator = rootView.findViewById(id);
      if (layoutSeparator == null) {
        break missingId;
      }

      id = R.id.layout_theme;
      LinearLayout layoutTheme = rootView.findViewById(id);
      if (layoutTheme == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = rootView.findViewById(id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.line_left_theme;
      View lineLeftTheme = rootView.findViewById(id);
      if (lineLeftTheme == null) {
        break missingId;
      }

      id = R.id.line_right_theme;
      View lineRightTheme = rootView.findViewById(id);
      if (lineRightTheme == null) {
        break missingId;
      }

      id = R.id.logo_selvetia_text;
      ImageView logoSelvetiaText = rootView.findViewById(id);
      if (logoSelvetiaText == null) {
        break missingId;
      }

      id = R.id.mute_button;
      ImageView muteButton = rootView.findViewById(id);
      if (muteButton == null) {
        break missingId;
      }

      id = R.id.notice_button;
      ImageView noticeButton = rootView.findViewById(id);
      if (noticeButton == null) {
        break missingId;
      }

      id = R.id.notice_button_bad_get;
      AppCompatImageView noticeButtonBadGet = rootView.findViewById(id);
      if (noticeButtonBadGet == null) {
        break missingId;
      }

      id = R.id.notification_button;
      ImageView notificationButton = rootView.findViewById(id);
      if (notificationButton == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = rootView.findViewById(id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.textView;
      AppCompatTextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView_hours;
      AppCompatTextView textViewHours = rootView.findViewById(id);
      if (textViewHours == null) {
        break missingId;
      }

      id = R.id.textView_hours_label;
      AppCompatTextView textViewHoursLabel = rootView.findViewById(id);
      if (textViewHoursLabel == null) {
        break missingId;
      }

      id = R.id.textView_hours_minutes_separator;
      AppCompatTextView textViewHoursMinutesSeparator = rootView.findViewById(id);
      if (textViewHoursMinutesSeparator == null) {
        break missingId;
      }

      id = R.id.textView_minutes;
      AppCompatTextView textViewMinutes = rootView.findViewById(id);
      if (textViewMinutes == null) {
        break missingId;
      }

      id = R.id.textView_minutes_label;
      AppCompatTextView textViewMinutesLabel = rootView.findViewById(id);
      if (textViewMinutesLabel == null) {
        break missingId;
      }

      id = R.id.textView_minutes_seconds_separator;
      AppCompatTextView textViewMinutesSecondsSeparator = rootView.findViewById(id);
      if (textViewMinutesSecondsSeparator == null) {
        break missingId;
      }

      id = R.id.textView_next_game_title;
      AppCompatTextView textViewNextGameTitle = rootView.findViewById(id);
      if (textViewNextGameTitle == null) {
        break missingId;
      }

      id = R.id.textView_next_prize;
      AppCompatTextView textViewNextPrize = rootView.findViewById(id);
      if (textViewNextPrize == null) {
        break missingId;
      }

      id = R.id.textView_seconds;
      AppCompatTextView textViewSeconds = rootView.findViewById(id);
      if (textViewSeconds == null) {
        break missingId;
      }

      id = R.id.textView_seconds_label;
      AppCompatTextView textViewSecondsLabel = rootView.findViewById(id);
      if (textViewSecondsLabel == null) {
        break missingId;
      }

      id = R.id.textView_theme;
      AppCompatTextView textViewTheme = rootView.findViewById(id);
      if (textViewTheme == null) {
        break missingId;
      }

      id = R.id.tutorial_btn;
      ImageView tutorialBtn = rootView.findViewById(id);
      if (tutorialBtn == null) {
        break missingId;
      }

      id = R.id.tv_ticketsVipNeeded;
      TextView tvTicketsVipNeeded = rootView.findViewById(id);
      if (tvTicketsVipNeeded == null) {
        break missingId;
      }

      id = R.id.tv_title_count_brito;
      AppCompatTextView tvTitleCountBrito = rootView.findViewById(id);
      if (tvTitleCountBrito == null) {
        break missingId;
      }

      id = R.id.txt_loading_game;
      AppCompatTextView txtLoadingGame = rootView.findViewById(id);
      if (txtLoadingGame == null) {
        break missingId;
      }

      id = R.id.txt_subtitle_loading_game;
      AppCompatTextView txtSubtitleLoadingGame = rootView.findViewById(id);
      if (txtSubtitleLoadingGame == null) {
        break missingId;
      }

      id = R.id.txt_version;
      AppCompatTextView txtVersion = rootView.findViewById(id);
      if (txtVersion == null) {
        break missingId;
      }

      id = R.id.txt_vip_min_players;
      AppCompatTextView txtVipMinPlayers = rootView.findViewById(id);
      if (txtVipMinPlayers == null) {
        break missingId;
      }

      id = R.id.txt_vip_players;
      AppCompatTextView txtVipPlayers = rootView.findViewById(id);
      if (txtVipPlayers == null) {
        break missingId;
      }

      id = R.id.v_noSahdow;
      View vNoSahdow = rootView.findViewById(id);
      if (vNoSahdow == null) {
        break missingId;
      }

      id = R.id.view_background_count_down;
      View viewBackgroundCountDown = rootView.findViewById(id);
      if (viewBackgroundCountDown == null) {
        break missingId;
      }

      id = R.id.view_background_count_middle;
      View viewBackgroundCountMiddle = rootView.findViewById(id);
      if (viewBackgroundCountMiddle == null) {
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

      // Reached only when every lookup returned a view. Arguments must follow the constructor's
      // parameter order; many share a type such as AppCompatTextView, so two swapped arguments
      // would still compile and bind the wrong views.
      return new FragmentGameHomeBinding((FrameLayout) rootView, actvCurrencyVipTicket, actvOne,
          actvPriceVipTicket, balanceWidget, btnWantToPlay, clShadowVip, clVipTicketsNeeded,
          contentLoading, guideline, guideline2, guideline4, guidelineHoursMinutes,
          guidelineMinutesSeconds, iconBritoHome, imageBrain, imageView, binding_includeConfirmationEmail,
          binding_includeMaintenanceMessage, infoButton, ivCircle, ivPriceTicketsVip, ivTicketsVip,
          ivTrophy, ivVip, layoutProgress, layoutSeparator, layoutTheme, leftGuideline, lineLeftTheme,
          lineRightTheme, logoSelvetiaText, muteButton, noticeButton, noticeButtonBadGet,
          notificationButton, progressLoading, textView, textViewHours, textViewHoursLabel,
          textViewHoursMinutesSeparator, textViewMinutes, textViewMinutesLabel,
          textViewMinutesSecondsSeparator, textViewNextGameTitle, textViewNextPrize, textViewSeconds,
          textViewSecondsLabel, textViewTheme, tutorialBtn, tvTicketsVipNeeded, tvTitleCountBrito,
          txtLoadingGame, txtSubtitleLoadingGame, txtVersion, txtVipMinPlayers, txtVipPlayers,
          vNoSahdow, viewBackgroundCountDown, viewBackgroundCountMiddle, viewLineLeft, viewLineRight);
    }
    // getResourceName returns the "package:type/entry" form, so the message reads like "Missing
    // required view with ID: com.selvetia.android:id/txt_version". The ID always comes from R.id,
    // so it should resolve to a name; an unknown ID would throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly bound object. The
    // message carries the layout ID that failed, not the field name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
