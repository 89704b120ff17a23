/*
 * Contact-entry block of the order fill-in form: an email field, a phone field, and a country
 * area-code selector. Area codes arrive as JSON through perseAreaData, which either opens the
 * selector or picks a default; a choice made in the selector comes back through onValueSelected
 * and updates the stored code and the phone validation pattern. Email history arrives through
 * perseEmailData, is de-duplicated into mAllEmails, and is offered as a single-choice list. Phone
 * numbers can also come from contact intents through the two setPhoneNum methods. Network and
 * activity work is delegated to the listener taken from the item in bindData, and messages go
 * through that item's downToastMsg.
 */
package com.velralio.globalhotel.widget.item_view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.adapter.AreaCodeListAdapter;
import com.velralio.globalhotel.adapter.ElongCustomerTelAdapter;
import com.velralio.globalhotel.dialogutil.BaseInfoDialog;
import com.velralio.globalhotel.dialogutil.DialogUtils;
import com.velralio.globalhotel.entity.AreaCodeEntity;
import com.velralio.globalhotel.entity.GlobalHotelCustomer;
import com.velralio.globalhotel.entity.item.OrderFillinUserContactItem;
import com.velralio.globalhotel.entity.response.Customer;
import com.velralio.globalhotel.service.GlobalHotelOrderDetailLogicService;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.EditTextUtils;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.StringUtils;
import com.velralio.globalhotel.widget.CustomAdapterDialogBuilder;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;
import com.velralio.globalhotel.widget.item_view.inner.IOrderFillinItemViewListener;
import com.velralio.myelong.usermanager.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives selection results from the single-check list popups, told apart by the VALUE_SELECTOR
 * ids passed when each popup is opened.
 */
public class OrderFillinUserContactItemView extends BaseItemView<OrderFillinUserContactItem> implements GlobalHotelRestructUtil.IValueSelectorListener {
    EditText mEtEmail;
    ImageView mIvOrderEmailClear;
    EditText mEtPhone;
    TextView mTvAreaCode;
    ImageView mIvOrderPhoneClear;
    /**
     * 选择区号
     */
    public static final int VALUE_SELECTOR_SETAREACODE = 1;
    /**
     * 选择邮箱
     */
    public static final int VALUE_SELECTOR_EMAIL = 2;


    /**
     * Bound item; null until bindData runs, so showAlartMsg and showInfoMsg do nothing before
     * then.
     */
    OrderFillinUserContactItem orderFillinUserContactItem;
    /**
     * Taken from the bound item; every call through it is null-checked, so clicks before binding
     * are ignored.
     */
    IOrderFillinItemViewListener orderFillinItemViewListener;

    /**
     * Set when the user taps the area code before any list is loaded; perseAreaData reads it to
     * open the selector instead of applying a default, then clears it.
     */
    protected boolean mFromClickAreaCode;
    BaseInfoDialog mInfoDialog;
    /**
     * Parsed area-code list; while null or empty, a tap on the area code asks the listener to load
     * it.
     */
    protected List<AreaCodeEntity> mAreaCodeEntities;
    /**
     * Built once from the first loaded list and reused on later opens.
     */
    protected AreaCodeListAdapter mAreaCodeListAdapter;

    protected List<String> mAllEmails;
    /**
     * Currently chosen area code; while empty, getAreaCodeIndx yields 0, so the first entry
     * becomes the default.
     */
    protected String mAreaCode = "";
    /**
     * Index of the current area code in mAreaCodeEntities, used both to preselect the popup row
     * and to detect a changed choice.
     */
    protected int mAreaCodePos;

    /**
     * Lengths above these limits trigger the maximum-length alert in the text watchers.
     */
    protected static final int maxEmailLength = 59;
    protected static final int maxPhoneLength = 19;

    /**
     * Default pattern until an area code's rule replaces it; it matches 11 digits starting with 1,
     * for example 13812345678.
     */
    protected String mPhoneValidatorConditions = "^(1[0-9])\\d{9}";

    /**
     * Row to preselect in the email popup; set to -1 when the email field is empty, so no row is
     * checked.
     */
    protected int mSelectedEmailPosition = 0;

