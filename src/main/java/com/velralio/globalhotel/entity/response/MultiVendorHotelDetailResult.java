/*
 * Holds a hotel detail response whose products are grouped by provider, and turns those groups
 * into one flat list of rows for a list view. refrshShowItem walks hotelProducts in order, has
 * each MultiVendorInfo rebuild its own rows (a header, then products, then possibly a "more" row),
 * and appends them to showItem. The position getters then read showItem and return null,
 * ShowType.nothing or 0 for positions past its end. getLength works out the same row count from
 * each group's flags without building any rows. refrshShowItem must run again after hotelProducts
 * or any group flag changes, or showItem will not match them.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result.IHotelPriceInfo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
  详情页多供应商数据结构

 */
public class MultiVendorHotelDetailResult extends BaseResponse
{

	private static final long serialVersionUID = 5614882097240421988L;

	/**
	 * Returns null instead of throwing when showItem is null, empty, or pos is at or past its
	 * size; only the upper bound is checked.
	 */
	public ListViewItem getItem(final int pos)
	{
		if (showItem == null || showItem.size() == 0 || pos >= showItem.size())
		{
			return null;
		}
		return showItem.get(pos);
	}

	public int getCount()
	{
		return showItem == null ? 0 : showItem.size();
	}

	public ShowType getType(final int pos)
	{
		ListViewItem item = getItem(pos);
		// Missing rows map to nothing, so callers can switch on the result without a null check.
		return item == null ? ShowType.nothing : item.showType;
	}

	public String searchId;

	public boolean IsError;

	public String ErrorCode;

	public String ErrorMessage;

	public IHotelDetailBase hotelDetailBase;

	public List<MultiVendorInfo> hotelProducts;

	public List<IHotelInsureInfo> hotelInsureInfos;

	public List<ExtendParam> extendParams;

	/**
	 * Starts as an empty list so that getCount and getItem work before the first rebuild.
	 */
	public List<ListViewItem> showItem = new ArrayList<MultiVendorHotelDetailResult.ListViewItem>();

	/**
	 * Clears and refills showItem from every group; hotelProducts must be non-null here. Example:
	 * two collapsed, spread groups with 5 and 2 products give header+3+more = 5 rows and
	 * header+2+more = 4 rows, so showItem holds 9.
	 */
	public void refrshShowItem()
	{
		showItem.clear();
		for (int i = 0; i < hotelProducts.size(); i++)
		{
			MultiVendorInfo item = hotelProducts.get(i);
			// Only the final group is flagged here; groups earlier in the list are not touched.
			if (i == hotelProducts.size() - 1)
			{
				item.isThisLastVendor = true;
			}
			item.refrshShowItem();
			for (ListViewItem initem : item.getShowData())
			{
				showItem.add(initem);
			}
		}
	}

	public MultiVendorInfo getBindData(final int pos)
	{
		final ListViewItem listViewItem = getItem(pos);
		return listViewItem == null ? null : listViewItem.bindData;
	}

	public IHotelProduct getBindItem(final int pos)
	{
		final ListViewItem listViewItem = getItem(pos);
		return listViewItem == null ? null : listViewItem.bindItem;
	}

	/**
	 * Returns 0 when the row, its group or the group's providerInfo is missing, so 0 also means
	 * "no provider".
	 */
	public int getProviderId(final int pos)
	{
		final ListViewItem listViewItem = getItem(pos);
		return listViewItem == null || listViewItem.bindData == null || listViewItem.bindData.providerInfo == null ? 0
				: listViewItem.bindData.providerInfo.providerId;
	}

	/**
	 * Adds up getNowShowCount, which counts rows by the same rules refrshShowItem uses to build
	 * them; it can differ from getCount if flags changed since the last rebuild.
	 */
	public int getLength()
	{
		int length = 0;
		for (MultiVendorInfo item : hotelProducts)
		{
			length += item.getNowShowCount();
		}
		return length;
	}

	public boolean isShowMobileOnly()
	{
		// Reads the first product of the first group straight from the fields, so both lists must
		// be non-null and non-empty or this throws.
		return hotelProducts.get(0).hotelProducts.get(0).mobileOnly;
	}

