/*
 * One focus-change listener serving four kinds of target, chosen by the type code given at
 * construction. obj is cast to the matching holder or fragment on every focus change, so type and
 * obj must agree or the cast throws. Type 0 scales a grid card and toggles its highlight. Type 1
 * scrolls a detail page to the top. Type 2 starts a kind loading unless it is suppressed. Any
 * other value switches a top-popup item between a wide horizontal focused layout and a square
 * vertical unfocused one.
 */
package app.home.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.home.MovieDetailsFragment;
import app.home.MoviesFragment;
import app.ui.HomeTopPopup;
import util.CacheFileUtils;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public  final int type;    //0,列表项缩放; 1,MovieDetailsFragment; 2,MoviesFragment; 其他,HomeTopPopup项
    public  final Object obj;

    public FocusChangeListener(Object obj, int type) {
        this.type = type;
        this.obj = obj;
    }
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch(type) {
            case 0:{
                GridItemAdapter.ItemViewHolder holder =  (GridItemAdapter.ItemViewHolder) obj;
                if (hasFocus) {
                    //获取焦点事件
                    holder.highlightView.setSelected(true);
                    // The card grows to 1.1 over 200 ms and returns to 1.0 on losing focus. The
                    // animation starts from the current scale, so quick focus changes do not jump.
                    view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(200).start();

                } else {
                    //失去焦点事件
                    holder.highlightView.setSelected(false);
                    view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
                }
                break;
            }
            case 1:{
                MovieDetailsFragment obj2 =  (MovieDetailsFragment) obj;
                if (hasFocus) {
                    //获取焦点事件
                    obj2.scrollView.scrollTo(0,0); //滚动到最上面
                }
                break;
            }
            case 2:{
                MoviesFragment obj2 = (MoviesFragment)obj;
                if (hasFocus) {
                    //获取焦点事件
                    if (!obj2.suppressFocus) 
                    {
                            obj2.showKindLoading();
                    }
                }

                if (hasFocus)
                {
                    //获得焦点后清除抑制标志
                    obj2.suppressFocus = false;
                }
                break;
            }
            default: {
                HomeTopPopup.ItemViewHolder holder = (HomeTopPopup.ItemViewHolder) obj;
                if (hasFocus) {
                    // 获取焦点时的处理
                    holder.container.setOrientation(LinearLayout.HORIZONTAL);

                    // 更新图标位置
                    LinearLayout.LayoutParams iconParams =
                            (LinearLayout.LayoutParams) holder.icon.getLayoutParams();
                    // The icon stays 35 by 35 in both states, and only its margins change. The
                    // focused layout uses 5 left and 8 right, and the unfocused layout uses 3 top
                    // and 5 bottom.
                    iconParams.width = CacheFileUtils.dp(35);
                    iconParams.height = CacheFileUtils.dp(35);
                    iconParams.setMargins(CacheFileUtils.dp(5), 0, CacheFileUtils.dp(8), 0);
                    holder.icon.setLayoutParams(iconParams);

                    // 更新容器大小
                    ViewGroup.LayoutParams containerParams = holder.container.getLayoutParams();
                    // The width grows from 95 to 180 while the height stays 95, and the 1.1 scale
                    // below applies on top of that.
                    containerParams.width = CacheFileUtils.dp(180);  // 焦点时更宽
                    containerParams.height = CacheFileUtils.dp(95);
                    holder.container.setLayoutParams(containerParams);

                    // 放大动画
                    holder.container.animate()
                            .scaleX(1.1f)
                            .scaleY(1.1f)
                            .setDuration(200)
                            .start();
                } else {
                    // 失去焦点时的处理
                    holder.container.setOrientation(LinearLayout.VERTICAL);

                    // 恢复图标位置
                    LinearLayout.LayoutParams iconParams =
                            (LinearLayout.LayoutParams) holder.icon.getLayoutParams();
                    iconParams.width = CacheFileUtils.dp(35);
                    iconParams.height = CacheFileUtils.dp(35);
                    iconParams.setMargins(0, CacheFileUtils.dp(3), 0, CacheFileUtils.dp(5));
                    holder.icon.setLayoutParams(iconParams);

                    // 恢复容器大小
                    ViewGroup.LayoutParams containerParams = holder.container.getLayoutParams();
                    containerParams.width = CacheFileUtils.dp(95);  // 原始宽度
                    containerParams.height = CacheFileUtils.dp(95);  // 原始高度
                    holder.container.setLayoutParams(containerParams);

                    // 恢复缩放
                    holder.container.animate()
                            .scaleX(1.0f)
                            .scaleY(1.0f)
                            .setDuration(150)
                            .start();
                }
                break;

            }
        } 
    }
}
