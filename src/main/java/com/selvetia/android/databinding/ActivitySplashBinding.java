/*
 * Gives typed, final references to the views in the activity_splash layout. Both inflate methods
 * inflate that layout and pass its root to bind. bind can also be called on a view that was
 * inflated elsewhere. It looks up each required child, wraps the included logo view in its own
 * binding, and throws a NullPointerException naming the first ID it cannot find.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logoSelvetia;

  @NonNull
  public final ImageView logoSelvetiaText;

  @NonNull
  public final LogoSplashBinding logoTriviaMillonaria;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView logoSelvetia, @NonNull ImageView logoSelvetiaText,
      @NonNull LogoSplashBinding logoTriviaMillonaria) {
    this.rootView = rootView;
    this.logoSelvetia = logoSelvetia;
    this.logoSelvetiaText = logoSelvetiaText;
    this.logoTriviaMillonaria = logoTriviaMillonaria;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but the view is not attached here; attachment happens
    // below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first missing ID, and the
    // later views are not checked.
    missingId: {
      id = R.id.logo_selvetia;
      ImageView logoSelvetia = rootView.findViewById(id);
      if (logoSelvetia == null) {
        break missingId;
      }

      id = R.id.logo_selvetia_text;
      ImageView logoSelvetiaText = rootView.findViewById(id);
      if (logoSelvetiaText == null) {
        break missingId;
      }

      id = R.id.logo_trivia_millonaria;
      View logoTriviaMillonaria = rootView.findViewById(id);
      if (logoTriviaMillonaria == null) {
        break missingId;
      }
      // The logo is an included layout, so only its root is looked up here and the nested binding
      // takes it from there.
      LogoSplashBinding binding_logoTriviaMillonaria = LogoSplashBinding.bind(logoTriviaMillonaria);

      // The layout root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new ActivitySplashBinding((ConstraintLayout) rootView, logoSelvetia, logoSelvetiaText,
          binding_logoTriviaMillonaria);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