	public static class IHotelDetailBase implements Serializable
	{
		public IHotelRegionInfo regionInfo;

		public String hotelAddressCn;

		public String hotelAddressEn;

		public double latitude;

		public double longitude;

		public IHotelCommentSimple commentInfo;

		public String hotelStar;

		public String hotelNameCn;

		public String hotelNameEn;

		public int shotelId;

		public int hotelId;

		public String checkInDateDesc;

		public String checkOutDateDesc;

		public int hotelPicNum;

		public String hotelTelePhone;

		public List<IHotelFacilityItem> hotelFacilities;

		public String hotelShowName;

		public String defaultPicUrl;

	}
	
	
	public static class IHotelProduct implements Serializable 
			  {
			   	public String productId;
			   	
			   	public String productDesc;
			   	
			   	public String productSign;

			   	public String internet;

				public String smokingPreference;

				public String breakfast;

				public int maxPersonNum;

				public String thumImage;

				public long roomId;

				public String roomName;

				public String elongPid;

				public List<IHotelBedType> bedTypes;

				public List<IHotelFacilityItem> facilityList;

				public long roomLeft;
				
				public String rateKey;

				public String attachment;

				public String productAddValues;

				public List<String> imageIdList;

				public IHotelRoomPrice elongCostPrice;

				public IHotelRoomPrice elongOrignPrice;

				public IHotelRoomPrice elongSalePrice;

				public String currency;

				public BigDecimal currencyRate;

				public List<ExtendParam> extendParams;

				public	IHotelProviderInfo providerInfo;

				public int roomCount4Select;

				public BigDecimal totalPriceOri;

				public boolean mobileOnly;
				
				public IHotelSelfSignedInfo selfSignedInfo;
				
				public List<IHotelSpecialNeed> specialNeeds;
				
				public IHotelInsureInfo cancelInsure;
				
				public String limitDesc;
				
				public List<PromotionLabel> promotionLabels;
				
				public int sourceProviderId;
				
							
	}
	
	public static class IHotelProviderInfo implements Serializable
	{
		public int providerId;
		public String providerNameCn;
		public String providerNameEn;
		public String logo;
		public String providerCityCode;
		public BigDecimal lowestPrice;
		public int providerHotelId;
		
		/**
		 * intValue drops the fraction, e.g. 199.99 gives "199"; a null price gives "0".
		 */
		public String getLowestPrice()
		{
			return lowestPrice == null ? "0" : lowestPrice.intValue() + "";
		}
		public String getLogo()
		{
			return logo == null ? "" : logo;
		}
		
		
	}
	
	public static class PromotionLabel implements Serializable
	{
    	public int type;
    	public String title;
    	public String promotionDesc;
    	public String colour;
	}
	

	public static class IHotelProductCancelPolicy implements Serializable
	{
		public IHotelPriceInfo customPrice;

		public IHotelPriceInfo supplierPrice;

		public String startDate;

		public String endDate;

		public String localStartDate;

		public String localEndDate;
		
		public String refundable;
		
	}

	public static class IHotelProductNightlyPrice implements Serializable
	{
		public String date;

		public BigDecimal averageRate;

		public BigDecimal averageBaseBate;

	}

	public static class IHotelRoomPrice implements Serializable
	{
		public BigDecimal taxesAndFees;

		public List<IHotelProductNightlyPrice> nightlyPrices;

		public BigDecimal priceTotal;

		public int cancelType;

		public String cancenPolicyDesc;

		public BigDecimal priceAverage;

		public BigDecimal extraPersonFees;

		public List<IHotelProductCancelPolicy> cancelPolicies;

		/**
		 * The "#.00" pattern always prints two decimals and no leading zero, e.g. 12.5 gives
		 * "12.50" and 0.5 gives ".50"; a null amount gives "".
		 */
		public String getTaxesAndFeesStr()
		{
			String str = "";
			if (taxesAndFees == null)
			{
				return str;
			}
			DecimalFormat _decimalFormat = new DecimalFormat("#.00");
			str = _decimalFormat.format(taxesAndFees.doubleValue());
			return str;
		}

