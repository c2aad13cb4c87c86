package com.welvevia.videoeditor.views.fragments.editor;

import android.widget.TextView;

import butterknife.Unbinder;

import com.welvevia.videoeditor.R;
import com.welvevia.videoeditor.widget.videorangeslider.RangeSlider;

public class TrimFragment$$ViewBinder<T extends TrimFragment> implements butterknife.a.e<T> {
    @Override
    public Unbinder a(butterknife.a.b_2 finder, T target, Object source) {
        return new TrimUnbinder<>(target, finder, source);
    }

    protected static class TrimUnbinder<T extends TrimFragment> implements Unbinder {
        protected T target;

        protected TrimUnbinder(T target, butterknife.a.b_2 finder, Object source) {
            this.target = target;
            target.mRangeSlider = finder.a(source, R.id.range_slider, "field 'mRangeSlider'", RangeSlider.class);
            target.tvTrimFrom = finder.a(source, R.id.trimFrom, "field 'tvTrimFrom'", TextView.class);
            target.tvTrimTo = finder.a(source, R.id.trimTo, "field 'tvTrimTo'", TextView.class);
            target.tvTrimLen = finder.a(source, R.id.trimLen, "field 'tvTrimLen'", TextView.class);
        }
    }
}
