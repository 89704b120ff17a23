/*
 * Holds what the hotel comment screen shares between its parts. init reads the hotel id from the
 * starting intent and sets the request on the request service. Paged results go to the response
 * service, alongside the adapter and two paging flags. Run init before using the request service.
 */
package dom.elong.globalhotel.model;

import android.content.Context;
import android.content.Intent;

import com.velralio.globalhotel.adapter.GlobalHotelCommentAdapter;
import com.velralio.globalhotel.entity.request.IHotelCommentReq;
import com.velralio.globalhotel.service.InterHotelCommentDetailRequestService;
import com.velralio.globalhotel.service.InterHotelCommentDetailResponseService;

/**
 * State of the comment screen: the paged request for one hotel ("hotelId" extra), the answers so
 * far, the adapter and the paging flags.
 */
public class GlobalHotelCommentModel {

    public Context mContext;
    public GlobalHotelCommentAdapter mAdapter;
    /**
     * The public fields are set and read by the screen code; nothing in this class changes them.
     */
    public boolean isLastRow;
    public boolean isRefresing;
    private InterHotelCommentDetailRequestService mRequestService = new InterHotelCommentDetailRequestService();
    private InterHotelCommentDetailResponseService mResponseService = new InterHotelCommentDetailResponseService();

    public GlobalHotelCommentModel(Context context) {
        mContext = context;
    }

    public void init(Intent intent) {
        IHotelCommentReq req = new IHotelCommentReq();
        // A missing extra gives hotel id 0.
        req.hotelId = intent.getIntExtra("hotelId", 0);
        mRequestService.set_interHotelCommentDetailRequest(req);
    }

    public InterHotelCommentDetailRequestService getRequestService() {
        return mRequestService;
    }

    public InterHotelCommentDetailResponseService getResponseService() {
        return mResponseService;
    }
}
