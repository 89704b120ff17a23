/*
 * Builds a title-less Dialog with a transparent window background whose content is the
 * dialog_adapter layout: a title area, a bottom container and a ListView. Callers plug an adapter
 * and an item listener into the list, optionally set a title, then call show and dissmiss.
 * Touching outside or pressing back cancels the dialog, which reaches the listener passed to
 * setOnCancelListener.
 */
package com.velralio.globalhotel.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;

public class CustomAdapterDialogBuilder
{
    private static final String TAG = "CustomAdapterDialogBuilder";

    private Context m_context;

    private Dialog m_dialog;
    /**
     * Public so callers can fill or show the bottom area; its visibility is not changed by this
     * class.
     */
    View dialog_title_container;
    public View dialog_bottom_container;


    ListView listView;
    TextView dialogTitleTv;




    public CustomAdapterDialogBuilder(Context context)
    {
        init(context);
    }



    /**
     * All views are looked up once here; the list setters skip their work if the layout has no
     * list with that id.
     */
    private void init(final Context context)
    {
        this.m_context = context;
        this.m_dialog = new Dialog(this.m_context);
        this.m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = this.m_dialog.getWindow();
        ColorDrawable dl = new ColorDrawable(context.getResources().getColor(
                android.R.color.transparent));
        window.setBackgroundDrawable(dl);

        View dialogView = LayoutInflater.from(context).inflate(
                R.layout.dialog_adapter, null);
        dialog_title_container = dialogView.findViewById(R.id.dialog_title_container);
        dialog_bottom_container = dialogView.findViewById(R.id.dialog_bottom_container);
        dialogTitleTv = (TextView) dialogView.findViewById(R.id.dialog_title);

        listView=(ListView)dialogView.findViewById(R.id.dialog_lv);
       
        this.m_dialog.setContentView(dialogView);
        this.m_dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(final DialogInterface dialog, final int keyCode,
                    final KeyEvent event)
            {
                // Consuming the search key keeps it from acting while the dialog is up.
                if (keyCode == KeyEvent.KEYCODE_SEARCH)
                {
                    return true; // 搜索
                }
                return false;
            }
        });
        // A tap outside the dialog cancels it, which triggers any listener set through
        // setOnCancelListener.
        this.m_dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Picking an item only calls this listener; the dialog stays open until the caller dismisses
     * it.
     */
    public void setItemClickListener(final AdapterView.OnItemClickListener l)
    {
        if (listView != null)
        {
           listView.setOnItemClickListener(l);
        }
    }

    public Context getContext()
    {
        return this.m_context;
    }

    public void setAdapter(final BaseAdapter adapter)
    {
        if (listView != null)
        {
           listView.setAdapter(adapter);
        }
    }

    /**
     * A null title shows as empty text, and the title container is made visible either way.
     */
    public void setTitle(final String title)
    {
     
        dialogTitleTv.setText(title == null ? ""
                : title);
        dialog_title_container.setVisibility(View.VISIBLE);

    }

    public void show()
    {
        this.m_dialog.show();
    }

    /**
     * Dismisses only while the dialog is showing, so repeated calls do nothing.
     */
    public void dissmiss()
    {
        if (m_dialog.isShowing())
        {
            m_dialog.dismiss();
        }
    }


    /** 设置取消事件
    *
    */
   public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener)
   {
       m_dialog.setOnCancelListener(onCancelListener);
   }
}
