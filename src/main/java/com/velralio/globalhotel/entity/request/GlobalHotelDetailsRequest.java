/*
 * Request for hotel details, covering stay dates, room occupancy, tab, location, customer level,
 * lowest price and filter. It can also ask for hotel info only, or reuse a previous detail query's
 * saved JSON when secondGetDetail is 1. The two getters return the Calendar dates as yyyy-MM-dd
 * strings under the same property names, and the activity field carries an explicit JSON name.
 */
package com.velralio.globalhotel.entity.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.globalhotel.entity.IHotelRoomPerson;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GlobalHotelDetailsRequest extends RequestOption {
    private static final long serialVersionUID = 1L;
    public String cardNo;
    public int hotelId;
    /**
     * 入住时间
     **/
    public Calendar checkInDate;
    /**
     * 离店时间
     **/
    public Calendar checkOutDate;
    /**
     * 列表标签点击类型  0:默认 1:优选 2:全部 3:轻松 4:舒适 5:优质 6:豪华
     **/
    public int tabIndex;

    /**
     * 酒店房间信息
     **/
    public List<IHotelRoomPerson> roomInfos = new ArrayList<IHotelRoomPerson>();

    /**
     * 搜索条件的位置 id
     **/
    public int locationId;
    /**
     * 房间属性 用户等级 默认0
     **/
    public int cutomerLevel;
    /**
     * 酒店最低价格
     **/
    public int hotelLowestPrice;
    /**
     * 是否只查询酒店信息
     **/
    public boolean onlyHotelInfo;

    /**
     * 列表页带入的酒店信息json串
     */
    public String listToDetailJsonStr;

    /**
     * 酒店详情二次查询 控制参数 1：直接使用上次的结果 0：不是 默认是0
     */
    public int secondGetDetail;

    /**
     * secondGetDetail为1的时候，保存的二次查询的信息
     */
    public String secondGetDetailJsonStr;

    /**
     * 滤镜
     **/
    public int otaFilter;

    /**
     * 分销商信息
     **/
    @JSONField(name = "activity")
    public Activity activity;

    /**
     * Distribution-provider details sent under the activity key: elongPid, providerId and
     * sourceProviderId, all as strings.
     */
    public class Activity implements Serializable {

        private static final long serialVersionUID = 1L;

        public String elongPid;

        public String providerId;

        public String sourceProviderId;

    }

    @JSONField(format = "yyyy-MM-dd")
    public String getCheckInDate() {
        // A new SimpleDateFormat is built on each call, so no instance of that non-thread-safe
        // class is shared. A null checkInDate makes getTime throw NullPointerException, so
        // checkInDate must be set first.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(checkInDate.getTime());

    }

    @JSONField(format = "yyyy-MM-dd")
    public String getCheckOutDate() {
        // Formats the same way as getCheckInDate, so checkOutDate must also be set before this
        // getter is called.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(checkOutDate.getTime());
    }
}
