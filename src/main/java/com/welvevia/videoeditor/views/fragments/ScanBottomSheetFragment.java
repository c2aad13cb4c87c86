package com.welvevia.videoeditor.views.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvevia.videoeditor.R;
import com.welvevia.videoeditor.helpers.EventBus;
import com.welvevia.videoeditor.media.tracking.ScanRequest;
import com.welvevia.videoeditor.views.activities.FolderListActivity;

/**
 * Bottom sheet offering two actions: a scan of all media, or picking a folder to scan.
 */
public class ScanBottomSheetFragment extends android.support.design.widget.c_2 {

    private BottomSheetBehavior.a_2 sheetCallback = new BottomSheetBehavior.a_2() {

        @Override
        public void a(View bottomSheet, int newState) {
            // Only the hidden state matters here; other states and slide offsets are ignored.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                ScanBottomSheetFragment.this.a();
            }
        }

        @Override
        public void a(View bottomSheet, float slideOffset) {

        }
    };

    @Override
    public void a(Dialog dialog, int style) {
        super.a(dialog, style);
        View contentView = View.inflate(j(), R.layout.fragment_scan, null);
        dialog.setContentView(contentView);

        CoordinatorLayout.d_2 layoutParams = (CoordinatorLayout.d_2) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.a_2 behavior = layoutParams.b();
        // The callback is attached only when the parent's behavior is a BottomSheetBehavior;
        // otherwise the sheet opens without it.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).a(sheetCallback);
        }
        ButterKnife.a(this, contentView);
    }


    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

    }

    @OnClick
    public void quickScan() {
        // Posts the request on the event bus and returns at once; nothing waits for the scan.
        EventBus.post(new ScanRequest(ScanRequest.ScanMode.SCAN_ALL));
    }

    @OnClick
    public void scanFolder() {
        Intent intent = new Intent(k(), FolderListActivity.class);
        intent.putExtra("action_type", 1);
        a(intent);
    }
}
