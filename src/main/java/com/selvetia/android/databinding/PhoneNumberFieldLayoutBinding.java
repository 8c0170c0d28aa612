/*
 * Binds a phone number input made of a country code picker from the com.hbb20 library and an
 * EditText, both inside a LinearLayout root. inflate builds the root and passes it to bind, which
 * finds the two children by id and exposes the root a second time as the field parent.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hbb20.CountryCodePicker;
import com.selvetia.android.R;

public final class PhoneNumberFieldLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CountryCodePicker ccpCode;

  @NonNull
  public final EditText etPhone;

  /**
   * Names the root LinearLayout itself, not the ViewGroup given to inflate, which is a separate
   * parameter of the same name.
   */
  @NonNull
  public final LinearLayout parent;

  private PhoneNumberFieldLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CountryCodePicker ccpCode, @NonNull EditText etPhone, @NonNull LinearLayout parent) {
    this.rootView = rootView;
    this.ccpCode = ccpCode;
    this.etPhone = etPhone;
    this.parent = parent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneNumberFieldLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneNumberFieldLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here is the container argument, unrelated to the binding's parent field.
    View root = inflater.inflate(R.layout.phone_number_field_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneNumberFieldLayoutBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ccp_code;
      CountryCodePicker ccpCode = rootView.findViewById(id);
      if (ccpCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      // No lookup for this one: it is the root cast, so it cannot be missing and is the same
      // object getRoot returns.
      LinearLayout parent = (LinearLayout) rootView;

      return new PhoneNumberFieldLayoutBinding((LinearLayout) rootView, ccpCode, etPhone, parent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
