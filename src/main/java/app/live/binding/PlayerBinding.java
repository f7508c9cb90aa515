package app.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ldoublem.loadingviewlib.view.LVCircularRing;
import com.models.live.views.IjkVideoView;
import com.views.MSeekBar;
import com.views.dialogs.MarqueeTextView;

/**
 * Binding base holding every player screen view: poster, top and bottom bars, marquee texts,
 * ExoPlayer and Ijk video views, seek bar and loading ring.
 */
public abstract class PlayerBinding extends ViewDataBinding {
  public final ImageView posterImage;
  public final RelativeLayout topBar;
  public final TextView titleText;
  public final ImageView logoImage;
  public final TextView channelNameText;
  public final MarqueeTextView channelNameMarquee;
  public final TextView epgText;
  public final TextView timeText;
  public final TextView hintText;
  public final TextView errorText;
  public final TextView subtitleText;
  public final MarqueeTextView chalNameMarquee;
  public final MarqueeTextView chalInfoMarquee;
  public final RelativeLayout controlsLayout;
  public final TextView speedText;
  public final TextView qualityText;
  public final RelativeLayout lockLayout;
  public final TextView bufferText;
  public final PlayerView playerView;
  public final IjkVideoView ijkVideoView;
  public final LinearLayout bottomBar;
  public final TextView positionText;
  public final TextView durationText;
  public final MSeekBar seekBar;
  public final LVCircularRing loadingRing;
  public final TextView hintTipText;

  /**
   * Each parameter is stored in the field of the same name; subclasses must pass views in exactly
   * this order, since many neighbouring parameters share a type and a swap would still compile.
   */
  public PlayerBinding(
    final View view,
    final ImageView posterImage,
    final RelativeLayout topBar,
    final TextView titleText,
    final ImageView logoImage,
    final TextView channelNameText,
    final MarqueeTextView channelNameMarquee,
    final TextView epgText,
    final TextView timeText,
    final TextView hintText,
    final TextView errorText,
    final TextView subtitleText,
    final MarqueeTextView chalNameMarquee,
    final MarqueeTextView chalInfoMarquee,
    final RelativeLayout controlsLayout,
    final TextView speedText,
    final TextView qualityText,
    final RelativeLayout lockLayout,
    final TextView bufferText,
    final PlayerView playerView,
    final IjkVideoView ijkVideoView,
    final LinearLayout bottomBar,
    final TextView positionText,
    final TextView durationText,
    final MSeekBar seekBar,
    final LVCircularRing loadingRing,
    final TextView hintTipText) {
    super(view);

    this.posterImage = posterImage;
    this.topBar = topBar;
    this.titleText = titleText;
    this.logoImage = logoImage;
    this.channelNameText = channelNameText;
    this.channelNameMarquee = channelNameMarquee;
    this.epgText = epgText;
    this.timeText = timeText;
    this.hintText = hintText;
    this.errorText = errorText;
    this.subtitleText = subtitleText;
    this.chalNameMarquee = chalNameMarquee;
    this.chalInfoMarquee = chalInfoMarquee;
    this.controlsLayout = controlsLayout;
    this.speedText = speedText;
    this.qualityText = qualityText;
    this.lockLayout = lockLayout;
    this.bufferText = bufferText;
    this.playerView = playerView;
    this.ijkVideoView = ijkVideoView;
    this.bottomBar = bottomBar;
    this.positionText = positionText;
    this.durationText = durationText;
    this.seekBar = seekBar;
    this.loadingRing = loadingRing;
    this.hintTipText = hintTipText;
  }
}
