/*
 * Callback through which a fragment reports a next-button press, passing itself to the host.
 */
package com.garvetec.optime.presentation.goals.create;

import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.NotNull;

public interface OnNextButtonClickListener {
    void onNextButtonClicked(@NotNull Fragment fragment);
}
