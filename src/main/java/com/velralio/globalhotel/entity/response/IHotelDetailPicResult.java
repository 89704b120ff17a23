/*
 * Holds a hotel's pictures for one search id, both as a flat images list and grouped under
 * IHotelImageType entries. Both use IHotelImage, which gives sn, full url, thumbnail and pixel
 * size; nothing here keeps the two lists in step.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class IHotelDetailPicResult extends BaseResponse {
    public String ErrorCode;
    public String ErrorMessage;
    public boolean IsError;

    public String searchId;
    public List<IHotelImageType> imageTypes;
    public List<IHotelImage> images;

    /**
     * Each type group carries its own images list, separate from the top-level images list.
     */
    public static class IHotelImageType implements Serializable {
        public int typeId;
        public String typeName;

        public List<IHotelImage> images;
    }

    public static class IHotelImage implements Serializable {
        public int sn;
        public String url;
        public String thumb;
        public int width;
        public int height;
    }

}
