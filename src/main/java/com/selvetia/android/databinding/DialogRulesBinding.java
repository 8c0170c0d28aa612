/*
 * Gives typed, final references to the close button, tab strip, a text view and the view pager of
 * the dialog_rules layout. Both inflate methods inflate that layout and pass the root to bind.
 * bind finds all four children or throws a NullPointerException naming the first absent one, and
 * the private constructor lets only bind create instances.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selvetia.android.R;

public final class DialogRulesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeModalBtn;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textViewFirst;

  @NonNull
  public final ViewPager viewPager;

  private DialogRulesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeModalBtn, @NonNull TabLayout tabLayout,
      @NonNull TextView textViewFirst, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.closeModalBtn = closeModalBtn;
    this.tabLayout = tabLayout;
    this.textViewFirst = textViewFirst;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens below on request and requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRulesBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break leaves the failing ID in id. If the view
    // pager is missing, the first three lookups succeed and id stays R.id.viewPager.
    missingId: {
      id = R.id.close_modal_btn;
      AppCompatImageView closeModalBtn = rootView.findViewById(id);
      if (closeModalBtn == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textView_first;
      TextView textViewFirst = rootView.findViewById(id);
      if (textViewFirst == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Requires the layout's root element to be a ConstraintLayout; otherwise the cast throws a
      // ClassCastException.
      return new DialogRulesBinding((ConstraintLayout) rootView, closeModalBtn, tabLayout,
          textViewFirst, viewPager);
    }
    // getResourceName renders the ID as its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
