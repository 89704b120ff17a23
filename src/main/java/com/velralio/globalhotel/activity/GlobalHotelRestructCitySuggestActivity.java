/*
 * Searches hotel destinations as the user types and returns the chosen one to the caller. onCreate
 * wires the search field to afterTextChanged and onEditorAction, and both call
 * searchGlobalHotelCitySuggest to post a keyword request. onTaskPost parses the reply, stores the
 * typed suggestions in mDomesticCity and passes a map form of the same sugSearchList to
 * onSearchFinish, which rebuilds the list adapter. A tapped row becomes a GlobalHotelCityInfo
 * built from the mDomesticCity entry at that position, and backWithResult returns it under the key
 * "cityInfo". Show, click and position events for the ihotelDesSugPage page are recorded along the
 * way.
 */
package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.globalhotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.GlobalHotelCityInfo;
import com.velralio.globalhotel.entity.GlobalHotelSugInfo;
import com.velralio.globalhotel.entity.request.GlobalHotelGetKeyWordsSuggestNewReq;
import com.velralio.globalhotel.entity.response.GlobalHotelGetCitySugResp;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.utils.InputManagerUtils;
import com.velralio.globalhotel.utils.JSONHelper;
import com.velralio.globalhotel.utils.StringUtils;
import com.velralio.globalhotel.widget.CustomDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择城市
 * 
 * com.velralio.globalhotel.activity GlobalHotelRestructCitySuggestActivity.java
 */
