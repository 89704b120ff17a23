/*
 * Hosts a direction-card dialog: the card arrives as JSON in the intent, is parsed and handed to
 * the dialog fragment, and closing the dialog finishes this activity.
 */
package com.velralio.globalhotel.activity;

import android.app.Fragment;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.fragment.AskRoadFragmentDialog;
import com.velralio.globalhotel.base.BaseActivity;
import com.velralio.globalhotel.entity.DirectionCard;

public class GlobalHotelAskRoadActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String json = getIntent().getStringExtra("directionCard");
		
		// The extra must hold JSON for DirectionCard; the parsed card is passed on as a
		// Serializable under the same key.
		DirectionCard directionCard = JSON.parseObject(json, DirectionCard.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("directionCard", directionCard);
		
		AskRoadFragmentDialog dialogFragment = (AskRoadFragmentDialog) Fragment.instantiate(this, AskRoadFragmentDialog.class.getName(), bundle);
		dialogFragment.setAskRoadCallBack(new AskRoadFragmentDialog.AskRoadCallBack() {
			
			@Override
			public void onCloseClick() {
				// Without finish the activity would stay open, showing only its wrapper layout.
				GlobalHotelAskRoadActivity.this.finish();
			}
		});
		
		dialogFragment.show(getFragmentManager(), "askRoad");
		
	}
	
	@Override
	protected void initContentView() {
		super.initContentView();
		setContentView(R.layout.activity_ask_road_wraper);
	}
	
	@Override
	protected void initViewByLocalData() {
		super.initViewByLocalData();
	}
	

}
