/*
 * Declares one callback that takes two int codes and a boolean array.
 */
package com.velralio.globalhotel.interfaces;

/**
 * 改变价格星级回调接口
 */
public interface IChangePriceStar {

    void callback(int type, int objType, boolean[] bz);
}
