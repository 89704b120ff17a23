/*
 * Stores keyword-search history per city in a private SharedPreferences file, as one
 * JSON-serialized KeyWordSuggestList under each city id key. saveSearchHistroty reads the city's
 * current list, drops an earlier entry with the same composedName, puts the new entry at the
 * front, keeps at most HISTROY_MAXNUM entries and commits. getHistroyDataByCityID parses the list
 * back and trims it, and delSearchHistrotyByCityID removes the city's key. New entries go in at
 * index 0, so trimming from the tail removes the oldest ones.
 */
package com.velralio.globalhotel.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.velralio.globalhotel.entity.IHotelSugDataTypeEntity;
import com.velralio.globalhotel.entity.KeyWordSuggestList;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 关键词搜索search页面搜索历史纪录存储体
 */
public class GlobalHotelKeyWordsSugHistoryService {
    private static final String SP_HOTELSEARCHHISTROTY = "GlobalHotelRestructSearchHistroty";//存取历史记录
    Context mContext;
    /**
     * Upper bound on entries per city; both reading and saving trim against it.
     */
    public static final int HISTROY_MAXNUM = 6;

    public GlobalHotelKeyWordsSugHistoryService(Context mContext) {
        super();
        this.mContext = mContext;
    }

    /**
     * 根据城市ID获取搜索历史数据
     */
    public List<IHotelSugDataTypeEntity> getHistroyDataByCityID(String cityid) {
        // Stays null for an empty city id, a city with no saved history, or JSON that yields no
        // list.
        List<IHotelSugDataTypeEntity> oldListEntity = null;
        if (!GlobalHotelRestructUtil.isEmptyString(cityid)) {
            SharedPreferences channelData = mContext.getSharedPreferences(SP_HOTELSEARCHHISTROTY, Context.MODE_PRIVATE);
            String histroty = channelData.getString(cityid, null);
            if (histroty != null) {
                KeyWordSuggestList suggestlist = JSON.parseObject(histroty, KeyWordSuggestList.class);
                if (suggestlist != null) {
                    oldListEntity = suggestlist.getSuggestList();
                    if (oldListEntity != null) {
                        // Removes index HISTROY_MAXNUM - 1 until the size is HISTROY_MAXNUM. For
                        // an 8-entry list this removes the entries first at positions 5 and 6,
                        // keeping the first five and the last one.
                        while (oldListEntity.size() > HISTROY_MAXNUM) {
                            oldListEntity.remove(HISTROY_MAXNUM - 1);
                        }

                    }
                }
            }
        }
        return oldListEntity;
    }

    public void saveSearchHistroty(String cityid, IHotelSugDataTypeEntity entity) {
        SharedPreferences channelData = mContext.getSharedPreferences(SP_HOTELSEARCHHISTROTY, Context.MODE_PRIVATE);
        String histroty = channelData.getString(cityid, null);

        if (histroty == null) {//如果当前城市没有历史记录,创建历史记录
            List<IHotelSugDataTypeEntity> list = new ArrayList<IHotelSugDataTypeEntity>();
            list.add(entity);

            KeyWordSuggestList suggestlist = new KeyWordSuggestList();
            suggestlist.setSuggestList(list);

            SharedPreferences.Editor editor = channelData.edit();
            editor.putString(cityid, JSON.toJSONString(suggestlist));
            editor.commit();
        } else {//如果当前历史记录大于6个,删除最老的一个（因为是先把新的加在旧的记录前面的）
            KeyWordSuggestList olddata = JSON.parseObject(histroty, KeyWordSuggestList.class);
            List<IHotelSugDataTypeEntity> oldListEntity = new ArrayList<IHotelSugDataTypeEntity>();
            if (olddata != null && olddata.getSuggestList() != null && olddata.getSuggestList().size() > 0) {
                oldListEntity = olddata.getSuggestList();

                // An earlier entry with the same composedName is removed so that a repeated search
                // appears only once, moved to the front.
                for (int i = 0; i < oldListEntity.size(); i++) {
                    IHotelSugDataTypeEntity sugDataType = oldListEntity.get(i);
                    if (sugDataType.composedName.equals(entity.composedName)) {
                        oldListEntity.remove(i);
                        break;
                    }

                }
            }

            if (oldListEntity.size() < HISTROY_MAXNUM) {
                oldListEntity.add(0, entity);
            } else {
                // Example: with six entries, index 5 (the oldest) is removed, leaving five, and
                // the new entry at index 0 brings the count back to six.
                while (oldListEntity.size() >= HISTROY_MAXNUM) {
                    oldListEntity.remove(HISTROY_MAXNUM - 1);
                }
                oldListEntity.add(0, entity);
            }

            // commit writes synchronously, so the history is stored by the time this method
            // returns.
            SharedPreferences.Editor editor = channelData.edit();
            olddata.setSuggestList(oldListEntity);
            editor.putString(cityid, JSON.toJSONString(olddata));
            editor.commit();
        }
    }

    /**
     * 根据城市ID清除搜索历史记录数据
     */
    public void delSearchHistrotyByCityID(String cityid) {
        if (!GlobalHotelRestructUtil.isEmptyString(cityid)) {
            SharedPreferences channelData = mContext.getSharedPreferences(SP_HOTELSEARCHHISTROTY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = channelData.edit();
            // Only this city's key is removed; other cities' histories remain.
            editor.remove(cityid);
            editor.commit();
        }
    }
}
