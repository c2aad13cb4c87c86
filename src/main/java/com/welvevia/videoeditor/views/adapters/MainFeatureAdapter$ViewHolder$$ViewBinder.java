package com.welvevia.videoeditor.views.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welvevia.videoeditor.R;

/**
 * Assigns the icon and title views from source by id. The ids must match the BindView annotations
 * on MainFeatureAdapter.ViewHolder.
 */
public class MainFeatureAdapter$ViewHolder$$ViewBinder<T extends MainFeatureAdapter.ViewHolder> implements butterknife.a.e<T> {
  @Override public Unbinder a(final butterknife.a.b_2 finder, T target, Object source) {
    return new MainFeatureViewHolderBinder<>(target, finder, source);
  }

  protected static class MainFeatureViewHolderBinder<T extends MainFeatureAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected MainFeatureViewHolderBinder(T target, butterknife.a.b_2 finder, Object source) {
      this.target = target;

      target.mFeatureIcon = finder.a(source, R.id.feature_icon, "field \'mFeatureIcon\'", ImageView.class);
      target.mFeatureTitle = finder.a(source, R.id.feature_title, "field \'mFeatureTitle\'", TextView.class);
    }
  }
}
