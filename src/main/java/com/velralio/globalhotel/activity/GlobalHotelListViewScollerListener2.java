/*
 * Relays list scroll events to every bound GlobalHotelAnimate2: scrolling down starts each hide
 * animation and scrolling up starts each show animation. Stop animations are delayed through a
 * Handler, so they run only once 200 ms pass with no newer stop or start request.
 */
package com.velralio.globalhotel.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class GlobalHotelListViewScollerListener2
{
	private List<GlobalHotelAnimate2> _bindAnimate = new ArrayList<GlobalHotelAnimate2>();
	
	public void scollDown() 
	{
		for (GlobalHotelAnimate2 item : _bindAnimate) 
		{
			item.startToHideAnimate();
		}
	}

	public void scollUp()
	{
		for (GlobalHotelAnimate2 item : _bindAnimate) 
		{
			item.startToShowAnimate();
		}
	}
	
	public void scollStop()
	{
		for (GlobalHotelAnimate2 item : _bindAnimate) 
		{
			item.startStopAnimation();
		}
	}
	
	// 停止滚动的延迟响应，细节处理
	private final static int MESSAGE_DELAY_STOP = 10;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			switch (msg.what)
			{
				case MESSAGE_DELAY_STOP:
					scollStop();
					break;
			}
		}
	};
		
	public enum ScollState
	{
		up,down,stop;
	}
	
	public void sendStopMessage()
	{
		handler.removeMessages(MESSAGE_DELAY_STOP);
		// Clearing the queued message before posting means repeated stop calls keep pushing the
		// stop back, so it fires 200 ms after the last one.
		handler.sendEmptyMessageDelayed(MESSAGE_DELAY_STOP, 200);	
	}
	
	public void sendStartMessage()
	{
		// Cancels any queued stop so the stop animations don't fire while the list is scrolling
		// again.
		handler.removeMessages(MESSAGE_DELAY_STOP);
	}
	
	public void bindGlobalHotelAnimate(GlobalHotelAnimate2... params)
	{
		for (GlobalHotelAnimate2 item : params) 
		{
			// Nulls are ignored. The same item can be added more than once and is then notified
			// once per entry.
			if (item != null) 
			{
				_bindAnimate.add(item);
			}
		}
	}
}
