package com.welvevia.videoeditor.views.fragments;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvevia.videoeditor.R;

public class FacebookFragment$$ViewBinder<T extends FacebookFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new FacebookFragmentBinding<>(target, finder, source);
  }

  protected static class FacebookFragmentBinding<T extends FacebookFragment> implements Unbinder {
    protected T target;

    /**
     * loginView and backView keep the views that carry the click listeners.
     */
    private View loginView;

    private View backView;

    protected FacebookFragmentBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Calls with no class argument fill fields that are declared as plain View.
      target.mFacebookRootView = finder.a(source, R.id.facebook_rootview, "field 'mFacebookRootView'");
      target.mRecyclerView = finder.a(source, R.id.recycler_media, "field 'mRecyclerView'", RecyclerView.class);
      // One view backs both mBtnLogin and the login click handler. fabBack below works the same
      // way for mBackBtn and back.
      view = finder.a(source, R.id.button_login_fb, "field 'mBtnLogin' and method 'onFacebookLoginClick'");
      target.mBtnLogin = (Button) finder.a(view, R.id.button_login_fb, "field 'mBtnLogin'");
      loginView = view;
      // Debounced, so quick repeated taps do not start the login twice.
      loginView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void a(View v) {
          target.onFacebookLoginClick();
        }
      });
      target.mViewLoading = finder.a(source, R.id.view_loading, "field 'mViewLoading'");
      view = finder.a(source, R.id.fabBack, "field 'mBackBtn' and method 'back'");
      target.mBackBtn = (FloatingActionButton) finder.a(view, R.id.fabBack, "field 'mBackBtn'");
      backView = view;
      // Debounced, so quick repeated taps do not step back more than once.
      backView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void a(View v) {
          target.back();
        }
      });
      target.mViewNoNetwork = finder.a(source, R.id.view_no_network, "field 'mViewNoNetwork'");
      target.mViewEmpty = finder.a(source, R.id.view_empty_media, "field 'mViewEmpty'");
      target.mTextViewNoNetwork = finder.a(source, R.id.textview_no_network, "field 'mTextViewNoNetwork'", TextView.class);
      target.mTextViewEmptyEntry = finder.a(source, R.id.textview_empty_entry, "field 'mTextViewEmptyEntry'", TextView.class);
      target.mRootView = finder.a(source, R.id.rootview, "field 'mRootView'");
    }
  }
}
