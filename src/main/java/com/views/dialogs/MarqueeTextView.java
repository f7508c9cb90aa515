/*
 * A single-line text view that scrolls its text as an endless marquee without needing real input
 * focus. Each constructor calls setupMarquee, and isFocused always reports true.
 */
package com.views.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

// 创建一个继承自 AppCompatTextView 的自定义类，专门用于支持无限跑马灯
public class MarqueeTextView extends AppCompatTextView {
    // 构造方法
    public MarqueeTextView(Context context) {
        super(context);
        // setupMarquee is final, so this call from the constructor can never run a subclass
        // override against a half-built object.
        setupMarquee();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupMarquee();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupMarquee();
    }

    // 2. 初始化配置
    public final void setupMarquee() {
        // 第一步：强制设置为选中状态
        setSelected(true);

        // 第二步：设置滚动模式（必须是 MARQUEE）
        setEllipsize(TextUtils.TruncateAt.MARQUEE);

        // 第三步：设置滚动次数（-1 表示无限循环）
        setMarqueeRepeatLimit(-1);

        // 第四步：确保是单行显示
        setSingleLine(true);
    }

    // 3. 重写 isFocused()，让文字永远是“聚焦”的，这样才会滚动
    @Override
    public final boolean isFocused() {
        // Any code that asks this view whether it is focused gets true, even when another view
        // actually holds focus.
        return true;
    }
}
