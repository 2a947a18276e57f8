/*
 * Builds the Google+ error dialog when the fragment's dialog is created, reading the error code
 * and request code from the fragment arguments under ARG_ERROR_CODE and ARG_REQUEST_CODE, so both
 * arguments must be set before the fragment is shown.
 */
package com.valvofen.yamgotv;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.google.android.gms.plus.GooglePlusUtil;

public final class GooglePlusErrorDialogFragment extends DialogFragment {
  public static final String ARG_ERROR_CODE = "errorCode";
  public static final String ARG_REQUEST_CODE = "requestCode";

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle arguments = getArguments();
    return GooglePlusUtil.getErrorDialog(
        arguments.getInt(ARG_ERROR_CODE),
        getActivity(),
        arguments.getInt(ARG_REQUEST_CODE));
  }
}
