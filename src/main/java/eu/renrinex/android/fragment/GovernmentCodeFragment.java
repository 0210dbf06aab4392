/*
 * Asks for a government code, with an optional header taken from the arguments, and passes the
 * result to the hosting activity through Callback. The done button reads "skip" while the field is
 * empty and "ok" otherwise. Pressing it turns a blank entry into null and checks a non-null entry
 * against the current location code pattern. It then either passes the value straight on or asks
 * the user to confirm a value that fails the pattern.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import eu.renrinex.android.AlphanumericInput;
import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.GovernmentCodePattern;

import nl.elvevex.android.shared.SimpleTextWatcher;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.Str;

public class GovernmentCodeFragment extends BaseFragment {
  public interface Callback {
    void onGovernmentCode(GovernmentCodeFragment fragment, String value);
  }

  protected CharSequence getHeader() {
    Bundle args = getArguments();
    // Returns null when there are no arguments or no "Header" entry, which leaves the layout's own
    // header text and hint unchanged.
    return args == null ? null : args.getCharSequence("Header");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup containerView, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_new_pig_government_code, containerView, false);

    final EditText governmentCode = (EditText)rootView.findViewById(R.id.governmentCode);
    AlphanumericInput.initialize(
      getActivity(),
      governmentCode,
      (CompoundButton)rootView.findViewById(R.id.alphaNumericSwitch),
      "GovernmentCode"
    );

    final CharSequence header = getHeader();
    if (header != null) {
      ((TextView)rootView.findViewById(R.id.governmentCode_header)).setText(header);
      governmentCode.setHint(R.string.dbEntity_Customer_governmentCode);
    }

    final Button done = (Button)rootView.findViewById(R.id.done);
    governmentCode.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
          done.setText(R.string.skip);
        } else {
          done.setText(android.R.string.ok);
        }
      }
    });
    done.setOnClickListener(v -> {
      // A blank entry becomes null, so pressing "skip" sends null to the callback.
      final String value = Str.blankAsNull(governmentCode.getText().toString());
      // The pattern is looked up only for a non-null value. With no pattern, or no location code
      // in it, the value is accepted without a check.
      GovernmentCodePattern pattern = value == null ? null : GovernmentCodePattern.current(requireContext());
      GovernmentCodePattern.GovernmentCode locationPattern = null;
      if (pattern != null) {
        locationPattern = pattern.locationCode();
      }

      // Only a value that fails validation opens the dialog. "Yes" dismisses it and accepts the
      // value anyway; "no" has no listener, so nothing is confirmed.
      if (value != null && locationPattern != null && !locationPattern.validate(value)) {
        new LeeODialogBuilder(getActivity(), R.color.warning)
          .setTitle(getString(R.string.transport_invalidGovernmentCode, locationPattern.name()))
          .setMessage(getString(R.string.transport_governmentCode_confirmation, value))
          .setNegativeButton(R.string.no, FontAwesome.Icon.times, null)
          .setPositiveButton(R.string.yes, FontAwesome.Icon.check, (dialog, whichButton) -> {
            dialog.dismiss();
            onGovernmentCodeConfirmed(value);
          })
          .show();
      } else {
        onGovernmentCodeConfirmed(value);
      }
    });

    return rootView;
  }

  protected void onGovernmentCodeConfirmed(String governmentCode) {
    ((Callback)requireActivity()).onGovernmentCode(this, governmentCode);
  }

}
