/*
 * Exposes the live menu's views as public final fields, assigned once in the constructor from
 * views that a concrete subclass supplies. The favourites views and the settings column's text
 * rows are reached directly through these fields.
 */
package app.live.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding base of live_menu_layout: the favourites section and the settings column.
 */
public abstract class LiveMenuLayoutBinding extends ViewDataBinding {
  public final TextView dayText;
  public final TextView favView;
  public final LinearLayout favSection;
  public final RecyclerView favList;
  public final LinearLayout menuSection;
  public final RelativeLayout rootLayout;
  public final TextView autoStartView;
  public final TextView versionText;
  public final TextView idText;
  public final TextView switchAccountView;
  public final TextView decoderView;
  public final TextView toggleView;
  public final TextView optionView;

  /**
   * Nine of the thirteen view arguments are TextViews and two are LinearLayouts, all matched to
   * fields only by position. A caller that passes them out of order still compiles but binds, say,
   * versionText to the id row.
   */
  public LiveMenuLayoutBinding(
    final View view,
    final TextView dayText,
    final TextView favView,
    final LinearLayout favSection,
    final RecyclerView favList,
    final LinearLayout menuSection,
    final RelativeLayout rootLayout,
    final TextView autoStartView,
    final TextView versionText,
    final TextView idText,
    final TextView switchAccountView,
    final TextView decoderView,
    final TextView toggleView,
    final TextView optionView) {
    // The root view goes to the ViewDataBinding base before any field is set, as Java requires.
    super(view);

    this.dayText = dayText;
    this.favView = favView;
    this.favSection = favSection;
    this.favList = favList;
    this.menuSection = menuSection;
    this.rootLayout = rootLayout;
    this.autoStartView = autoStartView;
    this.versionText = versionText;
    this.idText = idText;
    this.switchAccountView = switchAccountView;
    this.decoderView = decoderView;
    this.toggleView = toggleView;
    this.optionView = optionView;
  }
}
