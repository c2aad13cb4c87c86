package com.welvevia.videoeditor.views.fragments.editor;

import android.content.DialogInterface;
import android.support.v4.b.p;
import android.view.View;
import android.view.animation.Animation;

import com.welvevia.videoeditor.R;
import com.welvevia.videoeditor.managers.EditorModeManager;

/**
 * Base for editor screens. confirmAction and cancelAction are the mode ids switched to on apply or
 * discard, 1000 unless a subclass sets them.
 */
public abstract class BaseEditorFragment extends p {
    protected View rootView;
    protected int confirmAction = 1000;
    protected int cancelAction = 1000;
    protected boolean animationEnabled = true;

    public abstract void applyEdits();

    public abstract void discardEdits();

    protected abstract boolean hasChanges();

    public void applyAndClose() {
        EditorModeManager.getInstance().switchTo(confirmAction);
    }

    public void discardAndClose() {
        EditorModeManager.getInstance().switchTo(cancelAction);
    }

    private void onConfirm(DialogInterface dialog, int which) {
        this.discardEdits();
        this.discardAndClose();
    }

    public void requestClose() {
        // Confirmation is asked only when there are changes. OK discards and then closes, while
        // cancel leaves the screen open. Without changes, the screen discards and closes at once.
        if (hasChanges()) {
            new android.support.v7.a.c_2.a_2(this.k())
                    .a("")
                    .a(R.string.edit_cancel_confirm)
                    .b(android.R.string.cancel, null)
                    .a(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onConfirm(dialog, which);
                        }
                    })
                    .b()
                    .show();
        } else {
            discardEdits();
            discardAndClose();
        }
    }

    @Override
    public Animation a(int transit, boolean enter, int nextAnim) {
        // The custom animation is used only when entering with animationEnabled, and exits keep
        // the default.
        return enter && animationEnabled
                ? com.c.a.a.a_2.a(1, enter, 300L)
                : super.a(transit, enter, nextAnim);
    }
}
