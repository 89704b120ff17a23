/*
 * Builds a title-less Dialog from a caller-supplied layout whose view ids arrive in an array
 * indexed by the ID_ constants. The constructor inflates the layout, looks up the title, message,
 * content area and buttons, and wires the buttons to this class's onClick. It then hides the
 * optional parts, and each setter shows its part when given content. show and dismiss act only
 * while any set Observer reports alive and a host Activity is not finishing, and show sizes the
 * window from the width type. A button click runs the Validator, then that button's listener, then
 * dismiss.
 */
package com.velralio.globalhotel.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.debug.GlobalDebugHelper;
import com.velralio.infrastructure.concurrent.ICustomDialog;

public class CustomDialogBuilder implements ICustomDialog, View.OnClickListener
{

    private static final String TAG = "CustomDialogBuilder";

    private Context m_context;

    /**
     * Indexes into the component id array passed to the constructor; LOADING_DIALOG_IDS lists its
     * entries in this order.
     */
    public static final int ID_MAINVIEW = 0; // 主视图

    public static final int ID_TITLE_CONTAINER = 1; // 标题容器

    public static final int ID_TITLE = 2; // 标题

    public static final int ID_MESSAGE = 3; // 信息

    public static final int ID_CONTENTVIEW = 4; // 内容试图

    public static final int ID_POSITIVEBUTTON = 5; // 肯定按钮

    public static final int ID_NEGATIVEBUTTON = 6; // 否定按钮

    public static final int ID_DIVIDER = 7; // 分隔符

    public static final int ID_COLSE_BUTTON = 8; // 关闭按钮

    /**
     * Button codes passed to Validator.validate; getButton returns null for BUTTON_CLOSE.
     */
    public static final int BUTTON_POSITIVE = 0;

    public static final int BUTTON_NEGATIVE = 1;

    /** 关闭 */

    public static final int BUTTON_CLOSE = 2;

    /**
     * Width modes read by show: fixed takes 88 percent of the display width, fill-parent takes the
     * whole width, and wrap-content leaves the window attributes untouched.
     */
    public static final int WIDTH_FIXED = 0;

    public static final int WIDTH_FILLPARENT = 1;

    public static final int WIDTH_WRAPCONTENT = 2;

    private ViewGroup m_contentView;

    private TextView m_title;

    private TextView m_message;

    private View m_positiveButton;

    private View m_negativeButton;

    private DialogInterface.OnClickListener m_positiveButtonListener;

    private DialogInterface.OnClickListener m_negativeButtonListener;

    private DialogInterface.OnClickListener m_closeButtonListener;

    private View mDivider;

    private Dialog m_dialog;

    private View m_closeButton;

    private View m_mainView;

    private View m_titleContainer;

    /**
     * When set, show and dismiss do nothing unless it reports alive.
     */
    private Observer m_observer;

    /**
     * show() uses the value passed to the constructor, or the value last set by setWidthType.
     */
    private int m_widthType; // / 0为默认固定 1充满父视图 2包裹父视图

    /**
     * Lets a host report whether it can still take a dialog; show and dismiss consult it on each
     * call.
     */
    public static interface Observer
    {
        boolean isAlive();
    }

    // used to validate the input
    private Validator m_validator;

    /**
     * Returning false from validate stops a button click before its listener runs and keeps the
     * dialog open.
     */
    public interface Validator
    {
        boolean validate(int button);
    }

    /**
     * Ten entries, each the same string resource.
     */
    public static final int[] LOADINGDYNAMICTIPS = { R.string.loadingDynamicTips10,
            R.string.loadingDynamicTips10, R.string.loadingDynamicTips10,
            R.string.loadingDynamicTips10, R.string.loadingDynamicTips10,
            R.string.loadingDynamicTips10, R.string.loadingDynamicTips10,
            R.string.loadingDynamicTips10, R.string.loadingDynamicTips10,
            R.string.loadingDynamicTips10

    };

    /**
     * Index 0 is a layout resource and the rest are view ids, ordered to match the ID_ constants;
     * an array shorter than nine entries fails in init.
     */
    public static final int[] LOADING_DIALOG_IDS = { R.layout.loading_dialog, // 主视图
            R.id.dialog_title_container, // 标题容器
            R.id.dialog_title, // 标题
            R.id.dialog_message, // 信息
            R.id.dialog_contentview, // 内容试图
            R.id.dialog_positive_button, // 肯定按钮
            R.id.dialog_negative_button, // 否定按钮
            R.id.btn_divider,// 分隔符
            R.id.dialog_close_button // 关闭按钮
    };

