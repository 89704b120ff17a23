/*
 * Declares what a hotel comment screen offers its controller: installing a list adapter, showing a
 * no-comments tip, issuing network requests with an optional dialog, and checking raw JSON
 * responses.
 */
package dom.elong.globalhotel.iview;

import android.widget.BaseAdapter;

import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;

public interface IGlobalHotelComment {
    public void setCommentAdapter(BaseAdapter adapter);

    public void setNoCommentTip();

    public ElongRequest request(RequestOption option, IHusky husky,
                                Class<? extends IResponse<?>> clazz, boolean showDialog);

    public boolean checkResponse(String json);
}
