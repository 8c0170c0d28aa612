/*
 * Gives typed access to the views of an ad layout: two images, a close image, a progress bar, a
 * player view and two text views. inflate creates the layout detached, optionally attaches it, and
 * passes the new root to bind. bind treats the root itself as contentAdResult and looks up the
 * seven other views by id, so the layout's root must be a ConstraintLayout. The binding is built
 * only when every lookup succeeds, and bind throws otherwise.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.selvetia.android.R;

/**
 * The Class LayoutAdsBinding implements ViewBinding
 */
public final class LayoutAdsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Refers to the same ConstraintLayout as rootView, not to a separate child view.
   */
  public final ConstraintLayout contentAdResult;

  public final ImageView imageViewAd;

  public final ImageView imageViewSelvetiaLogo;

  public final ImageView imvClose;

  public final ProgressBar progressBar;

  public final PlayerView simpleExoPlayerView;

  public final TextView textViewAdd;

  public final TextView textViewTimerAd;

  private LayoutAdsBinding(ConstraintLayout rootView, ConstraintLayout contentAdResult,
      ImageView imageViewAd, ImageView imageViewSelvetiaLogo, ImageView imvClose,
      ProgressBar progressBar, PlayerView simpleExoPlayerView, TextView textViewAdd,
      TextView textViewTimerAd) {
    this.rootView = rootView;
    this.contentAdResult = contentAdResult;
    this.imageViewAd = imageViewAd;
    this.imageViewSelvetiaLogo = imageViewSelvetiaLogo;
    this.imvClose = imvClose;
    this.progressBar = progressBar;
    this.simpleExoPlayerView = simpleExoPlayerView;
    this.textViewAdd = textViewAdd;
    this.textViewTimerAd = textViewTimerAd;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutAdsBinding inflate(LayoutInflater inflater) {
    // The detached view gets no parent layout params and must be added to a hierarchy by the
    // caller.
    return inflate(inflater, null, false);
  }

  public static LayoutAdsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached so that the returned value is the layout's own root and
    // never the parent.
    View root = inflater.inflate(R.layout.layout_ads, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutAdsBinding bind(View rootView) {
    // Look up each required view; on the first missing one, leave the block with its id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException even
      // if child views are also missing; id is not yet set, but each break below assigns it first.
      ConstraintLayout contentAdResult = (ConstraintLayout) rootView;

      id = R.id.imageView_ad;
      ImageView imageViewAd = rootView.findViewById(R.id.imageView_ad);
      if (imageViewAd == null) {
        break missingId;
      }

      id = R.id.imageView_selvetia_logo;
      ImageView imageViewSelvetiaLogo = rootView.findViewById(R.id.imageView_selvetia_logo);
      if (imageViewSelvetiaLogo == null) {
        break missingId;
      }

      id = R.id.imv_close;
      ImageView imvClose = rootView.findViewById(R.id.imv_close);
      if (imvClose == null) {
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

      id = R.id.textView_add;
      TextView textViewAdd = rootView.findViewById(R.id.textView_add);
      if (textViewAdd == null) {
        break missingId;
      }

      id = R.id.textView_timer_ad;
      TextView textViewTimerAd = rootView.findViewById(R.id.textView_timer_ad);
      if (textViewTimerAd == null) {
        break missingId;
      }

      // The second cast is on the same object as the first, so it cannot fail once the first one
      // succeeded.
      return new LayoutAdsBinding((ConstraintLayout) rootView, contentAdResult, imageViewAd,
          imageViewSelvetiaLogo, imvClose, progressBar, simpleExoPlayerView, textViewAdd,
          textViewTimerAd);
    }
    // For example, if progress_bar is missing, id holds R.id.progress_bar and the message names
    // it, whatever the state of the later views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
