/*
 * Maps one Bitmap to another through a single pluggable conversion method.
 */
package com.velralio.globalhotel.widget;

import android.graphics.Bitmap;

public interface IBitmapConverter {
    Bitmap convertBitmap(Bitmap b);
}
