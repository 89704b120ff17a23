/*
 * Runs a hotel-list search request ahead of time and passes its outcome to a listener through a
 * broadcast. startLoad records a pending row for home page loads and sends the request. On
 * completion the task updates that row and broadcasts the raw response text, or an empty string,
 * together with a type and a token. The receiver registered in the constructor forwards matching
 * broadcasts to the callback, and taskState lets a later caller read the stored result for an
 * equal request. createPreLoadReq and setSugWordInfo build that request from the search filter and
 * suggestion entities.
 */
package com.velralio.globalhotel.service.preload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.downloadmanager.util.Log;
import com.velralio.globalhotel.entity.GlobalHotelSearchFilterEntity;
import com.velralio.globalhotel.entity.IHotelSugDataTypeEntity;
import com.velralio.globalhotel.entity.response.IHotelListV2Result;
import com.velralio.myelong.usermanager.User;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 预加载的请求管理类
 */
public class PreLoadListDataManager {

    /**
     * The listener is reached only through the receiver; unRegisterReceiver sets it to null, after
     * which broadcasts are dropped.
     */
    private IPreLoadListRep callback;
    private PreLoadListReceiver receiver;
    /**
     * Holds the last type passed to startLoad; each task keeps its own copy.
     */
    private TYPE type = TYPE.HomePage;//预加载请求的类型，默认为首页
    private PreLoadListV2Req request;
    /**
     * The same action is used to send the broadcast and to filter the receiver.
     */
    private static final String ACTIONSTRING = "com.velralio.preloadlist";
    /**
     * Random for each process and shared by every instance, so a receiver accepts only broadcasts
     * that carry this value, including those sent by other live managers in the same process.
     */
    private static final String BROADCAST_TOKEN = UUID.randomUUID().toString();
    private Context context;
    /**
     * Opened on a database named preload at version 1 and set to null by unRegisterReceiver. The
     * task callbacks check it for null, while taskState and a home page startLoad need it set.
     */
    private DatabaseHelper databaseHelper;
    private static final String TAG = "PreLoadListDataManager";
    private boolean needPreLoad = true;//是否需要预加载，默认为true

