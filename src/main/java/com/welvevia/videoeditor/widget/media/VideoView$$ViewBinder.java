/*
 * Binds a VideoView's GL surface and surface container fields to the views with ids surface_view
 * and surface_container. findRequiredViewAsType fails if either view is missing or of the wrong
 * type. The returned Unbinder clears both fields and its own target reference.
 */
package com.welvevia.videoeditor.widget.media;

import android.opengl.GLSurfaceView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvevia.videoeditor.R;

public class VideoView$$ViewBinder<T extends VideoView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new ViewBinderUnbinder<>(target, finder, source);
  }

  protected static class ViewBinderUnbinder<T extends VideoView> implements Unbinder {
    protected T target;

    protected ViewBinderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mGLSurfaceView = finder.findRequiredViewAsType(source, R.id.surface_view, "field 'mGLSurfaceView'", GLSurfaceView.class);
      target.mSurfaceContainer = finder.findRequiredViewAsType(source, R.id.surface_container, "field 'mSurfaceContainer'", FrameLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // After the first unbind, target is null, so a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mGLSurfaceView = null;
      target.mSurfaceContainer = null;

      this.target = null;
    }
  }
}
