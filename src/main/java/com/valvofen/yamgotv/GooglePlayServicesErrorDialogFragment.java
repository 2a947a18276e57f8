/*
 * Builds the Google Play services error dialog when the fragment's dialog is created, reading the
 * error code and request code from the fragment arguments under ARG_ERROR_CODE and
 * ARG_REQUEST_CODE, so both arguments must be set before the fragment is shown.
 */
package com.valvofen.yamgotv;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.google.android.gms.common.GooglePlayServicesUtil;

public final class GooglePlayServicesErrorDialogFragment extends DialogFragment {
  public static final String ARG_ERROR_CODE = "errorCode";
  public static final String ARG_REQUEST_CODE = "requestCode";

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle arguments = getArguments();
    return GooglePlayServicesUtil.getErrorDialog(
        arguments.getInt(ARG_ERROR_CODE),
        getActivity(),
        arguments.getInt(ARG_REQUEST_CODE));
  }
}
