/*
 * Runs a two-step hotel review form for one order: pick a travel type and five ratings, then add
 * text, tags, photos and videos and send. initContentView binds the views, reads the "orderId"
 * extra and checks the user's phone number; with a number it asks the server whether the order can
 * be reviewed, and that answer builds commentHotelInfo and restores any saved draft for the order.
 * On send, the attached files go first through UpLoadImageAsyncTask, whose per-file results reach
 * the handler and are written into mCommentFillinService; the comment request follows. Network
 * answers come back through onTaskPost and onTaskError, which switch on the API enum carried by
 * each request. mCommentFillinService's thumbnail list, mCommentScore, mUserTypeId and content are
 * the state shared by validation, draft saving and submission.
 */
package com.velralio.globalhotel.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.onactivityresult.ActivityResultUtils;
import com.velralio.android.globalhotel.handy.annotation.onactivityresult.OnActivityResult;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.adapter.AddThumbnailAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.debug.GlobalDebugHelper;
import com.velralio.globalhotel.dialogutil.BaseInfoDialog;
import com.velralio.globalhotel.dialogutil.DialogUtils;
import com.velralio.globalhotel.entity.CanCommentOrderItem;
import com.velralio.globalhotel.entity.CommentHotelInfo;
import com.velralio.globalhotel.entity.HotelCommentDraftEntity;
import com.velralio.globalhotel.entity.HotelCommentImgInfo;
import com.velralio.globalhotel.entity.HotelImageCommentItem;
import com.velralio.globalhotel.entity.UploadCommentEvenInfo;
import com.velralio.globalhotel.entity.UploadCommentEvenInfo.UploadFileRecordEntity;
import com.velralio.globalhotel.entity.request.CreateiHotelCommentReq;
import com.velralio.globalhotel.entity.request.CreateiHotelCommentReq.CreateHotelCommentReqTag;
import com.velralio.globalhotel.entity.request.GetCanCommentOrdersReq;
import com.velralio.globalhotel.entity.request.GetCommentTagsReq;
import com.velralio.globalhotel.entity.request.GetCommentTagsReq.GetCommentTagsReqItem;
import com.velralio.globalhotel.entity.request.GetOrderCanCommentReq;
import com.velralio.globalhotel.entity.request.HotelCommentClickedReq;
import com.velralio.globalhotel.entity.request.MemberCertificationReq;
import com.velralio.globalhotel.entity.response.GetCanCommentOrdersResp;
import com.velralio.globalhotel.entity.response.GetCommentTagsResp;
import com.velralio.globalhotel.entity.response.GetCommentTagsResp.CommentTagInfo;
import com.velralio.globalhotel.entity.response.GetCommentTagsResp.CommentTagItem;
import com.velralio.globalhotel.entity.response.GetOrderCanCommentResponse;
import com.velralio.globalhotel.entity.response.MemberCertificationResp;
import com.velralio.globalhotel.entity.response.UploadHotelCommentResponse;
import com.velralio.globalhotel.otto.BusProvider;
import com.velralio.globalhotel.otto.CommentSuccessRegister;
import com.velralio.globalhotel.otto.event.CommentSuccessEvent;
import com.velralio.globalhotel.service.CommentFillinService;
import com.velralio.globalhotel.service.CommentFillinService.ThumbnailEntity;
import com.velralio.globalhotel.service.GlobalHotelAlbumService;
import com.velralio.globalhotel.service.GlobalHotelAlbumService.BaseAlbumFile;
import com.velralio.globalhotel.service.GlobalHotelAlbumService.GOAlbumPhotosMultiSelectorEntity;
import com.velralio.globalhotel.service.GlobalHotelAlbumService.Image;
import com.velralio.globalhotel.service.GlobalHotelAlbumService.Video;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.HotelCommentDraftUtils;
import com.velralio.globalhotel.utils.InputManagerUtils;
import com.velralio.globalhotel.utils.L;
import com.velralio.globalhotel.utils.MD5Utils;
import com.velralio.globalhotel.utils.MediaScanner;
import com.velralio.globalhotel.utils.NetUtils;
import com.velralio.globalhotel.utils.ToastSingleUtil;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.globalhotel.utils.camera.CameraFileUtils;
import com.velralio.globalhotel.utils.permissions.PermissionsHelper;
import com.velralio.globalhotel.utils.photoAlbum.PhotoAlbum;
import com.velralio.globalhotel.utils.upload.UpLoadImageAsyncTask;
import com.velralio.globalhotel.widget.CustomDialogBuilder;
import com.velralio.globalhotel.widget.MutiLineRadioGroup;
import com.velralio.globalhotel.widget.NoUpDownGridView;
import com.velralio.globalhotel.widget.viewholder.CommentFillinTagListItemViewHolder.CommentTagItemDataBingEntity;
import com.velralio.globalhotel.widget.viewholder.CommentFillinTagListViewHolder;
import com.velralio.globalhotel.widget.viewholder.CommentFillinTagListViewHolder.CommentTagListDataBingEntity;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.MVTTools;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 酒店点评填写页面
 */
public class GlobalHotelCommentFillinActivity extends BaseNetActivity<IResponse<?>> implements OnRatingBarChangeListener {
    /**
     * Public extra-key names; of its own launching intent this activity reads only the "orderId"
     * extra.
     */
    public static final String ATTR_COMMENTDATA = "commentData";
    public static final String ATTR_ISHASDRAFT = "isHasDraft";
    public static final String TAG = "HotelCommentFillinactivity";
    /**
     * Prefix for a per-order preference flag: the order id is appended, the flag reads true until
     * the video button is tapped, and it controls the video hint bubble.
     */
    static final String isShowVideoInfoKey = "show_comment_video_info_key_";
    /**
     * 文件上传成功
     */
    static final int UPLOAD_REFRESHDATA = 1;

    /**
     * Seconds, not milliseconds: afterUpload multiplies it by 1000 before comparing with elapsed
     * time. A successful order-check response replaces the default of 3.
     */
    public int mBreakPointTimeout = 3;

    /**
     * Number of failed attempts in one batch before the resume dialog may appear; a successful
     * order-check response replaces the default of 3.
     */
    private int mBreakPointFailCount = 3;//多少次失败后启用断点续传
    /**
     * Reset to 0 whenever the user starts or resumes a batch, incremented on each failed attempt,
     * and copied into the tracking event as errorCount.
     */
    private int mCurrentFailCount = 0;//当前批次上传失败次数
    /**
     * Start time of the current user-started batch; afterUpload compares it with the time limit
     * before offering the resume dialog.
     */
    private long mCurrentStartTime = 0;//当前批次上传开始时间
    /**
     * Resume-or-later dialog from the latest upload failure; its two click handlers dismiss it
     * through this field.
     */
    private BaseInfoDialog mInfoDialog;
    int mScrollY = 0;
    /**
     * Anchor view for the full-screen media picker popup.
     */
    private FrameLayout hotel_comment_all_layout;//存放所有浮层所在的层次
    /**
     * Request codes for startActivityForResult; onActivityResult switches on the first three
     * directly.
     */
    private static final int TAKE_PICTURE = 10; //拍照
    private static final int SELECT_PICTURE = 11; //从相册选择照片
    private static final int RECORD_VIDEO = 12; //录制视频
    /**
     * Used as the request code for the phone-binding page; the result reaches
     * onUserPhoneCompletionWhenBegin through the OnActivityResult annotation, not through the
     * switch in onActivityResult.
     */
    private static final int USER_PHONE_COMPLETION_WHEN_BEGIN = 13; // 进入页面时提示补充手机号
    /**
     * Permission request codes returned from each permission provider's getRequestCode.
     */
    private static final int REQUEST_TAKE_PICTURE_PERMISSION = 1;//拍照权限
    private static final int REQUEST_RECORD_VIDEO_PERMISSION = 2;//录像权限
    private static final int REQUEST_SELECT_PICTURE_PERMISSION = 3;//选择图片权限

    /**
     * Filled by getTravelTypeListData; the radio group itself reports view ids, which
     * travelTypeConvert maps to numeric codes.
     */
    ArrayList<TravelType> travelTypeList;

    /**
     * While true, onTaskPost drops every response. Set in onSaveInstanceState and onDestroy,
     * cleared in onResume.
     */
    private boolean isDestroy;
    /**
     * Gate for leaving step one; set by the radio group listener or when a draft restores a travel
     * type.
     */
    private boolean isUserTypeChanged;
    private boolean getNikeNameError;
    private Context mContext;
    private Activity mActivity;
    private ScrollView mScrollView;
    private View mFirstLayout;
    private View mSecondLayout;
    private TextView hotelNameView;
    private TextView roomTypeNameView;
    private EditText mCommentInputView;
    private TextView currentCountView;
    private MutiLineRadioGroup mMutiLineRadioGroup;
    private NoUpDownGridView imgGrid;
    private TextView submitView;
    private Button mNextStepView;
    private RatingBar mAmenitiesBar;
    private RatingBar mServiceBar;
    private RatingBar mLocationBar;
    private RatingBar mHealthyBar;
    private RatingBar mValueBar;
    private RelativeLayout btn_comment_second_picture;
    private RelativeLayout btn_comment_second_photo;
    private RelativeLayout btn_comment_second_video;
    private View btn_video_pop_info_layout;
    private TextView tv_gv_size_wifi_upload_info;
    private TextView tv_upload_comment_authorize_info;
    private CommentFillinTagListViewHolder mCommentTagsView;

    /**
     * Holds the checked radio button's view id, not the server travel code; -1 means nothing is
     * chosen, and validateData, back() and drafts all rely on that.
     */
    private int mUserTypeId = -1;
    /**
     * Read once at start; when empty, postComment builds a fallback nickname from the card number.
     */
    private String mNickName = "";
    private String inputUserName = "";
    /**
     * Text that is sent; set only by the validation methods, so postComment must run after
     * validateCommentTagAndComment has succeeded.
     */
    private String content;
    /**
     * The five scores shared by the rating bars, tag request, draft and submit request; restoring
     * a draft replaces this object with the draft's.
     */
    private CreateiHotelCommentReq.CommentScore mCommentScore = new CreateiHotelCommentReq.CommentScore();

