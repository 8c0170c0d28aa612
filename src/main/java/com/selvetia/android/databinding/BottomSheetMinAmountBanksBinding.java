/*
 * Gives typed, final references to the bank list, separator and greeting text of the
 * bottom_sheet_min_amount_banks layout, whose root is a LinearLayoutCompat rather than a
 * ConstraintLayout. The inflate methods inflate the layout and delegate to bind. bind checks the
 * three children in order and throws a NullPointerException naming the first one missing.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;

public final class BottomSheetMinAmountBanksBinding implements ViewBinding {
  /**
   * The root type matches the layout's top element, so getRoot returns a LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rvBanks;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView textViewGreeting;

  private BottomSheetMinAmountBanksBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rvBanks, @NonNull View separator,
      @NonNull TextView textViewGreeting) {
    this.rootView = rootView;
    this.rvBanks = rvBanks;
    this.separator = separator;
    this.textViewGreeting = textViewGreeting;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMinAmountBanksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMinAmountBanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root the right layout params; when attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_min_amount_banks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMinAmountBanksBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, after a break, it names the missing view; the
    // later lookups are skipped.
    missingId: {
      id = R.id.rv_banks;
      RecyclerView rvBanks = rootView.findViewById(id);
      if (rvBanks == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.textView_greeting;
      TextView textViewGreeting = rootView.findViewById(id);
      if (textViewGreeting == null) {
        break missingId;
      }

      // A root of any other type makes this cast throw a ClassCastException.
      return new BottomSheetMinAmountBanksBinding((LinearLayoutCompat) rootView, rvBanks, separator,
          textViewGreeting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
