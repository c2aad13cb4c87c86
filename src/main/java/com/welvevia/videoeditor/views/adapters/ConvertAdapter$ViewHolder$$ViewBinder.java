package com.welvevia.videoeditor.views.adapters;

import android.widget.TextView;

import butterknife.Unbinder;

import com.welvevia.videoeditor.R;

/**
 * Assigns the holder's single value text view from source. R.id.convertSettingValue must match the
 * BindView annotation on mTxtValue.
 */
public class ConvertAdapter$ViewHolder$$ViewBinder<T extends ConvertAdapter.ViewHolder> implements butterknife.a.e<T> {
  @Override public Unbinder a(final butterknife.a.b_2 finder, T target, Object source) {
    return new ConvertViewHolderBinder<>(target, finder, source);
  }

  protected static class ConvertViewHolderBinder<T extends ConvertAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected ConvertViewHolderBinder(T target, butterknife.a.b_2 finder, Object source) {
      this.target = target;

      target.mTxtValue = finder.a(source, R.id.convertSettingValue, "field \'mTxtValue\'", TextView.class);
    }
  }
}
