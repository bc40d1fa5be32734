/*
 * Shows a blocking loading dialog with no title and a transparent background that the user cannot
 * dismiss, holding the dialog_loading layout.
 */
package com.ralraria.huiyun.mvp.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralraria.huiyun.R;

public class LoadingFragment extends DialogFragment
{

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getDecorView().setBackgroundColor(
                getContext().getResources().getColor(android.R.color.transparent));
        // Back presses and outside touches do not close it, so whoever shows it must dismiss it.
        setCancelable(false);
        return inflater.inflate(R.layout.dialog_loading, container, false);
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // Committing with state loss lets the dialog appear even after the host has saved its
        // state, where commit() would throw. Such a dialog is not part of that saved state.
        transaction.commitAllowingStateLoss();
    }
}
