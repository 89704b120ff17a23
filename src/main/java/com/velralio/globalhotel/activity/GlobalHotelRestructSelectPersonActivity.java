/*
 * Lets the user set a room's adult count and its children's ages, then returns them to the caller.
 * The "roomPerson" extra, or a default of two adults and no children, seeds the counters, and
 * "maxChildCount" sets how many child rows the list shows. The adult plus and minus buttons stay
 * between 1 and 10. Tapping a child row opens a single-choice age popup whose callback,
 * onValueSelected, stores the age in that row. updateCurrentChildren then rebuilds the
 * comma-separated age string and the child count. Confirming packs adults, child count and ages
 * into a new IHotelRoomPerson and finishes with RESULT_OK.
 */
package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.globalhotel.adapter.SelectPeopleChildSelectAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.entity.IHotelRoomPerson;
import com.velralio.globalhotel.utils.Arrays;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.widget.MaxHeightListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择成人、儿童人数页面
 */
public class GlobalHotelRestructSelectPersonActivity extends BaseNetActivity<IResponse<?>> implements
        GlobalHotelRestructUtil.IValueSelectorListener, AdapterView.OnItemClickListener
{
    private TextView adultNum, commit;

    private MaxHeightListView listView;

    private ImageView adultNumAdd, adultNumMinus;

    private LinearLayout childrenAgeAllSelect;

    /**
     * Index pre-selected in the age popup, set in onItemClick from the tapped row's current age
     * before the popup opens.
     */
    private int selectedIndx = 0;

    private TextView select_child_info;

    /**
     * Comma-separated ages of the rows that have an age, for example "0,5"; an empty string means
     * no children.
     */
    private String childrenAges;

    private int ageIndex;

    /**
     * Index 0 means no child (stored as ""), index 1 means under one year (stored as "0"), and
     * index k from 2 up means age k−1. getSelectIndex and getSelectAge map between these forms,
     * for example "5" ↔ 6.
     */
    private final static String[] CHILDREN_AGE_RANGE = { "不携带", "1岁以下", "1", "2", "3", "4", "5", "6", "7", "8", "9",
            "10", "11", "12", "13", "14", "15", "16", "17" };

    private static final int VALUE_SELECT_CHILDREN_AGE = 0;

    /**
     * Not final because initRoomPersonData overrides it from the extras; its value fixes how many
     * child rows exist.
     */
    private int MAX_CHILDREN_NUM = 3;

    private final static int MIN_NUM_ADULT = 1;

    private final static int MIN_NUM_CHILDREN = 0;

    private final static int MAX_ADULT_NUM = 10;

    private int currentAdultNum;

    private int currentChildrenNum;

    /**
     * One entry per child slot, in row order; an empty age marks a slot with no child.
     */
    List<SelectPeopleChildSelectAdapter.DataEntity> mChildren = new ArrayList<SelectPeopleChildSelectAdapter.DataEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        findAllView();
        setListener();
        // All setup inside depends on extras being present; without a bundle the counters stay 0
        // and no list adapter is set.
        initRoomPersonData(getIntent().getExtras());
        // Runs after the data load so the button images match the loaded adult count.
        setAddorMinuPersonNumImg();
    }

    @Override
    protected void initContentView()
    {
        setContentView(R.layout.global_hotel_restruct_select_person);
        GlobalMVTTools.recordShowEvent(this, "ihotelGuestPage");
    }

    private void initRoomPersonData(Bundle bundle)
    {
        if (bundle != null)
        {
            IHotelRoomPerson currRoomPerson = (IHotelRoomPerson)bundle.getSerializable("roomPerson");
            if (currRoomPerson == null)
            {
                currRoomPerson = new IHotelRoomPerson();
                currRoomPerson.adultNum = 2;
                currRoomPerson.childNum = 0;
                currRoomPerson.childAges = "";
            }
            // A missing "maxChildCount" keeps the field's default.
            MAX_CHILDREN_NUM = bundle.getInt("maxChildCount", MAX_CHILDREN_NUM);

            for (int j = 0; j < MAX_CHILDREN_NUM; j++)
            {
                SelectPeopleChildSelectAdapter.DataEntity mChildrenPerson = new SelectPeopleChildSelectAdapter.DataEntity();
                mChildrenPerson.name = "儿童" + (j + 1);
                mChildrenPerson.age = "";
                mChildren.add(mChildrenPerson);
            }

            currentAdultNum = currRoomPerson.adultNum;
            currentChildrenNum = currRoomPerson.childNum;
            childrenAges = currRoomPerson.childAges;
            adultNum.setText(currentAdultNum + "人");

            if (GlobalHotelRestructUtil.isEmptyString(childrenAges))
            {
                currentChildrenNum = 0;
                childrenAges = "";
            }
            else
            {
                // The child count comes from the ages string, not from childNum; for example,
                // "3,0" gives 2 whatever childNum holds.
                currentChildrenNum = childrenAges.split(",").length;

                int n = currentChildrenNum;

                // Ages beyond the slot count are dropped. For example, "3,4,5,6" with 3 slots
                // fills three rows, and updateCurrentChildren then resets the string to "3,4,5"
                // and the count to 3.
                if (n > mChildren.size())
                {
                    n = mChildren.size();
                }

                for (int i = 0; i < n; i++)
                {
                    mChildren.get(i).age = childrenAges.split(",")[i];
                }

                updateCurrentChildren();

                if (currentChildrenNum > 0)
                {
                    // The child hint is set only here at load time; age changes made later do not
                    // update it.
                    select_child_info.setText(String.format(getResources().getString(R.string.select_child_info), currentChildrenNum + ""));
                }
            }

            // With a slot count of 0 the child section is hidden and no row listener is attached.
            if (mChildren.size() > 0)
            {
                SelectPeopleChildSelectAdapter adapter = new SelectPeopleChildSelectAdapter(this);
                adapter.setmList(mChildren);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(this);
            }
            else
            {
                childrenAgeAllSelect.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void onClick(View view)
    {
        if (isWindowLocked())
            return;

        switch (view.getId())
        {
            case R.id.common_head_back:
                back();
                GlobalMVTTools.recordClickEvent(this, "ihotelGuestPage", "guest_back");
                break;
            case R.id.global_hotel_restruct_select_person_adult_minus:
                if (currentAdultNum > MIN_NUM_ADULT)
                {
                    currentAdultNum--;
                }
                adultNum.setText(currentAdultNum + "人");
                break;
            case R.id.global_hotel_restruct_select_person_adult_add:
                if (currentAdultNum < MAX_ADULT_NUM)
                {
                    currentAdultNum++;
                }
                adultNum.setText(currentAdultNum + "人");
                break;
            case R.id.global_hotel_restruct_select_person_ok:
                getCheckinResult();
                break;
        }
        // Runs after every handled click so the plus and minus images follow the new adult count.
        setAddorMinuPersonNumImg();
        super.onClick(view);
    }

    private void setAddorMinuPersonNumImg()
    {
        // 10 and 1 are the adult bounds; any other count, including an out-of-range one loaded
        // from the extras, shows both buttons enabled.
        if (currentAdultNum == 10)
        {
            adultNumMinus.setImageResource(R.drawable.global_hotel_restruct_person_minus_normal);
            adultNumAdd.setImageResource(R.drawable.global_hotel_restruct_person_add_disable);
        }
        else if (currentAdultNum == 1)
        {
            adultNumMinus.setImageResource(R.drawable.global_hotel_restruct_person_minus_disable);
            adultNumAdd.setImageResource(R.drawable.global_hotel_restruct_person_add_normal);
        }
        else
        {
            adultNumMinus.setImageResource(R.drawable.global_hotel_restruct_person_minus_normal);
            adultNumAdd.setImageResource(R.drawable.global_hotel_restruct_person_add_normal);
        }
    }

    private void findAllView()
    {
        adultNumAdd = (ImageView)findViewById(R.id.global_hotel_restruct_select_person_adult_add);
        adultNumMinus = (ImageView)findViewById(R.id.global_hotel_restruct_select_person_adult_minus);
        adultNum = (TextView)findViewById(R.id.global_hotel_restruct_select_person_adultnum);
        childrenAgeAllSelect = (LinearLayout)findViewById(R.id.global_hotel_restruct_select_person_all);
        listView = (MaxHeightListView)findViewById(R.id.listview);
        commit = (TextView)findViewById(R.id.global_hotel_restruct_select_person_ok);
        select_child_info = (TextView)findViewById(R.id.tv_child_info);
        setHeader("入住人类型选择");
    }

    private void setListener()
    {

        adultNumAdd.setOnClickListener(this);
        adultNumMinus.setOnClickListener(this);
        commit.setOnClickListener(this);
    }

    /**
     * 1岁以下转化为0 不携带则为""其余都返回原值
     * 
     * @param s
     */
    private String convertTextAgeBelow1(String s)
    {
        // Maps the two text choices to stored forms: "1岁以下" becomes "0", "不携带" becomes "", and
        // digits pass through unchanged.
        if ("1岁以下".equals(s))
        {
            s = "0";
        }
        else if ("不携带".equals(s))
        {
            s = "";
        }
        return s;
    }

    /**
     * 根据儿童年龄获取选择项下标
     * 
     * @param age
     */
    private int getSelectIndex(String age)
    {
        int selectedIndx;
        if ("不携带".equals(age) || "".equals(age))
        {
            selectedIndx = 0;
        }
        else if ("1岁以下".equals(age) || "0".equals(age))
        {
            // Both the display text and the stored "0" map to the under-one choice.
            selectedIndx = 1;
        }
        else
        {
            // A numeric age n maps to index n+1, for example "7" → 8, which is "7" in
            // CHILDREN_AGE_RANGE.
            selectedIndx = GlobalHotelRestructUtil.convertToInt(age, 0) + 1;
        }
        return selectedIndx;
    }

    /**
     * 根据选择项下标获取儿童年龄
     * 
     * @param idx
     */
    private String getSelectAge(int idx)
    {
        // idx must lie within 0–18, the bounds of CHILDREN_AGE_RANGE.
        String age = CHILDREN_AGE_RANGE[idx];
        if (age.equals(CHILDREN_AGE_RANGE[0]))
        {
            age = "";
        }
        else if (age.equals(CHILDREN_AGE_RANGE[1]))
        {
            age = "0";
        }
        return age;

    }

    /**
     * 选择儿童年龄
     */
    private void selectChildrenAge(int idx)
    {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.checklist_item, R.id.checklist_item_text,
                Arrays.asList(CHILDREN_AGE_RANGE));
        // The row position goes in as the tag so onValueSelected knows which child to update;
        // selectedIndx is the pre-checked choice.
        GlobalHotelRestructUtil.popupValueSingleCheckListAutoSelect(this, idx, "选择儿童年龄", adapter, selectedIndx, this);
    }

    private void getCheckinResult()
    {
        GlobalMVTTools.recordClickEvent(this, "ihotelGuestPage", String.format("guest_%dadult",currentAdultNum));
        GlobalMVTTools.recordClickEvent(this, "ihotelGuestPage", String.format("guset_%dchild",currentChildrenNum));
        Intent intent = new Intent();
        IHotelRoomPerson currRoomPerson = new IHotelRoomPerson();
        currRoomPerson.adultNum = currentAdultNum;
        currRoomPerson.childNum = currentChildrenNum;
        // The ages string and child count come from the last updateCurrentChildren run, so they
        // always agree with each other.
        currRoomPerson.childAges = childrenAges;
        Bundle bundle = new Bundle();
        bundle.putSerializable("roomPerson", currRoomPerson);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void updateCurrentChildren()
    {
        StringBuilder sb = new StringBuilder("");

        for (int i = 0; i < mChildren.size(); i++)
        {
            SelectPeopleChildSelectAdapter.DataEntity child = mChildren.get(i);
            // Only rows with an age contribute; for example, rows "3", "" and "0" give "3,0" once
            // the trailing comma is cut, and a count of 2.
            if (!child.age.equals(""))
            {
                sb.append(child.age);
                sb.append(",");
            }
        }

        String tmpAge = sb.toString();
        if (tmpAge.endsWith(","))
        {
            tmpAge = tmpAge.substring(0, tmpAge.length() - 1);
        }

        childrenAges = tmpAge;

        if (!TextUtils.isEmpty(tmpAge))
        {
            currentChildrenNum = tmpAge.split(",").length;
        }
        else
        {
            currentChildrenNum = 0;
        }
    }

    @Override
    public void onValueSelected(int tag, Object... values)
    {
        // values[0] carries the chosen index, and tag is the row position passed in by
        // selectChildrenAge.
        int idx = GlobalHotelRestructUtil.convertToInt(values[0], 0);

        String age = getSelectAge(idx);

        SelectPeopleChildSelectAdapter.DataEntity entity = mChildren.get(tag);
        entity.age = age;

        SelectPeopleChildSelectAdapter adapter = (SelectPeopleChildSelectAdapter)listView.getAdapter();
        // Refreshes the rows so the new age shows, then rebuilds the ages string and count from
        // all rows.
        adapter.notifyDataSetChanged();

        updateCurrentChildren();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        SelectPeopleChildSelectAdapter.DataEntity child = mChildren.get(position);
        // The popup reopens on the row's current age, for example "" → index 0.
        selectedIndx = getSelectIndex(child.age);
        selectChildrenAge(position);
    }
}
