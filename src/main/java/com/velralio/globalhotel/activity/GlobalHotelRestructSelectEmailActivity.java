/*
 * Lets the user pick or add a contact email and hands the chosen entry back to the calling screen.
 * onCreate loads the emails cached for the current user's card number, clears every checked flag,
 * and passes the list plus an empty checked entry to the adapter that draws the rows. Tapping the
 * add row shows an edit box, and a text watcher there caps input at the length limit. Confirming
 * runs validEmail(), which rejects empty, malformed or already-listed addresses. A valid address
 * is then appended, marked as the only checked entry, and returned under "checked_customer" with
 * RESULT_OK.
 */
package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.globalhotel.adapter.GlobalHotelRestructSelectEmailAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.entity.GlobalCustomerEmailEntity;
import com.velralio.globalhotel.utils.EditTextUtils;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.StringUtils;
import com.velralio.myelong.usermanager.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GlobalHotelRestructSelectEmailActivity extends BaseNetActivity<IResponse<?>>
{

    /**
     * Longest allowed input: typing a 60th character shows a toast and passes the field to
     * EditTextUtils.treatEditTextInputLength with this limit.
     */
    private static final int maxEmailLength = 59;

    private ListView mLvEmailList;

    private LinearLayout mAddEmailLayout;

    private LinearLayout mEditEmailLayout;

    private EditText mEtEmailName;

    private ImageView mIvEmailClear;

    private TextView mTvEditEmailOk;

    private GlobalHotelRestructSelectEmailAdapter mEmailAdapter;

    private String mEmail; // 输入的邮箱

    /**
     * Never null once initData has run, so onClick can append to it without a check.
     */
    private List<GlobalCustomerEmailEntity> mAllEmails; // 已经选择的邮箱

    private View mListViewDivider;

    /**
     * Starts as an empty entity given to the adapter; on confirm it is replaced by the list entry
     * that mergeCustomers marks checked.
     */
    private GlobalCustomerEmailEntity mCheckedEmail; // 默认选择项

    @Override
    protected void initContentView()
    {
        setContentView(R.layout.global_hotel_restruct_select_email);
        mLvEmailList = (ListView)findViewById(R.id.global_hotel_email_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHeader("邮箱");
        initData();
        findWidget();
        initEvent();
        // Built after initData so the adapter receives the non-null list and the empty checked
        // entry; findWidget must precede initEvent because the listeners attach to the views it
        // looks up.
        mEmailAdapter = new GlobalHotelRestructSelectEmailAdapter(this, mCheckedEmail, mAllEmails);
        mLvEmailList.setAdapter(mEmailAdapter);

        // The divider shows only when at least one cached email exists.
        if (mAllEmails != null && mAllEmails.size() != 0)
        {
            mListViewDivider.setVisibility(View.VISIBLE);
        }
        else
        {
            mListViewDivider.setVisibility(View.GONE);
        }
    }

    // 初始化数据
    private void initData()
    {
        mAllEmails = getLocalEmailData();
        // getLocalEmailData gives null when the cache file or this user's key is missing; fall
        // back to an empty list.
        if (mAllEmails == null)
        {
            mAllEmails = new ArrayList<GlobalCustomerEmailEntity>();
        }
        mCheckedEmail = new GlobalCustomerEmailEntity();
        // Clears checked flags stored in the cache so no row starts out selected.
        setEmailsUnchecked();
    }

    private void initEvent()
    {
        mAddEmailLayout.setOnClickListener(this);
        mIvEmailClear.setOnClickListener(this);
        mTvEditEmailOk.setOnClickListener(this);
       mEtEmailName.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // The clear icon hides when the text is empty or the field lacks focus. For
                // example, a 60th character typed with focus keeps the icon visible, shows the
                // toast and cuts the text back to the limit.
                if (s == null || s.length() <= 0 || !mEtEmailName.isFocused())
                {
                    mIvEmailClear.setVisibility(View.INVISIBLE);
                }
                else
                {
                    mIvEmailClear.setVisibility(View.VISIBLE);
                    if (s.length() > maxEmailLength)
                    {
                        GlobalHotelRestructUtil.showToast(GlobalHotelRestructSelectEmailActivity.this, "已达到最大字数限制!",
                                true);
                        EditTextUtils.treatEditTextInputLength(mEtEmailName, maxEmailLength);
                    }
                }
            }
        });
    }

    // 验证邮箱的长度不能超过59
    public void validEmail(String str, EditText editText)
    {
        if (StringUtils.isNotEmpty(str) && str.length() > maxEmailLength)
        {
            GlobalHotelRestructUtil.showToast(this, "已达到最大字数限制!", true);
            EditTextUtils.treatEditTextInputLength(editText, maxEmailLength);
        }
    }

    /**
     * 验证邮箱
     */
    protected boolean validEmail()
    {
        // Stores the text in mEmail for onClick to use. The checks run as empty, then format, then
        // duplicate, so only the first failure shows a toast.
        mEmail = mEtEmailName.getText().toString();
        boolean result = false;
        if (TextUtils.isEmpty(mEmail))
        {
            GlobalHotelRestructUtil.showToast(this, getString(R.string.global_hotel_restruct_order_email_is_null), true);
        }
        else if (!StringUtils.isEmail(mEmail))
        {
            GlobalHotelRestructUtil
                    .showToast(this, getString(R.string.global_hotel_restruct_order_email_is_error), true);
        }
        else if (isInCustomers(mAllEmails, mEmail))
        {
            GlobalHotelRestructUtil.showToast(this, getString(R.string.global_hotel_restruct_order_email_is_existed),
                    true);
        }
        else
        {
            result = true;
        }
        return result;
    }

    private void findWidget()
    {
        mAddEmailLayout = (LinearLayout)findViewById(R.id.global_hotel_email_add_layout);
        mEditEmailLayout = (LinearLayout)findViewById(R.id.global_hotel_email_edit_layout);
        mEtEmailName = (EditText)findViewById(R.id.global_hotel_email_name);
        mIvEmailClear = (ImageView)findViewById(R.id.global_hotel_email_clear);
        mTvEditEmailOk = (TextView)findViewById(R.id.global_hotel_email_edit_ok);
        mListViewDivider = findViewById(R.id.global_hotel_email_list_divider);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.global_hotel_email_add_layout)
        {
            mEditEmailLayout.setVisibility(View.VISIBLE);
            mEtEmailName.requestFocus();
        }
        else if (id == R.id.global_hotel_email_clear)
        {
            mEtEmailName.setText("");
        }
        else if (id == R.id.global_hotel_email_edit_ok)
        {
            if (validEmail())
            {
                // The new email joins the list as the only checked entry and goes back to the
                // caller the way a tapped row does (the adapter's "checked_customer").
                GlobalCustomerEmailEntity email = new GlobalCustomerEmailEntity();
                email.setEmailName(mEmail);
                // Unchecking first leaves the new entry as the only checked one. mergeCustomers
                // then finds it by exact match, since case-insensitive duplicates were already
                // refused.
                setEmailsUnchecked();
                mAllEmails.add(email);
                mCheckedEmail = mergeCustomers(mEmail);
                Intent i = new Intent();
                i.putExtra("checked_customer", mCheckedEmail);
                setResult(RESULT_OK, i);
                finish();
            }
        }
    }

    private List<GlobalCustomerEmailEntity> getLocalEmailData()
    {
        // The cache file holds a HashMap keyed by the user's card number as a string, each value
        // being that user's list of email entities.
        String filePath = this.getCacheDir().getPath() + "/GlobalHotelOrderEmail";
        Object obj = GlobalHotelRestructUtil.restoreObject(filePath);

        List<GlobalCustomerEmailEntity> emails = null;

        // Yields null when restoreObject returns nothing or the map has no entry for this card
        // number.
        if (obj != null && ((HashMap)obj).containsKey(String.valueOf(User.getInstance().getCardNo())))
        {
            emails = (List<GlobalCustomerEmailEntity>)((HashMap)obj).get(String.valueOf(User.getInstance().getCardNo()));
        }
        return emails;
    }

    private GlobalCustomerEmailEntity mergeCustomers(String customerName)
    {
        // Returns the first entry whose name matches exactly and sets its checked flag, or null if
        // none matches.
        if (mAllEmails != null)
        {
            for (GlobalCustomerEmailEntity email : mAllEmails)
            {
                if (inCustomers(email, customerName))
                {
                    email.setChecked(true);
                    return email;
                }
            }
        }
        return null;
    }

    private void setEmailsUnchecked()
    {
        // Relies on mAllEmails being non-null, which initData ensures before both of its calls.
        for (GlobalCustomerEmailEntity email : mAllEmails)
        {
            email.setChecked(false);
        }
    }

    private boolean inCustomers(GlobalCustomerEmailEntity customer, String name)
    {
        // Case-sensitive comparison, unlike isInCustomers; entries that are null or have a null
        // name never match.
        if (customer != null && customer.getEmailName() != null && customer.getEmailName().equals(name))
        {
            return true;
        }
        return false;
    }
    private boolean isInCustomers(List<GlobalCustomerEmailEntity> customers, String name)
    {
        boolean isExisted = false;
        if (customers != null)
        {
            for (GlobalCustomerEmailEntity email : customers)
            {
                // Both sides are lowercased and entries without a name are skipped; name must be
                // non-null, which validEmail guarantees by rejecting empty input first.
                if (null != email.getEmailName()&&email.getEmailName().toLowerCase().equals(name.toLowerCase()))
                {
                    isExisted = true;
                    break;
                }
            }
        }
        return isExisted;
    }
}
