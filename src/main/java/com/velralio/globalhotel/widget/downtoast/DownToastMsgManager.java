/*
 * Queues banner messages and shows them one at a time in a single view, moving between steps by
 * posting messages to itself. add() queues and calls displayMsg(), which posts an add-view step
 * for the queue head once nothing is on screen; addMsgToView() fills and animates the view and
 * schedules a remove step; removeMsg() plays the out animation and posts a display step for the
 * next message. The queue and the order map must change together, since compare() reads the map.
 */
package com.velralio.globalhotel.widget.downtoast;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;

import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;

public class DownToastMsgManager extends Handler implements
		Comparator<DownToastMsg> {

	// ordered by priority, then by insertion order, through compare()
	private final Queue<DownToastMsg> msgQueue = new PriorityQueue<DownToastMsg>(11, this);
	/**
	 * Sequence number per queued message, keyed by reference, so messages of equal priority keep
	 * first-in first-out order.
	 */
	private final Map<DownToastMsg, Long> addOrder = new IdentityHashMap<DownToastMsg, Long>();
	private long addCount;

	private static final int MESSAGE_DISPLAY = 0x100;
	private static final int MESSAGE_ADD_VIEW = 0x101;
	private static final int MESSAGE_REMOVE = 0x102;
	Activity mContext;
	View animationView;
	TextView textView;

	public DownToastMsgManager(Activity context, View animationView,
			TextView textView) {
		super();
		this.mContext = context;
		this.animationView = animationView;
		this.textView = textView;
	}

	void add(DownToastMsg appMsg, boolean up) {
		// With up set, the current head is unscheduled and everything queued is dropped, so the
		// new message replaces whatever is showing.
		if (up) {
			if (msgQueue.size() > 0) {
				clearMsg(msgQueue.peek());
			}
			msgQueue.clear();
			addOrder.clear();
		}
		// The order is stored before the queue insert because the PriorityQueue calls compare()
		// during add().
		addOrder.put(appMsg, addCount++);
		msgQueue.add(appMsg);

		if (appMsg.mInAnimation == null) {
			appMsg.mInAnimation = AnimationUtils.loadAnimation(mContext,
					R.anim.slide_in_toast);
		}
		if (appMsg.mOutAnimation == null) {
			appMsg.mOutAnimation = AnimationUtils.loadAnimation(mContext,
					R.anim.slide_out_toast);
		}
		displayMsg();
	}

	void clearAll() {
		if (msgQueue.size() > 0)
			clearMsg(msgQueue.peek());
		removeMessages(MESSAGE_DISPLAY);
		removeMessages(MESSAGE_ADD_VIEW);
		removeMessages(MESSAGE_REMOVE);
		msgQueue.clear();
		addOrder.clear();
		animationView.setVisibility(View.GONE);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case MESSAGE_DISPLAY:
			displayMsg();
			break;
		case MESSAGE_ADD_VIEW:
			DownToastMsg appMsg = (DownToastMsg) msg.obj;
			addMsgToView(appMsg);
			break;
		case MESSAGE_REMOVE:
			appMsg = (DownToastMsg) msg.obj;
			removeMsg(appMsg);
			break;
		default:
			break;
		}
	}

	private void displayMsg() {
		if (!msgQueue.isEmpty()) {
			DownToastMsg msg = msgQueue.peek();
			// Only the head is ever shown, and only when no queued message is still on screen.
			if (!msg.showing) {
				for (DownToastMsg other : msgQueue) {
					if (other.showing)
						return;
				}
				Message addMessage = obtainMessage(MESSAGE_ADD_VIEW);
				addMessage.obj = msg;
				sendMessage(addMessage);
			} else {
				// The head is still on screen, so check again after its duration plus both
				// animation lengths, e.g. 3000 ms plus in and out times for LENGTH_SHORT.
				Message displayMessage = obtainMessage(MESSAGE_DISPLAY);
				sendMessageDelayed(
						displayMessage,
						msg.mDuration + msg.mInAnimation.getDuration()
								+ msg.mOutAnimation.getDuration());
			}
		}
	}

	private void addMsgToView(DownToastMsg m) {
		textView.setText(m.text != null ? m.text : "");
		if (m.level == DownToastMsg.LEVEL_ALERT)
			animationView.setBackgroundResource(R.color.alert);
		else if (m.level == DownToastMsg.LEVEL_CONFIRM)
			animationView.setBackgroundResource(R.color.confirm);
		else
			animationView.setBackgroundResource(R.color.info);

		animationView.clearAnimation();
		animationView.startAnimation(m.mInAnimation);
		if (animationView.getVisibility() != View.VISIBLE)
			animationView.setVisibility(View.VISIBLE);
		m.showing = true;
		int duration = m.mDuration;
		Message removeMessage = obtainMessage(MESSAGE_REMOVE);
		removeMessage.obj = m;
		// The delay starts with the in animation, so that animation counts toward the visible
		// duration.
		sendMessageDelayed(removeMessage, duration);
	}

	private void removeMsg(DownToastMsg m) {
		clearMsg(m);
		// The end callback hides the view only if this message has not been shown again in the
		// meantime.
		m.mOutAnimation.setAnimationListener(new OutAnimationListener(m));
		animationView.clearAnimation();
		animationView.startAnimation(m.mOutAnimation);
		Message displayMessage = obtainMessage(MESSAGE_DISPLAY);
		sendMessage(displayMessage);
	}

	void clearMsg(DownToastMsg m) {
		// Pending add and remove steps carrying this message are cancelled; showing is reset even
		// when the message is no longer queued.
		if (msgQueue.contains(m)) {
			removeMessages(MESSAGE_DISPLAY, m);
			removeMessages(MESSAGE_ADD_VIEW, m);
			removeMessages(MESSAGE_REMOVE, m);
			msgQueue.remove(m);
			addOrder.remove(m);
		}
		m.showing = false;
	}

	@Override
	public int compare(DownToastMsg lhs, DownToastMsg rhs) {
		// Higher priority sorts first; at equal priority the lower sequence number wins, e.g.
		// orders 3 and 5 give -1. A message missing from the map compares as equal.
		int result = inverseCompareInt(lhs.mPriority, rhs.mPriority);
		Long l = addOrder.get(lhs);
		Long r = addOrder.get(rhs);
		if (result != 0 || l == null || r == null)
			return result;
		return (l.longValue() < r.longValue()) ? -1 : ((l.longValue() == r.longValue()) ? 0 : 1);
	}

	/**
	 * Returns -1 when lhs is larger, giving descending order without subtraction, which could
	 * overflow with PRIORITY_HIGH at Integer.MAX_VALUE.
	 */
	static int inverseCompareInt(final int lhs, final int rhs) {
		return (lhs < rhs) ? 1 : ((lhs == rhs) ? 0 : -1);
	}

	private class OutAnimationListener implements Animation.AnimationListener {
		private final DownToastMsg appMsg;

		private OutAnimationListener(DownToastMsg appMsg) {
			this.appMsg = appMsg;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (!appMsg.showing)
				animationView.setVisibility(View.GONE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	}

}
