/*
 * Base for item views that inflate a layout into themselves and fill it from a typed item. The
 * constructor inflates the layout, then calls initView and initListener. bindData later copies
 * item fields into the child views that initView found.
 */
package com.velralio.globalhotel.widget.item_view.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.velralio.globalhotel.entity.item.base.BaseItem;

public abstract class BaseItemView<T extends BaseItem> extends FrameLayout implements View.OnClickListener {
    public Context mContext;

    /**
     * initView and initListener run inside this constructor, before a subclass's field
     * initializers and constructor body. A subclass field assigned in initView must therefore
     * carry no initializer, or it would be reset after initView sets it.
     */
    public BaseItemView(Context context) {
        super(context);
        mContext = context;
        setContentView(context);
        initView();
        initListener();
    }

    private void setContentView(Context context) {
        // A layout id of zero or less leaves the view without children. The inflated root gets
        // match-parent params here in place of its own.
        if (getResLayout() > 0) {
            View contentView = LayoutInflater.from(context).inflate(getResLayout(), this, false);
            addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    abstract protected int getResLayout();

    abstract protected void initView();

    protected void initListener() {
    }


    public void onClick(View v) {

    }


    /**
     * 给布局文件子View 对象赋值
     */
    abstract public void bindData(T item);
}
