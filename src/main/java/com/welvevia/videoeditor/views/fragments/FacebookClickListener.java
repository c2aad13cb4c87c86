package com.welvevia.videoeditor.views.fragments;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Forwards each click, with the clicked view, to FacebookFragment.access$800 for the fragment
 * given to create.
 */
final class FacebookClickListener implements View.OnClickListener {
  private final FacebookFragment fragment;

  private FacebookClickListener(FacebookFragment fragment) {
    this.fragment = fragment;
  }

  @Override @LambdaForm$Hidden public void onClick(View view) {
    FacebookFragment.access$800(fragment, view);
  }

  public static View.OnClickListener create(FacebookFragment fragment) {
    return new FacebookClickListener(fragment);
  }
}
