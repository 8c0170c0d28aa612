/*
 * Collects the views of the ads-creation layout into one object with typed, final references, so
 * callers read fields instead of searching the view tree. Both inflate overloads build the view
 * tree and hand it to bind. bind looks up each required child by id in a fixed order. It either
 * returns a fully filled binding or throws, naming the first id it could not find. getRoot returns
 * the top-level ConstraintLayout that bind received.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;

@SuppressWarnings("UnusedDeclaration")
public final class ActivityCreateQuestionAdsBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final RadioGroup contentRadioAds;

  @NonNull
  public final EditText edtAdLink;

  @NonNull
  public final EditText edtAdWeb;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final RadioGroup radioGroupAds;

  @NonNull
  public final RadioButton rbCustom;

  @NonNull
  public final RadioButton rbImage;

  @NonNull
  public final RadioButton rbInterstitial;

  @NonNull
  public final RadioButton rbVideo;

  /**
   * Private, so every instance comes from bind, which has already checked that none of these
   * arguments is null.
   */
  private ActivityCreateQuestionAdsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSave,
      @NonNull RadioGroup contentRadioAds, @NonNull EditText edtAdLink, @NonNull EditText edtAdWeb,
      @NonNull FrameLayout layoutProgress, @NonNull RadioGroup radioGroupAds,
      @NonNull RadioButton rbCustom, @NonNull RadioButton rbImage, @NonNull RadioButton rbInterstitial,
      @NonNull RadioButton rbVideo) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.contentRadioAds = contentRadioAds;
    this.edtAdLink = edtAdLink;
    this.edtAdWeb = edtAdWeb;
    this.layoutProgress = layoutProgress;
    this.radioGroupAds = radioGroupAds;
    this.rbCustom = rbCustom;
    this.rbImage = rbImage;
    this.rbInterstitial = rbInterstitial;
    this.rbVideo = rbVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateQuestionAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateQuestionAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params suited to
    // parent while still returning the inflated root. Attaching through inflate would return
    // parent instead, which is not this layout's root and could not be handed to bind.
    View root = inflater.inflate(R.layout.activity_create_question_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateQuestionAdsBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id in "id".
    int id;
    // The labeled block stands in for ten nested checks. Each step stores its id before the
    // lookup, so a break carries the id of the missing view out to the error path. findViewById
    // searches rootView itself and all its descendants.
    missingId: {
      id = R.id.btn_save;
      // findViewById is generic, so the cast happens on assignment; a view with this id but of
      // another class throws ClassCastException rather than counting as missing.
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.content_radio_ads;
      RadioGroup contentRadioAds = rootView.findViewById(id);
      if (contentRadioAds == null) {
        break missingId;
      }

      id = R.id.edt_ad_link;
      EditText edtAdLink = rootView.findViewById(id);
      if (edtAdLink == null) {
        break missingId;
      }

      id = R.id.edt_ad_web;
      EditText edtAdWeb = rootView.findViewById(id);
      if (edtAdWeb == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      FrameLayout layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.radio_group_ads;
      RadioGroup radioGroupAds = rootView.findViewById(id);
      if (radioGroupAds == null) {
        break missingId;
      }

      id = R.id.rb_custom;
      RadioButton rbCustom = rootView.findViewById(id);
      if (rbCustom == null) {
        break missingId;
      }

      id = R.id.rb_image;
      RadioButton rbImage = rootView.findViewById(id);
      if (rbImage == null) {
        break missingId;
      }

      id = R.id.rb_interstitial;
      RadioButton rbInterstitial = rootView.findViewById(id);
      if (rbInterstitial == null) {
        break missingId;
      }

      id = R.id.rb_video;
      RadioButton rbVideo = rootView.findViewById(id);
      if (rbVideo == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views.
      return new ActivityCreateQuestionAdsBinding((ConstraintLayout) rootView, btnSave,
          contentRadioAds, edtAdLink, edtAdWeb, layoutProgress, radioGroupAds, rbCustom, rbImage,
          rbInterstitial, rbVideo);
    }
    // Example: if btn_save is found but content_radio_ads is not, id still holds
    // R.id.content_radio_ads. The message then ends with that id's full resource name in
    // package:type/entry form, ending in id/content_radio_ads.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
