/*
 * Gives typed access to the fragment_rules layout, whose root is cast to NestedScrollView and must
 * contain one required text view. Both inflate overloads lead to bind, which looks that view up
 * and throws with its resource name if it is absent.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;

public final class FragmentRulesBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView txtRules;

  private FragmentRulesBinding(@NonNull NestedScrollView rootView, @NonNull TextView txtRules) {
    this.rootView = rootView;
    this.txtRules = txtRules;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root bind casts. Attaching
    // happens only through the explicit addView when it is requested, and that needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRulesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txt_rules;
      TextView txtRules = rootView.findViewById(R.id.txt_rules);
      if (txtRules == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a NestedScrollView, even when
      // txt_rules was found.
      return new FragmentRulesBinding((NestedScrollView) rootView, txtRules);
    }
    // With a single lookup, this message can only name txt_rules.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
