/*
 * Feeds a list of hotels plus an ad banner row into an Android list. setDate appends each loaded
 * page to IHotelListDataService and keeps the request service that later supplies dates, rooms and
 * region for navigation to the detail page. getView renders position 0 as the ad banner and every
 * other position through the base ViewHolder, which reads from the same data service. Row clicks
 * come back through onHotelItemclick, which packs hotel and request data into a
 * GlobalHotelListToDetailInfo for the abstract click. Banner clicks record a tracking event for
 * some destinations and hand the link URL to the abstract advClick. setDate must run before any
 * row click, because the request service stays null until then.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.GlobalHotelListToDetailInfo;
import com.velralio.globalhotel.entity.response.IHotelListV2Result.IHotelInfo4List;
import com.velralio.globalhotel.service.ClientAdRequestService;
import com.velralio.globalhotel.service.ClientAdsResultService;
import com.velralio.globalhotel.service.IHotelListDataService;
import com.velralio.globalhotel.service.IHotelListV2ReqService;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class GlobalHotelListAdapter extends GlobalHotelListBaseAdapter {
    private Context _context;
    private IHotelListV2ReqService _iHotelListV2ReqService;
    /**
     * Image options for the banner only; hotel rows use the base class's _displayImageOptions
     * instead.
     */
    private DisplayImageOptions _displayImageOptionsAdv;
    private ImageLoader _imageLoaderAdv = ImageLoader.getInstance();
    /**
     * Holds the paged hotel list that every count, item and row-binding call reads; it is never
     * replaced, so each setDate call adds to this same instance.
     */
    private IHotelListDataService _iHotelListDataService = new IHotelListDataService();
    /**
     * Default ad services let the banner row bind before setAdvService replaces both of them.
     */
    private ClientAdsResultService _clientAdsResultService = new ClientAdsResultService();
    private ClientAdRequestService _clientAdRequestService = new ClientAdRequestService();
    //所有已加载页的酒店数据，第一页时清空
    private List<IHotelInfo4List> bakHotelInfo = new ArrayList<IHotelInfo4List>();

    public GlobalHotelListAdapter(Context context) {
        // Kept for the banner's click tracking and passed into each hotel ViewHolder for resources
        // and browsing-history lookups.
        _context = context;
        //广告
        _displayImageOptionsAdv = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.no_hotelpic)
                .showImageOnLoading(new ColorDrawable(0x1A4499FF))
                .showImageOnLoading(R.drawable.global_hotel_list_adv)// 加载过程中显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .build();
    }

    public Context get_context() {
        return _context;
    }

    /**
     * 设置数据和条件
     *
     * @param iHotelListV2ReqService
     * @param hotelInfos
     */
    public void setDate(IHotelListV2ReqService iHotelListV2ReqService, List<IHotelInfo4List> hotelInfos) {
        // Stored first because the page number read just below, and the dates, rooms and region
        // read on a row click, all come from this service.
        _iHotelListV2ReqService = iHotelListV2ReqService;
        _iHotelListDataService.addData(_iHotelListV2ReqService.getNowPage(), hotelInfos);

        // Page 1 starts a new result set, so the backup list is emptied before the new page is
        // appended; on later pages items accumulate, e.g. two pages of 20 give 40.
        if (_iHotelListV2ReqService.getNowPage() == 1) {
            bakHotelInfo.clear();
        }
        // A null or empty page leaves the backup list untouched, even though it was still handed
        // to addData above.
        if (hotelInfos != null) {
            if (hotelInfos.size() > 0) {
                bakHotelInfo.addAll(hotelInfos);
            }
        }
        notifyDataSetChanged();
    }

    public void setAdvService(ClientAdsResultService clientAdsResultService,
                              ClientAdRequestService clientAdRequestService) {
        _clientAdsResultService = clientAdsResultService;
        _clientAdRequestService = clientAdRequestService;
        // Rebinds the visible rows so the banner re-checks its URL against the new ad services.
        notifyDataSetChanged();
    }

    /**
     * 获取Item个数
     */
    @Override
    public int getCount() {
        // The count comes entirely from the data service, so the banner at position 0 is one of
        // these counted rows, not an extra one.
        return _iHotelListDataService.getListSize();
    }

    /**
     * 获取Item Object
     */
    @Override
    public Object getItem(int position) {
        return _iHotelListDataService.getItem(position);
    }

    /**
     * 获取ItemID
     */
    @Override
    public long getItemId(int position) {
        // Ids are just positions, so the same hotel gets a different id once rows before it
        // change.
        return position;
    }

    public List<IHotelInfo4List> getListData() {
        return _iHotelListDataService.getList();
    }

    /**
     * Without a getViewTypeCount override both layouts share one recycle pool, so the tag type
     * check decides reuse: a recycled view is kept only when its holder matches the kind of row,
     * otherwise a fresh layout is inflated and tagged.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View temp = null;
        // Position 0 always gets the banner layout, whatever the data service holds at index 0;
        // every other position binds the hotel at that same index.
        if (position == 0) {
            if (convertView != null && convertView.getTag() instanceof ViewHolderAdv) {
                ViewHolderAdv viewHolderAdv = (ViewHolderAdv) convertView.getTag();
                viewHolderAdv.setData();
                temp = convertView;
            } else {
                temp = LayoutInflater.from(parent.getContext()).inflate(R.layout.global_hotel_list_header_adv, null);
                ViewHolderAdv viewHolderAdv = new ViewHolderAdv(temp);
                viewHolderAdv.setData();
                temp.setTag(viewHolderAdv);
            }
        } else {
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) convertView.getTag();
                viewHolder.setDataWithPosition(position);
                temp = convertView;
            } else {
                temp = LayoutInflater.from(parent.getContext()).inflate(R.layout.global_hotel_restruct_list_base_item_new, null);
                // The shared hotelClickListener routes this row's clicks back to onHotelItemclick
                // with the position last bound to the holder.
                ViewHolder viewHolder = new ViewHolder(_context, _iHotelListDataService, _displayImageOptions, hotelClickListener, temp);
                viewHolder.setDataWithPosition(position);
                temp.setTag(viewHolder);
            }
        }
        return temp;
    }

    /**
     * Builds the detail payload from the clicked hotel and from the request service stored by
     * setDate, then passes it to the subclass through click.
     */
    @Override
    public void onHotelItemclick(int position) {
        GlobalHotelListToDetailInfo globalHotelListToDetailInfo = new GlobalHotelListToDetailInfo(
                _iHotelListDataService.getHotelId(position),
                _iHotelListV2ReqService.getCheckInDate(),
                _iHotelListV2ReqService.getCheckOutDate(),
                _iHotelListV2ReqService.getRoomInfos());
        globalHotelListToDetailInfo.listToDetailJsonStr = _iHotelListDataService.getItem(position).listToDetailJsonStr;
        globalHotelListToDetailInfo.hotelNameCn = _iHotelListDataService.getItem(position).hotelNameCn;
        globalHotelListToDetailInfo.hotelNameEn = _iHotelListDataService.getItem(position).hotelNameEn;
        globalHotelListToDetailInfo.hotelDetailUrl = _iHotelListDataService.getItem(position).hotelDetailUrl;
        globalHotelListToDetailInfo.hotelStar = _iHotelListDataService.getItem(position).hotelStar;
        globalHotelListToDetailInfo.hotelAddressCn = _iHotelListDataService.getItem(position).hotelAddressCn;
        globalHotelListToDetailInfo.hotelAddressEn = _iHotelListDataService.getItem(position).hotelAddressEn;
        globalHotelListToDetailInfo.longitude = _iHotelListDataService.getItem(position).longitude;
        globalHotelListToDetailInfo.latitude = _iHotelListDataService.getItem(position).latitude;
        globalHotelListToDetailInfo.hotelCommentInfo = _iHotelListDataService.getItem(position).hotelCommentInfo;
        globalHotelListToDetailInfo.hotelLowestPrice = _iHotelListDataService.getItem(position).hotelLowestPrice;//	最低价
        globalHotelListToDetailInfo.regionId = _iHotelListV2ReqService.getRegionId();

        // A true price of 0 is the same test the row uses for its sold-out display, so such hotels
        // open with only hotel information.
        if (_iHotelListDataService.getTruePrice(position) == 0) {
            globalHotelListToDetailInfo.onlyHotelInfo = true;
        } else {
            globalHotelListToDetailInfo.onlyHotelInfo = false;
        }

        click(globalHotelListToDetailInfo);
    }

    /**
     * 广告 ViewHolder 数据加载
     */
    class ViewHolderAdv {

        ImageView global_hotel_list_adv;

        public ViewHolderAdv(View parentView) {
            global_hotel_list_adv = (ImageView) parentView.findViewById(R.id.global_hotel_list_adv);
        }

        public void setData() {
            // The banner shows only when the ad service reports a current URL for the key 17 and
            // the page name "GlobalHotelListPage"; the same pair then fetches that URL.
            if (_clientAdsResultService.isHasNowAdvUrl(17, "GlobalHotelListPage")) {
                global_hotel_list_adv.setVisibility(View.VISIBLE);
                _imageLoaderAdv.displayImage(_clientAdsResultService.getNowAdvUrl(17, "GlobalHotelListPage"),
                        global_hotel_list_adv,
                        _displayImageOptionsAdv);
                global_hotel_list_adv.setOnClickListener(new View.OnClickListener() {
                    // A tracking event is recorded only when the request's country or city equals
                    // one of the three names checked, in that order, so a country match wins over
                    // a city match; advClick runs on every click either way.
                    @Override
                    public void onClick(View v) {
                        //单击广告Banner的埋点——IHL
                        if (_clientAdRequestService.getCountry().equals("日本")) {
                            //日本
                            GlobalMVTTools.recordClickEvent(_context, "ihotelListPage", "list_japan_banner");
                        } else if (_clientAdRequestService.getCity().equals("普吉岛")) {
                            //泰国
                            GlobalMVTTools.recordClickEvent(_context, "ihotelListPage", "list_phuket_banner");
                        } else if (_clientAdRequestService.getCity().equals("首尔")) {
                            //韩国
                            GlobalMVTTools.recordClickEvent(_context, "ihotelListPage", "list_seoul_banner");
                        }
                        advClick(_clientAdsResultService.getNowLinkUrl());

                    }
                });
            } else {
                // Clearing the listener as well as hiding the view keeps a recycled banner row
                // from opening an earlier ad link.
                global_hotel_list_adv.setVisibility(View.GONE);
                global_hotel_list_adv.setOnClickListener(null);
            }
        }
    }

    /**
     * Returns the live list, so callers see later pages being appended and the clear on page 1.
     */
    public List<IHotelInfo4List> getBakHotelInfo() {
        return bakHotelInfo;
    }

    public abstract void click(GlobalHotelListToDetailInfo className);

    public abstract void advClick(String linkUrl);

    /**
     * Loads the city's browsing history into the data service, which rows then query to pick the
     * gray background for already viewed hotels.
     */
    public void initHotelBrowerHistoryData(String cityId) {
        _iHotelListDataService.initGlobalHotelBrowsingHistory(_context, cityId);
    }

    /**
     * 是否在存在历史浏览，而忽略现有排序规则，将历史浏览列表置顶
     * @param isHistoryFirstFilterMode
     */
    public void setHistoryFirstFilterMode(boolean isHistoryFirstFilterMode) {
        // Only forwards the flag; any reordering of the list happens inside the data service.
        _iHotelListDataService.setHistoryFirstFilterMode(isHistoryFirstFilterMode);
    }

    public IHotelListDataService get_iHotelListDataService() {
        return _iHotelListDataService;
    }
}
