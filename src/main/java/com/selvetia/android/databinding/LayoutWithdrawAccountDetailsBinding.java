/*
 * Wraps the views of the withdraw account details layout in typed fields so callers reach them
 * without their own lookups. The only inflate adds the layout's views under a caller-supplied
 * parent and then hands that parent to bind; bind can also be called directly on any view that
 * already holds them. bind looks up fourteen ids in a fixed order and builds the instance only
 * when all are found, otherwise it throws naming the first missing id. The constructor is private
 * and every field is final, so a binding keeps the same view objects for its whole life.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui._view.ButtonView;
import com.selvetia.android.ui._view.phoneNumberField.PhoneNumberField;
import com.selvetia.android.utils.CurrencyEditText;

import java.util.Objects;

public final class LayoutWithdrawAccountDetailsBinding implements ViewBinding {
  /**
   * The view bind was given; after inflate this is the caller's parent, not a view created from
   * the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ButtonView buttonConfirm;

  @NonNull
  public final ConstraintLayout clWithdraw;

  @NonNull
  public final EditText editTextAccountNumber;

  @NonNull
  public final EditText editTextAccountOwnerFirstName;

  @NonNull
  public final EditText editTextAccountOwnerLastName;

  @NonNull
  public final CurrencyEditText editTextAmount;

  @NonNull
  public final EditText editTextBankNameOther;

  @NonNull
  public final EditText editTextOwnerId;

  @NonNull
  public final PhoneNumberField pnfPhone;

  @NonNull
  public final RadioButton radioButtonCheckingAccount;

  @NonNull
  public final RadioButton radioButtonSavingsAccount;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final Spinner spinnerBankName;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private, so instances come only from bind after every view has been found non-null; the fields
   * are stored as passed, with no checks of their own.
   */
  private LayoutWithdrawAccountDetailsBinding(@NonNull View rootView, @NonNull ButtonView buttonConfirm,
      @NonNull ConstraintLayout clWithdraw, @NonNull EditText editTextAccountNumber,
      @NonNull EditText editTextAccountOwnerFirstName, @NonNull EditText editTextAccountOwnerLastName,
      @NonNull CurrencyEditText editTextAmount, @NonNull EditText editTextBankNameOther,
      @NonNull EditText editTextOwnerId, @NonNull PhoneNumberField pnfPhone,
      @NonNull RadioButton radioButtonCheckingAccount, @NonNull RadioButton radioButtonSavingsAccount,
      @NonNull RadioGroup radioGroup, @NonNull Spinner spinnerBankName,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.clWithdraw = clWithdraw;
    this.editTextAccountNumber = editTextAccountNumber;
    this.editTextAccountOwnerFirstName = editTextAccountOwnerFirstName;
    this.editTextAccountOwnerLastName = editTextAccountOwnerLastName;
    this.editTextAmount = editTextAmount;
    this.editTextBankNameOther = editTextBankNameOther;
    this.editTextOwnerId = editTextOwnerId;
    this.pnfPhone = pnfPhone;
    this.radioButtonCheckingAccount = radioButtonCheckingAccount;
    this.radioButtonSavingsAccount = radioButtonSavingsAccount;
    this.radioGroup = radioGroup;
    this.spinnerBankName = spinnerBankName;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns whatever view bind was given; after inflate that is the caller's container, which
    // may also hold views from elsewhere.
    return rootView;
  }

  @NonNull
  public static LayoutWithdrawAccountDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails before any inflation with a NullPointerException whose message is "parent", since the
    // views need somewhere to attach and bind needs a root to search.
    Objects.requireNonNull(parent, "parent");
    // Because parent is non-null, this overload attaches the inflated views to it; the returned
    // view is not kept, since bind searches parent itself.
    inflater.inflate(R.layout.layout_withdraw_account_details, parent);
    // bind searches the whole of parent, so views the caller had already placed there are searched
    // as well.
    return LayoutWithdrawAccountDetailsBinding.bind(parent);
  }

  @NonNull
  public static LayoutWithdrawAccountDetailsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Ids are tried in declaration order and each failed lookup breaks out at once, so only the
    // first missing id is reported; for example with button_confirm found and cl_withdraw absent,
    // id still holds R.id.cl_withdraw when the block is left.
    missingId: {
      id = R.id.button_confirm;
      ButtonView buttonConfirm = rootView.findViewById(id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.cl_withdraw;
      ConstraintLayout clWithdraw = rootView.findViewById(id);
      if (clWithdraw == null) {
        break missingId;
      }

      id = R.id.editText_account_number;
      EditText editTextAccountNumber = rootView.findViewById(id);
      if (editTextAccountNumber == null) {
        break missingId;
      }

      id = R.id.editText_account_owner_first_name;
      EditText editTextAccountOwnerFirstName = rootView.findViewById(id);
      if (editTextAccountOwnerFirstName == null) {
        break missingId;
      }

      id = R.id.editText_account_owner_last_name;
      EditText editTextAccountOwnerLastName = rootView.findViewById(id);
      if (editTextAccountOwnerLastName == null) {
        break missingId;
      }

      id = R.id.editText_amount;
      // findViewById is generic, so a view with this id that is not a CurrencyEditText fails here
      // with ClassCastException rather than with the missing-view error.
      CurrencyEditText editTextAmount = rootView.findViewById(id);
      if (editTextAmount == null) {
        break missingId;
      }

      id = R.id.editText_bank_name_other;
      EditText editTextBankNameOther = rootView.findViewById(id);
      if (editTextBankNameOther == null) {
        break missingId;
      }

      id = R.id.editText_owner_id;
      EditText editTextOwnerId = rootView.findViewById(id);
      if (editTextOwnerId == null) {
        break missingId;
      }

      id = R.id.pnf_phone;
      PhoneNumberField pnfPhone = rootView.findViewById(id);
      if (pnfPhone == null) {
        break missingId;
      }

      id = R.id.radioButton_checking_account;
      RadioButton radioButtonCheckingAccount = rootView.findViewById(id);
      if (radioButtonCheckingAccount == null) {
        break missingId;
      }

      id = R.id.radioButton_savings_account;
      RadioButton radioButtonSavingsAccount = rootView.findViewById(id);
      if (radioButtonSavingsAccount == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.spinner_bank_name;
      Spinner spinnerBankName = rootView.findViewById(id);
      if (spinnerBankName == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null, which is what lets the
      // constructor's parameters be @NonNull.
      return new LayoutWithdrawAccountDetailsBinding(rootView, buttonConfirm, clWithdraw,
          editTextAccountNumber, editTextAccountOwnerFirstName, editTextAccountOwnerLastName,
          editTextAmount, editTextBankNameOther, editTextOwnerId, pnfPhone,
          radioButtonCheckingAccount, radioButtonSavingsAccount, radioGroup, spinnerBankName,
          textViewTitle);
    }
    // getResourceName gives the id's full package:type/entry name, such as one ending in
    // id/cl_withdraw, and throws Resources.NotFoundException if these resources do not know the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, the same type inflate throws for a null
    // parent, so callers catching it see both cases.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
