/*
 * Lists browsing-history hotels and lets the user switch every row between a normal state and a
 * delete state. The list set through the constructor or setData is mirrored into the shared
 * IHotelListDataService on each notifyDataSetChanged, and both holder types receive that service.
 * getView asks an MVT experiment value, cached after the first lookup, whether to build rows from
 * the new or the older item layout. In delete mode each row is shifted sideways and its delete
 * icon reports the row position to the DeleteClickListener.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.response.IHotelListV2Result.IHotelInfo4List;
import com.velralio.globalhotel.service.IHotelListDataService;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览历史adapter
 */
public abstract class GlobalHotelBrowsingHistoryAdapter extends GlobalHotelListBaseAdapter
{
    /**
     * Row state for the whole list: NORMAL shows rows unshifted, DELETE shifts them and wires the
     * delete icon.
     */
    public enum Model
    {
        NORMAL,
        DELETE
    }

    private Model mModel = Model.NORMAL;

    private Context mContext;

    private List<IHotelInfo4List> mHotelInfos;

    private DeleteClickListener mListener;

    // 数据源
    IHotelListDataService _iHotelListDataService;

    /**
     * The constructor calls isShowNewLayout once so the experiment value is fetched and cached
     * before any row is built.
     */
    public GlobalHotelBrowsingHistoryAdapter(Context context, DeleteClickListener deleteClickListener,
            List<IHotelInfo4List> hotelInfos)
    {
        mContext = context;
        mListener = deleteClickListener;
        mHotelInfos = hotelInfos;
        _iHotelListDataService = new IHotelListDataService();
        isShowNewLayout();
    }

    /**
     * Holds the raw experiment value; it stays null until the first lookup, and a null result is
     * looked up again on the next call.
     */
    private String defaultValueForMvt;

    boolean isShowNewLayout()
    {
        if (defaultValueForMvt == null)
        {
            defaultValueForMvt = GlobalMVTTools.getMvtExpVarValue(mContext, "44", "36", "0");
        }
        // Only the value "1" selects the older layout; null or any other value, such as "0",
        // selects the new one.
        return (defaultValueForMvt == null || !defaultValueForMvt.equals("1")) ? true : false;
    }

    /**
     * Changing the mode refreshes every visible row, so all rows shift or reset together.
     */
    public void setMode(Model model)
    {
        mModel = model;
        this.notifyDataSetChanged();
    }

    public Model getModel()
    {
        return mModel;
    }

    public void setData(List<IHotelInfo4List> hotelInfos)
    {
        mHotelInfos = hotelInfos;
        this.notifyDataSetChanged();
    }

    /**
     * The data service is refreshed before the base notification so rows redrawn by it see the
     * current list.
     */
    @Override
    public void notifyDataSetChanged()
    {
        _iHotelListDataService.set_hotelInfos(mHotelInfos);
        super.notifyDataSetChanged();
    }

