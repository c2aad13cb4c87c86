package com.welvevia.videoeditor.views.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welvevia.videoeditor.R;

/**
 * Wires the OK button, title and back view of VideoPreviewActivity to the layout ids.
 */
public class VideoPreviewActivity$$ViewBinder<T extends VideoPreviewActivity> implements butterknife.a.e<T> {
    @Override
    public Unbinder a(butterknife.a.b_2 finder, T target, Object source) {
        return new PreviewViewBinding<>(target, finder, source);
    }

    protected static class PreviewViewBinding<T extends VideoPreviewActivity> implements Unbinder {
        private View backView;
        protected T target;

        protected PreviewViewBinding(T target, butterknife.a.b_2 finder, Object source) {
            this.target = target;

            target.okButton = finder.a(source, R.id.tool_ok, "field 'okButton'", ImageView.class);
            target.toolTitle = finder.a(source, R.id.tool_title, "field 'toolTitle'", TextView.class);

            // Only tool_back gets a click handler. tool_ok is bound as a field but stays inert.
            View view = finder.a(source, R.id.tool_back, "method 'onBackClick'");
            backView = view;
            view.setOnClickListener(new butterknife.a.a_2() {
                @Override
                public void a(View p0) {
                    target.onBackClick();
                }
            });
        }
    }
}
