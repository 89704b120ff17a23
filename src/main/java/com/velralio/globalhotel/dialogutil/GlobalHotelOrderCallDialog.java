/*
 * An abstract confirmation dialog that offers to call a phone number. It sizes its window from the
 * dialog_width dimension, shows the number passed in and listens for taps on its Cancel and Call
 * views. Subclasses decide what each choice does by implementing cancel() and call(phone).
 */
package com.velralio.globalhotel.dialogutil;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;

public abstract class GlobalHotelOrderCallDialog extends BaseDialog implements View.OnClickListener {
    private TextView global_hotel_order_pop_phonenum;
    private TextView global_hotel_order_pop_cancel;
    private TextView global_hotel_order_pop_call;
    private String _phone;

    /**
     * The number is stored as well as displayed, so the Call tap passes the same string the user
     * saw. The findViewById calls need the content view to be available once super(context)
     * returns.
     */
    protected GlobalHotelOrderCallDialog(Context context, String phone) {
        super(context);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width=context.getResources().getDimensionPixelSize(R.dimen.dialog_width);
        getWindow().setAttributes(lp);

        global_hotel_order_pop_phonenum = (TextView) this.findViewById(R.id.global_hotel_order_pop_phonenum);
        global_hotel_order_pop_phonenum.setText(phone);
        _phone = phone;

        global_hotel_order_pop_cancel = (TextView) this.findViewById(R.id.global_hotel_order_pop_cancel);
        global_hotel_order_pop_cancel.setOnClickListener(this);

        global_hotel_order_pop_call = (TextView) this.findViewById(R.id.global_hotel_order_pop_call);
        global_hotel_order_pop_call.setOnClickListener(this);
    }

    @Override
    public int setParentView() {
        return R.layout.global_hotel_order_call;
    }

    @Override
    public void onClick(View v) {
        // Taps are dispatched by view id, and any id other than the two buttons is ignored.
        switch (v.getId()) {
            case R.id.global_hotel_order_pop_cancel:
                cancel();
                break;
            case R.id.global_hotel_order_pop_call:
                call(_phone);
                break;
            default:
                break;
        }
    }

    /**
     * Re-declaring the inherited cancel() as abstract forces every concrete subclass to define
     * what the Cancel button does.
     */
    @Override
    public abstract void cancel();

    public abstract void call(String phone);
}