    /**
     * A null list is replaced with an empty one here, so a list set to null shows zero rows and
     * later getItem calls do not hit a null list.
     */
    @Override
    public int getCount()
    {
        if (mHotelInfos == null)
            mHotelInfos = new ArrayList<IHotelInfo4List>();
        return mHotelInfos.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mHotelInfos.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * The layout choice is made again on every call, so recycled views must come from the same
     * layout branch their holder type expects.
     */
    @Override
    public View getView(final int position, View view, ViewGroup arg2)
    {
        if (isShowNewLayout())
        {
            return getViewForNewLayout(position, view, arg2);
        }
        else
        {
            return getViewForOlderLayout(position, view, arg2);
        }
    }

    private View getViewForNewLayout(final int position, View view, ViewGroup arg2)
    {
        final HistoryViewHolder holder;
        // A new view gets its holder and delete icon once; a recycled view reuses the holder
        // stored in its tag.
        if (view == null)
        {
            view = LayoutInflater.from(mContext).inflate(R.layout.global_hotel_browsiong_history_item, null);
            holder = new HistoryViewHolder(mContext, _iHotelListDataService, _displayImageOptions, hotelClickListener, view);
            holder.mDeleteView = (ImageView) view.findViewById(R.id.global_hotel_delete);
            view.setTag(holder);
        }
        else
        {
            holder = (HistoryViewHolder) view.getTag();
        }

        holder.setDataWithPosition(position);

        // Recycled views may still carry delete-mode state, so normal mode clears the click
        // listener and scroll offset explicitly.
        if (mModel == Model.NORMAL)
        {
            holder.mDeleteView.setOnClickListener(null);
            view.scrollTo(0, 0);
        }
        else if (mModel == Model.DELETE)
        {
            // Before layout the icon width can be 0; the fallback is 36 dp, for example 72 px at
            // density 2.0.
            int width = holder.mDeleteView.getWidth();
            if (width <= 0)
            {
                width = dip2px(mContext, 36);
            }
            // A negative x scroll moves the row content right by the icon width.
            view.scrollTo(-width, 0);
            // The listener captures this call's position, so it is replaced each time the recycled
            // row is rebound.
            holder.mDeleteView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (mListener != null)
                    {
                        mListener.onDeleteClick(position);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Same flow as the new-layout path, but built from the older item layout and a holder that
     * takes no image options or click listener.
     */
    private View getViewForOlderLayout(final int position, View view, ViewGroup arg2)
    {
        final HistoryViewOlderHolder holder;
        if (view == null)
        {
            view = LayoutInflater.from(mContext).inflate(R.layout.global_hotel_browsiong_history_item_older, null);
            holder = new HistoryViewOlderHolder(mContext, _iHotelListDataService, view);
            holder.mDeleteView = (ImageView) view.findViewById(R.id.global_hotel_delete);
            view.setTag(holder);
        }
        else
        {
            holder = (HistoryViewOlderHolder) view.getTag();
        }

        holder.setDataWithPosition(position);

        if (mModel == Model.NORMAL)
        {
            holder.mDeleteView.setOnClickListener(null);
            view.scrollTo(0, 0);
        }
        else if (mModel == Model.DELETE)
        {
            int width = holder.mDeleteView.getWidth();
            if (width <= 0)
            {
                width = dip2px(mContext, 36);
            }
            view.scrollTo(-width, 0);
            holder.mDeleteView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (mListener != null)
                    {
                        mListener.onDeleteClick(position);
                    }
                }
            });
        }
        return view;
    }

    public int dip2px(Context context, float pxValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Multiplies by screen density and adds 0.5 before truncating to round: 36 at density 1.5
        // gives 54.5, stored as 54.
        return (int) (pxValue * scale + 0.5f);
    }

    /**
     * Receives the adapter position of the row whose delete icon was tapped; removing the item and
     * calling setData is left to the implementer.
     */
    public interface DeleteClickListener
    {
        public void onDeleteClick(int position);
    }

    public class HistoryViewHolder extends ViewHolder
    {
        // 删除
        public ImageView mDeleteView;

        public HistoryViewHolder(Context _context, IHotelListDataService _iHotelListDataService,
                DisplayImageOptions _displayImageOptions, OnHotelItemClicklistener mListener, View parentView)
        {
            super(_context, _iHotelListDataService, _displayImageOptions, mListener, parentView);
        }

        /**
         * Returns false for history rows, turning off the browsing-history effect that the base
         * holder checks.
         */
        protected boolean isShowBrowsingHistoryEffect()
        {
            return false;
        }
    }

    /**
     * Holder for the older layout, with its own delete icon, and the browsing-history effect also
     * turned off.
     */
    public class HistoryViewOlderHolder extends OlderViewHolder
    {
        // 删除
        public ImageView mDeleteView;

        public HistoryViewOlderHolder(Context _context, IHotelListDataService _iHotelListDataService,
                View parentView)
        {
            super(_context, _iHotelListDataService, parentView);
        }

        protected boolean isShowBrowsingHistoryEffect()
        {
            return false;
        }
    }
}
