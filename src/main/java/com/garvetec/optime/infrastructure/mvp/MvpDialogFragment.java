/*
 * Subclasses supply createPresenter and implement V. getMvpView hands the fragment itself to the
 * delegate as the view, and the delegate keeps the presenter it builds through setPresenter and
 * reads it back with getPresenter. Every lifecycle override calls super first and then the same
 * method on the one delegate from getMvpDelegate, so the delegate always sees the fragment after
 * the framework has moved it to the new state.
 */
package com.garvetec.optime.infrastructure.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hannesdorfmann.mosby3.mvp.delegate.FragmentMvpDelegate;
import com.hannesdorfmann.mosby3.mvp.delegate.FragmentMvpDelegateImpl;
import com.hannesdorfmann.mosby3.mvp.delegate.MvpDelegateCallback;

/**
 * DialogFragment counterpart of Mosby's MvpFragment: every lifecycle call is forwarded to a
 * FragmentMvpDelegate, which creates the presenter through createPresenter(), attaches the view
 * in onViewCreated and detaches it in onDestroyView.
 */
public abstract class MvpDialogFragment<V extends MvpView, P extends MvpPresenter<V>> extends DialogFragment
        implements MvpDelegateCallback<V, P>, MvpView {

    /**
     * Created on first use by getMvpDelegate; this class reaches it only through that method.
     */
    protected FragmentMvpDelegate<V, P> mvpDelegate;
    /**
     * Stays null until the delegate calls setPresenter, so getPresenter returns null before then.
     */
    protected P presenter;

    public abstract P createPresenter();

    @NonNull
    protected FragmentMvpDelegate<V, P> getMvpDelegate() {
        // Keeps the presenter across orientation changes and while on the back stack.
        if (mvpDelegate == null) {
            // The fragment is passed both as the Fragment whose lifecycle the delegate follows and
            // as the callback it asks for the presenter and view.
            mvpDelegate = new FragmentMvpDelegateImpl<>(this, this, true, true);
        }
        return mvpDelegate;
    }

    @NonNull
    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(@NonNull P presenter) {
        this.presenter = presenter;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public V getMvpView() {
        // The cast is unchecked because of erasure, so a subclass that does not implement V fails
        // only where the view is used as V.
        return (V) this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getMvpDelegate().onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getMvpDelegate().onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getMvpDelegate().onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        getMvpDelegate().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getMvpDelegate().onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        getMvpDelegate().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        getMvpDelegate().onStop();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getMvpDelegate().onActivityCreated(savedInstanceState);
    }

    /**
     * Fragment.onAttach(Context) calls this overload only when the host is an Activity, and that
     * is the path by which the delegate learns of attachment.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        getMvpDelegate().onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getMvpDelegate().onDetach();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        getMvpDelegate().onSaveInstanceState(outState);
    }
}
