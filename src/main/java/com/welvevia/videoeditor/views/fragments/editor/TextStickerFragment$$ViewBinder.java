package com.welvevia.videoeditor.views.fragments.editor;

import android.view.ViewGroup;

import butterknife.Unbinder;

import com.welvevia.videoeditor.R;
import com.welvevia.videoeditor.widget.custom.VideoTimeline;

public class TextStickerFragment$$ViewBinder<T extends TextStickerFragment> implements butterknife.a.e<T> {
    @Override
    public Unbinder a(butterknife.a.b_2 finder, T target, Object source) {
        return new TextStickerUnbinder<>(target, finder, source);
    }

    protected static class TextStickerUnbinder<T extends TextStickerFragment> implements Unbinder {
        protected T target;

        protected TextStickerUnbinder(T target, butterknife.a.b_2 finder, Object source) {
            this.target = target;
            target.mVideoTimeline = finder.a(source, R.id.timeline_view, "field 'mVideoTimeline'", VideoTimeline.class);
            target.mTimelineLayout = finder.a(source, R.id.timeline_layout, "field 'mTimelineLayout'", ViewGroup.class);
        }
    }
}
