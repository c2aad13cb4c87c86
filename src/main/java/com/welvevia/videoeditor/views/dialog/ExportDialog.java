package com.welvevia.videoeditor.views.dialog;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvevia.videoeditor.R;
import com.welvevia.videoeditor.widget.circleprogressbar.CircleProgressBar;

public class ExportDialog extends Dialog {
    @BindView(R.id.adView)
    LinearLayout mAdView;

    /**
     * Receives the cancel action from the export dialog's cancel button.
     */
    public interface ExportCallback {
        public void onCancel();
    }

    protected ExportDialog() {
        super(null);
    }

    @BindView(R.id.circle_progress)
    com.welvevia.videoeditor.widget.circleprogressbar.CircleProgressBar circleProgressBar;
    @BindView(R.id.export_message)
    TextView exportMessage;

    private ExportCallback listener;

    /**
     * The dialog is dismissed before the listener is notified, so onCancel always runs with the
     * dialog already closed.
     */
    @OnClick(R.id.btn_cancelexport)
    void cancelClick() {
        dismiss();
        listener.onCancel();
    }
}