public class GlobalHotelRestructCitySuggestActivity extends BaseNetActivity<IResponse<?>> implements
        AdapterView.OnItemClickListener, TextView.OnEditorActionListener, TextWatcher
{
    // 搜素的EditText
    private EditText m_searchEditText;

    // 搜素结果的ListView
    private ListView m_searchResultList;

    // 搜素的cacel
    private TextView m_searchEditText_cancel;

    // 搜索editext 的 close
    private ImageView m_searchEditText_close;

    private CustomDialogBuilder builder;

    /**
     * Typed suggestions from the latest successful response; row positions in the result list
     * index into this list, since both come from sugSearchList. A successful search replaces it,
     * and emptying the field does not clear it.
     */
    private List<GlobalHotelSugInfo> mDomesticCity;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        m_searchEditText = (EditText)findViewById(R.id.ihotel_citysuggest_fill_et);
        m_searchEditText.addTextChangedListener(this);
        m_searchEditText.setOnEditorActionListener(this);
        m_searchEditText.setHint(R.string.citysearch_hint3);

        m_searchEditText_close = (ImageView)findViewById(R.id.ihotel_citysuggest_search_close);
        // The close and cancel buttons use the activity as their listener, so their taps arrive in
        // onClick below.
        m_searchEditText_close.setOnClickListener(this);
        m_searchEditText_cancel = (TextView)findViewById(R.id.ihotel_citysuggest_search_cancel);
        m_searchEditText_cancel.setOnClickListener(this);

        // 软键盘自动弹出
        m_searchEditText.postDelayed(new Runnable() {

            @Override
            public void run()
            {
                // Runs 200 ms after onCreate, posted on the field itself, to open the keyboard for
                // typing without a tap.
                InputManagerUtils.getInstances(m_searchEditText.getContext()).showSoftInput(
                        m_searchEditText);

            }
        }, 200);

    }

    protected void initContentView()
    {
        setContentView(R.layout.global_hotel_restruct_city_suggest);
        // Records a page view of ihotelDesSugPage when the content view is set.
        com.velralio.globalhotel.utils.GlobalMVTTools.recordShowEvent(this,"ihotelDesSugPage");
    }

    @Override
    public void onClick(View v)
    {
        // Taps are ignored while the window is locked; the return also skips the forwarding to
        // super.onClick.
        if (isWindowLocked())
            return;
        switch (v.getId())
        {
        // 取消选择
            case R.id.ihotel_citysuggest_search_cancel:
                // 隐藏
                InputManagerUtils.getInstances(this).hideSoftInput(m_searchEditText);
                com.velralio.globalhotel.utils.GlobalMVTTools.recordClickEvent(GlobalHotelRestructCitySuggestActivity.this,"ihotelDesSugPage", "des_sug_dismiss");
                // Closes without calling setResult, so the caller gets the default RESULT_CANCELED
                // unless a result was set earlier.
                backFadeOut();
                break;
            // 清空搜索栏
            case R.id.ihotel_citysuggest_search_close:
                // Clearing the text fires afterTextChanged, which hides this button and empties
                // the result list.
                m_searchEditText.setText("");
                break;

            default:
                break;
        }
        // Every id, including the two handled above, also reaches the base class handler.
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterviewGps, View view, int position, long arg3)
    {
        // Only clicks from the suggestion list are handled, and only while it has at least one
        // row.
        if (adapterviewGps == m_searchResultList && m_searchResultList.getAdapter().getCount() > 0)
        {
            // Without typed suggestions there is nothing to map the row to; rows and mDomesticCity
            // come from one response, so position is expected to be in range.
            if (mDomesticCity == null || mDomesticCity.size() < 1)
            {
                return;
            }
            GlobalHotelSugInfo sugInfo = mDomesticCity.get(position);
            GlobalHotelCityInfo cityinfo = new GlobalHotelCityInfo();
            // regionId fills both the city number and the China city id, as strings.
            cityinfo.setCityNum("" + sugInfo.regionId);
            cityinfo.setChinaCityId("" + sugInfo.regionId);
            // The display name prefers showRegionName and falls back to composedName only when it
            // is null; an empty showRegionName is kept.
            cityinfo.setCityName(sugInfo.showRegionName == null ? sugInfo.composedName
                    : sugInfo.showRegionName);
            cityinfo.setChinaCityName(sugInfo.showRegionName == null ? sugInfo.composedName
                    : sugInfo.showRegionName);
            cityinfo.setAdvisedkeyword(sugInfo.showKeyword);
            // searchType 0 marks the destination as a China city.
            cityinfo.setChinaCity(sugInfo.searchType == 0);
            cityinfo.setComposedSugType(sugInfo.sugType);
            cityinfo.setComposedId(sugInfo.composedId);
            
            com.velralio.globalhotel.utils.GlobalMVTTools.recordClickEvent(GlobalHotelRestructCitySuggestActivity.this,"ihotelDesSugPage", "des_sug_select");
            
            // Positions 0 to 9 each get their own click label; rows past the tenth record only
            // des_sug_select and the hsn info event.
            if(position == 0){
            	com.velralio.globalhotel.utils.GlobalMVTTools.recordClickEvent(GlobalHotelRestructCitySuggestActivity.this,"ihotelDesSugPage", "kword_sug_one");
            }else if(position == 1){
            	com.velralio.globalhotel.utils.GlobalMVTTools.recordClickEvent(GlobalHotelRestructCitySuggestActivity.this,"ihotelDesSugPage", "kword_sug_two");
            }else if(position == 2){
            	com.velralio.globalhotel.utils.GlobalMVTTools.recordClickEvent(GlobalHotelRestructCitySuggestActivity.this,"ihotelDesSugPage", "kword_sug_three");
            }else if(position == 3){
            	com.velralio.globalhotel.utils.GlobalMVTTools.recordClickEvent(GlobalHotelRestructCitySuggestActivity.this,"ihotelDesSugPage", "kword_sug_four");
            }else if(position == 4){
            	com.velralio.globalhotel.utils.GlobalMVTTools.recordClickEvent(GlobalHotelRestructCitySuggestActivity.this,"ihotelDesSugPage", "kword_sug_five");
            }else if(position == 5){
            	com.velralio.globalhotel.utils.GlobalMVTTools.recordClickEvent(GlobalHotelRestructCitySuggestActivity.this,"ihotelDesSugPage", "kword_sug_six");
            }else if(position == 6){
            	com.velralio.globalhotel.utils.GlobalMVTTools.recordClickEvent(GlobalHotelRestructCitySuggestActivity.this,"ihotelDesSugPage", "kword_sug_seven");
            }else if(position == 7){
            	com.velralio.globalhotel.utils.GlobalMVTTools.recordClickEvent(GlobalHotelRestructCitySuggestActivity.this,"ihotelDesSugPage", "kword_sug_eight");
            }else if(position == 8){
            	com.velralio.globalhotel.utils.GlobalMVTTools.recordClickEvent(GlobalHotelRestructCitySuggestActivity.this,"ihotelDesSugPage", "kword_sug_nine");
            }else if(position == 9){
            	com.velralio.globalhotel.utils.GlobalMVTTools.recordClickEvent(GlobalHotelRestructCitySuggestActivity.this,"ihotelDesSugPage", "des_sug_ten");
            }
           
            // backWithResult sets the result and starts closing the page; the keyboard hide and
            // analytics calls below still run in this callback.
            backWithResult(cityinfo);
            
            GlobalHotelRestructUtil.hidenputKeyboardImmediately(this, view);
            com.velralio.globalhotel.utils.GlobalMVTTools.recordShowEvent(GlobalHotelRestructCitySuggestActivity.this,"ihotelDesSugPage");
            InfoEvent infoEvent = new InfoEvent();
            // hsn carries the zero-based row position, for example 2 for the third suggestion.
            infoEvent.put("hsn", position);
            GlobalMVTTools.recordInfoEvent(GlobalHotelRestructCitySuggestActivity.this,"ihotelDesSugPage", "destsug", infoEvent);
        }
    }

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
        // A null Editable counts as empty. Trimming means whitespace-only input such as "  " sends
        // no request.
        String keyword = s == null ? "" : s.toString();
        keyword = keyword.trim();

        // 如果搜索栏有内容，显示清空按钮
        if (s == null || s.length() == 0 || "".equals(s.toString().trim()))
        {
            m_searchEditText_close.setVisibility(View.GONE);
        }
        else if (m_searchEditText.hasFocus())
        {
            // When the text is non-empty but the field lacks focus, the button keeps its current
            // visibility.
            m_searchEditText_close.setVisibility(View.VISIBLE);
        }

        // 如果搜索栏为空，则不显示此下拉列表
        if (GlobalHotelRestructUtil.isEmptyString(keyword))
        {
            // An empty list clears the shown suggestions without a network call.
            List<Map<String, String>> cityResultList = new ArrayList<Map<String, String>>();
            onSearchFinish(cityResultList);
        }
        else
        {
            // A request is sent on every edit, carrying the trimmed keyword.
            this.searchGlobalHotelCitySuggest(keyword);
        }
    }

    /**
     * 点击搜索或回车，发起建议搜索
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // Fires on the IME search action, or on any Enter key event whether it is a key down or a
        // key up.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
        {
            if (StringUtils.isNotEmpty(v.getText().toString()))
            {
                // Unlike afterTextChanged, this path sends the text untrimmed.
                searchGlobalHotelCitySuggest(v.getText().toString());
            }
        }
        // Returning false leaves the event unconsumed, so the default editor handling still runs.
        return false;
    }

    /**
     * @param cityInfo
     */
    private void backWithResult(GlobalHotelCityInfo cityInfo)
    {
        // A result is set only for a city with a name; otherwise the page still closes, with no
        // result set here.
        if (cityInfo != null && !TextUtils.isEmpty(cityInfo.getCityName()))
        {
            Intent intent = new Intent();
            intent.putExtra("cityInfo", cityInfo);
            setResult(RESULT_OK, intent);
       
        }
        backFadeOut();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * @param arraylist
     */
    private void onSearchFinish(List<? extends Map<String, ?>> arraylist)
    {
        // The list view is looked up on the first result and kept for later calls.
        if (m_searchResultList == null)
        {
            m_searchResultList = (ListView)findViewById(R.id.ihotel_citysuggest_dropdown_list);
        }

        // Each row binds composedName, typeName, composedNameEn and hotelNum from the map to the
        // four item text views, matched by position in the two arrays.
        SimpleAdapter m_searchAdapter = new SimpleAdapter(this, arraylist,
                R.layout.global_hotel_restruct_key_word_item, new String[] { "composedName",
                        "typeName", "composedNameEn", "hotelNum" }, new int[] {
                        R.id.ihotel_keyword_select_item_name,
                        R.id.ihotel_keyword_select_item_distance,
                        R.id.ihotel_keyword_select_item_en_name,
                        R.id.ihotel_keyword_select_item_num }) {
            public View getView(final int position, View convertView, final ViewGroup parent) {
                View v = super.getView(position, convertView, parent);

                TextView hotelNumber = (TextView) v.findViewById(R.id.ihotel_keyword_select_item_num);
                // The bound hotelNum text must parse as an integer, or parseInt throws. A zero
                // count is hidden but keeps its space; for example "12" is shown as "12" followed
                // by the hotel_number string.
                if (Integer.parseInt(hotelNumber.getText().toString()) == 0) {
                    hotelNumber.setVisibility(View.INVISIBLE);
                } else {
                    hotelNumber.setText(hotelNumber.getText().toString() + getResources().getString(R.string.hotel_number));
                    hotelNumber.setVisibility(View.VISIBLE);
                }

                // The row's own click listener forwards to performItemClick on the list with the
                // row's position and id 0, so taps land in onItemClick.
                v.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((AdapterView<?>) parent).performItemClick(v , position, 0);
                    }

                });

                return v;
            }
        };
        // A new adapter replaces the old one on every search result.
        m_searchResultList.setAdapter(m_searchAdapter);
        m_searchResultList.setOnItemClickListener(this);

    }

    /**
     * 搜索请求建议方法
     * 
     * @param keyword
     */
    public void searchGlobalHotelCitySuggest(String keyword)
    {
        GlobalHotelGetKeyWordsSuggestNewReq req = new GlobalHotelGetKeyWordsSuggestNewReq();
        req.keyWord = keyword;
        // type 0 is sent with every keyword, and the reply is requested as raw text so that
        // onTaskPost can parse it.
        req.type = 0;
        requestHttp(req, GlobalHotelApi.iHotelKeyWordListSearch, StringResponse.class, false);
    }

    public void onTaskPost(ElongRequest request, IResponse<?> t)
    {
        super.onTaskPost(request, t);

        JSONObject obj;
        try
        {
            // The body is parsed as a JSON object first; a JSONException is logged and the reply
            // is dropped, with no list update.
            obj = (JSONObject) com.alibaba.fastjson.JSONObject.parse(((StringResponse) t).getContent());
        }
        catch (JSONException e)
        {
            LogWriter.logException("BaseActivity", "", e);
            return;
        }

        // The API enum stored as the request's husky option identifies which call this reply
        // belongs to.
        switch ((GlobalHotelApi) request.getRequestOption().getHusky())
        {
            case iHotelKeyWordListSearch:
            {
                // For a non-error reply, the same sugSearchList feeds both the typed list used on
                // clicks and the map list shown in the rows.
                if (!checkResponseIsError(obj, false, true))
                {
                    GlobalHotelGetCitySugResp getCitySugResp = null;
                    getCitySugResp = JSON.parseObject(t.toString(),
                            GlobalHotelGetCitySugResp.class);
                    mDomesticCity = getCitySugResp.sugSearchList;
                    ArrayList<HashMap<String, Object>> list = JSONHelper.convertArray2List(obj
                            .getJSONArray("sugSearchList"), null);
                    onSearchFinish(list);
                }
            }
                break;
            default:
            {
                // Replies from other APIs only go through the error check on their text form.
                checkResponseIsError(t.toString(), false, true);
            }
                break;
        }
    }

    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Every branch breaks, so each key event, Back included, is passed on to
        // super.dispatchKeyEvent.
        switch (event.getAction())
        {
            case KeyEvent.ACTION_DOWN:
                switch (event.getKeyCode())
                {
                    case KeyEvent.KEYCODE_BACK:
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }

        return super.dispatchKeyEvent(event);
    }
}
