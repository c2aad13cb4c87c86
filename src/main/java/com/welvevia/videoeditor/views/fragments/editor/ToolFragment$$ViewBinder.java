package com.welvevia.videoeditor.views.fragments.editor;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;

import com.welvevia.videoeditor.R;

public class ToolFragment$$ViewBinder<T extends ToolFragment> implements butterknife.a.e<T> {
    @Override
    public Unbinder a(butterknife.a.b_2 finder, T target, Object source) {
        return new ToolUnbinder<>(target, finder, source);
    }

    protected static class ToolUnbinder<T extends ToolFragment> implements Unbinder {
        protected T target;

        protected ToolUnbinder(T target, butterknife.a.b_2 finder, Object source) {
            this.target = target;
            target.mRecyclerView = finder.a(source, R.id.clip_edit_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        }
    }
}
