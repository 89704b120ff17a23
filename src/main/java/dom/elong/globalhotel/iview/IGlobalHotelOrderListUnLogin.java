/*
 * Defines what the order list screen for users who are not logged in must support: title and
 * no-result tip text and visibility, the list adapter, highlighting the chosen filter tab, and
 * issuing and checking network requests.
 */
package dom.elong.globalhotel.iview;

import android.view.View;
import android.widget.BaseAdapter;

import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;

public interface IGlobalHotelOrderListUnLogin {

    public void setTitle(String title);

    public void setNoResultTip(String tip);

    public void showNoResultTip();

    public void hideNoResuluTip();

    public void setAdapter(BaseAdapter adapter);

    public void setSelected(View v);

    public ElongRequest request(RequestOption option, IHusky husky,
                                Class<? extends IResponse<?>> clazz, boolean showDialog);

    public boolean checkResponse(String json);
}
