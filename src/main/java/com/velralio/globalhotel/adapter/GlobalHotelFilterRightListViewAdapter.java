/*
 * Right column of the filter screen: it lists either brand or type options depending on
 * _nowChoose, each backed by its own IHotelListBrandStatService whose choose callback forwards to
 * this adapter's abstract choose. setData must run before the list is shown, loading each service
 * with the options from the city feature response and the selections from the list request, using
 * code 0 for brand and 1 for type. A click passes through isMoreThan10Filter, which caps combined
 * selections at MAX_ITEM, then toggles the row through setChoose and reports choose or unchoose.
 * getReqBrandData and getReqTypeData read the selections back, and reset clears both services.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.dialogutil.DialogUtils;
import com.velralio.globalhotel.service.GetCityFeatureRespService;
import com.velralio.globalhotel.service.IHotelListBrandStatService;
import com.velralio.globalhotel.service.IHotelListBrandStatService.IHotelListBrandStatChooseData;
import com.velralio.globalhotel.service.IHotelListV2ReqService;
import com.velralio.globalhotel.utils.CountlyUtils;

import java.util.List;

/**
 * 筛选右边的listview
 *
 */
public abstract class GlobalHotelFilterRightListViewAdapter extends BaseAdapter {

    /**
     * Brand service; it is only ever passed type code 0 in this class.
     */
    private IHotelListBrandStatService _iHotelListBrandStatService;

    /**
     * Type service, built from the same interface as the brand one and told apart only by code 1
     * in setData and the choose calls.
     */
    private IHotelListBrandStatService _iHotelListTypeStatService;

    /**
     * Limit on brand and type selections counted together, not per category.
     */
    private final int MAX_ITEM = 10;

    private Context _context;

    enum NowChoose {
        Brand, Type
    }

    ;

    /**
     * Decides which service getCount, getItem and getView read from; it starts at Brand.
     */
    private NowChoose _nowChoose;

    public GlobalHotelFilterRightListViewAdapter(Context context) {
        _iHotelListBrandStatService = new IHotelListBrandStatService() {

            @Override
            public void choose(IHotelListBrandStatChooseData chooseData, int type) {
                GlobalHotelFilterRightListViewAdapter.this.choose(chooseData, type);
            }
        };

        _iHotelListTypeStatService = new IHotelListBrandStatService() {

            @Override
            public void choose(IHotelListBrandStatChooseData chooseData, int type) {
                GlobalHotelFilterRightListViewAdapter.this.choose(chooseData, type);
            }
        };

        _nowChoose = NowChoose.Brand;
        _context = context;
    }

    /**
     * 设置数据
     */
    public void setData(GetCityFeatureRespService getCityFeatureRespService,
            IHotelListV2ReqService iHotelListV2ReqService) {
        // Each service first gets its full option list, then the selections already in the
        // request, in that order.
        _iHotelListBrandStatService
                .set_hotelBrandsTypeData(getCityFeatureRespService.getHotelBrands(), 0);
        _iHotelListBrandStatService.setData(iHotelListV2ReqService.getHotelBrands(), 0);
        _iHotelListTypeStatService.set_hotelBrandsTypeData(getCityFeatureRespService.getHotelTypes(), 1);
        _iHotelListTypeStatService.setData(iHotelListV2ReqService.getHotelTypes(), 1);
    }

    /**
     * Unchecks an item in the brand service without calling unchoose, then redraws.
     */
    public void removeBrand(IHotelListBrandStatChooseData item) {
        _iHotelListBrandStatService.removeChoose(item);
        notifyDataSetChanged();
    }

    public void removeType(IHotelListBrandStatChooseData item) {
        _iHotelListTypeStatService.removeChoose(item);
        notifyDataSetChanged();
    }

    /**
     * Switching categories only changes which service backs the rows; selections in both services
     * are kept.
     */
    public void chooseBrand() {
        this._nowChoose = NowChoose.Brand;
        notifyDataSetChanged();
    }

    public void chooseType() {
        this._nowChoose = NowChoose.Type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        switch (this._nowChoose) {
            case Brand:
                return _iHotelListBrandStatService.getSize();
            case Type:
                return _iHotelListTypeStatService.getSize();
            default:
                return 0;
        }
    }

