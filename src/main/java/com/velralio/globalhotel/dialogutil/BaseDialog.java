/*
 * Base for full-window dialogs: the constructor asks the subclass for a layout id, removes the
 * title bar, sets a translucent black background, inflates the layout into mainView and makes the
 * dialog non-cancelable.
 */
package com.velralio.globalhotel.dialogutil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

public abstract class BaseDialog extends Dialog {

    protected BaseDialog(Context context) {
        super(context);
        init(context);
    }

    protected View mainView; // 主显示部分
    private int parentViewId;

    /**
     * Runs from the constructor, so a subclass's setParentView executes before that subclass's own
     * fields are assigned and must return a constant id. Alpha 0x99 is 153 of 255, about 60%
     * opacity.
     */
    @SuppressWarnings("deprecation")
    protected void init(Context context) {
        parentViewId = setParentView(); // 交给子类来重写设置他们自己的主视图
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 必须放在 setContentView 之前
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x99000000)); // 半透明黑色背景
        LayoutInflater inflater = LayoutInflater.from(context);
        mainView = inflater.inflate(parentViewId, null);

        setContentView(mainView);
        setCancelable(false);
    }

    /**
     * 子类需要重写这个初始化方法
     */
    public abstract int setParentView();

}
