/*
 * Row view that shows a city title in a tappable strategy bar, and hides the bar when the item has
 * no strategy URL. initView reads the TextView's size, line limits and ellipsize from the layout
 * once. bindData puts those values back before each bind, then shrinks the text to fit a fixed
 * width and falls back to two ellipsized lines. A tap sends the URL and title to the item's
 * listener, and the bar hides itself when no listener is set.
 */
package com.velralio.globalhotel.widget.item_view.hotel_list;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelListAccommodationStrategyItem;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

/**
 * 住宿攻略
 */
public class HotelListAccommodationStrategyItemView extends BaseItemView<HotelListAccommodationStrategyItem> {
    private static final String TAG = "HotelListAccommodationS";

    public LinearLayout listAccommodationStrategyLayout;
    public TextView cityNameText;
    Context context;
    /**
     * Original pixel size, line limits and ellipsize from the inflated layout; bindData resets to
     * these because adjustTvTextSizeAndLines changes them.
     */
    private float cityNameTextSize;
    private int cityNameMinLines;
    private int cityNameMaxLines;
    private TextUtils.TruncateAt cityNameEllipsize;

    public HotelListAccommodationStrategyItemView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getResLayout() {
        return R.layout.global_hotel_list_accommodation_strategy_bar;
    }

    @Override
    protected void initView() {
        cityNameText = (TextView) findViewById(R.id.global_hotel_list_accommodation_strategy_city_name);
        // getTextSize is in pixels, which is why both the reset and the adjust step pass
        // COMPLEX_UNIT_PX.
        cityNameTextSize = cityNameText.getTextSize();
        cityNameMinLines = cityNameText.getMinLines();
        cityNameMaxLines = cityNameText.getMaxLines();
        cityNameEllipsize = cityNameText.getEllipsize();
        listAccommodationStrategyLayout = (LinearLayout) findViewById(R.id.list_accommodation_strategy_layout);
    }

    @Override
    public void bindData(final HotelListAccommodationStrategyItem item) {
        if (!TextUtils.isEmpty(item.strategyUrl)) {
            listAccommodationStrategyLayout.setVisibility(View.VISIBLE);
            String cityNameStr = item.title.toString();
            // Restore the layout's size and lines so a recycled row starts from the original values.
            cityNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, cityNameTextSize);
            cityNameText.setMinLines(cityNameMinLines);
            cityNameText.setMaxLines(cityNameMaxLines);
            cityNameText.setEllipsize(cityNameEllipsize);
            // Fit into the max-width dimension, shrinking no lower than the min-size dimension,
            // with at most two lines as the fallback.
            adjustTvTextSizeAndLines(cityNameText, (int) this.mContext.getResources().getDimension(R.dimen.accommodation_stragy_item_city_name_max_width), cityNameStr, this.mContext.getResources().getDimension(R.dimen.accommodation_stragy_item_city_name_min_size), 2);
            cityNameText.setText(cityNameStr);
            listAccommodationStrategyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.listener != null) {
                        item.listener.onHotelListAccommodationStrategyClickListener(item.strategyUrl, item.title);
                    } else {
                        // With no listener a tap hides the bar instead of passing the URL on.
                        listAccommodationStrategyLayout.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            listAccommodationStrategyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shrinks the text one pixel at a time, measured on a copied paint, until it fits maxWidth
     * minus the horizontal padding and a further 10px, stopping at textmin. Example: width 300 and
     * padding 10+10 give 270, so a 40px string measuring 320 is tried at 39, 38 and so on until it
     * measures 270 or less or reaches textmin. A width of zero or less leaves the view untouched.
     */
    private void adjustTvTextSizeAndLines(TextView tv, int maxWidth, String text, float textmin, int maxlines) {
        int avaiWidth = maxWidth - tv.getPaddingLeft() - tv.getPaddingRight() - 10;// parent
        // 相对padding宽度，最大宽度
        float trySize;
        if (avaiWidth > 0) {
            TextPaint textPaintClone = new TextPaint(tv.getPaint());
            // make a copy of the original TextPaint object for measuring
            trySize = textPaintClone.getTextSize();
            // try decrement size by 1.f point //减少默认字体大小
            // decrease text size to fit in no of lines restrictions
            while (textPaintClone.measureText(text) > avaiWidth) {
                // A size already below textmin is raised to textmin rather than shrunk further.
                if (trySize < textmin) {
                    trySize = textmin;
                    break;
                }
                if (trySize == textmin)
                    break;
                trySize--;
                textPaintClone.setTextSize(trySize);
            }
            // still too wide: allow several lines and ellipsize the end
            if (textPaintClone.measureText(text) > avaiWidth) {
                tv.setLines(maxlines);
                tv.setMaxLines(maxlines);
                tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            }
            // Applied even when no shrinking was needed, in which case this is the paint's
            // starting size.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
        }
    }

    /**
     * Receives the strategy URL and the item title, passed as cityName, when the bar is tapped.
     */
    public interface OnHotelListAccommodationStrategyClickListener {
        public void onHotelListAccommodationStrategyClickListener(String strategyUrl, String cityName);
    }
}