    @Override
    public Object getItem(int position) {

        switch (_nowChoose) {
            case Brand:
                return _iHotelListBrandStatService.getItem(position);
            case Type:
                return _iHotelListTypeStatService.getItem(position);
            default:
                return null;
        }
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    public abstract void choose(IHotelListBrandStatChooseData chooseData, int type);

    public abstract void unchoose(IHotelListBrandStatChooseData chooseData);

    class ViewHolder {

        public ImageView check_box;

        public TextView value_tv;

        public ViewHolder(View convertView) {
            super();
            value_tv = (TextView) convertView.findViewById(R.id.value_tv);
            check_box = (ImageView) convertView.findViewById(R.id.check_box);
        }

        /**
         * Chosen rows get red text and a checked box; other rows get grey text and an empty box.
         */
        public void setBrandDataWithPosition(int position) {
            value_tv.setText(_iHotelListBrandStatService.getName(position));
            if (_iHotelListBrandStatService.isChoose(position)) {
                value_tv.setTextColor(Color.parseColor("#ff5555"));
            } else {
                value_tv.setTextColor(Color.parseColor("#555555"));
            }
            check_box
                    .setBackgroundResource(_iHotelListBrandStatService.isChoose(position)
                            ? R.drawable.check_box_selected
                            : R.drawable.check_box_not_selected);

            // 选中“不限”时通知外部
            if (_iHotelListBrandStatService.getName(position).equals("不限")
                    && _iHotelListBrandStatService.isChoose(position)) {
                // This runs on every bind, not only on clicks, so choose can fire again for a
                // chosen unlimited row each time it is redrawn or scrolled into view.
                choose(_iHotelListBrandStatService.getItem(position), 0);
            }

        }

        public void setTypeDataWithPosition(int position) {
            value_tv.setText(_iHotelListTypeStatService.getName(position));
            if (_iHotelListTypeStatService.isChoose(position)) {
                value_tv.setTextColor(Color.parseColor("#ff5555"));
            } else {
                value_tv.setTextColor(Color.parseColor("#555555"));
            }
            check_box
                    .setBackgroundResource(_iHotelListTypeStatService.isChoose(position)
                            ? R.drawable.check_box_selected
                            : R.drawable.check_box_not_selected);

            // 选中“不限”时通知外部
            if (_iHotelListTypeStatService.getName(position).equals("不限")
                    && _iHotelListTypeStatService.isChoose(position)) {
                // Same as the brand case, reported with type code 1.
                choose(_iHotelListTypeStatService.getItem(position), 1);
            }

        }

    }

    /**
     * 判断是否已超过了可以选择的范围
     */
    public boolean isMoreThan10Filter(int position, int type) {
        // Blocks a click only when the combined count is at least MAX_ITEM and the row is none of
        // these: the unlimited entry, an already chosen entry, or one for which isChooseAll holds,
        // each checked in the service matching type. Example: 6 brands plus 4 types chosen gives
        // 10, so tapping an unchosen type row returns true, while tapping a chosen row to clear it
        // returns false.
        if ((_iHotelListBrandStatService.getChooseCount()
                + _iHotelListTypeStatService.getChooseCount()) >= MAX_ITEM
                && !(type == 0 && _iHotelListBrandStatService.isItemIsBuXian(position))
                && !(type == 1 && _iHotelListTypeStatService.isItemIsBuXian(position))
                && !(type == 0 && _iHotelListBrandStatService.isAleadyChoose(position))
                && !(type == 1 && _iHotelListTypeStatService.isAleadyChoose(position))
                && !(type == 0 && _iHotelListBrandStatService.isChooseAll(position))
                && !(type == 1 && _iHotelListTypeStatService.isChooseAll(position))) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view gets a new holder, bound and wired for the current category before it is
        // stored as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.global_hotel_filter_rightlistview_item, null);
            final ViewHolder viewHolder = new ViewHolder(convertView);
            switch (_nowChoose) {
                case Brand:
                    viewHolder.setBrandDataWithPosition(position);
                    // The listener captures position and this holder, so it is rebuilt on every
                    // bind, in the recycled branch as well.
                    convertView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            if (isMoreThan10Filter(position, 0)) {
                                // Shows a message about the 10-item limit and leaves the selection
                                // unchanged.
                                DialogUtils.showInfo(_context, "", "亲，您最多只能选择10项");

                            } else {
                                // A true result from setChoose is reported through choose with
                                // code 0; false is reported through unchoose.
                                if (_iHotelListBrandStatService.setChoose(position)) {
                                    choose(_iHotelListBrandStatService.getItem(position), 0);
                                    // Only positions 1 to 3 record the top-three event; position 0
                                    // never does.
                                    if (position > 0 && position < 4) {
                                        CountlyUtils.recordClickEvent("ihotelFilterPage", "filter_brand_top3");
                                    }
                                } else {
                                    unchoose(_iHotelListBrandStatService.getItem(position));
                                }
                                // Rebinds this row at once, then notifies so that other rows whose
                                // state the toggle may have changed are redrawn too.
                                viewHolder.setBrandDataWithPosition(position);
                                notifyDataSetChanged();
                            }
                        }
                    });