		/**
		 * Formats like getTaxesAndFeesStr, giving "" when priceTotal is null.
		 */
		public String getPriceTotalStr()
		{
			String str = "";
			if (priceTotal == null)
			{
				return str;
			}
			DecimalFormat _decimalFormat = new DecimalFormat("#.00");
			str = _decimalFormat.format(priceTotal.doubleValue());
			return str;
		}
		public int avgShowPrice;
		public String penaltyStr;
	}

	public static class IHotelBedType implements Serializable
	{


		public String id;

		public String name;
	}

	public static class IHotelInsureInfo implements Serializable

	{
		public int insureFeeType;

		public double guaranteeRate;

		public double insureFee;

		public String productId;

		public String insureName;

		public String insureIntro;

		public double compensationRate;

		public String insureCompanyId;

		public String cancelInsureDetail;

		public int productMyId;
		
		public int insuranceCompanyMyId;

		/**
		 * Builds a new instance instead of calling super.clone, so the class does not need
		 * Cloneable; all eleven fields are copied, and the strings are shared references.
		 */
		@Override
		public IHotelInsureInfo clone()
		{
			IHotelInsureInfo cre = new IHotelInsureInfo();
			cre.insureFeeType = this.insureFeeType;
			cre.guaranteeRate = this.guaranteeRate;
			cre.insureFee = this.insureFee;
			cre.productId = this.productId;
			cre.insureCompanyId = this.insureCompanyId;
			cre.insuranceCompanyMyId = this.insuranceCompanyMyId;
			cre.productMyId = this.productMyId;
			cre.insureName = this.insureName;
			cre.insureIntro = this.insureIntro;
			cre.compensationRate = this.compensationRate;
			cre.cancelInsureDetail = this.cancelInsureDetail;
			return cre;
		}
	}

	/**
	 * One provider's products together with the display state for its rows: isSpread false shows
	 * only the header, and isSpreadMoreThanThree shows every product with no "more" row.
	 */
	public static class MultiVendorInfo implements Serializable
	{

		public List<IHotelProduct> hotelProducts;

		public IHotelProviderInfo providerInfo;

		public List<ListViewItem> showData = new ArrayList<ListViewItem>();

		/**
		 * Counts the products hidden behind the "more" row: size minus 3, clamped at 0, and 0 once
		 * expanded. Example: 5 products give 2, and 2 products give 0.
		 */
		public int getMoreCount()
		{
			int moreCount = 0;
			if (getHotelProducts().size() == 0)
			{
				moreCount = 0;
			}
			else if (isSpreadMoreThanThree)
			{
				moreCount = 0;
			}
			else
			{
				moreCount = getHotelProducts().size() - 3;
				if (moreCount < 0)
				{
					moreCount = 0;
				}
			}
			return moreCount;
		}

		/**
		 * Set only by clickMore; nothing in this class clears it.
		 */
		public boolean isSpreadMoreThanThree = false;

		/**
		 * When false, refrshShowItem emits only the header.
		 */
		public boolean isSpread = true;

		public boolean isThisLastVendor = false;

		/**
		 * Only flips the flag; the owner must call refrshShowItem afterwards for the rows to
		 * change.
		 */
		public void clickMore()
		{
			isSpreadMoreThanThree = true;
		}

		public List<ListViewItem> getShowData()
		{
			return showData;
		}

