/*
 * Slides a bound view out and back by animating its top margin over 200 ms, in the direction
 * chosen at construction. animateInit must run first to build the hide and show animators; until
 * then, start calls only record the requested end state, which startStopAnimation later replays.
 * The current state changes only when an animator ends, and setUnClick makes the given views
 * swallow touches while the view is not fully shown.
 */
package com.velralio.globalhotel.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * describe: 整体 视图 隐藏/显示
 * 
 */
public class GlobalHotelAnimate {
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
	 * Current state moves only between show and hide, set in the animators' end listeners; the
	 * final state is whatever was last requested.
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
	public GlobalHotelAnimate(View bindView, HowToHide howToHide) {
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
						// Returning true consumes the touch. A show animation keeps the state at
						// hide until it ends, so touches are blocked during both directions.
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
		// If not yet initialised or not fully shown, nothing runs, but the hide request is still
		// recorded below.
		if (isInit && _animateState.equals(AnimateState.show)) {
			toHideValueAnimator
					.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							int value = (Integer) animation.getAnimatedValue();
							ViewGroup.MarginLayoutParams ll = (ViewGroup.MarginLayoutParams) _bindView
									.getLayoutParams();
							// Only the top margin is animated; the other margins are set to zero,
							// and the layout params must be MarginLayoutParams.
							ll.setMargins(0, value, 0, 0);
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
							ViewGroup.MarginLayoutParams ll = (ViewGroup.MarginLayoutParams) _bindView
									.getLayoutParams();
							ll.setMargins(0, value, 0, 0);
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
	 * @param distance
	 *            隐藏时移动的距离
	 * 
	 * */
	public void animateInit(int distance) {
		switch (_howToHide) {
		case upToHide:
			// Example: distance 100 with upToHide moves the top margin from 0 to -100 on hide and
			// from -100 to 0 on show.
			toHideValueAnimator = ValueAnimator.ofInt(0, -distance);
			toHideValueAnimator.setDuration(ANIMAT_TIME);

			toShowValueAnimator = ValueAnimator.ofInt(-distance, 0);
			toShowValueAnimator.setDuration(ANIMAT_TIME);
			break;

		case downToHide:
			toHideValueAnimator = ValueAnimator.ofInt(0, distance);
			toHideValueAnimator.setDuration(ANIMAT_TIME);

			toShowValueAnimator = ValueAnimator.ofInt(distance, 0);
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
	 * Example: startToHideAnimate called before animateInit records hide without moving; once
	 * initialised, this call sees hide differ from show and runs the hide animation.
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
