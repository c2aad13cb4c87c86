package com.welvevia.videoeditor.views.activities;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;

import com.welvevia.videoeditor.R;

public class StartActivity$$ViewBinder<T extends StartActivity> implements butterknife.a.e<T> {
	@Override
	public Unbinder a(final butterknife.a.b_2 finder, final T target, Object source) {
		return new StartViewUnbinder<>(target, finder, source);
	}

	protected static class StartViewUnbinder<T extends StartActivity> implements Unbinder {
		protected T activity;

		protected StartViewUnbinder(final T activity, butterknife.a.b_2 finder, Object source) {
			this.activity = activity;

			// The root layout is bound as a plain View; it anchors the snackbar.
			activity.mRootLayout = finder.a(source, R.id.rootLayout, "field 'mRootLayout'");
			activity.mRvButton = finder.a(source, R.id.rvButton, "field 'mRvButton'", RecyclerView.class);
		}
	}
}