		/**
		 * Rebuilds the rows: a header, then up to three products (all when expanded), then a "more" row when not expanded.
		 */
		public void refrshShowItem()
		{
			// Clearing first means repeated calls do not duplicate rows.
			showData.clear();
			// An empty group produces no rows at all, not even a header.
			if (getHotelProducts().size() == 0)
			{
				return;
			}
			ListViewItem header = new ListViewItem();
			header.showType = ShowType.header;
			header.bindData = this;
			showData.add(header);
			if (isSpread)
			{
				// Expanded: every product gets a row and no "more" row follows.
				if (isSpreadMoreThanThree)
				{
					for (IHotelProduct item : getHotelProducts())
					{
						ListViewItem inItem = new ListViewItem();
						inItem.iHotelProduct = item;
						inItem.showType = ShowType.item;
						inItem.bindItem = item;
						inItem.bindData = this;
						showData.add(inItem);
					}
				}
				else
				{
					// Collapsed: at most the first three products are shown.
					if (getHotelProducts().size() >= 3)
					{
						for (int i = 0; i < 3; i++)
						{
							IHotelProduct item = getHotelProducts().get(i);
							ListViewItem inItem = new ListViewItem();
							inItem.iHotelProduct = item;
							inItem.showType = ShowType.item;
							inItem.bindItem = item;
							inItem.bindData = this;
							showData.add(inItem);
						}
					}
					else
					{
						for (IHotelProduct item : getHotelProducts())
						{
							ListViewItem inItem = new ListViewItem();
							inItem.iHotelProduct = item;
							inItem.showType = ShowType.item;
							inItem.bindItem = item;
							inItem.bindData = this;
							showData.add(inItem);
						}
					}

					// Added even when there are fewer than three products, which matches the +1 in
					// getNowShowCount.
					ListViewItem more = new ListViewItem();
					more.showType = ShowType.more;
					more.bindData = this;
					showData.add(more);
				}
			}
		}

		/**
		 * Counts product rows only, min(size, 3) when collapsed and size when expanded; isSpread
		 * is applied by getNowShowCount.
		 */
		public int getNowShowItemCount()
		{
			int count = 0;

			if (getHotelProducts().size() == 0)
			{
				count = 0;
			}
			else if (isSpreadMoreThanThree)
			{
				count = getHotelProducts().size();
			}
			else
			{
				if (getHotelProducts().size() >= 3)
				{
					count = 3;
				}
				else
				{
					count = getHotelProducts().size();
				}
			}
			return count;
		}

		/**
		 * Header + product rows + "more" row, mirroring refrshShowItem. Example: 5 products
		 * collapsed give 1+3+1 = 5, expanded give 1+5 = 6, and with isSpread false give 1.
		 */
		public int getNowShowCount()
		{
			int count = 0;

			if (getHotelProducts().size() == 0)
			{
				count = 0;
			}
			else
			{
				count++;
				if (isSpread)
				{
					count += getNowShowItemCount();

					if (!isSpreadMoreThanThree)
					{
						count += 1;
					}
				}
			}
			return count;
		}

		public List<IHotelProduct> getHotelProducts()
		{
			// A null field yields a new empty list on each call, so anything added to the result
			// is lost and the field stays null.
			return hotelProducts == null ? new ArrayList<IHotelProduct>() : hotelProducts;
		}
	}

	public static class IHotelRegionInfo implements Serializable
	{
		public int regionId;

		public String countryNameEn;

		public double latitude;

		public String regionNameEn;

		public String regionNameCn;

		public String countryNameCn;

		public String countryCode;

		public double longitude;
	}

	public static class IHotelFacilityItem implements Serializable
	{
		public String name;

		public int id;

	}

	public static class IHotelSpecialNeed implements Serializable
	{
		public String title;

		public List<IHotelSpecailNeedSelect> selects;
	}

	public static class IHotelSpecailNeedSelect implements Serializable
	{
		public String cn;

		public String en;
	}

	public static class IHotelSelfSignedInfo implements Serializable
	{
		public boolean isLongcui;

		public String arriveStartTime;

		public String arriveEndTime;

		public List<Integer> giftInfoId;
	}

	public static class IHotelCommentSimple implements Serializable
	{
		public String commentScore;

		public int commentCount;
	}

	public static class ExtendParam implements Serializable
	{
		public String k;

		public String v;
	}

	/**
	 * header, item and more match the rows refrshShowItem builds; nothing marks a missing position
	 * or a new ListViewItem.
	 */
	public enum ShowType
	{
		header, item, more, nothing
	}

	/**
	 * Product rows set iHotelProduct and bindItem to the same product; header and "more" rows
	 * leave both null and set only bindData.
	 */
	public static class ListViewItem implements Serializable
	{
		public IHotelProduct iHotelProduct;

		public MultiVendorInfo bindData;

		public ShowType showType = ShowType.nothing;

		public IHotelProduct bindItem;
	}
}
