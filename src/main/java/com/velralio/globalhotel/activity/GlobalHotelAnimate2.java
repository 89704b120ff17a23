/*
 * Collapses and expands a bound view by animating its layout height between two values over 200
 * ms. animateInit builds the hide and show animators. Start calls made before that, or while the
 * view is not in the needed state, only record the requested end state for startStopAnimation to
 * replay. The current state changes only when an animator finishes, and setUnClick blocks touches
 * on the given views while the view is not fully shown.
 */
package com.velralio.globalhotel.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * describe: 局部 视图 隐藏/显示
 * 
 */
public class GlobalHotelAnimate2 {
	/*
	 * animate State
	 */
	private enum AnimateState {
		show, toHideAnimate, toShowAnimate, hide
	}

	/*
	 * how to hide.
	 */
	public enum HowToHide {
		upToHide, downToHide
	}

	/**
	 * Moves only between show and hide, in the animators' end listeners; the final state holds the
	 * last request.
	 */
	private AnimateState _animateState = AnimateState.show;// 当前视图状态
	private AnimateState _finalAnimateState = AnimateState.show;// 最终视图状态
	private HowToHide _howToHide;// 隐藏方式
	private final int ANIMAT_TIME = 200;// 动画时常
	private View _bindView;// 绑定视图
	private ValueAnimator toHideValueAnimator;// 隐藏动画
	private ValueAnimator toShowValueAnimator;// 显示动画
	private boolean isInit = false;

	/*
	 * constructor. @param bindView of view. @param howToHide of hide direction.
	 */
	public GlobalHotelAnimate2(View bindView, HowToHide howToHide) {
		_bindView = bindView;
		this._howToHide = howToHide;
	}

	/**
	 * 对于当前动画时，不可交互的界面
	 * 
	 * */
	public void setUnClick(View... animateUnClick) {
		if (animateUnClick != null) {
			for (View view : animateUnClick) {
				view.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// True consumes the touch; during a show animation the state is still
						// hide, so touches stay blocked in both directions.
						return !_animateState.equals(AnimateState.show)
								|| (toHideValueAnimator != null && toHideValueAnimator.isRunning());
					}
				});
			}
		}
	}

	/*
	 * start for hide.
	 */
	public void startToHideAnimate() {
		if (_bindView == null) {
			return;
		}
		// Runs only when initialised and fully shown; otherwise just the request is recorded.
		if (isInit && _animateState.equals(AnimateState.show)) {
			toHideValueAnimator
					.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							int value = (Integer) animation.getAnimatedValue();
							ViewGroup.LayoutParams ll = _bindView
									.getLayoutParams();
							// Sets the height directly from the animated value on each frame.
							ll.height = value;
							_bindView.setLayoutParams(ll);

						}
					});
			toHideValueAnimator.start();
		}
		_finalAnimateState = AnimateState.hide;
	}

	/*
	 * start for show.
	 */
	public void startToShowAnimate() {
		if (_bindView == null) {
			return;
		}
		if (isInit && _animateState.equals(AnimateState.hide)) {
			toShowValueAnimator
					.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							int value = (Integer) animation.getAnimatedValue();
							ViewGroup.LayoutParams ll = _bindView
									.getLayoutParams();
							ll.height = value;
							_bindView.setLayoutParams(ll);
						}
					});
			toShowValueAnimator.start();
		}
		_finalAnimateState = AnimateState.show;
	}

	/**
	 * 获得动画对象
	 * 
	 * */
	public void animateInit(int distance1, int distance2) {
		switch (_howToHide) {
		case upToHide:
			// Example: upToHide with 300 and 0 hides by shrinking the height from 300 to 0 and
			// shows by growing it from 0 to 300; downToHide swaps the two ends.
			toHideValueAnimator = ValueAnimator.ofInt(distance1, distance2);
			toHideValueAnimator.setDuration(ANIMAT_TIME);

			toShowValueAnimator = ValueAnimator.ofInt(distance2, distance1);
			toShowValueAnimator.setDuration(ANIMAT_TIME);
			break;
		case downToHide:
			toHideValueAnimator = ValueAnimator.ofInt(distance2, distance1);
			toHideValueAnimator.setDuration(ANIMAT_TIME);

			toShowValueAnimator = ValueAnimator.ofInt(distance1, distance2);
			toShowValueAnimator.setDuration(ANIMAT_TIME);
			break;
		default:
			break;
		}
		toHideValueAnimator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// State flips to hide only on completion, which is what lets startToShowAnimate
				// run next.
				_animateState = AnimateState.hide;
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
		toShowValueAnimator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				_animateState = AnimateState.show;
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		isInit = true;
	}

	/**
	 * Replays the last request when it differs from the current state, for example a hide asked
	 * for before animateInit.
	 */
	public void startStopAnimation() {
		if (!_finalAnimateState.equals(_animateState)) {
			if (_finalAnimateState.equals(AnimateState.show)) {
				startToShowAnimate();
			} else if (_finalAnimateState.equals(AnimateState.hide)) {
				startToHideAnimate();
			}
		}
	}

}
