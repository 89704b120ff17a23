/*
 * Groups a product id, provider ids, a sign, a pid, a room id and a login flag as public
 * Serializable fields with no logic.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;

public class GlobalHotelProductID4Req implements Serializable {

   private static final long serialVersionUID = 1L;

   public String productId;
   public int providerId;
   public String productSign;
   public String elongPid;
   public long roomId;
   public int isLogin;
   public int sourceProviderId;

}