    public OrderFillinUserContactItemView(Context context) {
        super(context);
    }

    @Override
    protected int getResLayout() {
        return R.layout.activity_order_fillin_user_contact;
    }

    @Override
    protected void initView() {
        mIvOrderEmailClear = (ImageView) findViewById(R.id.global_hotel_order_email_clear);
        mIvOrderPhoneClear = (ImageView) findViewById(R.id.global_hotel_order_phone_clear);
        mTvAreaCode = (TextView) findViewById(R.id.global_hotel_order_area_code);
        mEtPhone = (EditText) findViewById(R.id.global_hotel_order_phone);
        mEtEmail = (EditText) findViewById(R.id.global_hotel_order_email);
        mTvAreaCode.setOnClickListener(this);
        mIvOrderEmailClear.setOnClickListener(this);
        mIvOrderPhoneClear.setOnClickListener(this);
        findViewById(R.id.global_hotel_order_pick_contact).setOnClickListener(this);
        findViewById(R.id.global_hotel_order_pick_email).setOnClickListener(this);
        // The clear icon shows whenever the field has text, even without focus, for example after
        // text is filled from the email list.
        mEtEmail.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = s.toString();


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String temp = s.toString();

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    mIvOrderEmailClear.setVisibility(View.VISIBLE);
                    // Over 59 characters, shows the limit alert and passes the field and its limit
                    // to EditTextUtils.
                    if (s.length() > maxEmailLength) {
                        showAlartMsg("已达到最大字数限制!");
                        EditTextUtils.treatEditTextInputLength(mEtEmail, maxEmailLength);
                    }

                } else {
                    mIvOrderEmailClear.setVisibility(View.GONE);
                }

            }
        });
        // On focus change, the icon is shown only when the field is focused and non-empty; leaving
        // the field hides it.
        mEtEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && mEtEmail.getText().length() > 0) {
                    mIvOrderEmailClear.setVisibility(View.VISIBLE);
                } else {
                    mIvOrderEmailClear.setVisibility(View.GONE);
                }
            }
        });
        mEtPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    mIvOrderPhoneClear.setVisibility(View.VISIBLE);
                    // Same length handling as the email field, with a limit of 19.
                    if (s.length() > maxPhoneLength) {
                        showAlartMsg("已达到最大字数限制!");
                        EditTextUtils.treatEditTextInputLength(mEtPhone, maxPhoneLength);
                    }
                } else {
                    mIvOrderPhoneClear.setVisibility(View.GONE);
                }

            }
        });
        mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && mEtPhone.getText().length() > 0) {
                    mIvOrderPhoneClear.setVisibility(View.VISIBLE);
                } else {
                    mIvOrderPhoneClear.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Stores the item and its listener before anything else, because the click and message paths
     * read both.
     */
    @Override
    public void bindData(OrderFillinUserContactItem orderFillinUserContactItem) {
        this.orderFillinUserContactItem = orderFillinUserContactItem;
        orderFillinItemViewListener = orderFillinUserContactItem.orderFillinItemViewListener;
        // Only logged-out users have the pick-email button shown or hidden here; it is hidden
        // while no email history is loaded.
        if (!User.getInstance().isLogin()) {
            setSelectEmailIcon();
        }
    }

    protected void setSelectEmailIcon() {
        if (mAllEmails == null || mAllEmails.size() == 0) {
            findViewById(R.id.global_hotel_order_pick_email).setVisibility(View.GONE);
            findViewById(R.id.global_hotel_order_pick_email_divider).setVisibility(View.GONE);
        } else {
            findViewById(R.id.global_hotel_order_pick_email).setVisibility(View.VISIBLE);
            findViewById(R.id.global_hotel_order_pick_email_divider).setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.global_hotel_order_area_code:
                // Hides the keyboard first so it does not cover the selector popup.
                GlobalHotelRestructUtil.hideSoftKeyboard((Activity) mContext);
                // Without a loaded list, the flag makes perseAreaData open the selector once the
                // data arrives.
                if (mAreaCodeEntities == null || mAreaCodeEntities.size() == 0) {
                    mFromClickAreaCode = true;
                    if (orderFillinItemViewListener != null)
                        orderFillinItemViewListener.getAreaCode();
                } else {
                    showSelectAreaCode();
                }
                // The click is recorded whether the selector opens now or only after loading.
                DataCollectUtils.recordClickEvent("ihotelOrderFillingPage", "order_filling_country");
                break;
            case R.id.global_hotel_order_phone_clear:
                mEtPhone.setText("");
                break;
            case R.id.global_hotel_order_pick_contact:
                // Logged-in users choose between saved contacts and the phone address book; others
                // go straight to the address book.
                if (User.getInstance().isLogin()) {
                    showTelephoneSelectDialog();
                } else {
                    if (orderFillinItemViewListener != null)
                        orderFillinItemViewListener.openSystemPhoneContact();
                }

                break;
            case R.id.global_hotel_order_email_clear:
                mEtEmail.setText("");
                break;
            case R.id.global_hotel_order_pick_email:
                GlobalHotelRestructUtil.hideSoftKeyboard((Activity) mContext);
                // No loaded history gives an info message instead of an empty list.
                if (mAllEmails == null || mAllEmails.size() == 0) {
                    showInfoMsg("暂无邮箱客史");
                } else {
                    popupCustomEmailListWindow();
                }
                break;
            default:
                break;
        }
    }

    protected void showSelectAreaCode() {
        if (mAreaCodeListAdapter == null) {
            mAreaCodeListAdapter = new AreaCodeListAdapter();
            mAreaCodeListAdapter.setData(mAreaCodeEntities);
        }
        // Recomputed on each open so the popup preselects the current code, and onValueSelected
        // compares the new index against it.
        mAreaCodePos = getAreaCodeIndx(mAreaCode);
        GlobalHotelRestructUtil.popupValueSingleCheckListAutoSelect((Activity) mContext, VALUE_SELECTOR_SETAREACODE,
                mContext.getString(R.string.global_hotel_restruct_select_area_code),
                mAreaCodeListAdapter, mAreaCodePos, this);
    }

    /**
     * Case-insensitive linear search of the loaded codes; an empty code or no match gives 0.
     * Example: with codes A, B, C, the code "b" gives 1 and "D" gives 0.
     */
    protected int getAreaCodeIndx(String areaCode) {
        int result = 0;
        if (!TextUtils.isEmpty(areaCode)) {
            for (int i = 0; i < mAreaCodeEntities.size(); i++) {
                AreaCodeEntity areaCodeEntity = mAreaCodeEntities.get(i);
                if (areaCode.equalsIgnoreCase(areaCodeEntity.getAcCode())) {
                    result = i;
                    break;
                }
            }
            return result;
        }
        return result;
    }

    /**
     * Bottom-style chooser with three rows: type 0 opens saved contacts with the current phone
     * text, type 1 opens the system contacts, and type 2 (cancel) only closes the dialog.
     */
    private void showTelephoneSelectDialog() {
        final ArrayList<GlobalHotelOrderDetailLogicService.ElongCustomerServiceEntity> mList = new ArrayList<GlobalHotelOrderDetailLogicService.ElongCustomerServiceEntity>();

        GlobalHotelOrderDetailLogicService.ElongCustomerServiceEntity accompanyService = new GlobalHotelOrderDetailLogicService.ElongCustomerServiceEntity();
        accompanyService.type = 0;
        accompanyService.title = "从常用联系人添加";
        mList.add(accompanyService);

        GlobalHotelOrderDetailLogicService.ElongCustomerServiceEntity wudiCharterService = new GlobalHotelOrderDetailLogicService.ElongCustomerServiceEntity();
        wudiCharterService.type = 1;
        wudiCharterService.title = "从手机通讯录添加";
        mList.add(wudiCharterService);

        GlobalHotelOrderDetailLogicService.ElongCustomerServiceEntity cancel = new GlobalHotelOrderDetailLogicService.ElongCustomerServiceEntity();
        cancel.type = 2;
        cancel.title = "取消";
        mList.add(cancel);

        final ElongCustomerTelAdapter adapter = new ElongCustomerTelAdapter(mContext);
        adapter.setItems(mList);
        final CustomAdapterDialogBuilder builder = new CustomAdapterDialogBuilder(
                mContext);
        builder.setAdapter(adapter);
        builder.setTitle("添加方式选择");
        // The builder's bottom button area is hidden, so the cancel row is the only explicit way
        // out.
        builder.dialog_bottom_container.setVisibility(View.GONE);
        builder.setItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GlobalHotelOrderDetailLogicService.ElongCustomerServiceEntity entity = (GlobalHotelOrderDetailLogicService.ElongCustomerServiceEntity) adapter.getItem(position);
                // A missing entry just closes the dialog.
                if (entity == null) {
                    builder.dissmiss();
                    return;
                }
                if (entity.type == 0) {
                    if (OrderFillinUserContactItemView.this.orderFillinItemViewListener != null)
                        orderFillinItemViewListener.openCustomerPhoneContact(mEtPhone.getText().toString());
                } else if (entity.type == 1) {
                    if (OrderFillinUserContactItemView.this.orderFillinItemViewListener != null)
                        orderFillinItemViewListener.openSystemPhoneContact();
                } else if (entity.type == 2) {

                }
                // Every branch closes the dialog, including cancel.
                builder.dissmiss();
            }
        });
        builder.show();
    }


    @Override
    public void onValueSelected(int id, Object... values) {
        switch (id) {
            case VALUE_SELECTOR_SETAREACODE:
                // values[0] is the chosen row, converted to an int with 0 as the fallback.
                int index = GlobalHotelRestructUtil.convertToInt(values[0], 0);
                AreaCodeEntity codeEntity = mAreaCodeEntities.get(index);
                // The validator and code are taken from the chosen entry on every selection, even
                // when the same row is picked again.
                mPhoneValidatorConditions = codeEntity.getRegRule();
                mAreaCode = codeEntity.getAcCode();
                // The label and phone focus change only when the row differs from the one
                // preselected in showSelectAreaCode.
                if (mAreaCodePos != index) {
                    mAreaCodePos = index;
                    mTvAreaCode.setText(mAreaCodeEntities.get(mAreaCodePos).getAcDsc());
                    mEtPhone.setFocusable(true);
                    mEtPhone.setFocusableInTouchMode(true);
                    mEtPhone.requestFocus();
                }

                break;
            case VALUE_SELECTOR_EMAIL:
                // Writes the chosen address into the field and remembers its row for the next
                // popup.
                int emailIndex = GlobalHotelRestructUtil.convertToInt(values[0], 0);
                if (mAllEmails != null && mAllEmails.size() >= emailIndex) {
                    mEtEmail.setText(mAllEmails.get(emailIndex));
                    mSelectedEmailPosition = emailIndex;
                }
                break;
            default:
                break;
        }
    }


    /**
     * Reads the "data" string from the response and parses it into area-code entities, replacing
     * any earlier list.
     */
    public void perseAreaData(JSONObject result) {
        String data = result.getString("data");
        mAreaCodeEntities = JSON.parseArray(data, AreaCodeEntity.class);
        // A pending tap opens the selector at once; otherwise the entry matching mAreaCode (or
        // entry 0 when none is set) becomes the default, and its rule and display text are applied
        // without opening any popup.
        if (mFromClickAreaCode) {
            showSelectAreaCode();
            mFromClickAreaCode = false;
        } else {//默认值设置
            if (mAreaCodeEntities != null && mAreaCodeEntities.size() > 0) {
                mAreaCodePos = getAreaCodeIndx(mAreaCode);
                AreaCodeEntity codeEntity = mAreaCodeEntities.get(mAreaCodePos);

                mPhoneValidatorConditions = codeEntity.getRegRule();
                mAreaCode = codeEntity.getAcCode();


                mTvAreaCode.setText(mAreaCodeEntities.get(mAreaCodePos).getAcDsc());
            }
        }

    }

    /**
     * Fills the phone field from the serialized "customer" extra, trimming surrounding whitespace,
     * then moves focus there.
     */
    public void setPhoneNumFromCustomerContact(Intent data) {
        Customer customer = (Customer) data.getSerializableExtra("customer");
        if (customer.telNumStr != null)
            mEtPhone.setText(customer.telNumStr.trim());
        // Focus goes to the phone field even when the customer has no number.
        mEtPhone.setFocusable(true);
        mEtPhone.setFocusableInTouchMode(true);
        mEtPhone.requestFocus();
    }

    protected void setPhoneNumFromSystemContact(Intent data) {
        // An empty result is treated as denied contacts permission, and a dialog says so.
        String phoneNumber = GlobalHotelRestructUtil.getContactNumber(mContext, data);
        if (TextUtils.isEmpty(phoneNumber)) {
            mInfoDialog = DialogUtils.showInfoDialog(mContext,
                    "未开启通讯录权限", "请在设置中开启", "知道了", null, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mInfoDialog.dismiss();
                        }
                    }, null);
            mInfoDialog.show();
        } else {
            // Normalises the number; for example, "+86 138-0000-0000" loses "+86", then spaces,
            // then dashes, giving "13800000000".
            if (phoneNumber.startsWith("+86")) {
                phoneNumber = phoneNumber.substring(3);
            }
            if (phoneNumber.contains(" ")) {
                phoneNumber = phoneNumber.replace(" ", "");
            }
            if (phoneNumber.contains("-")) {
                phoneNumber = phoneNumber.replace("-", "");
            }
            mEtPhone.setText(phoneNumber.trim());
        }
        // Focus moves to the phone field on both paths.
        mEtPhone.setFocusable(true);
        mEtPhone.setFocusableInTouchMode(true);
        mEtPhone.requestFocus();
    }

    /**
     * Parses the "Customers" array, keeps the unique non-empty emails, and opens the list, or
     * shows a message when there are none.
     */
    void perseEmailData(JSONObject result) {
        String customerEmails = result.getString("Customers");
        List<GlobalHotelCustomer> allCustomerEmails = JSON.parseArray(customerEmails, GlobalHotelCustomer.class);
        //去重
        mAllEmails = distinctEmail(allCustomerEmails);

        if (mAllEmails == null || mAllEmails.size() == 0) {
            showInfoMsg("暂无邮箱客史");
        } else {
            popupCustomEmailListWindow();
        }
    }

    /**
     * Keeps first occurrences in their original order and skips empty emails; a null list gives
     * null. Example: "a@x", "", "a@x", "b@x" becomes "a@x", "b@x".
     */
    protected List<String> distinctEmail(List<GlobalHotelCustomer> allCustomerEmails) {
        if (allCustomerEmails == null) return null;
        List<String> emails = new ArrayList<String>();
        for (GlobalHotelCustomer customer : allCustomerEmails) {
            String email = customer.getEmail();
            if (!TextUtils.isEmpty(email) && !inEmails(emails, email)) {
                emails.add(email);
            }
        }
        return emails;
    }

    /**
     * Exact, case-sensitive comparison, so addresses that differ only in letter case are both
     * kept.
     */
    protected boolean inEmails(List<String> emailList, String email) {
        for (String e : emailList) {
            if (e.equals(email)) return true;
        }
        return false;
    }

    protected void popupCustomEmailListWindow() {
        ArrayAdapter<String> emailAdapter = new ArrayAdapter<String>(mContext,
                R.layout.checklist_item, R.id.checklist_item_text, mAllEmails);
        // A remembered row is reused only while the field has text; an empty field means no
        // preselection.
        if (StringUtils.isEmpty(mEtEmail.getText().toString())) {
            mSelectedEmailPosition = -1;
        }
        GlobalHotelRestructUtil.popupValueSingleCheckListAutoSelect((Activity) mContext, VALUE_SELECTOR_EMAIL,
                mContext.getString(R.string.planet_prompt_email), emailAdapter, mSelectedEmailPosition, this);
    }


    /**
     * Both message helpers do nothing until an item is bound.
     */
    public void showAlartMsg(String text) {
        if (orderFillinUserContactItem != null)
            orderFillinUserContactItem.downToastMsg.showAlartMsg(text);
    }

    public void showInfoMsg(String text) {
        if (orderFillinUserContactItem != null)
            orderFillinUserContactItem.downToastMsg.showInfoMsg(text);
    }


}
