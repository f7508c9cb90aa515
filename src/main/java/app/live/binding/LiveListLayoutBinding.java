/*
 * Exposes the live list screen's views as public final fields, so code holding the binding reaches
 * each list and its container directly. The fields are set once in the constructor and never
 * reassigned, and a concrete subclass supplies the actual views.
 */
package app.live.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding base of live_list_layout: the kind, channel and fold-EPG columns.
 */
public abstract class LiveListLayoutBinding extends ViewDataBinding {
  public final LinearLayout chalContainer;
  public final RecyclerView chalList;
  public final FrameLayout foldContainer;
  public final RecyclerView foldEpgList;
  public final LinearLayout kindContainer;
  public final RecyclerView kindList;
  public final RelativeLayout rootLayout;
  public final TextView noEpgView;

  /**
   * Arguments map to fields purely by position. Three of them are RecyclerViews, so swapping
   * chalList, foldEpgList or kindList still compiles but wires the wrong list.
   */
  public LiveListLayoutBinding(
    final View view,
    final LinearLayout chalContainer,
    final RecyclerView chalList,
    final FrameLayout foldContainer,
    final RecyclerView foldEpgList,
    final LinearLayout kindContainer,
    final RecyclerView kindList,
    final RelativeLayout rootLayout,
    final TextView noEpgView) {
    super(view);

    this.chalContainer = chalContainer;
    this.chalList = chalList;
    this.foldContainer = foldContainer;
    this.foldEpgList = foldEpgList;
    this.kindContainer = kindContainer;
    this.kindList = kindList;
    this.rootLayout = rootLayout;
    this.noEpgView = noEpgView;
  }
}