    /**
     * reset must follow init so the optional views start hidden until a setter shows them.
     */
    public CustomDialogBuilder(Context context, final int[] compoentIds, final int widthType)
    {
        init(context, compoentIds, widthType);
        reset();
    }

    private void init(final Context context, final int[] compoentIds, final int widthType)
    {
        this.m_context = context;
        this.m_widthType = widthType;
        Log.v(TAG, "CustomDialogBuilder==init");
        this.m_dialog = new Dialog(this.m_context);
        this.m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = this.m_dialog.getWindow();
        // A translucent black window background sits behind the inflated layout.
        window.setBackgroundDrawable(new ColorDrawable(0x99000000));

        LayoutInflater inflater = LayoutInflater.from(this.m_context);
        this.m_mainView = inflater.inflate(compoentIds[ID_MAINVIEW], null);
        this.m_dialog.setContentView(this.m_mainView);

        // Views missing from the layout come back null. reset and setMessage tolerate that, but
        // setTitle, setContentView, the button setters and setCloseButton require their views to
        // exist.
        this.m_titleContainer = this.m_mainView.findViewById(compoentIds[ID_TITLE_CONTAINER]);
        this.m_title = (TextView) this.m_mainView.findViewById(compoentIds[ID_TITLE]);
        this.m_message = (TextView) this.m_mainView.findViewById(compoentIds[ID_MESSAGE]);
        this.m_contentView = (ViewGroup) this.m_mainView.findViewById(compoentIds[ID_CONTENTVIEW]);
        this.m_positiveButton = this.m_mainView.findViewById(compoentIds[ID_POSITIVEBUTTON]);
        if (this.m_positiveButton != null)
        {
            // All three buttons share this object as their click listener, and onClick tells them
            // apart by identity.
            this.m_positiveButton.setOnClickListener(this);
        }
        this.mDivider = this.m_mainView.findViewById(compoentIds[ID_DIVIDER]);
        this.m_negativeButton = this.m_mainView.findViewById(compoentIds[ID_NEGATIVEBUTTON]);
        if (this.m_negativeButton != null)
        {
            this.m_negativeButton.setOnClickListener(this);
        }
        this.m_closeButton = this.m_mainView.findViewById(compoentIds[ID_COLSE_BUTTON]);
        if (this.m_closeButton != null)
        {
            this.m_closeButton.setOnClickListener(this);
        }

        // Returning true for the search key swallows it; other keys keep their default handling,
        // so back still cancels.
        this.m_dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(final DialogInterface dialog, final int keyCode,
                    final KeyEvent event)
            {
                if (keyCode == KeyEvent.KEYCODE_SEARCH)
                {
                    return true; // 搜索
                }
                return false;
            }
        });
    }

    /**
     * Hides the title, message, content and the positive and negative buttons, and drops their
     * listeners; the close button, its listener and the divider are left as they are.
     */
    private void reset()
    {
        if (this.m_titleContainer != null)
        {
            this.m_titleContainer.setVisibility(View.GONE);
        }
        if (this.m_title != null)
        {
            this.m_title.setVisibility(View.GONE);
            this.m_title.setText(null);
        }
        if (this.m_message != null)
        {
            this.m_message.setVisibility(View.GONE);
            this.m_message.setText(null);
        }
        if (this.m_contentView != null)
        {
            this.m_contentView.setVisibility(View.GONE);
        }
        if (this.m_positiveButton != null)
        {
            this.m_positiveButton.setVisibility(View.GONE);
        }
        if (this.m_negativeButton != null)
        {
            this.m_negativeButton.setVisibility(View.GONE);
        }
        this.m_positiveButtonListener = null;
        this.m_negativeButtonListener = null;
    }

    public Context getContext()
    {
        return this.m_context;
    }

    /**
     * An empty or null title hides the title and its container; unlike reset, this keeps the old
     * text.
     */
    public void setTitle(final String title)
    {
        if (!TextUtils.isEmpty(title))
        {
            this.m_titleContainer.setVisibility(View.VISIBLE);
            this.m_title.setVisibility(View.VISIBLE);
            this.m_title.setText(title);
        }
        else
        {
            this.m_titleContainer.setVisibility(View.GONE);
            this.m_title.setVisibility(View.GONE);
        }
    }

    public void setTitle(final int id)
    {
        setTitle(this.m_context.getString(id));
    }

    /**
     * The message scrolls only when DEBUG_ON is set; an empty message hides the view.
     */
    public void setMessage(final String message)
    {
        if (!TextUtils.isEmpty(message) && m_message != null)
        {
            this.m_message.setVisibility(View.VISIBLE);

            if (GlobalDebugHelper.DEBUG_ON)
            {
                m_message.setMovementMethod(ScrollingMovementMethod.getInstance());
            }
            this.m_message.setText(message);
        }
        else
        {
            if (m_message != null)
            {
                this.m_message.setVisibility(View.GONE);
            }

        }
    }

    public void setMessage(final int id)
    {
        setMessage(this.m_context.getString(id));
    }

    /**
     * Each call replaces whatever was in the content container; null hides the container without
     * removing the old child.
     */
    public void setContentView(final View view)
    {
        if (view != null)
        {
            this.m_contentView.setVisibility(View.VISIBLE);
            this.m_contentView.removeAllViews();
            this.m_contentView.addView(view);
        }
        else
        {
            this.m_contentView.setVisibility(View.GONE);
        }
    }

    public ViewGroup getContentContainer()
    {
        return m_contentView;
    }

    /**
     * The button must be a TextView for the cast. An empty title hides both the button and the
     * divider but keeps any listener set earlier.
     */
    public void setPositiveButton(final String title, final DialogInterface.OnClickListener listener)
    {
        if (!TextUtils.isEmpty(title))
        {
            this.m_positiveButton.setVisibility(View.VISIBLE);
            ((TextView) this.m_positiveButton).setText(title);
            this.m_positiveButtonListener = listener;
        }
        else
        {
            this.mDivider.setVisibility(View.GONE);
            this.m_positiveButton.setVisibility(View.GONE);
        }
    }

    public void setPositiveButton(final int id, final DialogInterface.OnClickListener listener)
    {
        setPositiveButton(this.m_context.getString(id), listener);
    }

    public void setNegativeButton(final String title, final DialogInterface.OnClickListener listener)
    {
        if (!TextUtils.isEmpty(title))
        {
            this.m_negativeButton.setVisibility(View.VISIBLE);
            ((TextView) this.m_negativeButton).setText(title);
            this.m_negativeButtonListener = listener;
        }
        else
        {
            this.m_negativeButton.setVisibility(View.GONE);
            this.mDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Only shows the button and stores the listener; reset never hides it again.
     */
    public void setCloseButton(final DialogInterface.OnClickListener listener)
    {
        this.m_closeButton.setVisibility(View.VISIBLE);
        this.m_closeButtonListener = listener;
    }

    public void setNegativeButton(final int id, final DialogInterface.OnClickListener listener)
    {
        setNegativeButton(this.m_context.getString(id), listener);
    }

    public void setObserver(final Observer observer)
    {
        this.m_observer = observer;
    }

    public Dialog getDialog()
    {
        return this.m_dialog;
    }

    /**
     * Takes effect at the next show; a dialog already on screen keeps its size.
     */
    public void setWidthType(final int widthType)
    {
        m_widthType = widthType;
    }

    /**
     * Any code other than BUTTON_POSITIVE or BUTTON_NEGATIVE, including BUTTON_CLOSE, gives null.
     */
    public View getButton(final int button)
    {
        return button == BUTTON_POSITIVE ? this.m_positiveButton : button == BUTTON_NEGATIVE
                ? this.m_negativeButton : null;
    }

    /**
     * 判断对话框是否显示
     */
    public boolean isShowing()
    {
        return this.m_dialog.isShowing();
    }

    public void setGravity(final int gravity)
    {
        this.m_dialog.getWindow().setGravity(gravity);
    }

    /**
     * Showing is skipped when the observer reports dead, when the host Activity is finishing, or
     * when the dialog is already up.
     */
    public void show()
    {
        // 若observer为null 或者observer的isAlive返回值为真才弹出对话框
        if (this.m_observer == null || this.m_observer.isAlive())
        {
            // 当context为activity时才进行以下操作
            if (m_context != null && m_context instanceof Activity)
            {
                // 当activity正在销毁时
                if (((Activity) m_context).isFinishing())
                {
                    return;
                }
            }
            if (!this.m_dialog.isShowing())
            {
                Window dialogWindow = this.m_dialog.getWindow();
                dialogWindow.getAttributes();
                switch (this.m_widthType)
                {
                    case WIDTH_FILLPARENT:
                    case WIDTH_FIXED:
                        dialogWindow = this.m_dialog.getWindow();
                        WindowManager.LayoutParams params = dialogWindow.getAttributes();
                        params.windowAnimations = R.style.dialogAnim; // 弹出动画
                        // On a 1080 pixel display, fixed width gives 1080 minus (int) 129.6, so
                        // 951 pixels, and fill-parent gives 1080; the dialog animation style is
                        // set only in these two modes.
                        params.width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth()
                                - (this.m_widthType == WIDTH_FIXED ? (int) ((dialogWindow
                                        .getWindowManager().getDefaultDisplay().getWidth()) * 0.12)
                                        : 0);
                        dialogWindow.setAttributes(params);
                        break;
                }
                try
                {
                    // Any exception from show is logged through LogWriter and swallowed, so
                    // callers never see it.
                    this.m_dialog.show();
                }
                catch (final Exception e)
                {
                    LogWriter.logException(TAG, 0, e);
                }
            }
        }
    }

    /**
     * Uses the same guards as show, so the dialog stays up if the observer reports dead or the
     * Activity is finishing; exceptions from dismiss are logged and swallowed.
     */
    public void dismiss()
    {
        // 若observer为null 或者observer的isAlive返回值为真才销毁对话框
        if (this.m_observer == null || this.m_observer.isAlive())
        {
            // 当context为activity时才进行以下操作
            if (m_context != null && m_context instanceof Activity)
            {
                // 当activity正在销毁时
                if (((Activity) m_context).isFinishing())
                {
                    return;
                }
            }
            // Dismisses only while the dialog is showing, so repeated calls do nothing.
            if (this.m_dialog.isShowing())
            {
                // 当context为activity时
                if (!(m_context instanceof Activity) || !((Activity) m_context).isFinishing())
                {
                    try
                    {
                        this.m_dialog.dismiss();
                    }
                    catch (final Exception e)
                    {
                        LogWriter.logException(TAG, -1, e);
                    }
                }
            }
        }
    }

    /**
     * The listener runs before dismiss, so it can still read the dialog's views. The negative and
     * close buttons both report BUTTON2. A click on any of the three buttons dismisses the dialog
     * even when no listener is set, unless the validator refuses it.
     */
    @Override
    public void onClick(final View v)
    {
        if (v == this.m_positiveButton)
        {
            if (this.m_validator != null && !this.m_validator.validate(BUTTON_POSITIVE))
            {
                return;
            }
            if (this.m_positiveButtonListener != null)
            {
                // BUTTON1 and BUTTON2 are DialogInterface's older names for the positive and
                // negative button codes.
                this.m_positiveButtonListener.onClick(this.m_dialog, DialogInterface.BUTTON1);
            }
        }
        else if (v == this.m_negativeButton)
        {
            if (this.m_validator != null && !this.m_validator.validate(BUTTON_NEGATIVE))
            {
                return;
            }
            if (this.m_negativeButtonListener != null)
            {
                this.m_negativeButtonListener.onClick(this.m_dialog, DialogInterface.BUTTON2);
            }
        }
        else if (v == this.m_closeButton)
        {
            if (this.m_validator != null && !this.m_validator.validate(BUTTON_CLOSE))
            {
                return;
            }
            if (this.m_closeButtonListener != null)
            {
                this.m_closeButtonListener.onClick(this.m_dialog, DialogInterface.BUTTON2);
            }
        }
        // This dismiss also goes through the observer and finishing checks.
        this.dismiss();
    }

    /**
     * Setting null removes validation, so every click proceeds.
     */
    public void setValidator(final Validator validator)
    {
        this.m_validator = validator;
    }

    /**
     * Guarded against a null dialog, though the constructor always creates one through init.
     */
    public void setCancelable(final boolean value)
    {
        if (m_dialog != null)
        {
            m_dialog.setCancelable(value);
        }
    }
}