    private AddThumbnailAdapter choosePhotoAdapter;
    /**
     * Camera output path and file, set in takePhoto before the camera launches and read back when
     * TAKE_PICTURE returns.
     */
    private String fileName;
    private File file;
    /**
     * Business type passed into CommentHotelInfo for every order built here; isShowCommentTags
     * tests for the same "I" literal.
     */
    private String BUSINESSTYPE_INTERNATIONAL_HOTEL = "I";
    private String BUSINESSTYPE_HOTEL = "H";
    /**
     * Created in onCreate; onActivityResult forwards every result to it so annotated handlers such
     * as onUserPhoneCompletionWhenBegin run.
     */
    ActivityResultUtils mActivityResult;
    /**
     * gotoSuccessPage posts CommentSuccessEvent through this bus registrar.
     */
    CommentSuccessRegisterImp mCommentSuccessRegister = new CommentSuccessRegisterImp();

    private int count = 0;
    private CommentHotelInfo commentHotelInfo;
    /**
     * Sent as isAttachOrder in the create request; set to the inverse of
     * commentHotelInfo.isFromUserCenter once order info arrives.
     */
    private boolean isAttachOrder = true;//是否带上订单id
    /**
     * Owns the list of attached photos and videos; the thumbnail adapter, upload task, handler and
     * draft code all read or change this same instance.
     */
    CommentFillinService mCommentFillinService = new CommentFillinService();
    /**
     * Null until a draft is found for the order or the first draft save; back() treats null as
     * proof the user never had a draft.
     */
    private HotelCommentDraftEntity draftEntity;
    private Calendar checkinDate;
    /**
     * Comes from the "orderId" extra and is sent unchanged in the order-check request.
     */
    private String hotelOrderId = "";
    // 所有图片集合（本地的和网络的）
    private List<HotelImageCommentItem> commentItems;

    // 已选中的点评标签
    ArrayList<String> mTagTexts = new ArrayList<>();
    /**
     * Parallel to mTagTexts: the tag objects behind each selected tag, rebuilt on every validation
     * and turned into request tags by getTagsSelected.
     */
    ArrayList<CommentTagItem> mTagItems = new ArrayList<>();

    @Override
    protected void initContentView() {
        setContentView(R.layout.myelong_hotel_comment_publish);
        setHeader(R.string.hotel_comment);
        mContext = this;
        initView();
        initNickName();
        initEvent();
        InitData();
        getExtraData();
        verifyPhoneNoneAndGetOrderCanCommentInfo();
    }

    private void initNickName() {
        // Taken once when the page opens; later changes to the user's nickname are not picked up.
        mNickName = User.getInstance().getNickName();
    }

    private void initView() {
        hotel_comment_all_layout = (FrameLayout) findViewById(R.id.hotel_comment_all_layout);
        hotelNameView = (TextView) findViewById(R.id.hotelcomment_publish_hotelname);
        roomTypeNameView = (TextView) findViewById(R.id.hotelcomment_publish_room_type);
        mCommentInputView = (EditText) findViewById(R.id.hotelcomment_publish_content);
        mMutiLineRadioGroup = (MutiLineRadioGroup) findViewById(R.id.hotel_comment_mutiLineRadioGroup);
        imgGrid = (NoUpDownGridView) findViewById(R.id.gv_hotel_comment);
        tv_gv_size_wifi_upload_info = (TextView) findViewById(R.id.tv_gv_size_wifi_upload_info);
        submitView = (TextView) findViewById(R.id.common_head_right_tv);
        // The header's right text becomes the send button; switchLastLayout hides it until step
        // two is shown.
        submitView.setText("发送");
        submitView.setTextColor(Color.parseColor("#4499ff"));
        currentCountView = (TextView) findViewById(R.id.comment_content_currentnum);
        mCommentTagsView = (CommentFillinTagListViewHolder) findViewById(R.id.myelong_hotel_comment_publish_rlyt_tag);
        // Stays hidden until a tag response with at least one tag group arrives.
        mCommentTagsView.setVisibility(View.GONE);

        mScrollView = (ScrollView) findViewById(R.id.hotel_comment_first_step_scrollview);
        mNextStepView = (Button) findViewById(R.id.hotelcomment_publish_next_step);
        mFirstLayout = findViewById(R.id.hotel_comment_first_step_layout);
        mSecondLayout = findViewById(R.id.hotel_comment_second_step_layout);
        mAmenitiesBar = (RatingBar) findViewById(R.id.ratingBar_amenities);
        mServiceBar = (RatingBar) findViewById(R.id.ratingBar_service);
        mLocationBar = (RatingBar) findViewById(R.id.ratingBar_location);
        mHealthyBar = (RatingBar) findViewById(R.id.ratingBar_healthy);
        mValueBar = (RatingBar) findViewById(R.id.ratingBar_value);
        btn_comment_second_picture = (RelativeLayout) findViewById(R.id.btn_comment_second_picture);
        btn_comment_second_photo = (RelativeLayout) findViewById(R.id.btn_comment_second_photo);
        btn_comment_second_video = (RelativeLayout) findViewById(R.id.btn_comment_second_video);
        btn_video_pop_info_layout = findViewById(R.id.btn_video_pop_info_layout);
        tv_upload_comment_authorize_info = (TextView) findViewById(R.id.tv_upload_comment_authorize_info);
        // Starts on step one with the send button hidden and the keyboard closed.
        switchLastLayout();
    }

