/*
 * Fragment base that forwards progress-dialog and toast calls to its host activity, so the host
 * must be an AuthActivity; any other host makes each call fail with a ClassCastException.
 */
package com.garvetec.optime.presentation.auth;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

public abstract class AuthFragment extends Fragment {

    public void hideProgressDialog() {
        ((AuthActivity) getActivity()).hideProgressDialog();
    }

    public void showProgressDialog(@StringRes int message) {
        ((AuthActivity) getActivity()).showProgressDialog(message);
    }

    public void toast(@StringRes int message) {
        ((AuthActivity) getActivity()).toast(message);
    }

    public void toast(@StringRes int message, Object... params) {
        ((AuthActivity) getActivity()).toast(message, params);
    }

}
