package com.welvevia.videoeditor.views.fragments;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Forwards each click, with the clicked view, to InstagramFragment.access$800 for the fragment
 * given to create.
 */
final class InstagramClickListener implements View.OnClickListener {
  private final InstagramFragment fragment;

  private InstagramClickListener(InstagramFragment fragment) {
    this.fragment = fragment;
  }

  @Override @LambdaForm$Hidden public void onClick(View view) {
    InstagramFragment.access$800(fragment, view);
  }

  public static View.OnClickListener create(InstagramFragment fragment) {
    return new InstagramClickListener(fragment);
  }
}
