/*
 * Refreshes hotel prices for pages of a hotel list by resending requests in rounds until every
 * hotel has a settled price or the rounds run out. A caller passes a page's hotel ids to
 * addAsyncRefreshHotelIds, which builds an AsyncRefreshEvent and posts an AsyncRefreshTask on the
 * Handler. Each round drops resolved hotels and schedules the next round with count + 1 after a
 * delay taken from asyncReqStep. taskEventQueueMap holds the current event for each pageNo, and a
 * task whose event has been replaced or removed stops. Results are gathered into packages and
 * delivered together to the callback after a 200 ms pause.
 */
package com.velralio.globalhotel.service.async.refresh.price;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.debug.GlobalDebugHelper;
import com.velralio.globalhotel.entity.request.AsyncRefreshHotelListRequest;
import com.velralio.globalhotel.entity.request.IHotelListV2Req;
import com.velralio.globalhotel.entity.response.IHotelListV2Result;
import com.velralio.globalhotel.utils.L;
import com.velralio.globalhotel.utils.LargeLogCatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AsyncRefreshHotelListManager implements IAsyncRefreshHotelList {
    public static final String TAG = "AsyncRefreshHotelListManager";
    public String cardNo;
    public String checkInDate;
    public String checkOutDate;
    public int regionId;
    public List<IHotelListV2Req.IHotelRoomPerson> roomInfos;
    /**
     * Hotel ids added here are removed from each event's list at the start of every round, so they
     * are never requested again.
     */
    private List<Integer> noRefreshHotelList = new ArrayList<Integer>();
    /**
     * Holds one delay per retry round, and its size caps the number of rounds; a non-null list
     * passed to setInitData replaces the default of eight steps of 1 (one second each).
     */
    private ArrayList<Integer> asyncReqStep = new ArrayList<Integer>();
    IAsyncRefreshHotelListCallback callback;
    /**
     * Set to false only by closeRefreshHotelList and never set back to true, so a closed manager
     * stays stopped.
     */
    boolean isRun = true;
    boolean isPause = false;

    /**
     * timeOut 0 leaves page timeouts off until setInitData with timeOutSec or setTimeOut gives a
     * positive value.
     */
    public AsyncRefreshHotelListManager() {
        asyncReqStep.clear();
        asyncReqStep.add(1);
        asyncReqStep.add(1);
        asyncReqStep.add(1);
        asyncReqStep.add(1);

        asyncReqStep.add(1);
        asyncReqStep.add(1);
        asyncReqStep.add(1);
        asyncReqStep.add(1);
        timeOut = 0;
    }

    /**
     * Stores the query values by reference; createAsyncRefreshEvent copies them into every event,
     * so this must run before addAsyncRefreshHotelIds.
     */
    @Override
    public void setInitData(String cardNo, String checkInDate,
                            String checkOutDate, int regionId,
                            List<IHotelListV2Req.IHotelRoomPerson> roomInfos,
                            ArrayList<Integer> asyncReqStep) {
        this.cardNo = cardNo;
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
        this.regionId = regionId;
        this.roomInfos = roomInfos;
        if (asyncReqStep != null)
            this.asyncReqStep = asyncReqStep;
    }

    /**
     * @param cardNo
     * @param checkInDate
     * @param checkOutDate
     * @param regionId
     * @param roomInfos
     * @param asyncReqStep
     * @param timeOutSec   每个请求队列的超时时间：单位（秒）
     */
    public void setInitData(String cardNo, String checkInDate,
                            String checkOutDate, int regionId,
                            List<IHotelListV2Req.IHotelRoomPerson> roomInfos,
                            ArrayList<Integer> asyncReqStep, int timeOutSec) {
        // Same as the six-argument overload, and also sets the per-page timeout that
        // sendEventTimeOutMsg arms.
        this.cardNo = cardNo;
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
        this.regionId = regionId;
        this.roomInfos = roomInfos;
        if (asyncReqStep != null)
            this.asyncReqStep = asyncReqStep;
        this.timeOut = timeOutSec;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    @Override
    public void addNoRereshHotelList(int hotelId) {
        this.noRefreshHotelList.add(hotelId);
    }

    @Override
    public void closeRefreshHotelList() {
        this.callback = null;
        handler.removeMessages(msgWhat_doTask);
        handler.removeMessages(msgWhat_refresh_callback);
        isRun = false;
    }

    /**
     * While paused, doCallBackMsg returns early and packages keep piling up in
     * callBackPkgCollection; unpausing delivers them at once instead of waiting 200 ms.
     */
    public void setPause(boolean isPause) {
        this.isPause = isPause;
        L.e(TAG, "setPause " + isPause);
        if (isPause) {
            handler.removeMessages(msgWhat_refresh_callback);
        } else {
            handler.removeMessages(msgWhat_refresh_callback);
            if (!callBackPkgCollection.isEmpty() && isRun) {
                Message msg = handler.obtainMessage();
                msg.what = msgWhat_refresh_callback;
                handler.sendMessageDelayed(msg, 0);
            }
        }
    }

    /**
     * Starts a page: count chooses the first round (0 runs with no delay) and the page timeout is
     * armed for all of the page's rounds together.
     */
    @Override
    public void addAsyncRefreshHotelIds(
            List<AsyncRefreshHotelListRequest.HotelListAsyncRefresh> asyncRefreshHotelList2, int count, int pageNo) {
        L.e(TAG, "addAsyncRefreshHotelIds pageNo:" + pageNo + "   asyncRefreshHotelList size:" + asyncRefreshHotelList2.size() + " count:" + count);
        AsyncRefreshEvent event = createAsyncRefreshEvent(asyncRefreshHotelList2, count, pageNo);
        doAsyncRefreshTask(event);
        sendEventTimeOutMsg(event);
    }

    // 队列缓存
    private HashMap<Integer, AsyncRefreshEvent> taskEventQueueMap = new HashMap<Integer, AsyncRefreshEvent>();

    /**
     * Keyed by pageNo, so a new event for the same page replaces the old one, and the old task
     * chain then sees it is no longer current.
     */
    private void addTaskEventQueueMap(AsyncRefreshEvent event) {
        taskEventQueueMap.put(event.pageNo, event);
    }

    /**
     * Compares by identity rather than key: only the newest event for the page counts as live.
     */
    private boolean isHasTaskEventInQueueMap(AsyncRefreshEvent event) {
        return taskEventQueueMap.get(event.pageNo) == event;
    }

    private boolean isHasTaskEventInQueueMap(int pageNo) {
        return taskEventQueueMap.containsKey(pageNo);
    }

    private AsyncRefreshEvent getTaskEventInQueueMap(int pageNo) {
        return taskEventQueueMap.get(pageNo);
    }

    private void removeTaskEventQueueMap(AsyncRefreshEvent event) {
        taskEventQueueMap.remove(event.pageNo);
    }

    private void removeTaskEventQueueMap(int pageNo) {
        taskEventQueueMap.remove(pageNo);
    }

    /**
     * The message code is pageNo + 10, so page 3 uses 13, and the handler turns it back into 3. A
     * new call for the same page re-arms the timer from zero.
     */
    private void sendEventTimeOutMsg(AsyncRefreshEvent event) {
        if (timeOut > 0) {
            int msgWhat = event.pageNo + msgWhat_taskTimeOut_Pre;
            handler.removeMessages(msgWhat);
            handler.sendEmptyMessageDelayed(msgWhat, timeOut * 1000);
        }
    }

    private void removeEventTimeOutMsg(AsyncRefreshEvent event) {
        int msgWhat = event.pageNo + msgWhat_taskTimeOut_Pre;
        handler.removeMessages(msgWhat);
    }

    // 请求队列超时的业务逻辑处理
    public void doEventTimeOut(int pageNo) {
        // The page is removed from the map first, so any request still in flight or queued for it
        // stops when it sees its event is gone.
        if (isHasTaskEventInQueueMap(pageNo)) {
            L.e(TAG, "timeOut pageNo = " + pageNo + ">>>>>>>>>>>>>>>>>>>>>>>");
            AsyncRefreshEvent event = getTaskEventInQueueMap(pageNo);
            removeTaskEventQueueMap(pageNo);
            if (event != null) {
                ArrayList<AsyncRefreshHotelListCallbackEntity> callbackEntities = new ArrayList<AsyncRefreshHotelListManager.AsyncRefreshHotelListCallbackEntity>();
                // Every hotel still waiting in the page's current event is reported with a null
                // iHotelInfo4List in a package marked final.
                if (event.option.asyncRefreshHotelList2.size() > 0) {
                    for (AsyncRefreshHotelListRequest.HotelListAsyncRefresh refreshItem : event.option.asyncRefreshHotelList2) {
                        AsyncRefreshHotelListCallbackEntity entity = new AsyncRefreshHotelListCallbackEntity();
                        entity.iHotelInfo4List = null;
                        entity.hotelId = refreshItem.hotelId;
                        callbackEntities.add(entity);
                    }
                }
                addCallBackPkgCollection(event, callbackEntities, true);
            }
        }
    }

    private void doAsyncRefreshTask(AsyncRefreshEvent event) {
        // Valid counts run from 0 to asyncReqStep.size(); outside that range nothing is scheduled
        // and the event is not recorded.
        if (event.count < 0 || event.count > asyncReqStep.size()) {
            L.e(TAG, "task stop :  event.count(" + event.count + ") > asyncReqStep.size(" + asyncReqStep.size() + ")");
        } else {
            L.e(TAG, "doAsyncRefreshTask pageNo:" + event.pageNo + " count:" + event.count + " idsize:" + event.option.asyncRefreshHotelList2.size());
            AsyncRefreshTask task = new AsyncRefreshTask(event);
            int delay = 0;
            // Round count uses step count - 1. With the default steps, round 2 reads 1, which
            // becomes 1000 ms; a step of 1500 stays 1500 ms.
            if (event.count != 0 && asyncReqStep.size() != 0)
                delay = asyncReqStep.get(event.count - 1);
            if (delay < 0)
                delay = 0;
            // step values below 1000 are taken as seconds
            if (delay < 1000)
                delay = delay * 1000;
            Message msg = handler.obtainMessage();
            msg.what = msgWhat_doTask;
            msg.obj = task;
            L.e(TAG, "sendMessageDelayed Task delay:" + delay);
            handler.sendMessageDelayed(msg, delay);

            // The event is recorded after posting, but before the task runs, because the message
            // is always queued on the same Handler.
            addTaskEventQueueMap(event);
        }
    }

    /**
     * Builds a new request from the fields set in setInitData each time, so changing those fields
     * affects only the events made after the change.
     */
    private AsyncRefreshEvent createAsyncRefreshEvent(
            List<AsyncRefreshHotelListRequest.HotelListAsyncRefresh> asyncRefreshHotelList2,
            int count, int pageNo) {
        AsyncRefreshHotelListRequest option = new AsyncRefreshHotelListRequest();
        option.cardNo = cardNo;
        option.checkInDate = checkInDate;
        option.checkOutDate = checkOutDate;
        option.regionId = regionId;
        option.roomInfos = roomInfos;
        option.asyncRefreshHotelList2 = asyncRefreshHotelList2;
        AsyncRefreshEvent eventNew = new AsyncRefreshEvent();
        eventNew.count = count;
        eventNew.pageNo = pageNo;
        eventNew.option = option;
        return eventNew;
    }

    /**
     * Runs one request round for an event and decides whether to deliver results, retry, or
     * finish.
     */
    private class AsyncRefreshTask {
        AsyncRefreshEvent event;

        public AsyncRefreshTask(AsyncRefreshEvent event) {
            this.event = event;
        }

        /**
         * Called from the handler for msgWhat_doTask, after the delay chosen in
         * doAsyncRefreshTask.
         */
        void run() {
            L.e(TAG, "run>>>>>>>>>>>>>>>>");
            if (!isRun) {
                L.e(TAG, "stop isRun false,so stop!>>>>>>>>>>>>>>>>");
                return;
            }
            // Stops this round if a timeout or a newer event for the same page has replaced this
            // event.
            if (!isHasTaskEventInQueueMap(event)) {
                L.e(TAG, "stop isHasTaskEventInQueueMap false,so stop!>>>>>>>>>>>>>>>>");
                return;
            }
            // The filter edits the event's hotel list in place; in the first round that is the
            // list the caller passed in.
            if (noRefreshHotelList.size() > 0) {
                if (noRefreshHotelList.size() > 0) {
                    List<AsyncRefreshHotelListRequest.HotelListAsyncRefresh> asyncRefreshHotelList2ForDelete = new ArrayList<AsyncRefreshHotelListRequest.HotelListAsyncRefresh>();
                    for (AsyncRefreshHotelListRequest.HotelListAsyncRefresh refreshItem : event.option.asyncRefreshHotelList2) {
                        for (int hotelId : noRefreshHotelList) {
                            if (refreshItem.hotelId == hotelId) {
                                asyncRefreshHotelList2ForDelete.add(refreshItem);
                            }
                        }
                    }
                    event.option.asyncRefreshHotelList2.removeAll(asyncRefreshHotelList2ForDelete);
                }
                L.e(TAG, "remove noRefreshHotelList cur asyncRefreshHotelList size is " + event.option.asyncRefreshHotelList2.size());
            }
            // If filtering left no hotels, no request is sent and doCallbackIfNeed ends the page
            // with a final package that has no entities.
            if (event.option.asyncRefreshHotelList2.size() == 0) {
                doCallbackIfNeed(event.option.asyncRefreshHotelList2, new ArrayList<AsyncRefreshHotelListCallbackEntity>());
            } else {
                if (GlobalDebugHelper.DEBUG_ON) {
                    L.e(TAG, "option");
                    LargeLogCatUtil.LargeLog("", JSON.toJSONString(event.option));
                }
                requestHttp(event.option,
                        new IResponseCallback() {
                            @Override
                            public void onTaskReady(ElongRequest elongRequest) {

                            }

                            @Override
                            public void onTaskDoing(ElongRequest elongRequest) {

                            }

                            @Override
                            public void onTaskPost(ElongRequest elongRequest,
                                                   IResponse<?> response) {
                                if (!isRun) {
                                    L.e(TAG, "stop isRun false");
                                } else {
                                    if (GlobalDebugHelper.DEBUG_ON) {
                                        L.e(TAG, "onTaskPost");
                                        LargeLogCatUtil.LargeLog("", elongRequest.getRequestOption().getHusky().getName() + " " + response.toString());
                                    }
                                    // The response body is parsed as text. A null result, an error
                                    // flag or missing hotelInfos leaves every hotel in the
                                    // remaining list for the next round.
                                    IHotelListV2Result result = JSON.parseObject(response.toString(), IHotelListV2Result.class);
                                    ArrayList<AsyncRefreshHotelListCallbackEntity> callbackEntities = new ArrayList<AsyncRefreshHotelListCallbackEntity>();
                                    List<AsyncRefreshHotelListRequest.HotelListAsyncRefresh> asyncRefreshHotelList2
                                            = new ArrayList<AsyncRefreshHotelListRequest.HotelListAsyncRefresh>();
                                    asyncRefreshHotelList2.addAll(event.option.asyncRefreshHotelList2);
                                    // This is worked out on the still-full copy, so here it is
                                    // true only when count has reached asyncReqStep.size(), which
                                    // marks the last round.
                                    boolean isFinal = isFinalRefresh(asyncRefreshHotelList2);
                                    if (result != null && !result.IsError && result.hotelInfos != null) {
                                        List<AsyncRefreshHotelListRequest.HotelListAsyncRefresh> asyncRefreshHotelList2ForDelete = new ArrayList<AsyncRefreshHotelListRequest.HotelListAsyncRefresh>();
                                        for (IHotelListV2Result.IHotelInfo4List info : result.hotelInfos) {
                                            // Booking status 1 or 2 is treated as settled even if
                                            // refreshStatus was nonzero.
                                            if (info.bookingStatus == 1 || info.bookingStatus == 2)
                                                info.refreshStatus = 0;
                                            // A settled hotel, or any hotel in the last round, is
                                            // reported with its fresh info and removed from the
                                            // remaining list. Example: three hotels with two
                                            // settled in round 0 gives two entities and leaves one
                                            // for round 1.
                                            if (info.refreshStatus == 0 || isFinal) {
                                                int hotelId = info.hotelId;
                                                AsyncRefreshHotelListCallbackEntity entity = new AsyncRefreshHotelListCallbackEntity();
                                                entity.iHotelInfo4List = info;
                                                entity.hotelId = hotelId;
                                                entity.isFinal = isFinal;
                                                callbackEntities.add(entity);

                                                for (AsyncRefreshHotelListRequest.HotelListAsyncRefresh refreshItem : asyncRefreshHotelList2) {
                                                    if (refreshItem.hotelId == hotelId) {
                                                        asyncRefreshHotelList2ForDelete.add(refreshItem);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        asyncRefreshHotelList2.removeAll(asyncRefreshHotelList2ForDelete);
                                    }
                                    // The remaining list is a copy, so the next round's event gets
                                    // its own list.
                                    doCallbackIfNeed(asyncRefreshHotelList2, callbackEntities);
                                }
                            }

                            @Override
                            public void onTaskCancel(ElongRequest elongRequest) {
                                onTaskFail();
                            }

                            @Override
                            public void onTaskTimeoutMessage(ElongRequest elongRequest) {
                                onTaskFail();
                            }

                            @Override
                            public void onTaskError(ElongRequest elongRequest,
                                                    NetFrameworkError netFrameworkError) {
                                onTaskFail();
                            }
                        });
            }
        }

        /**
         * Final means nothing is left to request, or this round's count has used up every step in
         * asyncReqStep.
         */
        boolean isFinalRefresh(List<AsyncRefreshHotelListRequest.HotelListAsyncRefresh> asyncRefreshHotelList) {
            boolean isFinal = false;
            if (asyncRefreshHotelList.size() == 0) {
                isFinal = true;
                L.e(TAG, "final task : asyncRefreshHotelList.size = " + asyncRefreshHotelList.size());
            } else {
                if (event.count >= asyncReqStep.size()) {
                    isFinal = true;
                    L.e(TAG, "final task : count is >= " + asyncReqStep.size());
                }
            }
            return isFinal;
        }

        // 根据该pageNo的剩余asyncRefreshHotelList2数，
        // 1.若全部获取到最新价格，则终止该任务
        // 2.否则，继续后续的补充请求
        private void doCallbackIfNeed(
                List<AsyncRefreshHotelListRequest.HotelListAsyncRefresh> asyncRefreshHotelList2,
                ArrayList<AsyncRefreshHotelListCallbackEntity> callbackEntities
        ) {
            // Checked again after the removals, so a round that settles every hotel becomes final
            // even if steps remain.
            boolean isFinal = isFinalRefresh(asyncRefreshHotelList2);
            // Hotels still unsettled in a final round are reported with null info, so the caller
            // gets an entry for each one.
            if (isFinal && asyncRefreshHotelList2.size() > 0) {
                for (AsyncRefreshHotelListRequest.HotelListAsyncRefresh refreshItem : asyncRefreshHotelList2) {
                    AsyncRefreshHotelListCallbackEntity entity = new AsyncRefreshHotelListCallbackEntity();
                    entity.iHotelInfo4List = null;
                    entity.hotelId = refreshItem.hotelId;
                    callbackEntities.add(entity);
                }
            }
            // A page that has timed out or been replaced neither reports nor retries.
            if (isHasTaskEventInQueueMap(event)) {
                if (isFinal)
                    removeEventTimeOutMsg(event);
                // A round that is not final and settled nothing adds no package; it only schedules
                // the next round.
                if (callbackEntities.size() > 0 || isFinal)
                    addCallBackPkgCollection(event, callbackEntities, isFinal);
                // The retry replaces this event in taskEventQueueMap under the same pageNo, so the
                // page timeout stays armed.
                if (!isFinal) {
                    int count = event.count + 1;
                    AsyncRefreshEvent eventNew = createAsyncRefreshEvent(asyncRefreshHotelList2, count, event.pageNo);
                    doAsyncRefreshTask(eventNew);
                }
            } else {
                L.e(TAG, "stop isHasTaskEventInQueueMap false,so stop!>>>>>>>>>>>>>>>>");
            }
        }

        /**
         * Handles cancel, network timeout and error in the same way: retry with the same hotels,
         * or end the page on the last round.
         */
        private void onTaskFail() {
            if (!isRun) {
                L.e(TAG, "stop isRun false");
                return;
            } else {
                L.e(TAG, "onTaskFail");
                // Worked out on the full current list, so failures end the page only when count
                // has reached asyncReqStep.size().
                boolean isFinal = isFinalRefresh(event.option.asyncRefreshHotelList2);
                if (isHasTaskEventInQueueMap(event)) {
                    if (isFinal) {
                        removeEventTimeOutMsg(event);
                        ArrayList<AsyncRefreshHotelListCallbackEntity> callbackEntities = new ArrayList<AsyncRefreshHotelListCallbackEntity>();
                        for (AsyncRefreshHotelListRequest.HotelListAsyncRefresh refreshItem : event.option.asyncRefreshHotelList2) {
                            AsyncRefreshHotelListCallbackEntity entity = new AsyncRefreshHotelListCallbackEntity();
                            entity.iHotelInfo4List = null;
                            entity.hotelId = refreshItem.hotelId;
                            entity.isFinal = isFinal;
                            callbackEntities.add(entity);
                        }
                        addCallBackPkgCollection(event, callbackEntities, isFinal);
                    } else {
                        // The new event shares this event's hotel list instead of copying it.
                        int count = event.count + 1;
                        AsyncRefreshEvent eventNew = createAsyncRefreshEvent(event.option.asyncRefreshHotelList2, count, event.pageNo);
                        doAsyncRefreshTask(eventNew);
                    }
                } else {
                    L.e(TAG, "stop isHasTaskEventInQueueMap false,so stop!>>>>>>>>>>>>>>>>");
                }
            }
        }

        /**
         * Marks the response type as StringResponse so that onTaskPost can parse
         * response.toString() with fastjson, and sets the API through setHusky before executing.
         */
        void requestHttp(AsyncRefreshHotelListRequest option,
                         IResponseCallback responseCallback) {
            option.setBeanClass(StringResponse.class);
            option.setHusky(GlobalHotelApi.iHotelListV2Req);
            RequestExecutor.executeRequest(option.process(), responseCallback);
        }
    }

    /**
     * option is the request for one round, pageNo identifies the page, and count is the index of
     * the round, which picks its delay and decides when it is final.
     */
    public class AsyncRefreshEvent {
        public AsyncRefreshHotelListRequest option;
        public int pageNo;
        public int count;
    }

    static final int msgWhat_doTask = 1;
    static final int msgWhat_refresh_callback = 2;
    /**
     * Message codes from 10 up mean page timeouts (pageNo + 10), so they stay clear of codes 1 and
     * 2 as long as pageNo is not negative.
     */
    static final int msgWhat_taskTimeOut_Pre = 10;
    /**
     * A Handler made with no Looper argument runs on the thread that created the manager, so
     * tasks, timeouts and callbacks all run on that thread in turn.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgWhat_doTask:
                    AsyncRefreshTask task = (AsyncRefreshTask) msg.obj;
                    task.run();
                    break;
                case msgWhat_refresh_callback:
                    doCallBackMsg(msg);
                    break;

                default:
                    break;
            }
            // Checked apart from the switch because timeout codes vary with the page number and
            // cannot be case labels.
            if (msg.what >= msgWhat_taskTimeOut_Pre) {
                doEventTimeOut(msg.what - msgWhat_taskTimeOut_Pre);
            }
        }
    };

    /**
     * Packages waiting to go out; it fills on every report and is emptied when doCallBackMsg
     * delivers.
     */
    ArrayList<AsyncRefreshCallBackPackage> callBackPkgCollection = new ArrayList<AsyncRefreshCallBackPackage>();

    private void addCallBackPkgCollection(AsyncRefreshEvent event, List<AsyncRefreshHotelListCallbackEntity> callbackEntities, boolean isFinal) {
        AsyncRefreshCallBackPackage pkg = new AsyncRefreshCallBackPackage();
        pkg.callbackEntities = callbackEntities;
        pkg.event = event;
        pkg.isFinal = isFinal;
        callBackPkgCollection.add(pkg);
        L.e(TAG, "sendCallBackPkgMsg pageNo is " + event.pageNo);
        sendCallBackPkgMsg();
    }

    private void sendCallBackPkgMsg() {
        // Removing and re-posting restarts the 200 ms wait, so packages that arrive close together
        // go out in a single callback.
        handler.removeMessages(msgWhat_refresh_callback);
        if (!callBackPkgCollection.isEmpty() && isRun) {
            Message msg = handler.obtainMessage();
            msg.what = msgWhat_refresh_callback;
            handler.sendMessageDelayed(msg, 200);
        }
    }

    /**
     * Per-page timeout in seconds; 0 or less means no timeout is armed.
     */
    public int timeOut;//单位（秒）

    private void doCallBackMsg(Message msg) {
        if (isPause)
            return;
        if (!isRun)
            return;
        // The list is copied and cleared before the callback runs, so packages added during the
        // callback go into a new batch. With no callback set, the batch is dropped.
        ArrayList<AsyncRefreshCallBackPackage> _callBackPkgCollection = new ArrayList<AsyncRefreshCallBackPackage>();
        _callBackPkgCollection.addAll(callBackPkgCollection);
        callBackPkgCollection.clear();
        L.e(TAG, "sendCallBackPkgMsg pkgCount is " + _callBackPkgCollection.size());
        if (_callBackPkgCollection != null && _callBackPkgCollection.size() > 0 && callback != null) {
            callback.onRefreshHotelList(_callBackPkgCollection);
            L.e(TAG, "onRefreshHotelList pkgCount is " + _callBackPkgCollection.size());
        }
    }

    @Override
    public void setCallback(IAsyncRefreshHotelListCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives every package delivered in one batch, which may cover several pages.
     */
    public interface IAsyncRefreshHotelListCallback {
        public void onRefreshHotelList(ArrayList<AsyncRefreshCallBackPackage> callbackPkgCollection);
    }

    /**
     * One report for one page: final marks the page's last package, after which no more rounds run
     * for that event.
     */
    public static class AsyncRefreshCallBackPackage {
        public AsyncRefreshEvent event;
        public List<AsyncRefreshHotelListCallbackEntity> callbackEntities;
        public boolean isFinal;

    }

    /**
     * A null iHotelInfo4List means no settled price was received for hotelId, whether from a
     * timeout, a failure or the last round running out.
     */
    public static class AsyncRefreshHotelListCallbackEntity {
        public IHotelListV2Result.IHotelInfo4List iHotelInfo4List;
        public int hotelId;
        public boolean isFinal;
    }


}
