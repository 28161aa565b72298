/*
 * Shows a long-duration toast near the top-right of the screen, using the tiptoast layout as its
 * content; each call inflates a fresh view and builds a new toast.
 */
package com.brivano.live.ios7;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

public class TipToast {
    /**
     * The layout is inflated with no parent, because the toast, not a view hierarchy, hosts it.
     */
    public static void show(Context mContext) {
        // 自定义布局文件
        View view = ((LayoutInflater) mContext
                .getSystemService(mContext.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.tiptoast, null);
        Toast toast = new Toast(mContext);
        // 设置Toast要显示的位置，右上角，X轴偏移0个单位，Y轴偏移40个单位
        toast.setGravity(Gravity.TOP | Gravity.RIGHT, 0, 40);
        // 设置显示的时长
        toast.setDuration(Toast.LENGTH_LONG);
        // 设置View
        toast.setView(view);
        // 显示自定义样式的Toast
        toast.show();
    }
}
