/*
 * Defines the view side of an order-detail screen as setters and show/hide toggles that a caller
 * drives once order data is loaded. Most sections come as a show/hide pair plus a setter, so text
 * is filled and visibility decided in separate calls. Room rows are built by createRoom and placed
 * with addRoomToList, while cancel policies and special requests are appended one at a time, each
 * list with its own clear method. Network calls go through request, so callers never reach the
 * network layer directly.
 */
package dom.elong.globalhotel.iview;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.PopupWindow;

import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;

public interface IGlobalHotelOrderDetail {

    public void showNoTimeTip();

    public void hideNoTimeTip();

    public void setCheckOutTimeTip(String timeTip);

    public void hideCheckOutTimeTip();

    public void showCheckOutTimeTip();

    public void setCheckInTimeTip(String timeTip);

    public void hideCheckInTimeTip();

    public void showCheckInTimeTip();

    public void setTitle(String title);

    public void setOrderState(String state);

    public void setOrderPrice(String price);

    public void setOrderPriceRmb(String priceRmb);

    public void setOrderType(String type);

    public void setHotelName(String hotelName);

    public void setCheckInTime(String checkInTime);

    /**
     * Takes a numeric status code rather than text, so the implementing view decides how each code
     * is displayed.
     */
    public void setCashBackStatus(int status);

    public void hideOrderCurrecyTip();


    public void showOrderCurrecyTip();

    public void hideShare();

    public void showShare();

    public void hideRebook();

    public void showRebook();

    public void hideOrderCancel();

    public void hideOrderPay();

    public void showOrderPay();

    public void showOrderCancel();

    public void setRoomMaxPerson(String maxperson);

    public void hideRoomMaxPerson();

    public void hideBreakfastInfo();

    public void showBreakfastInfo();

    public void hideBedTypeInfo();

    public void setBedType(String bedType);

    public void showBedTypeInfo();

    public void setBreakfast(String breakfast);

    public void setRoomType(String roomType);


    /**
     * Receives a PopupWindow that is already built, so the caller constructs its content.
     */
    public void showPopupWindown(PopupWindow popupWindow);

    public void setScheduledTime(String time);

    public void setHotelAddress(String hotelAddress);

    public void hideBackGroud();

    public void showBackGroud();

    /**
     * The only method here that hands an image back to the caller.
     */
    public Bitmap getOrderDetailBackgroud();

    public void hideCredList();

    public void showCredList();

    public void hideHotelIntentInfo();

    public void showHotelIntentInfo();

    public void setHotelIntent(String intent);

    /**
     * Appends one policy per call; clearCancelPolicy is the way to start a fresh list.
     */
    public void addCancelPolicy(String policy);

    public void setInvoice(String invoice);

    public void setCredListAccept(String accept);

    public void setCredListBookable(String bookable);

    public ElongRequest request(RequestOption option, IHusky husky,
                                Class<? extends IResponse<?>> clazz, boolean showDialog);

    /**
     * Builds a room row View from its three texts without attaching it; addRoomToList inserts it
     * and clearRoomList empties the list.
     */
    public View createRoom(String title, String guestName, String bedType);

    public void showUpArrow();

    public void hideUpArrow();

    public void showDownArrow();

    public void hideDownArrow();

    public void hideHotelPhoneLayout();

    public void showHotelPhoneLayout();

    /**
     * Lets non-view code read localized strings by resource id without holding a Context.
     */
    public String getResourceString(int resId);

    public void showPayOrCancelContainer();

    public void hidePayOrCancelContainer();

    public void addRoomToList(View view);

    public void clearRoomList();

    public void clearCancelPolicy();

    public void clearSpecial();

    public void setSpecialNeed(String special);

    /**
     * Appends a single special request and pairs with clearSpecial, while setSpecialNeed takes one
     * whole text.
     */
    public void addSpecial(String special);

    public void hideOrderErrorTip();

    public void hideOrderComment();

    public void hideOrderGuarantee();

    public void hideOrderPriceRmb();

    public void setOrderGuarantee(String Guarantee);

    public void setEmail(String email);

    public void setContactNumber(String contactNumber);

    public void setHotelPhone(String phone);

    public void setProvideLogo(String logo);

    public void setAdvInfo(String imageUrl, String jumpUrl);


    public void showOrderComment();

    public void showOrderErrorTip(String text);
}
