/*
 * A base for the app's fragments. It keeps the Context from onAttach and inflates the layout that
 * setLayout() returns. It then calls initView() and initData() in that order before returning the
 * view, and byView looks up views in that inflated layout.
 */
package com.norveren.tea.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment that inflates the layout setLayout() names, then runs initView() and initData();
 * byView looks views up in that layout.
 */
public abstract class AbsBaseFragment extends Fragment {
    protected Context context;
    private View view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Saved before onCreateView, so initView and initData can use context.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(setLayout(), container, false);
        // Views are looked up before data is loaded, so initData can fill them.
        initView();
        initData();
        return view;
    }

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    protected <T extends View> T byView(@IdRes int id) {
        // The view is null before onCreateView, so calling this earlier throws
        // NullPointerException; a wrong T throws ClassCastException where the result is assigned.
        return (T) view.findViewById(id);
    }
}
