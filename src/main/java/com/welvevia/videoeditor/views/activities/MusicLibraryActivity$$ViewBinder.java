package com.welvevia.videoeditor.views.activities;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welvevia.videoeditor.R;

/**
 * Binder class for MusicLibraryActivity
 */
public class MusicLibraryActivity$$ViewBinder<T extends MusicLibraryActivity>
    implements butterknife.a.e<T> {
  @Override
  public Unbinder a(butterknife.a.b_2 finder, T target, Object source) {
    return new MusicLibraryActivityBinding<>(target, finder, source);
  }

  /**
   * Assigns views and listeners straight onto the target's fields, so those fields cannot be
   * private.
   */
  protected static class MusicLibraryActivityBinding<T extends MusicLibraryActivity>
      implements Unbinder {
    protected T target;
    private View playButton;
    private View assetsButton;
    private View libraryButton;

    protected MusicLibraryActivityBinding(T target, butterknife.a.b_2 finder, Object source) {
      this.target = target;

      target.mToolbar = finder.a(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mViewPager =
          finder.a(source, R.id.musicViewPager, "field 'mViewPager'", ViewPager.class);
      // musicPlay is found once as a plain View to attach the click listener, then cast to
      // ImageView for mBtnPlay.
      playButton = finder.a(source, R.id.musicPlay, "field 'mBtnPlay' and method 'onPlayClick'");
      target.mBtnPlay = (ImageView) finder.a(playButton, R.id.musicPlay, "field 'mBtnPlay'");
      playButton.setOnClickListener(new butterknife.a.a_2() {
        @Override
        public void a(View view) {
          target.onPlayClick();
        }
      });
      target.mMusicTime = finder.a(source, R.id.musicTime, "field 'mMusicTime'", TextView.class);
      target.mMusicPlayer = finder.a(source, R.id.musicPlayer, "field 'mMusicPlayer'");
      target.mMusicProgressBar =
          finder.a(source, R.id.musicProgressBar, "field 'mMusicProgressBar'", SeekBar.class);
      // Both radio buttons route to onSegmentedChecked with the button and its new checked state.
      // Since unchecking fires too, each switch calls it twice.
      assetsButton =
          finder.a(source, R.id.radio_button_assets, "method 'onSegmentedChecked'");
      ((CompoundButton) assetsButton).setOnCheckedChangeListener(
          new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
              target.onSegmentedChecked((RadioButton) finder.a(button, "onCheckedChanged", 0, "onSegmentedChecked", 0), checked);
            }
          });
      libraryButton =
          finder.a(source, R.id.radio_button_library, "method 'onSegmentedChecked'");
      ((CompoundButton) libraryButton).setOnCheckedChangeListener(
          new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
              target.onSegmentedChecked((RadioButton) finder.a(button, "onCheckedChanged", 0, "onSegmentedChecked", 0), checked);
            }
          });

      // The list order is library, then assets. It must match the order fragments are added to the
      // pager, since the list index picks the page.
      target.segmentedControls =
          butterknife.a.d_2.a(new RadioButton[] {
              (RadioButton) finder.a(source, R.id.radio_button_library, "field 'segmentedControls'"),
              (RadioButton) finder.a(source, R.id.radio_button_assets, "field 'segmentedControls'")});
    }
  }
}