                    break;
                case Type:

                    viewHolder.setTypeDataWithPosition(position);

                    convertView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Same flow as the brand listener, using the type service and code 1.
                            if (isMoreThan10Filter(position, 1)) {
                                DialogUtils.showInfo(_context, "", "亲，您最多只能选择10项");

                            } else {
                                if (_iHotelListTypeStatService.setChoose(position)) {
                                    choose(_iHotelListTypeStatService.getItem(position), 1);
                                    if (position > 0 && position < 4) {
                                        CountlyUtils.recordClickEvent("ihotelFilterPage", "filter_type_top3");
                                    }
                                } else {
                                    unchoose(_iHotelListTypeStatService.getItem(position));
                                }
                                viewHolder.setTypeDataWithPosition(position);
                                notifyDataSetChanged();
                            }
                        }
                    });
                    break;

            }
            // The tag is set after the switch, so the holder is stored whichever category is
            // active.
            convertView.setTag(viewHolder);
        } else {
            // A recycled view keeps its holder but is rebound and rewired for the row and category
            // it now shows.
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();

            switch (_nowChoose) {
                case Brand:
                    viewHolder.setBrandDataWithPosition(position);
                    convertView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            if (isMoreThan10Filter(position, 0)) {
                                DialogUtils.showInfo(_context, "", "亲，您最多只能选择10项");

                            } else {
                                if (_iHotelListBrandStatService.setChoose(position)) {
                                    choose(_iHotelListBrandStatService.getItem(position), 0);
                                    if (position > 0 && position < 4) {
                                        CountlyUtils.recordClickEvent("ihotelFilterPage", "filter_brand_top3");
                                    }
                                } else {
                                    unchoose(_iHotelListBrandStatService.getItem(position));
                                }
                                viewHolder.setBrandDataWithPosition(position);
                                notifyDataSetChanged();
                            }
                        }
                    });

                    break;
                case Type:
                    viewHolder.setTypeDataWithPosition(position);

                    convertView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            if (isMoreThan10Filter(position, 1)) {
                                DialogUtils.showInfo(_context, "", "亲，您最多只能选择10项");

                            } else {
                                if (_iHotelListTypeStatService.setChoose(position)) {
                                    choose(_iHotelListTypeStatService.getItem(position), 1);
                                    if (position > 0 && position < 4) {
                                        CountlyUtils.recordClickEvent("ihotelFilterPage", "filter_type_top3");
                                    }
                                } else {
                                    unchoose(_iHotelListTypeStatService.getItem(position));
                                }
                                viewHolder.setTypeDataWithPosition(position);
                                notifyDataSetChanged();
                            }
                        }
                    });
                    break;
            }
        }
        return convertView;
    }

    /**
     * Brand selections as the integer list for the hotel list request.
     */
    public List<Integer> getReqBrandData() {
        return _iHotelListBrandStatService.getReqData();
    }

    /**
     * Type selections as the integer list for the hotel list request.
     */
    public List<Integer> getReqTypeData() {
        return _iHotelListTypeStatService.getReqData();
    }

    /**
     * Clears both services and redraws without calling unchoose, so callers must reset their own
     * copies of the selection.
     */
    public void reset() {
        _iHotelListBrandStatService.reset();
        _iHotelListTypeStatService.reset();
        notifyDataSetChanged();
    }
}
