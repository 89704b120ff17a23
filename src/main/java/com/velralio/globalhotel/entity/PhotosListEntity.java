/*
 * Serializable wrapper for a hotel album's photo list, where each photo is a map from string keys
 * to arbitrary values. It implements ElongTravelEntity so it can be passed wherever that type is
 * expected.
 */
package com.velralio.globalhotel.entity;

import com.velralio.infrastructure.entity.ElongTravelEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 酒店相册图片的.
 */
public class PhotosListEntity implements Serializable, ElongTravelEntity {

    private static final long serialVersionUID = 1L;

    /**
     * The values are typed as Object, so serializing this needs every stored value to be
     * Serializable itself; otherwise ObjectOutputStream throws NotSerializableException.
     */
    private ArrayList<HashMap<String, Object>> m_photosData;

    /**
     * @return the m_photosData
     */
    public ArrayList<HashMap<String, Object>> getM_photosData() {
        return m_photosData;
    }

    /**
     * @param mPhotosData the m_photosData to set
     */
    public void setM_photosData(ArrayList<HashMap<String, Object>> mPhotosData) {
        m_photosData = mPhotosData;
    }

}
