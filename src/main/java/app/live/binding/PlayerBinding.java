/*
 * Abstract binding that holds twenty-six public final references to views: TextViews, ImageViews,
 * RelativeLayouts, MarqueeTextViews, an ExoPlayer PlayerView, an IjkVideoView, an MSeekBar and an
 * LVCircularRing. It performs no lookup itself. A subclass resolves the views and passes them to
 * the constructor, which stores each argument in the field of the same name.
 */
package app.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ldoublem.loadingviewlib.view.LVCircularRing;
import com.models.vod.views.medias.IjkVideoView;
import com.views.MSeekBar;
import com.views.dialogs.MarqueeTextView;

public abstract class PlayerBinding extends ViewDataBinding {
  public final ImageView channelLogo;
  public final RelativeLayout controlBar;
  public final TextView currentTimeText;
  public final ImageView logoImage;
  public final TextView channelNameText;
  public final MarqueeTextView curName;
  public final TextView nextName;
  public final TextView nextNumber;
  public final TextView curNumber;
  public final TextView prevName;
  public final TextView prevNumber;
  public final MarqueeTextView nextProgram;
  public final MarqueeTextView nowProgram;
  public final RelativeLayout bottomInfo;
  public final TextView speedText;
  public final TextView numberInput;
  public final RelativeLayout splashContainer;
  public final TextView netStatusText;
  /**
   * Two video surfaces are held side by side, a PlayerView and an IjkVideoView, and this class
   * does not choose between them.
   */
  public final PlayerView exoPlayerView;
  public final IjkVideoView videoView;
  public final LinearLayout loadingRoot;
  public final TextView playbackTitle;
  public final TextView playPauseButton;
  public final MSeekBar seekBar;
  public final LVCircularRing loadingSpinner;
  public final TextView totalTimeText;

  /**
   * All view parameters are positional, and many share a type such as TextView. A subclass that
   * swaps two of them still compiles but fills the wrong fields.
   */
  public PlayerBinding(
    final View view,
    final ImageView channelLogo,
    final RelativeLayout controlBar,
    final TextView currentTimeText,
    final ImageView logoImage,
    final TextView channelNameText,
    final MarqueeTextView curName,
    final TextView nextName,
    final TextView nextNumber,
    final TextView curNumber,
    final TextView prevName,
    final TextView prevNumber,
    final MarqueeTextView nextProgram,
    final MarqueeTextView nowProgram,
    final RelativeLayout bottomInfo,
    final TextView speedText,
    final TextView numberInput,
    final RelativeLayout splashContainer,
    final TextView netStatusText,
    final PlayerView exoPlayerView,
    final IjkVideoView videoView,
    final LinearLayout loadingRoot,
    final TextView playbackTitle,
    final TextView playPauseButton,
    final MSeekBar seekBar,
    final LVCircularRing loadingSpinner,
    final TextView totalTimeText) {
    // Only the root view reaches ViewDataBinding. The fields below are final, so each is assigned
    // once here and never reassigned.
    super(view);

    this.channelLogo = channelLogo;
    this.controlBar = controlBar;
    this.currentTimeText = currentTimeText;
    this.logoImage = logoImage;
    this.channelNameText = channelNameText;
    this.curName = curName;
    this.nextName = nextName;
    this.nextNumber = nextNumber;
    this.curNumber = curNumber;
    this.prevName = prevName;
    this.prevNumber = prevNumber;
    this.nextProgram = nextProgram;
    this.nowProgram = nowProgram;
    this.bottomInfo = bottomInfo;
    this.speedText = speedText;
    this.numberInput = numberInput;
    this.splashContainer = splashContainer;
    this.netStatusText = netStatusText;
    this.exoPlayerView = exoPlayerView;
    this.videoView = videoView;
    this.loadingRoot = loadingRoot;
    this.playbackTitle = playbackTitle;
    this.playPauseButton = playPauseButton;
    this.seekBar = seekBar;
    this.loadingSpinner = loadingSpinner;
    this.totalTimeText = totalTimeText;
  }
}