    /**
     * The receiver is registered at once, so each instance needs one matching unRegisterReceiver
     * call on the same context.
     */
    public PreLoadListDataManager(Context context, IPreLoadListRep callback) {
        this.callback = callback;
        this.context = context;
        receiver = new PreLoadListReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTIONSTRING);
        context.registerReceiver(receiver, intentFilter);
        databaseHelper = new DatabaseHelper(context, "preload", null, 1);
    }

    /**
     * Android throws IllegalArgumentException when the receiver is not registered, so this call
     * must run once per instance.
     */
    public void unRegisterReceiver(Context context) {
        context.unregisterReceiver(receiver);
        callback = null;
        databaseHelper = null;
    }

    /**
     * The database write and the hand-off to RequestExecutor happen on the calling thread. Results
     * come back through the task's callback and then through the broadcast, never directly to the
     * listener.
     */
    public void startLoad(TYPE type, PreLoadListV2Req request) {
        this.type = type;
        this.request = request;
        PreLoadTask task = new PreLoadTask(callback, this.type, this.request);
        task.run();
    }

    /**
     * Only home page loads touch the database; list loads just broadcast. The empty data extra is
     * what the receiver treats as a failure, and the type extra is 0 for HomePage and 1 for List.
     */
    private void onTaskFail(PreLoadListDataManager.TYPE type, PreLoadListV2Req request) {
        if (type == TYPE.HomePage && databaseHelper != null) {
            databaseHelper.runTaskFail(request);
        }
        Intent intent = new Intent();
        intent.putExtra("type", type == TYPE.HomePage ? 0 : 1);
        intent.putExtra("preLoadListData", "");
        intent.putExtra("token", BROADCAST_TOKEN);
        intent.setAction(ACTIONSTRING);
        context.sendBroadcast(intent);
    }

    /**
     * Follows the same path as onTaskFail but stores and sends the response text; an empty
     * response would still reach the listener as a failure.
     */
    private void onTaskSuccess(PreLoadListDataManager.TYPE type, PreLoadListV2Req request, String preLoaddata) {
        if (type == TYPE.HomePage && databaseHelper != null) {
            databaseHelper.runTaskSuccess(request, preLoaddata);
        }
        Intent intent = new Intent();
        intent.putExtra("type", type == TYPE.HomePage ? 0 : 1);
        intent.putExtra("preLoadListData", preLoaddata);
        intent.putExtra("token", BROADCAST_TOKEN);
        intent.setAction(ACTIONSTRING);
        context.sendBroadcast(intent);
    }

    /**
     * Returns what the database holds for an equal request, for example state 1 with the cached
     * response once the preload has finished.
     */
    public PreLoadListData taskState(PreLoadListV2Req request) {
        return databaseHelper.taskState(request);
    }

    /**
     * 将GlobalHotelSearchFilterEntity里面的参数转换成搜索请求参数PreLoadListV2Req里的请求参数
     */
    public PreLoadListV2Req createPreLoadReq(GlobalHotelSearchFilterEntity searchParam, IHotelSugDataTypeEntity data) {
        // The nested location, POI, room and tag objects are copied field by field into request
        // types, while starLevels and the id lists are assigned by reference. Nested objects that
        // are null in the entity stay null here.
        PreLoadListV2Req preLoadListV2Req = new PreLoadListV2Req();
        preLoadListV2Req.cardNo = searchParam.cardNo;
        preLoadListV2Req.checkInDate = searchParam.checkInDate;
        preLoadListV2Req.checkOutDate = searchParam.checkOutDate;
        preLoadListV2Req.cutomerLevel = searchParam.cutomerLevel;
        preLoadListV2Req.highestPrice = searchParam.highestPrice;
        preLoadListV2Req.lowestPrice = searchParam.lowestPrice;
        preLoadListV2Req.historyHotelIds = searchParam.historyHotelIds;
        preLoadListV2Req.hotelBrands = searchParam.hotelBrands;
        preLoadListV2Req.hotelFacilities = searchParam.hotelFacilities;
        preLoadListV2Req.hotelId = searchParam.hotelId;
        preLoadListV2Req.hotelName = searchParam.hotelName;
        preLoadListV2Req.hotelTypes = searchParam.hotelTypes;
        preLoadListV2Req.isFromFilter = searchParam.isFromFilter;
        preLoadListV2Req.isGAT = searchParam.isGAT;
        if (searchParam.latlngInfo != null) {
            PreLoadListV2Req.IHotelLatLngInfo latLngInfo = new PreLoadListV2Req.IHotelLatLngInfo();
            latLngInfo.latiude = searchParam.latlngInfo.latiude;
            latLngInfo.longitude = searchParam.latlngInfo.longitude;
            latLngInfo.radius = searchParam.latlngInfo.radius;
            preLoadListV2Req.latlngInfo = latLngInfo;
        }
        preLoadListV2Req.otaFilter = searchParam.otaFilter;
        preLoadListV2Req.pageIndex = searchParam.pageIndex;
        if (searchParam.poiInfo != null) {
            PreLoadListV2Req.PoiInfo4Req poiInfo4Req = new PreLoadListV2Req.PoiInfo4Req();
            poiInfo4Req.distance = searchParam.poiInfo.distance;
            poiInfo4Req.id = searchParam.poiInfo.id;
            poiInfo4Req.word = searchParam.poiInfo.word;
            poiInfo4Req.src = searchParam.poiInfo.src;
            poiInfo4Req.isGAT = searchParam.poiInfo.isGAT;
            preLoadListV2Req.poiInfo = poiInfo4Req;
        }
        preLoadListV2Req.pageSize = searchParam.pageSize;
        preLoadListV2Req.rankType = searchParam.rankType;
        preLoadListV2Req.regionId = searchParam.regionId;
        if (searchParam.roomInfos != null) {
            List<PreLoadListV2Req.IHotelRoomPerson> roomInfos = new ArrayList<PreLoadListV2Req.IHotelRoomPerson>();
            for (int i = 0; i < searchParam.roomInfos.size(); i++) {
                PreLoadListV2Req.IHotelRoomPerson person = new PreLoadListV2Req.IHotelRoomPerson();
                person.adultNum = searchParam.roomInfos.get(i).adultNum;
                person.childAges = searchParam.roomInfos.get(i).childAges;
                person.childNum = searchParam.roomInfos.get(i).childNum;
                roomInfos.add(person);
            }
            preLoadListV2Req.roomInfos = roomInfos;
        }
        preLoadListV2Req.starLevels = searchParam.starLevels;
        if (searchParam.tagList != null) {
            List<PreLoadListV2Req.IHotelListTagItem> tagItems = new ArrayList<PreLoadListV2Req.IHotelListTagItem>();
            for (int i = 0; i < searchParam.tagList.size(); i++) {
                PreLoadListV2Req.IHotelListTagItem tag = new PreLoadListV2Req.IHotelListTagItem();
                tag.tagId = searchParam.tagList.get(i).tagId;
                tag.tagName = searchParam.tagList.get(i).tagName;
                tag.tagType = searchParam.tagList.get(i).tagType;
                tagItems.add(tag);
            }
            preLoadListV2Req.tagList = tagItems;
        }
        // Replaces the card number copied above with the logged-in user's, turned into a string by
        // concatenation.
        preLoadListV2Req.cardNo = User.getInstance().getCardNo() + "";
        // The suggestion then overrides the name, id, POI, brand, type and facility fields, so the
        // copied values of these are lost whenever data is non-null.
        setSugWordInfo(preLoadListV2Req, data);
        return preLoadListV2Req;
    }


    /**
     * 获取搜索的类型分别是什么，写入不同的字段
     */

    public void setSugWordInfo(PreLoadListV2Req preLoadListV2Req, IHotelSugDataTypeEntity data) {
        // When either argument is null, the request keeps the fields copied from the search
        // entity.
        if (preLoadListV2Req == null || data == null) {
            return;
        }
        //全部需要清空，各部分互斥
        preLoadListV2Req.hotelName = null;
        preLoadListV2Req.hotelId = 0;
        preLoadListV2Req.poiInfo = null;
        preLoadListV2Req.hotelBrands = null;
        preLoadListV2Req.hotelTypes = null;
        preLoadListV2Req.hotelFacilities = null;

        // Example: type 1 with composedName X and hotelId 42 sets name X and id 42 and leaves POI,
        // brands, types and facilities null. Any type not listed leaves all six fields cleared.
        switch (data.toIListDataType) {
            // Free text is sent both as the hotel name and as a POI word, with POI source 2 and
            // the request's isGAT.
            case 0: {
                preLoadListV2Req.hotelName = data.composedName;

                preLoadListV2Req.poiInfo = new PreLoadListV2Req.PoiInfo4Req();
                preLoadListV2Req.poiInfo.word = data.composedName;
                preLoadListV2Req.poiInfo.src = 2;
                preLoadListV2Req.poiInfo.isGAT = preLoadListV2Req.isGAT;
            }
            break;
            case 1: {
                preLoadListV2Req.hotelName = data.composedName;
                preLoadListV2Req.hotelId = data.hotelId;
                preLoadListV2Req.poiInfo = null;
            }
            break;
            // Types 2 and 6 search around a location id, and the hotel name stays null.
            case 2:
            case 6: {
                preLoadListV2Req.poiInfo = new PreLoadListV2Req.PoiInfo4Req();
                preLoadListV2Req.poiInfo.id = data.locationID;
                preLoadListV2Req.poiInfo.word = data.composedName;
                preLoadListV2Req.poiInfo.src = 2;
                preLoadListV2Req.poiInfo.isGAT = preLoadListV2Req.isGAT;
            }
            break;
            case 3: {
                // hotelBrands was set to null above, so this always builds a fresh one-item list
                // and leaves the search entity's list untouched.
                if (preLoadListV2Req.hotelBrands == null) {
                    preLoadListV2Req.hotelBrands = new ArrayList<Integer>();
                }
                preLoadListV2Req.hotelBrands.clear();
                preLoadListV2Req.hotelBrands.add(data.hotelTypeBrand);
            }
            break;
            // Works like the brand case, with the same hotelTypeBrand value going into a fresh
            // hotel type list.
            case 4: {
                if (preLoadListV2Req.hotelTypes == null) {
                    preLoadListV2Req.hotelTypes = new ArrayList<Integer>();
                }
                preLoadListV2Req.hotelTypes.clear();
                preLoadListV2Req.hotelTypes.add(data.hotelTypeBrand);
            }
            break;
            default:
                break;
        }
    }

    /**
     * HomePage loads are stored in the database and broadcast as type 0; List loads are only
     * broadcast, as type 1.
     */
    public enum TYPE {
        HomePage,
        List
    }

    /**
     * Keeps its own type and request, so a later startLoad that replaces the manager's fields
     * cannot change what this task records or reports.
     */
    private class PreLoadTask {
        private PreLoadListV2Req request;
        private TYPE type;
        private IPreLoadListRep callBack;

        public PreLoadTask(IPreLoadListRep callBack, TYPE type, PreLoadListV2Req request) {
            this.request = request;
            this.type = type;
            this.callBack = callBack;
        }

        /**
         * For home page loads the pending row is written before the request is sent, so the
         * success or failure update has a row to match.
         */
        private void run() {
            if (type == TYPE.HomePage) {
                databaseHelper.beginRunTask(request);
            }
            requestHttp(request, new IResponseCallback() {

                @Override
                public void onTaskReady(ElongRequest elongRequest) {


                }

                @Override
                public void onTaskDoing(ElongRequest elongRequest) {

                }

                @Override
                public void onTaskPost(ElongRequest elongRequest, IResponse<?> response) {
                    IHotelListV2Result result = JSON.parseObject(response.toString(), IHotelListV2Result.class);
                    // The raw response text is what gets stored and broadcast.
                    onTaskSuccess(type, request, response.toString());
                }

                @Override
                public void onTaskCancel(ElongRequest elongRequest) {
                    // Cancel, timeout and error are all reported the same way, as a failure with
                    // empty data.
                    onTaskFail(type, request);
                }

                @Override
                public void onTaskTimeoutMessage(ElongRequest elongRequest) {
                    onTaskFail(type, request);
                }

                @Override
                public void onTaskError(ElongRequest elongRequest, NetFrameworkError netFrameworkError) {
                    onTaskFail(type, request);
                }
            });
        }

        /**
         * Sets the response bean to StringResponse, passes GlobalHotelApi.iHotelListV2Req to
         * setHusky, logs the request as JSON, then hands the processed request and the callback to
         * RequestExecutor.
         */
        void requestHttp(PreLoadListV2Req option, IResponseCallback responseCallback) {
            option.setBeanClass(StringResponse.class);
            option.setHusky(GlobalHotelApi.iHotelListV2Req);
            Log.e("PreLoad", "request data ===" + JSON.toJSONString(option));
            RequestExecutor.executeRequest(option.process(), responseCallback);
        }

    }

    /**
     * IPreLoadListRep 回调接口
     */
    public interface IPreLoadListRep {
        /**
         * 通知请求预加载失败
         */
        void preLoadFail(int type);

        /**
         * 通知预加载数据返回
         */
        void onPreLoadListData(int type, String obj);
    }


    /**
     * Skips intents whose token does not match, and all intents once the callback is cleared.
     * Non-empty data goes to onPreLoadListData; empty or missing data goes to preLoadFail. The
     * type defaults to 0, the home page.
     */
    public class PreLoadListReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (callback != null && BROADCAST_TOKEN.equals(intent.getStringExtra("token"))) {
                Log.e("preLoad", "onReceive");
                int type = intent.getIntExtra("type", 0);
                String preLoadListData = intent.getStringExtra("preLoadListData");
                if (!TextUtils.isEmpty(preLoadListData)) {
                    callback.onPreLoadListData(type, preLoadListData);
                } else {
                    callback.preLoadFail(type);
                }

            }
        }

    }


}
