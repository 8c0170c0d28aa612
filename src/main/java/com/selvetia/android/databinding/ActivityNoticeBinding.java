/*
 * Gives typed access to the views of the activity_notice layout: an image, a video player, a
 * progress bar, a timer label and text fields, under a ConstraintLayout root. inflate produces the
 * tree and bind collects the views; the clNotice field refers to the root itself rather than to a
 * child. bind stops at the first missing id and throws an exception naming it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.selvetia.android.R;

public final class ActivityNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root, since the layout's root carries the cl_notice id.
   */
  @NonNull
  public final ConstraintLayout clNotice;

  @NonNull
  public final ImageView imvBack;

  @NonNull
  public final ImageView imvNotice;

  @NonNull
  public final ImageView logoSelvetiaText2;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * ExoPlayer view found as a child here, unlike the intro layout, where the player is the root.
   */
  @NonNull
  public final PlayerView simpleExoPlayerView;

  @NonNull
  public final TextView textViewTimerAd;

  @NonNull
  public final TextView tvImportantTitle;

  @NonNull
  public final TextView tvMessage;

  /**
   * Only bind calls this, after each lookup has returned non-null.
   */
  private ActivityNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNotice, @NonNull ImageView imvBack, @NonNull ImageView imvNotice,
      @NonNull ImageView logoSelvetiaText2, @NonNull ProgressBar progressBar,
      @NonNull PlayerView simpleExoPlayerView, @NonNull TextView textViewTimerAd,
      @NonNull TextView tvImportantTitle, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.clNotice = clNotice;
    this.imvBack = imvBack;
    this.imvNotice = imvNotice;
    this.logoSelvetiaText2 = logoSelvetiaText2;
    this.progressBar = progressBar;
    this.simpleExoPlayerView = simpleExoPlayerView;
    this.textViewTimerAd = textViewTimerAd;
    this.tvImportantTitle = tvImportantTitle;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes the parent only for layout params; the root is attached afterwards, and only when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoticeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast rather than looked up, before any id is recorded, so a root of the wrong
      // type fails here with ClassCastException.
      ConstraintLayout clNotice = (ConstraintLayout) rootView;

      // Lookups start at imv_back; if it is missing, the first break leaves id as R.id.imv_back
      // and the message names imv_back.
      id = R.id.imv_back;
      ImageView imvBack = rootView.findViewById(R.id.imv_back);
      if (imvBack == null) {
        break missingId;
      }

      id = R.id.imv_notice;
      ImageView imvNotice = rootView.findViewById(R.id.imv_notice);
      if (imvNotice == null) {
        break missingId;
      }

      id = R.id.logo_selvetia_text2;
      ImageView logoSelvetiaText2 = rootView.findViewById(R.id.logo_selvetia_text2);
      if (logoSelvetiaText2 == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.simpleExoPlayerView;
      PlayerView simpleExoPlayerView = rootView.findViewById(R.id.simpleExoPlayerView);
      if (simpleExoPlayerView == null) {
        break missingId;
      }

      id = R.id.textView_timer_ad;
      TextView textViewTimerAd = rootView.findViewById(R.id.textView_timer_ad);
      if (textViewTimerAd == null) {
        break missingId;
      }

      id = R.id.tv_important_title;
      TextView tvImportantTitle = rootView.findViewById(R.id.tv_important_title);
      if (tvImportantTitle == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(R.id.tv_message);
      if (tvMessage == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root is passed twice, as the private root
      // and as clNotice.
      return new ActivityNoticeBinding((ConstraintLayout) rootView, clNotice, imvBack, imvNotice,
          logoSelvetiaText2, progressBar, simpleExoPlayerView, textViewTimerAd, tvImportantTitle,
          tvMessage);
    }
    // Looks up the readable name of the failed id so the exception message identifies the view
    // that is missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