    private void initEvent() {
        // Step one's next button goes through EnableNextStepListener's checks; every other click
        // reaches the activity's onClick.
        mNextStepView.setOnClickListener(new EnableNextStepListener());
        mCommentInputView.addTextChangedListener(new MyTextWatcher());
        submitView.setOnClickListener(this);
        mMutiLineRadioGroup.setOnCheckedChangeListener(new MutiLineRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MutiLineRadioGroup group, int checkedId) {
                // checkedId is a view id; scrolling down after the choice brings the rating bars
                // into view.
                isUserTypeChanged = true;
                mUserTypeId = checkedId;
                scrollToBottom();

            }
        });
        // All five bars share onRatingChanged, which tells them apart by object identity.
        mAmenitiesBar.setOnRatingBarChangeListener(this);
        mServiceBar.setOnRatingBarChangeListener(this);
        mLocationBar.setOnRatingBarChangeListener(this);
        mHealthyBar.setOnRatingBarChangeListener(this);
        mValueBar.setOnRatingBarChangeListener(this);
        btn_comment_second_picture.setOnClickListener(this);
        btn_comment_second_photo.setOnClickListener(this);
        btn_comment_second_video.setOnClickListener(this);
    }

    /**
     * Keeps the remaining-characters counter and its color in step with the trimmed comment text.
     */
    class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

            // Color turns red from 485 trimmed characters, 15 before the 500 limit that
            // validateComment enforces.
            if (mCommentInputView.getText().toString().trim().length() < 485) {
                currentCountView.setTextColor(getResources().getColor(R.color.common_dark_gray));
            } else {
                currentCountView.setTextColor(getResources().getColor(R.color.red));
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Remaining count is 500 minus trimmed length: 120 characters show "380"; 510
            // characters would show "-10".
            int number = 500 - mCommentInputView.getText().toString().trim().length();
            currentCountView.setText("" + number);
        }

    }

    /**
     * Checks run in order, and the first failure shows its toast and stops. If text and
     * attachments are both empty, the media picker popup opens instead of step two.
     */
    class EnableNextStepListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (!isUserTypeChanged) {
                Toast.makeText(mContext, "请选择出行身份", Toast.LENGTH_SHORT).show();
            } else if (!mCommentScore.isAllFill()) {
                Toast.makeText(mContext, "请选择评分", Toast.LENGTH_SHORT).show();
            } else if (isShowCameraPopWindow()) {
                showCameraPopUpWindow();
            } else {
                switchNextLayout();
            }
        }
    }

    // 显示拍照 相片 视频 popup
    private void showCameraPopUpWindow() {

        // Closes the soft keyboard first so it doesn't cover the popup sliding up from the bottom.
        InputMethodManager inputManager =
                (InputMethodManager) imgGrid.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(imgGrid.getWindowToken(), 0);

        final View popView = View.inflate(this,
                R.layout.hotel_comment_publish_popupwindows, null);

        // 加入动画
        popView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.gh_fadein));
        final LinearLayout ll_popup = (LinearLayout) popView.findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.gh_slide_down_in));

        Button bt0 = (Button) popView.findViewById(R.id.item_popupwindows_video);
        Button bt1 = (Button) popView.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) popView.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) popView.findViewById(R.id.item_popupwindows_text);
        Button bt4 = (Button) popView.findViewById(R.id.item_popupwindows_cancel);

        // Full-screen and focusable. A tap on the dimmed area lands on popView itself, whose click
        // listener closes the popup.
        final PopupWindow popUpWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, true);
        popUpWindow.setBackgroundDrawable(new ColorDrawable(0x99000000));
        popUpWindow.setAnimationStyle(R.style.popoutwindow_animation); // 动画效果

        // Only shown while the activity is alive, since attaching a popup window to a finishing
        // activity fails.
        if (isAlive()) {
            popUpWindow.showAtLocation(hotel_comment_all_layout, Gravity.BOTTOM, 0, 0);
        }

        // 录像
        bt0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MVTTools.recordClickEvent("ihotelFillingCommentPage", "comment_video");
                recordVideo();
                popView.startAnimation(AnimationUtils.loadAnimation(GlobalHotelCommentFillinActivity.this,
                        R.anim.gh_fadein));// 退出动画
                ll_popup.startAnimation(AnimationUtils.loadAnimation(GlobalHotelCommentFillinActivity.this,
                        R.anim.gh_slide_down_in));
                popUpWindow.dismiss();

            }
        });
        // 拍照
        bt1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MVTTools.recordClickEvent("ihotelFillingCommentPage", "comment_photo");
                takePhoto();
                popView.startAnimation(AnimationUtils.loadAnimation(GlobalHotelCommentFillinActivity.this,
                        R.anim.gh_fadein));// 退出动画
                ll_popup.startAnimation(AnimationUtils.loadAnimation(GlobalHotelCommentFillinActivity.this,
                        R.anim.gh_slide_down_in));
                popUpWindow.dismiss();

            }
        });
        // 相片
        bt2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MVTTools.recordClickEvent("ihotelFillingCommentPage", "comment_pictures");
                selectPiture();
                popView.startAnimation(AnimationUtils.loadAnimation(GlobalHotelCommentFillinActivity.this,
                        R.anim.gh_fadein));// 退出动画
                ll_popup.startAnimation(AnimationUtils.loadAnimation(GlobalHotelCommentFillinActivity.this,
                        R.anim.gh_slide_down_out));
                popUpWindow.dismiss();
            }

        });
        // 文字
        bt3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                MVTTools.recordClickEvent("ihotelFillingCommentPage", "comment_word");
                // Text-only path: moves to step two, then after one second toggles and shows the
                // keyboard on the input, so focus lands once the second layout is visible.
                switchNextLayout();
                mCommentInputView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputManagerUtils.getInstances(mCommentInputView.getContext()).toggleSoftInput();
                        InputManagerUtils.getInstances(mCommentInputView.getContext()).showSoftInput(mCommentInputView);
                    }
                }, 1000);
                popView.startAnimation(AnimationUtils.loadAnimation(GlobalHotelCommentFillinActivity.this,
                        R.anim.gh_fadein));// 退出动画
                ll_popup.startAnimation(AnimationUtils.loadAnimation(GlobalHotelCommentFillinActivity.this,
                        R.anim.gh_slide_down_out));
                popUpWindow.dismiss();
            }
        });

        // 取消
        OnClickListener closeListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                popView.startAnimation(AnimationUtils.loadAnimation(GlobalHotelCommentFillinActivity.this,
                        R.anim.gh_fadein));// 退出动画
                ll_popup.startAnimation(AnimationUtils.loadAnimation(GlobalHotelCommentFillinActivity.this,
                        R.anim.gh_slide_down_out));
                popUpWindow.dismiss();
            }
        };
        // Shared close action for both the background tap and the cancel button.
        popView.setOnClickListener(closeListener);
        bt4.setOnClickListener(closeListener);

    }

    /**
     * The adapter gets the same CommentFillinService instance, so update() redraws from that
     * service's current list.
     */
    private void InitData() {
        getTravelTypeListData();
        choosePhotoAdapter = new AddThumbnailAdapter(GlobalHotelCommentFillinActivity.this, mCommentFillinService);
        imgGrid.setAdapter(choosePhotoAdapter);
        choosePhotoAdapter.update();
        // commentHotelInfo is still null here, so this call hides the Wi-Fi size hint.
        updateUpdateOnWifiWhenSizeTooLarge();
        choosePhotoAdapter.setmAddThumbnailItemListener(new AddThumbnailAdapter.IAddThumbnailItemListener() {

            @Override
            public void onItemDelete(int poisition, CommentFillinService.ThumbnailEntity entity) {
                // Deleting an attachment changes the total size, so the Wi-Fi hint is
                // re-evaluated.
                updateUpdateOnWifiWhenSizeTooLarge();
            }
        });
    }

    /**
     * 获取订单id
     */
    private void getExtraData() {
        // May be null when the extra is missing; the value goes into the order request unchanged.
        String orderId = getIntent().getStringExtra("orderId");
        hotelOrderId = orderId;

    }

    private void setViewWithCommentHotelInfo() {
        // Used only when no draft exists for the order.
        hotelNameView.setText(commentHotelInfo.HotelName);
    }

    @SuppressWarnings("deprecation")
    private void setViewWithDraftData() {
        if (draftEntity.getHotelComment() != null) {
            mCommentInputView.setText(draftEntity.getHotelComment().content);  //评论内容
            if (draftEntity.getHotelComment().travelType != -1) {
                mUserTypeId = draftEntity.getHotelComment().travelType;
                mMutiLineRadioGroup.setCheckWithoutNotif(mUserTypeId);
                isUserTypeChanged = true;
            }
            if (draftEntity.getHotelComment().commentScore != null) {
                mAmenitiesBar.setRating(draftEntity.getHotelComment().commentScore.facilityScore);
                mServiceBar.setRating(draftEntity.getHotelComment().commentScore.serviceScore);
                mHealthyBar.setRating(draftEntity.getHotelComment().commentScore.sanitationScore);
                mLocationBar.setRating(draftEntity.getHotelComment().commentScore.positionScore);
                mValueBar.setRating(draftEntity.getHotelComment().commentScore.costScore);
                // The draft's score object replaces the current one after the bars are set, so
                // later rating changes edit the draft's object.
                mCommentScore = draftEntity.getHotelComment().commentScore;
            }
        }
        //图片集合
        mCommentFillinService.mThumbnailEntityList = CommentFillinService
                .convertToThumbnailEntityList(draftEntity.mThumbnailCommentDraftEntityList);
        // For orders where video is off, drops video entries (type 1) and null entries from the
        // restored list; they are collected first and removed afterwards because removing inside
        // the for-each would throw ConcurrentModificationException.
        if (commentHotelInfo.canUseVideo == 0) {
            ArrayList<ThumbnailEntity> mThumbnailEntityListDelete = new ArrayList<>();
            for (ThumbnailEntity mThumbnailEntity : mCommentFillinService.mThumbnailEntityList) {
                if (mThumbnailEntity != null && mThumbnailEntity.type != 1) {
                    continue;
                }
                mThumbnailEntityListDelete.add(mThumbnailEntity);
            }
            mCommentFillinService.mThumbnailEntityList.removeAll(mThumbnailEntityListDelete);
        }
        choosePhotoAdapter.update();
        updateUpdateOnWifiWhenSizeTooLarge();
    }

    /**
     * Ignores clicks while the window is locked; the keyboard is closed before every other click
     * is handled.
     */
    @Override
    public void onClick(View v) {
        if (isWindowLocked() || v == null) {
            return;
        }
        // 隐藏键盘
        InputManagerUtils.getInstances(mCommentInputView.getContext()).hideSoftInput(mCommentInputView);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_head_right_tv: {
                // Without a network, sending stops before validation and nothing is uploaded.
                if (!NetUtils.isNetworkReady(this)) {
                    Utils.showToast(this, R.string.hotel_comment_network_error, true);
                    return;
                }
                validateData();
                MVTTools.recordClickEvent("ihotelFillingCommentPage", "comment_send");
                break;
            }
            case R.id.btn_comment_second_picture: {
                MVTTools.recordClickEvent("ihotelFillingCommentPage", "comment_next_pictures");
                //选择图片
                selectPiture();
                break;
            }
            case R.id.btn_comment_second_photo: {
                MVTTools.recordClickEvent("ihotelFillingCommentPage", "comment_next_photo");
                //拍照
                if (mCommentFillinService.getAlbumImgList().size() >= mCommentFillinService.getCurCanSelectMaxPhotoNum()) {
                    Toast.makeText(this,
                            "最多选择" + mCommentFillinService.getCurCanSelectMaxPhotoNum() + "个图片和视频",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                takePhoto();
                break;
            }
            case R.id.btn_comment_second_video: {
                MVTTools.recordClickEvent("ihotelFillingCommentPage", "comment_next_video");
                //摄像
                if (mCommentFillinService.getAlbumImgList().size() >= mCommentFillinService.getCurCanSelectMaxPhotoNum()) {
                    Toast.makeText(this,
                            "最多选择" + mCommentFillinService.getCurCanSelectMaxPhotoNum() + "个图片和视频",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                recordVideo();
                // The first video tap switches off the hint bubble for this order in preferences,
                // then refreshes its visibility at once.
                setShowVideoPopFalse();
                updateShowVideoPop();
                break;
            }
        }
    }

    /**
     * Submission requires, in order, a chosen travel type, then either a selected tag or valid
     * text; only then does sending begin.
     */
    private void validateData() {
        // 首先得判断是否选择了用户类型
        if (-1 == mUserTypeId) {
            Utils.showToast(this, this.getString(R.string.hotel_comment_travel_type_not_choose), true);
        } else if (validateCommentTagAndComment()) { // 判断tag和评论信息
            postCommentData();
        }
    }

    private void postCommentData() {
        // With attachments, the batch counters reset and uploads run before the comment; without
        // any, the comment is sent at once with a fresh tracking event.
        if (mCommentFillinService.mThumbnailEntityList.size() > 0) {//有图片或者视频要先上传完成才能评论
            mCurrentFailCount = 0;
            mCurrentStartTime = System.currentTimeMillis();
            postCommentAndImageView();
        } else {
            postComment(createUploadCommentEvenInfo());
        }
    }

    /**
     * 创建文件上传埋点对象
     *
     * @return
     */
    private UploadCommentEvenInfo createUploadCommentEvenInfo() {
        UploadCommentEvenInfo evenInfo = new UploadCommentEvenInfo();
        evenInfo.userId = "" + User.getInstance().getCardNo();
        evenInfo.orderid = hotelOrderId;
        evenInfo.netType = NetUtils.getNetworkType();
        evenInfo.ip = NetUtils.getIPAddress(true);
        evenInfo.imgCount = mCommentFillinService.getUploadImageCount();
        evenInfo.videoCount = mCommentFillinService.getUploadVideoCount();
        LatLng mLatLng = BDLocationManager.getInstance().getLocation();
        if (mLatLng != null) {
            evenInfo.latitude = mLatLng.latitude + "";
            evenInfo.longitude = mLatLng.longitude + "";
        }
        return evenInfo;
    }

    /**
     * 发送文件上传埋点
     *
     * @param evenInfo
     */
    private void sendUploadCommentEvenInfo(UploadCommentEvenInfo evenInfo) {
        if (evenInfo == null) {
            return;
        }
        if (GlobalDebugHelper.DEBUG_ON) {
            L.e(TAG, JSONObject.toJSONString(evenInfo));
        }
        evenInfo.errorCount = mCurrentFailCount;
        InfoEvent event = new InfoEvent();
        event.put("etinf", evenInfo);
        DataCollectUtils.recordInfoEvent("ihotelFillingCommentPage", "comment_send", event);
    }

    /**
     * Fraction uploaded, from 1 minus remaining bytes over total bytes: 10 MB total with 3 MB left
     * gives 0.7. Returns 0.0 when no attached file exists on disk.
     */
    private double getCurrentProgress() {
        double total = getCountSize();
        return total > 0 ? 1 - getUnUploadFileSize() / total : 0.0;
    }

    /**
     * 获取未上传的数据
     *
     * @return
     */
    private double getUnUploadFileSize() {
        double countSize = 0;
        List<CommentFillinService.ThumbnailEntity> mThumbnailEntityList = mCommentFillinService.mThumbnailEntityList;
        if (mThumbnailEntityList != null) {
            for (CommentFillinService.ThumbnailEntity entity : mThumbnailEntityList) {
                if (entity.type == 0 && entity.imgInfo != null || (entity.type == 1 && entity.videoId != null)) {
                    continue;
                }
                File f = new File(entity.filePath);
                if (f != null && f.isFile() && f.exists()) {
                    countSize += f.length();
                }
                if (entity.filePos > 0) {//断点续传
                    countSize -= entity.filePos;
                }
            }
        }
        return countSize;
    }

    /**
     * 发表图片并用post发表评论
     */
    public void postCommentAndImageView() {
        removeIllegalImage(); // 过滤一下
        //新建对话框
        final CustomDialogBuilder dialog = new CustomDialogBuilder(GlobalHotelCommentFillinActivity.this,
                CustomDialogBuilder.LOADING_DIALOG_IDS, 0);
        // Not cancelable by back or outside tap; the close button below cancels the task instead.
        dialog.setCancelable(false);
        final UploadCommentEvenInfo evenInfo = createUploadCommentEvenInfo();
        //通过回调处理上传开始、上传结束和单个文件的上传结果
        final UpLoadImageAsyncTask task = new UpLoadImageAsyncTask(GlobalHotelCommentFillinActivity.this, TAG,
                evenInfo, mCommentFillinService, new UpLoadImageAsyncTask.UpLoadImageAsynTaskCallBack() {
            @Override
            public void beforeUpload() {
                // Every attempt shows its own loading dialog. An automatic retry dismisses the
                // dialog of the failed attempt before starting.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void afterUpload(boolean isUploaded) {
                // Everything is uploaded, so the comment request goes out carrying this attempt's
                // tracking event.
                if (isUploaded) {
                    //评论发表接口
                    postComment(evenInfo);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } else {
                    // The resume dialog needs both limits reached. With the defaults 3 and 3 s, a
                    // third failure 2 s into the batch still retries silently, while a fourth at 4
                    // s shows the dialog.
                    mCurrentFailCount++;
                    if (mCurrentFailCount >= mBreakPointFailCount
                            && System.currentTimeMillis() - mCurrentStartTime >= mBreakPointTimeout * 1000) {//允许断点续传
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        String dialogContent = "";
                        // Below 80% one message is used and from 80% another; the percentage is
                        // truncated, so 0.799 shows 79.
                        if (getCurrentProgress() < 0.8) {
                            dialogContent = String.format(getResources().getString(R.string.progress_less_than_80),
                                    (int) (getCurrentProgress() * 100) + "");
                        } else {
                            dialogContent = String.format(getResources().getString(R.string.progress_more_than_80),
                                    (int) (getCurrentProgress() * 100) + "");
                        }
                        mInfoDialog = DialogUtils.showInfoDialog(GlobalHotelCommentFillinActivity.this, null,
                                dialogContent, "继续上传", "稍后上传", null,
                                new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Resuming starts a fresh batch: fail count and start time
                                        // are reset before the next attempt.
                                        mCurrentFailCount = 0;
                                        mCurrentStartTime = System.currentTimeMillis();
                                        postCommentAndImageView();
                                        mInfoDialog.dismiss();

                                    }
                                },
                                new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Choosing later marks the event as failed, sends it, then
                                        // saves a draft (when the order id is known) and leaves.
                                        evenInfo.success = false;
                                        evenInfo.errorInfo = "file upload failture";
                                        sendUploadCommentEvenInfo(evenInfo);
                                        saveDraftAndBack();
                                        mInfoDialog.dismiss();
                                    }
                                });
                        mInfoDialog.show();
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Immediate retry below the limits; counters are not reset, so failures
                        // keep adding up toward the dialog.
                        postCommentAndImageView();
                    }
                }
            }

            @Override
            public void backSingleLoadResult(Object result, String path, UploadFileRecordEntity recordEntity) {
                if (recordEntity.fileType == 0) {// upload img
                    UploadHotelCommentResponse imgRespResponse = (UploadHotelCommentResponse) result;
                    if (imgRespResponse.fdfsid != null && imgRespResponse.fdfsid.size() > 0) {
                        HotelCommentImgInfo imgInfo = new HotelCommentImgInfo();
                        imgInfo.setImageId(imgRespResponse.fdfsid.get(0));
                        CommentFillinService.ThumbnailEntity info = new CommentFillinService.ThumbnailEntity();
                        info.filePath = path;
                        info.type = 0;
                        info.imgInfo = imgInfo;
                        info.recordEntity = recordEntity;
                        // Goes through the handler so the service update and toast run on the
                        // thread that created the handler, the activity's main thread.
                        Message message = new Message();
                        message.obj = info;
                        message.what = UPLOAD_REFRESHDATA;
                        handler.sendMessage(message);
                    }
                } else {
                    //upload video
                    UploadHotelCommentResponse videoRespResponse = (UploadHotelCommentResponse) result;
                    if (videoRespResponse.fdfsid != null && videoRespResponse.fdfsid.size() == 2) {
                        JSONObject videoId = new JSONObject();
                        videoId.put("video",
                                videoRespResponse.fdfsid.get(0));
                        videoId.put("videoImg",
                                videoRespResponse.fdfsid.get(1));
                        CommentFillinService.ThumbnailEntity info = new CommentFillinService.ThumbnailEntity();
                        info.filePath = path;
                        info.type = 1;
                        info.videoId = videoId.toJSONString();
                        info.recordEntity = recordEntity;
                        Message message = new Message();
                        message.obj = info;
                        message.what = UPLOAD_REFRESHDATA;
                        handler.sendMessage(message);
                    }
                }
            }
        });
        task.execute();
        // The dialog's close button cancels the running upload task.
        dialog.setCloseButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                task.cancel(true);
            }
        });
    }

    /**
     * Reached from the resume dialog's later button; the draft is kept only when the order id is
     * known, and the toast text says so.
     */
    protected void saveDraftAndBack() {
        Toast.makeText(this, isShowSaveDraftTip() ? "文件上传失败，已保存草稿" : "文件上传失败", Toast.LENGTH_SHORT).show();
        if (isShowSaveDraftTip()) {
            saveCommentDraft();
        }
        PhotoAlbum.clearData();
        backToLastPage();
    }

    /**
     * Marks the order as read. Its response matches no case in onTaskPost's switch and is ignored,
     * and any exception while building it is only printed.
     */
    private void updateOrderReadStatus() {
        try {
            HotelCommentClickedReq req = new HotelCommentClickedReq();
            req.orderId = commentHotelInfo.OrderID;
            req.cardNo = "" + User.getInstance().getCardNo();
            requestHttp(req, GlobalHotelApi.hotelCommentClicked, StringResponse.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 评论上传
     *
     * @param evenInfo 文件上传埋点对象
     */
    protected void postComment(final UploadCommentEvenInfo evenInfo) {
        try {
            CreateiHotelCommentReq req = new CreateiHotelCommentReq();
            req.cardNo = "" + User.getInstance().getCardNo();
            req.hotelId = commentHotelInfo.HotelId;
            req.hotelName = commentHotelInfo.HotelName;
            req.content = getCommentTagAndCommentText();
            req.nickName = mNickName;
            if (TextUtils.isEmpty(mNickName)) {
                String cardNo = "" + User.getInstance().getCardNo();
                // Fallback nickname is the member label plus the last four card digits: card
                // 123456789 gives "会员6789".
                req.nickName = "会员" + cardNo.substring(cardNo.length() - 4, cardNo.length());
            }
            req.commentScore = mCommentScore;
            req.orderId = commentHotelInfo.OrderID;
            req.roomTypeId = commentHotelInfo.roomTypeId;
            req.roomTypeName = commentHotelInfo.roomTypeName;
            // Check-in date is always sent as null.
            req.checkinDate = null;
            req.imgList = mCommentFillinService.getPostDataForImgData();
            req.videoIdList = mCommentFillinService.getPostDataForVideoData();
            // 0 其他 1 带小孩 2 情侣 3 团体 4 商务 5 单人
            req.travelType = travelTypeConvert(mUserTypeId);
            req.isAttachOrder = isAttachOrder;
            req.deviceId = com.dp.android.elong.Utils.getDeviceID(this);

            req.tags = getTagsSelected();

            requestHttp(req, GlobalHotelApi.createiHotelComment, StringResponse.class, true);
            req.setTag(evenInfo);
        } catch (Exception e) {
            e.printStackTrace();
            evenInfo.success = false;
            evenInfo.errorInfo = "" + e.toString();
            sendUploadCommentEvenInfo(evenInfo);
        }
    }

    /**
     * Labels in display order; the numeric code sent to the server comes from travelTypeConvert.
     */
    private void getTravelTypeListData() {
        travelTypeList = new ArrayList<TravelType>();
        travelTypeList.add(TravelType.BUSINESS);
        travelTypeList.add(TravelType.WITHCHILD);
        travelTypeList.add(TravelType.COUPLES);
        travelTypeList.add(TravelType.GROUP);
        travelTypeList.add(TravelType.SINGLE);
        travelTypeList.add(TravelType.OTHERS);
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t) {
        if (isDestroy) {
            return;
        }
        super.onTaskPost(request, t);
        JSONObject result = null;
        try {
            result = (JSONObject) JSONObject.parse(((StringResponse) t).getContent());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GlobalHotelApi currentApi = (GlobalHotelApi) request.getRequestOption().getHusky();
        switch (currentApi) {
            case createiHotelComment: {
                // 评论提交结果
                UploadCommentEvenInfo evenInfo = null;
                Object obj = request.getRequestOption().getTag();
                if (obj != null && obj instanceof UploadCommentEvenInfo) {
                    evenInfo = (UploadCommentEvenInfo) obj;
                }
                // Failed create: shows the server's ErrorMessage (or a default), saves a draft
                // when the order id is known, clears album data and leaves.
                if (checkResponseIsError(t.toString(), false, false)) {
                    if (evenInfo != null) {
                        evenInfo.success = false;
                        evenInfo.errorInfo = "createiHotelComment fail ," + result.toJSONString();
                    }
                    String errorMsg = result.getString("ErrorMessage");
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = "点评提交失败";
                    }
                    Toast.makeText(this, isShowSaveDraftTip() ? errorMsg + "  已保存草稿" : errorMsg, Toast.LENGTH_SHORT).show();
                    if (isShowSaveDraftTip()) {
                        saveCommentDraft();
                    }
                    PhotoAlbum.clearData();
                    backToLastPage();
                } else {
                    if (evenInfo != null) {
                        evenInfo.success = true;
                    }
                    // Successful create: asks for the user's other reviewable orders and deletes
                    // this order's draft; the success page opens when that answer arrives.
                    GetCanCommentOrdersReq req = new GetCanCommentOrdersReq();
                    req.cardNo = "" + User.getInstance().getCardNo();
                    requestHttp(req, GlobalHotelApi.getCanCommentOrders, StringResponse.class, true);
                    HotelCommentDraftUtils.getInstance(this).remove(commentHotelInfo.OrderID);
                }
                // Sent for both outcomes; a request without a tracking event passes null and
                // nothing is recorded.
                sendUploadCommentEvenInfo(evenInfo);
                break;
            }
            case getCommentTags:
                processCommentTagsResponse(result);
                break;
            case getCanCommentOrders: {
                // Either way the success page opens, with the order list only when it parsed; this
                // page then closes.
                if (checkResponseIsError(t.toString(), false, false)) {
                    gotoSuccessPage(null);
                } else {
                    GetCanCommentOrdersResp response = JSON.parseObject(t.toString(), GetCanCommentOrdersResp.class);
                    gotoSuccessPage(response.orders);
                }
                PhotoAlbum.clearData();
                backToLastPage();
                break;
            }
            case GetOrderCanComment:
                processGetOrderCanCommentResponse(result);
                break;
            case memberCertification: {
                processMemberCertificationResponse(result);
                break;
            }
            default:
                break;
        }

    }

    /**
     * Announces the success on the event bus, then opens the success page; the order list is
     * attached as a Serializable extra named after the item class, and only when non-empty.
     */
    private void gotoSuccessPage(List<CanCommentOrderItem> orders) {
        mCommentSuccessRegister.postCommentSuccessMessage(new CommentSuccessEvent());
        Intent intent = new Intent(this, GlobalHotelCommentSuccessActivity.class);
        if (orders != null && orders.size() > 0) {
            intent.putExtra(CanCommentOrderItem.class.getName(), (Serializable) orders);
        }
        startActivity(intent);
    }

    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError ex) {
        super.onTaskError(request, ex);
        GlobalHotelApi currentApi = (GlobalHotelApi) request.getRequestOption().getHusky();
        switch (currentApi) {
            case getCanCommentOrders: {
                gotoSuccessPage(null);
                PhotoAlbum.clearData();
                backToLastPage();
                break;
            }
            case createiHotelComment: {
                // 评论提交失败
                UploadCommentEvenInfo evenInfo = null;
                Object obj = request.getRequestOption().getTag();
                if (obj != null && obj instanceof UploadCommentEvenInfo) {
                    evenInfo = (UploadCommentEvenInfo) obj;
                    evenInfo.success = false;
                    evenInfo.errorInfo = "onTaskError";
                }
                sendUploadCommentEvenInfo(evenInfo);
                break;
            }
            case GetOrderCanComment: {
                finish();
                break;
            }
            case memberCertification: {
                showVerifyPhoneNoneDialog(USER_PHONE_COMPLETION_WHEN_BEGIN);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onActivityResult forwards to this helper, so it must exist before any result arrives.
        mActivityResult = new ActivityResultUtils(this);
        MVTTools.recordShowEvent("ihotelFillingCommentPage");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void removeIllegalImage() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Responses that arrive after state is saved are dropped by onTaskPost until onResume
        // clears the flag.
        isDestroy = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isDestroy = false;
    }

    @Override
    protected void onDestroy() {
        // Closes the keyboard while the input view is still attached.
        InputManagerUtils.getInstances(mCommentInputView.getContext()).hideSoftInput(mCommentInputView);
        super.onDestroy();
        isDestroy = true;
    }

    /**
     * Maps the checked radio id to the server code: couple gives 2, business gives 4. -1 or any
     * other id gives 0, the "other" code.
     */
    private int travelTypeConvert(int id) {
        int i = 0;
        if (id == R.id.hotel_comment_user_type_radiobutton_with_child) {
            i = 1;
        } else if (id == R.id.hotel_comment_user_type_radiobutton_couple) {
            i = 2;
        } else if (id == R.id.hotel_comment_user_type_radiobutton_team) {
            i = 3;
        } else if (id == R.id.hotel_comment_user_type_radiobutton_business) {
            i = 4;
        } else if (id == R.id.hotel_comment_user_type_radiobutton_single) {
            i = 5;
        }
        return i;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Annotated handlers run first, so request code 13 is handled even though the switch below
        // has no case for it.
        mActivityResult.onResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    // The photo is attached only if the prepared file exists; its MD5 is stored
                    // with it, and after one second the grid and Wi-Fi hint refresh and the media
                    // scanner is told about the JPEG.
                    if (file != null && file.exists()) {
                        final CommentFillinService.ThumbnailEntity imgeEntity = new CommentFillinService.ThumbnailEntity();
                        imgeEntity.filePath = fileName;
                        imgeEntity.type = 0;
                        imgeEntity.md5 = MD5Utils.getFileMD5(new File(fileName));
                        mCommentFillinService.AddThumbnail(imgeEntity);
                        imgGrid.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                choosePhotoAdapter.update();
                                updateUpdateOnWifiWhenSizeTooLarge();
                                // 通知插入媒体库
                                MediaScanner msc = new MediaScanner(GlobalHotelCommentFillinActivity.this);
                                msc.scanFile(imgeEntity.filePath, "image/jpeg");
                            }
                        }, 1000);
                    }
                    // Any successful camera return moves to step two.
                    switchNextLayout();
                }
                break;
            case SELECT_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    //清除adapter旧数据，从相册获取数据
                    @SuppressWarnings("unchecked")
                    ArrayList<BaseAlbumFile> baseAlbumFiles = (ArrayList<BaseAlbumFile>) data
                            .getSerializableExtra("files");
                    // The selector returns the full selection in "files", and the service builds
                    // the attachment list from it, so items the user unchecked in the album are
                    // dropped.
                    mCommentFillinService.setThumbnailFromAlbum(baseAlbumFiles);
                    choosePhotoAdapter.update();
                    updateUpdateOnWifiWhenSizeTooLarge();
                    switchNextLayout();
                }
                break;
            case RECORD_VIDEO:
                if (resultCode == Activity.RESULT_OK) {
                    // The recorder returns its file path in "videopath"; an existing file is
                    // attached as type 1 with its MD5 and, after one second, scanned as MP4.
                    String videoPath = data.getStringExtra("videopath");
                    File video = new File(videoPath);
                    if (video != null && video.exists()) {
                        final CommentFillinService.ThumbnailEntity videoEntity = new CommentFillinService.ThumbnailEntity();
                        videoEntity.filePath = videoPath;
                        videoEntity.type = 1;
                        videoEntity.md5 = MD5Utils.getFileMD5(new File(videoPath));
                        mCommentFillinService.AddThumbnail(videoEntity);
                        imgGrid.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                choosePhotoAdapter.update();
                                updateUpdateOnWifiWhenSizeTooLarge();
                                // 通知插入媒体库
                                MediaScanner msc = new MediaScanner(GlobalHotelCommentFillinActivity.this);
                                msc.scanFile(videoEntity.filePath, "video/mp4");
                            }
                        }, 1000);
                    }
                    switchNextLayout();
                    switchNextLayout();
                }
                break;
        }
    }

    @Override
    public void back() {
        if (mSecondLayout.getVisibility() == View.VISIBLE) {
            MVTTools.recordClickEvent("ihotelFillingCommentPage", "comment_last_step");
            switchLastLayout();
        } else if (draftEntity == null
                && GlobalHotelRestructUtil.isEmptyString(mCommentInputView.getText().toString().trim())
                && mCommentFillinService.mThumbnailEntityList.size() == 0 && mUserTypeId == -1
                && mCommentScore.isNonFill()) {
            MVTTools.recordClickEvent("ihotelFillingCommentPage", "comment_back");
            PhotoAlbum.clearData();
            setResult(Activity.RESULT_OK);
            super.back();
        } else if (isChanged() && isShowSaveDraftTip()) {
            showCommentDraftDialogWhenBack();
        } else {
            MVTTools.recordClickEvent("ihotelFillingCommentPage", "comment_back");
            PhotoAlbum.clearData();
            setResult(Activity.RESULT_OK);
            super.back();
        }
    }

    /**
     * Calls the base back directly, skipping the step and draft checks of the override above.
     */
    public void backToLastPage() {
        super.back();
    }

    /**
     * 判断点评内容是否有变化
     *
     * @return
     */
    private boolean isChanged() {
        if (draftEntity != null && draftEntity.getHotelComment() != null) {
            if (GlobalHotelRestructUtil.isEmptyString(draftEntity.getHotelComment().nickName)) {
                draftEntity.getHotelComment().nickName = "";
            }
            if (GlobalHotelRestructUtil.isEmptyString(draftEntity.getHotelComment().content)) {
                draftEntity.getHotelComment().content = "";
            }
            if (draftEntity.getHotelComment().content.equals(mCommentInputView.getText().toString())
                    && draftEntity.getHotelComment().travelType == mUserTypeId
                    && draftEntity.getHotelComment().commentScore != null
                    && draftEntity.getHotelComment().commentScore.equals(mCommentScore)
                    && mCommentFillinService.isEqualToDraftThumbnailEntityList(
                    draftEntity.mThumbnailCommentDraftEntityList)) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    private void scrollToBottom() {
        // Posted so the scroll runs after the layout change that triggered it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Created during activity construction, so it handles messages on the main thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_REFRESHDATA: {
                    // Saves the server id into the attachment with the same path, then shows one
                    // reused toast with uploaded versus total counts, e.g. 2 of 5.
                    CommentFillinService.ThumbnailEntity info = (CommentFillinService.ThumbnailEntity) msg.obj;
                    mCommentFillinService.setDataUploadInfo(info.filePath, info);
                    String alreadyUpload = String.format(GlobalHotelCommentFillinActivity.this.getString(R.string.comment_img_already_upload),
                            mCommentFillinService.getCurUploadedCount() + "",
                            mCommentFillinService.mThumbnailEntityList.size() + "");
                    ToastSingleUtil.showToast(GlobalHotelCommentFillinActivity.this, alreadyUpload);
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Saves the draft without asking, then leaves with RESULT_OK.
     */
    private void showCommentDraftDialogWhenBack() {
        saveCommentDraft();
        PhotoAlbum.clearData();
        setResult(Activity.RESULT_OK);
        backToLastPage();
    }

    /**
     * Creates the draft on first use and overwrites it with the current text, travel type, scores
     * and attachments. Hotel and order ids are set only when order info exists, and
     * setCommentHotelInfoData later looks the draft up by order id. Returns the store's add
     * result.
     */
    private boolean saveCommentDraft() {
        if (draftEntity == null) {
            draftEntity = new HotelCommentDraftEntity();
        }
        if (commentHotelInfo != null) {
            draftEntity.getHotelComment().hotelId = commentHotelInfo.HotelId;
            draftEntity.getHotelComment().orderId = commentHotelInfo.OrderID;
        }
        draftEntity.setHotelName(hotelNameView.getText().toString());
        draftEntity.getHotelComment().nickName = mNickName;
        draftEntity.getHotelComment().content = mCommentInputView.getText().toString();
        draftEntity.getHotelComment().cardNo = "" + User.getInstance().getCardNo();
        draftEntity.mThumbnailCommentDraftEntityList = mCommentFillinService.getDraftListData();
        draftEntity.getHotelComment().travelType = mUserTypeId;
        draftEntity.getHotelComment().commentScore = mCommentScore;
        return HotelCommentDraftUtils.getInstance(this).add(draftEntity);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        scrollToBottom();
        if (rating == 0f) {
            // 0分不属于默认值
            ratingBar.setRating(1);
            // 0认为选择一分
        }
        float rating1 = ratingBar.getRating();
        if (ratingBar == mAmenitiesBar) {
            mCommentScore.facilityScore = (int) rating1;
        } else if (ratingBar == mServiceBar) {
            mCommentScore.serviceScore = (int) rating1;
        } else if (ratingBar == mHealthyBar) {
            mCommentScore.sanitationScore = (int) rating1;
        } else if (ratingBar == mLocationBar) {
            mCommentScore.positionScore = (int) rating1;
        } else if (ratingBar == mValueBar) {
            mCommentScore.costScore = (int) rating1;
        }
    }

    /**
     * The popup appears only when the trimmed text is empty and the adapter shows no items.
     */
    private boolean isShowCameraPopWindow() {  //当mCommentInputView和图片都为空时 显示 成像PopWindow, 否则  不显示
        String content = mCommentInputView.getText().toString().trim();
        return TextUtils.isEmpty(content) && (choosePhotoAdapter == null || choosePhotoAdapter.getCount() <= 0);
    }

    /**
     * Moving to step two hides step one and shows the send button, requests tags with the current
     * scores (isGlobalComment always returns true, so isShowCommentTags decides), and plays the
     * video hint animation once.
     */
    private void switchNextLayout() {
        if (mFirstLayout.getVisibility() == View.INVISIBLE
                && mScrollView.getVisibility() == View.VISIBLE) {
            return;
        }
        mFirstLayout.setVisibility(View.INVISIBLE);
        mSecondLayout.setVisibility(View.VISIBLE);
        MVTTools.recordClickEvent("ihotelFillingCommentPage", "comment_nextstep");
        if (isGlobalComment()) {
            requestGlobalCommentTags();
        }
        submitView.setVisibility(View.VISIBLE);
        showVidoePopAnimation();
    }

    /**
     * Makes the hint bounce play at most once per activity instance.
     */
    private boolean isShowVidoePopAnimation = false;

    private void showVidoePopAnimation() {
        if (!isVideoPopShow() || isShowVidoePopAnimation) {
            return;
        }
        // 创建一个位移的动画
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(btn_video_pop_info_layout,
                "translationY", 0f, -20f, 0f, 10f, 0f, -20f, 0f);

        animator1.setDuration(1500);

        // 动画开启
        animator1.start();
        isShowVidoePopAnimation = true;
    }

    private void switchLastLayout() {
        // Shows step one and hides step two and the send button; the keyboard is closed even when
        // the layouts already match.
        if (mFirstLayout.getVisibility() != View.VISIBLE
                || mScrollView.getVisibility() != View.INVISIBLE) {
            mFirstLayout.setVisibility(View.VISIBLE);
            mSecondLayout.setVisibility(View.INVISIBLE);
            submitView.setVisibility(View.GONE);
        }
        InputManagerUtils.getInstances(mCommentInputView.getContext()).hideSoftInput(mCommentInputView);
    }

    private boolean isShowSaveDraftTip() {
        // Drafts are saved, and their toasts shown, only once order info with a non-empty order id
        // has arrived.
        return commentHotelInfo != null && !GlobalHotelRestructUtil.isEmptyString(commentHotelInfo.OrderID);
    }

    private boolean isGlobalComment() {
        return true;
    }

    private boolean isShowCommentTags() {
        // Tags are requested and required only for orders with an id whose business type is "I".
        boolean isBusinessType = commentHotelInfo != null && !GlobalHotelRestructUtil.isEmptyString(commentHotelInfo.OrderID)
                && commentHotelInfo.businessType != null && commentHotelInfo.businessType.equals("I");
        return isBusinessType;
    }

    /**
     * Sends the hotel id and all five current scores, each labelled by its score name; since this
     * runs on every entry into step two, changed ratings produce a fresh request.
     */
    private void requestGlobalCommentTags() {
        if (isShowCommentTags()) {
            GetCommentTagsReq option = new GetCommentTagsReq();
            option.hotelId = commentHotelInfo.HotelId;
            List<GetCommentTagsReqItem> tagTypeList = new ArrayList<GetCommentTagsReq.GetCommentTagsReqItem>();
            GetCommentTagsReqItem item = new GetCommentTagsReqItem();
            item.typeId = "facilityScore";
            item.typeScore = mCommentScore.facilityScore;
            tagTypeList.add(item);
            item = new GetCommentTagsReqItem();
            item.typeId = "serviceScore";
            item.typeScore = mCommentScore.serviceScore;
            tagTypeList.add(item);
            item = new GetCommentTagsReqItem();
            item.typeId = "sanitationScore";
            item.typeScore = mCommentScore.sanitationScore;
            tagTypeList.add(item);
            item = new GetCommentTagsReqItem();
            item.typeId = "positionScore";
            item.typeScore = mCommentScore.positionScore;
            tagTypeList.add(item);
            item = new GetCommentTagsReqItem();
            item.typeId = "costScore";
            item.typeScore = mCommentScore.costScore;
            tagTypeList.add(item);
            option.tagTypeList = tagTypeList;
            requestHttp(option, GlobalHotelApi.getCommentTags, StringResponse.class, true);
        }
    }

    /**
     * A parse failure is only logged. The tag view is hidden on an error response or an empty tag
     * list and shown otherwise.
     */
    private void processCommentTagsResponse(JSONObject result) {
        GetCommentTagsResp response = null;
        try {
            response = JSONObject.parseObject(result.toJSONString(), GetCommentTagsResp.class);
        } catch (Exception e) {
            LogWriter.logException(TAG, -2, e);
        }
        if (checkResponseIsError(result, false, false) || response.commentTagList == null || response.commentTagList.size() < 1) {
            mCommentTagsView.setVisibility(View.GONE);
        } else {
            mCommentTagsView.setVisibility(View.VISIBLE);
            setCommentTagsViewData(response);
        }

    }

    /**
     * Builds one group per tag type, with every tag unselected; the original tag object is kept in
     * each entry so validation can turn selections back into request tags.
     */
    private void setCommentTagsViewData(GetCommentTagsResp response) {
        ArrayList<CommentTagListDataBingEntity> mList = new ArrayList<CommentTagListDataBingEntity>();
        CommentTagListDataBingEntity mCommentTagListDataBingEntity;
        CommentTagItemDataBingEntity mCommentTagItemDataBingEntity;
        for (CommentTagInfo tagInfo : response.commentTagList) {
            mCommentTagListDataBingEntity = new CommentTagListDataBingEntity();
            mCommentTagListDataBingEntity.text = tagInfo.tagTypeName;
            mCommentTagListDataBingEntity.mList = new ArrayList<CommentTagItemDataBingEntity>();
            if (tagInfo.tagList != null && tagInfo.tagList.size() > 0) {
                for (CommentTagItem mCommentTagItem : tagInfo.tagList) {
                    mCommentTagItemDataBingEntity = new CommentTagItemDataBingEntity();
                    mCommentTagItemDataBingEntity.isSelected = false;
                    mCommentTagItemDataBingEntity.text = mCommentTagItem.tagName;
                    mCommentTagItemDataBingEntity.object = mCommentTagItem;

                    mCommentTagListDataBingEntity.mList.add(mCommentTagItemDataBingEntity);
                }
            }
            mList.add(mCommentTagListDataBingEntity);
        }
        mCommentTagsView.setData(mList);
    }

    /**
     * Collects the selected tags into mTagTexts and mTagItems. With at least one tag the text is
     * optional and an empty comment is sent as ""; with none, or when tags don't apply, the text
     * must pass validateComment.
     */
    private boolean validateCommentTagAndComment() {
        if (isShowCommentTags()) {
            ArrayList<CommentTagListDataBingEntity> mList = mCommentTagsView.getData();
            mTagTexts.clear();
            mTagItems.clear();
            if (mList != null) {
                for (CommentTagListDataBingEntity entity : mList) {
                    for (CommentTagItemDataBingEntity itemEntity : entity.mList) {
                        if (itemEntity.isSelected) {
                            mTagTexts.add(itemEntity.text);
                            mTagItems.add((CommentTagItem) itemEntity.object);
                        }
                    }
                }
            }
            int count = mTagTexts.size();
            if (count > 0) {
                if (GlobalHotelRestructUtil.isEmptyString(mCommentInputView.getText().toString().trim())) {
                    content = "";//选中了标签但未填写评论时，不传评论内容
                } else {
                    content = mCommentInputView.getText().toString().trim();
                }
                return true;
            }
        }
        return validateComment();
    }

    /**
     * Blank text shows the empty hint. Otherwise the trimmed text must be 1 to 500 characters and
     * is saved in content.
     */
    private boolean validateComment() {
        if (GlobalHotelRestructUtil.isEmptyString(mCommentInputView.getText().toString().trim())) {
            Utils.showToast(this, this.getString(R.string.hotelcomment_publish_inputhint_empty), true);
            return false;
        }
        content = mCommentInputView.getText().toString().trim();
        if ((content.length() > 500) || content.length() < 1) {
            Utils.showToast(this, this.getString(R.string.hotelcomment_publish_inputhint_lenght), true);
            return false;
        }
        return true;
    }

    /**
     * Returns the text chosen by the last successful validation.
     */
    private String getCommentTagAndCommentText() {
        return "" + content;
    }

    /**
     * Converts the selected tag objects into request tags; an empty list is sent when nothing is
     * selected.
     */
    private List<CreateHotelCommentReqTag> getTagsSelected() {
        List<CreateHotelCommentReqTag> mList = new ArrayList<CreateiHotelCommentReq.CreateHotelCommentReqTag>();
        if (mTagItems != null && mTagItems.size() > 0) {
            CreateHotelCommentReqTag reqTag;
            for (CommentTagItem item : mTagItems) {
                reqTag = new CreateHotelCommentReqTag();
                reqTag.tagId = item.tagId;
                reqTag.tagName = item.tagName;
                reqTag.tagTpye = item.typeId;
                mList.add(reqTag);
            }
        }
        return mList;
    }

    /**
     * 照相
     */
    public void takePhoto() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            file = CameraFileUtils.getMediaOutputPath(GlobalHotelCommentFillinActivity.this, CameraFileUtils.MEDIA_TYPE_IMAGE);
            if (file == null) {
                Toast.makeText(this, "请检查手机存储设备", Toast.LENGTH_LONG).show();
            } else {
                fileName = file.getAbsolutePath();
                file.delete();
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
            takePicture();
        } else {
            Toast.makeText(this, "请检查手机存储设备", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks for camera and storage read permissions; once granted, the camera intent is started
     * with an output URI. From Android 7.0, file URIs can't be shared with other apps, so a
     * MediaStore content URI for the same path is inserted instead.
     */
    private void takePicture() {
        class TaskPicturePermisson extends PermissionsHelper.SimplePermissionsProvider {

            public TaskPicturePermisson(Context mContext) {
                super(mContext);
            }

            @Override
            public String[] getPermissons() {
                return new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
            }

            @Override
            public String getRationale() {
                return GlobalHotelCommentFillinActivity.this.getString(R.string.permisson_camera_and_read_storage);
            }

            @Override
            public void grantPermisssons() {
                try {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    Uri mImageCaptureUri;
                    //判断版本是否在7.0以上
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        ContentValues contentValues = new ContentValues(1);
                        contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());

                        mImageCaptureUri = GlobalHotelCommentFillinActivity.this.getContentResolver()
                                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    } else {
                        mImageCaptureUri = Uri.fromFile(file);
                    }

                    intent.putExtra("output", mImageCaptureUri);
                    GlobalHotelCommentFillinActivity.this.startActivityForResult(intent, TAKE_PICTURE);
                } catch (Exception e) {
                    Toast.makeText(GlobalHotelCommentFillinActivity.this, "请检查相机设备", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public int getRequestCode() {
                return REQUEST_TAKE_PICTURE_PERMISSION;
            }

            @Override
            public String getDeniedPermissonInfo(List<String> deniedPermisson) {
                return GlobalHotelCommentFillinActivity.this.getString(R.string.permisson_camera_and_read_storage);
            }

        }
        permissionsHelper.aplyForPermisson(new TaskPicturePermisson(GlobalHotelCommentFillinActivity.this));
    }

    /**
     * Asks for storage read permission, then opens the album selector with the current attachments
     * preselected (type 0 as images, anything else as videos) and at most 9 selections. The video
     * time and size limits fall back to 60 and 200 when order info is missing or gives 0.
     */
    private void selectPiture() {
        class TaskPicturePermisson extends PermissionsHelper.SimplePermissionsProvider {

            public TaskPicturePermisson(Context mContext) {
                super(mContext);
            }

            @Override
            public String[] getPermissons() {
                return new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
            }

            @Override
            public String getRationale() {
                return GlobalHotelCommentFillinActivity.this.getString(R.string.permisson_read_storage);
            }

            @Override
            public void grantPermisssons() {
                List<ThumbnailEntity> mThumbnailEntityList = GlobalHotelCommentFillinActivity.this.mCommentFillinService.mThumbnailEntityList;
                ArrayList<BaseAlbumFile> mAlbumList = new ArrayList<>();
                if (mThumbnailEntityList != null) {
                    for (ThumbnailEntity mThumbnailEntity : mThumbnailEntityList) {
                        if (mThumbnailEntity.type == 0) {
                            Image imageEntity = new Image(mThumbnailEntity.filePath, "", 0);
                            mAlbumList.add(imageEntity);
                        } else {
                            Video videoEntity = new Video(mThumbnailEntity.filePath, "", 0, 0, 0);
                            videoEntity.path = mThumbnailEntity.filePath;
                            mAlbumList.add(videoEntity);
                        }
                    }
                }
                GOAlbumPhotosMultiSelectorEntity goEntity = new GOAlbumPhotosMultiSelectorEntity();
                CommentFillinService mCommentFillinService = GlobalHotelCommentFillinActivity.this.mCommentFillinService;
                goEntity.canMaxSelectCount = 9;
                goEntity.maxDuration = commentHotelInfo != null && commentHotelInfo.albumVideoTimeLimit != 0 ? commentHotelInfo.albumVideoTimeLimit : 60;
                goEntity.maxFileSize = commentHotelInfo != null && commentHotelInfo.albumVideoSizeLimit != 0 ? commentHotelInfo.albumVideoSizeLimit : 200;
                goEntity.selectTip = commentHotelInfo == null ? "" : commentHotelInfo.albumVideoPromptInfo;
                GlobalHotelAlbumService.gotoAlbumPhotosMultiSelector(GlobalHotelCommentFillinActivity.this, SELECT_PICTURE, mAlbumList, goEntity);
            }

            @Override
            public int getRequestCode() {
                return REQUEST_SELECT_PICTURE_PERMISSION;
            }

            @Override
            public String getDeniedPermissonInfo(List<String> deniedPermisson) {
                return GlobalHotelCommentFillinActivity.this.getString(R.string.permisson_read_storage);
            }

        }
        permissionsHelper.aplyForPermisson(new TaskPicturePermisson(GlobalHotelCommentFillinActivity.this));
    }

    /**
     * 录像
     */
    private void recordVideo() {
        class RecordVideoPermisson extends PermissionsHelper.SimplePermissionsProvider {

            public RecordVideoPermisson(Context mContext) {
                super(mContext);
            }

            @Override
            public String[] getPermissons() {
                return new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
            }

            @Override
            public String getRationale() {
                return GlobalHotelCommentFillinActivity.this.getString(R.string.permisson_camera_and_audio);
            }

            @Override
            public void grantPermisssons() {
                Intent intent = new Intent(GlobalHotelCommentFillinActivity.this, GlobalHotelRecordVideoActivity.class);
                intent.putExtra("videoTime", commentHotelInfo.videoTime);
                GlobalHotelCommentFillinActivity.this.startActivityForResult(intent, RECORD_VIDEO);
            }

            @Override
            public int getRequestCode() {
                return REQUEST_RECORD_VIDEO_PERMISSION;
            }

            @Override
            public String getDeniedPermissonInfo(List<String> deniedPermisson) {
                return GlobalHotelCommentFillinActivity.this.getString(R.string.permisson_camera_and_audio);
            }

        }
        permissionsHelper.aplyForPermisson(new RecordVideoPermisson(this));
    }

    /**
     * The hint shows only when the order sets a Wi-Fi size limit, the device is not on Wi-Fi, and
     * the whole attachment size in MB is above it. Sizes are truncated, so 25.9 MB against a limit
     * of 25 counts as 25 and stays hidden.
     */
    private void updateUpdateOnWifiWhenSizeTooLarge() {
        if (commentHotelInfo == null || commentHotelInfo.wifiVideo == 0) {
            tv_gv_size_wifi_upload_info.setVisibility(View.GONE);
        } else {
            int limitM = commentHotelInfo.wifiVideo;
            int curM = (int) (getCountSize() / 1024 / 1024);
            if (NetUtils.getNetworkType() != NetUtils.NETWORK_TYPE_WIFI
                    && curM > limitM) { // 大于限制的大小并且不是wifi
                tv_gv_size_wifi_upload_info.setVisibility(View.VISIBLE);
                tv_gv_size_wifi_upload_info.setText(getString(R.string.comment_fillin_gv_size_wifi_upload_info, curM
                        + "M"));
            } else {
                tv_gv_size_wifi_upload_info.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Total bytes of every attachment file that exists on disk, whether or not it has been
     * uploaded.
     */
    private long getCountSize() {
        long countSize = 0;
        List<CommentFillinService.ThumbnailEntity> mThumbnailEntityList = mCommentFillinService.mThumbnailEntityList;
        if (mThumbnailEntityList != null) {
            for (CommentFillinService.ThumbnailEntity thumbnailEntity : mThumbnailEntityList) {
                File f = new File(thumbnailEntity.filePath);
                if (f != null && f.isFile() && f.exists()) {
                    countSize += f.length();
                }
            }
        }
        return countSize;
    }

    private boolean isVideoPopShow() {
        // Reads the per-order flag from this activity's own preferences, defaulting to true.
        SharedPreferences sp = getPreferences(Context.MODE_PRIVATE);
        boolean isShow = sp.getBoolean(isShowVideoInfoKey + commentHotelInfo.OrderID, true);
        return isShow;
    }

    private void setShowVideoPopFalse() {
        SharedPreferences sp = getPreferences(Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean(isShowVideoInfoKey + commentHotelInfo.OrderID, false);
        // commit writes synchronously, so the flag is stored before updateShowVideoPop reads it.
        editor.commit();
    }

    /**
     * With video off for the order, both the video button and the hint bubble are hidden;
     * otherwise the button shows and the bubble follows the stored flag.
     */
    private void updateShowVideoPop() {
        if (commentHotelInfo.canUseVideo == 0) {
            btn_video_pop_info_layout.setVisibility(View.GONE);
            btn_comment_second_video.setVisibility(View.GONE);
        } else {
            btn_comment_second_video.setVisibility(View.VISIBLE);
            if (isVideoPopShow()) {
                btn_video_pop_info_layout.setVisibility(View.VISIBLE);
            } else {
                btn_video_pop_info_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 国际
     */
    private void requestGetOrderCanComment(String orderId) {
        // Asks whether this order can be reviewed; the answer feeds
        // processGetOrderCanCommentResponse.
        GetOrderCanCommentReq option = new GetOrderCanCommentReq();
        option.CardNo = "" + User.getInstance().getCardNo();
        option.orderId = orderId;
        requestHttp(option, GlobalHotelApi.GetOrderCanComment,
                StringResponse.class, true);
    }

    /**
     * An error response closes the page. Otherwise order info is built with business type "I" and
     * applied to the form, and the server's retry count and time limit replace the defaults.
     */
    private void processGetOrderCanCommentResponse(JSONObject result) {
        // 国际 I
        if (checkResponseIsError(result, false, true)) {
            finish();
        } else {
            GetOrderCanCommentResponse response = null;
            try {
                response = JSONObject.parseObject(result.toJSONString(),
                        GetOrderCanCommentResponse.class);
            } catch (Exception e) {
                LogWriter.logException(TAG, -2, e);
            }
            commentHotelInfo = new CommentHotelInfo(response.hotelId, response.hotelName, response.cityId, response.cityName,
                    response.orderId, response.clickStatus, BUSINESSTYPE_INTERNATIONAL_HOTEL, response.canUseVideo
                    , response.videoTime
                    , response.albumVideoTimeLimit
                    , response.albumVideoSizeLimit
                    , response.albumVideoPromptInfo
                    , response.wifiVideo
                    , response.commentElong, response.roomTypeId, response.roomTypeName);
            setCommentHotelInfoData();
            mBreakPointFailCount = response.breakPointFailCount;
            mBreakPointTimeout = response.breakPointTimeout;
        }
    }

    /**
     * Fills hotel and room names, then either restores the order's draft or, with no draft, marks
     * the order as read when ClickStatus is 1. Also sets the order flag, the video controls and
     * the authorization text ("" when none is given).
     */
    private void setCommentHotelInfoData() {
        if (commentHotelInfo != null) {
            hotelNameView.setText(commentHotelInfo.HotelName);
            roomTypeNameView.setText(commentHotelInfo.roomTypeName);

            draftEntity = HotelCommentDraftUtils.getInstance(this).get(commentHotelInfo.OrderID);
            if (draftEntity != null) {
                setViewWithDraftData();
            } else {
                if (commentHotelInfo.ClickStatus == 1) {
                    updateOrderReadStatus();
                }
                setViewWithCommentHotelInfo();
            }
            isAttachOrder = !commentHotelInfo.isFromUserCenter;
            updateShowVideoPop();
            tv_upload_comment_authorize_info.setVisibility(View.VISIBLE);
            tv_upload_comment_authorize_info.setText(commentHotelInfo.commentElong != null ? commentHotelInfo.commentElong
                    : "");
        }
    }

    /**
     * An empty or blank phone number sends a certification request first; otherwise the order
     * check goes out directly.
     */
    private void verifyPhoneNoneAndGetOrderCanCommentInfo() {
        String phoneNum = User.getInstance().getPhoneNo();
        if (TextUtils.isEmpty(phoneNum) || phoneNum.trim().length() <= 0) {
            requestMemberCertificationInfo();
        } else {
            requestGetOrderCanComment(hotelOrderId);
        }
    }

    /**
     * The confirm button opens the phone-binding page with the given request code; the cancel
     * button saves a draft when possible and leaves.
     */
    private void showVerifyPhoneNoneDialog(final int requestCode) {
        DialogUtils.showInfo(mContext,
                getString(R.string.comment_fillin_user_phone_none_title),
                getString(R.string.comment_fillin_user_phone_none_message),
                getString(R.string.comment_fillin_user_phone_none_btn_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onSureBindPhoneNum(requestCode);
                    }
                },
                getString(R.string.comment_fillin_user_phone_none_btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onCancelBindPhoneNum();
                    }
                });
    }

    /**
     * Any failure to build or start the binding intent is only printed, and the page stays as it
     * is.
     */
    private void onSureBindPhoneNum(int requestCode) {
        try {
            // ModifyPhoneTabActivity  fullClass
            Intent intent = Mantis.getPluginMainIntent(this, RouteConfig.MyElongRedPacketsActivity.getPackageName(),
                    "com.velralio.myelong.activity.modifyphonenum.ModifyPhoneTabActivity");
            intent.putExtra("isBindPage", true);
            startActivityForResult(intent, requestCode);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    private void onCancelBindPhoneNum() {
        if (isShowSaveDraftTip()) {
            saveCommentDraft();
        }
        PhotoAlbum.clearData();
        backToLastPage();
    }

    /**
     * Runs whenever the binding page returns, whatever its result code. A still-empty phone brings
     * the dialog back; otherwise the order check is sent.
     */
    @OnActivityResult(requestCode = USER_PHONE_COMPLETION_WHEN_BEGIN)
    public void onUserPhoneCompletionWhenBegin() {
        String phoneNum = User.getInstance().getPhoneNo();
        if (TextUtils.isEmpty(phoneNum) || phoneNum.trim().length() <= 0) {
            showVerifyPhoneNoneDialog(USER_PHONE_COMPLETION_WHEN_BEGIN);
        } else {
            requestGetOrderCanComment(hotelOrderId);
        }
    }

    private void requestMemberCertificationInfo() {
        MemberCertificationReq req = new MemberCertificationReq();
        req.CardNo = "" + User.getInstance().getCardNo();
        requestHttp(req, GlobalHotelApi.memberCertification, StringResponse.class, true);
    }

    /**
     * An error response asks the user to bind a phone; any other response goes on to the order
     * check.
     */
    private void processMemberCertificationResponse(JSONObject result) {
        MemberCertificationResp resp;
        try {
            resp = JSONObject.parseObject(result.toJSONString(), MemberCertificationResp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (checkResponseIsError(result, false, false)) {
            showVerifyPhoneNoneDialog(USER_PHONE_COMPLETION_WHEN_BEGIN);
        } else {
            requestGetOrderCanComment(hotelOrderId);
        }
    }

    /**
     * Registers and unregisters itself with the event bus; gotoSuccessPage uses it to post the
     * success event, and this page ignores incoming ones.
     */
    public class CommentSuccessRegisterImp extends CommentSuccessRegister {

        @Override
        public void register() {
            BusProvider.getInstance().register(this);
        }

        @Override
        public void unregister() {
            BusProvider.getInstance().unregister(this);

        }

        @Override
        protected void onCommentSuccessChanged(CommentSuccessEvent event) {

        }

    }

    /**
     * Declaration order matches the numeric codes from travelTypeConvert: OTHERS 0 through SINGLE
     * 5.
     */
    public enum TravelType {

        OTHERS("其他"),
        WITHCHILD("带小孩"),
        COUPLES("情侣出行"),
        GROUP("团体出行"),
        BUSINESS("商务出差"),
        SINGLE("独自出行");

        private String name;

        TravelType(String name) {
            this.name = name;
        }

        /**
         * Shows the display label instead of the constant's name.
         */
        @Override
        public String toString() {
            return name;
        }

    }
}
