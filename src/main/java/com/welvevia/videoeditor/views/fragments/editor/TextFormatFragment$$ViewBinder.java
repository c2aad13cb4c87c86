package com.welvevia.videoeditor.views.fragments.editor;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;

import com.welvevia.videoeditor.R;

public class TextFormatFragment$$ViewBinder<T extends TextFormatFragment> implements butterknife.a.e<T> {
    @Override
    public Unbinder a(butterknife.a.b_2 finder, T target, Object source) {
        return new TextFormatUnbinder<>(target, finder, source);
    }

    protected static class TextFormatUnbinder<T extends TextFormatFragment> implements Unbinder {
        protected T target;

        protected TextFormatUnbinder(T target, butterknife.a.b_2 finder, Object source) {
            this.target = target;
            target.mTabLayout = finder.a(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
            target.mTextRecyclerView = finder.a(source, R.id.text_recycleview, "field 'mTextRecyclerView'", RecyclerView.class);
        }
    }
}
