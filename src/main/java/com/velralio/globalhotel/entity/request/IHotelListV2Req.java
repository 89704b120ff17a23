/*
 * Request body for a paged, filtered international hotel list query. It carries stay dates,
 * occupancy for each room, location by point of interest or by coordinates, paging, sorting and
 * filter selections. The two stay dates are held as Calendar fields but exchanged as "yyyy-MM-dd"
 * strings through the annotated accessors, so a setter must succeed before the matching getter is
 * called. The nested IHotelRoomPerson shape is also used by IhotelHistoryV2Req.
 */
package com.velralio.globalhotel.entity.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.globalhotel.entity.response.IHotelListV2Result;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class IHotelListV2Req extends RequestOption {

	private static final long serialVersionUID = 7393010764158094932L;

	/**
	 * Occupancy for a single room, as listed in roomInfos.
	 */
	public static class IHotelRoomPerson implements Serializable {

		private static final long serialVersionUID = 1L;
		//房间入住成人数
		public int adultNum;
		//房间入住儿童数
		public int childNum;
		//儿童年龄
		public String childAges;
		
		/**
		 * Leaves both counts at 0 and childAges null, for code that fills the public fields
		 * afterwards.
		 */
		public IHotelRoomPerson(){}
		
		/**
		 * @param adultNum 房间入住成人数
		 * @param childNum 房间入住儿童数
		 * @param childAges 儿童年龄
		 */
		public IHotelRoomPerson(int adultNum , int childNum ,  String childAges){
			this.adultNum = adultNum;
			this.childNum = childNum;
			this.childAges = childAges;
		}
	}
	

	public static class PoiInfo4Req implements Serializable {
		private static final long serialVersionUID = 1L;
		
		public int id;
		public int src;
		public String word;
		public int distance;
		public int isGAT;
	}
	public String cardNo;
	public Calendar checkInDate;
	public Calendar checkOutDate;
	public List<IHotelRoomPerson>roomInfos;
	public String historyHotelIds;
    public String hotelName;
    public PoiInfo4Req poiInfo;
    public int isGAT;
    
	public IHotelLatLngInfo latlngInfo;
	//页索引
	public int pageIndex=0;					
	//页大小(默认15条)
	public int pageSize=15;				
	//排序
	public int rankType;       
	/**
	 * 筛选条件
	 */
	public List<Integer>starLevels;
	public int lowestPrice;
	public int highestPrice;
	public List<Integer>hotelBrands;
	public List<Integer>hotelTypes;
	public List<Integer>hotelFacilities;
	public int hotelId;
	public int tagId;
	/**
	 * Items reuse the tag type from the list result, so a tag received in a response can be sent
	 * back as a filter.
	 */
	public List<IHotelListV2Result.IHotelListTagItem> tagList;

	public int cutomerLevel;//会员等级
	public int otaFilter;//排除多OTA点评酒店
	/**  true 代表从筛选（含排序） false代表非筛选 */
	public boolean isFromFilter;
	public int regionId;//城市Id 
	
	/**
	 * Same value as the pageSize default above.
	 */
	public static final  int PageSizeNo =15;
	/**
	 * Builds a new SimpleDateFormat on each call because that class is not thread-safe, giving
	 * midnight of that day in the default time zone. Parsing is lenient, so an out-of-range month
	 * rolls over into the next year. On a ParseException the stack trace is printed and
	 * checkInDate keeps its previous value.
	 */
	@JSONField(format = "yyyy-MM-dd")
	public  void setCheckInDate(String checkInDateStr) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar checkInDateTmp = Calendar.getInstance();
		try {
			checkInDateTmp.setTime(dateFormat.parse(checkInDateStr));
			this.checkInDate = checkInDateTmp;
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}


    /**
     * Formats checkInDate back to "yyyy-MM-dd". The field must already be set, otherwise calling
     * getTime() on null throws NullPointerException.
     */
    @JSONField(format = "yyyy-MM-dd")
    public String getCheckInDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(this.checkInDate.getTime());
    }

	/**
	 * Uses the same parsing and failure handling as setCheckInDate, writing to checkOutDate.
	 */
	@JSONField(format = "yyyy-MM-dd")
	public void setCheckOutDate(String checkOutDateStr) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar checkOutDateTmp = Calendar.getInstance();
		try {
			checkOutDateTmp.setTime(dateFormat.parse(checkOutDateStr));
			this.checkOutDate = checkOutDateTmp;
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}


    /**
     * Throws NullPointerException if checkOutDate was never set.
     */
    @JSONField(format = "yyyy-MM-dd")
    public String getCheckOutDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(this.checkOutDate.getTime());
    }

    /**
     * A centre point and a radius, used through latlngInfo.
     */
    public static class IHotelLatLngInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public double latiude;
        public double longitude;
        public double radius;
    }
	
}
