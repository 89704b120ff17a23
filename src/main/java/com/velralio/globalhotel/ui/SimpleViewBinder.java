/*
 * Lets a SimpleAdapter bind a few extra kinds of value to ImageViews: bitmaps and drawables are
 * set directly, an integer that passes the animation-id check is loaded as a frame animation and
 * started, and -1 leaves the image untouched. When an animation forces CENTER scaling, the
 * previous scale type is kept in the view's tag, and it is put back the next time a value is bound
 * to that view. Returning false hands the value to SimpleAdapter's default binding.
 */
package com.velralio.globalhotel.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.SimpleAdapter;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.utils.Utils;

/**
 * 对于SimpleAdapter增加对特殊值的支持：高位与R.anim.anim_list相同的整数视为AnimationDrawable的资源ID，-1表示不设置图像
 */
public class SimpleViewBinder implements SimpleAdapter.ViewBinder{
	@Override
	public boolean setViewValue(View view, Object data, String textRepresentation) {
		
		// A null value counts as handled, so the view keeps whatever it showed before.
		if(data == null){
			return true;
		}
		
		if(view instanceof ImageView){
			ImageView iv = (ImageView) view;
			final Object tag = iv.getTag();
			// A ScaleType in the tag was saved by an earlier animated binding; it is restored
			// first, because the adapter may reuse this view for a row that is not animated.
			if(tag instanceof ImageView.ScaleType){
				iv.setScaleType((ScaleType)tag);
			}
			if(data instanceof Bitmap){
				iv.setImageBitmap((Bitmap)data);
				return true;
			}else if (data instanceof Drawable){
				iv.setImageDrawable((Drawable)data);
				return true;
			}
			else if(data instanceof Integer){
				int value = Utils.convertToInt(data, 0);
				// Clearing the low 16 bits must give exactly R.anim.anim_list for the integer to
				// be treated as an animation resource.
				if((value & ~0xffff) == R.anim.anim_list){//标示为anim_list
					ScaleType scalType = iv.getScaleType();
					if(scalType != null ){
						// The tag is only overwritten when a scale type exists, so the previous
						// value survives for the restore step above.
						iv.setTag(scalType);//记录修改前的scale type
					}
					iv.setScaleType(ScaleType.CENTER);
					iv.setImageResource(value);
					((AnimationDrawable)iv.getDrawable()).start();
					return true;
				}else if(Utils.convertToInt(data, 0) == -1){
					return true;
				}else{
					// Any other integer goes back to SimpleAdapter, which treats it as an image
					// resource id.
					return false;//使用默认的设置ImageView图像的方式
				}
			}
			// Values of other types are not handled here and fall through to the default binding.
			return false;
		}else{
			// Views that are not ImageViews always use the default binding.
			return false;
		}
	}
	

}
