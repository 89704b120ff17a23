package com.velralio.android.globalhotel;

public final class R {

    public static final class id {
               public static final int ab_expId_varId=2131428591;
        public static final int ab_name=2131428590;
        public static final int ab_value=2131428592;
        public static final int act_container=2131428273;
        public static final int activity=2131428587;
        public static final int FILL=2131427337;
                public static final int activity_gap=2131427444;
       

        public static final int activity_info_more=2131427397;

        public static final int activity_info_title=2131427396;

        public static final int activity_info_wrapper=2131427395;

        public static final int activity_key_word_sug_lv=2131427376;

        public static final int ad_btn=2131428217;

        public static final int ad_img=2131428711;

        public static final int ad_layout=2131428221;

        public static final int add_collection=2131428201;

        public static final int address=2131428437;

        public static final int age=2131428643;

        public static final int age_type=2131428492;

        public static final int agoda_adv_layout=2131427513;

        public static final int agoda_adv_title=2131427514;

        public static final int all_layout=2131427370;

        public static final int anim_picture=2131427547;

        public static final int apartment_info_more=2131427391;

        public static final int apartment_info_title=2131427390;

        public static final int apartment_info_wrapper=2131427389;

        public static final int area_number=2131427527;

        public static final int around_layout=2131427678;

        public static final int around_map=2131427623;

        public static final int STROKE=2131427338;

        public static final int TextView0=2131428790;
        public static final int TextView1=2131428791;
        public static final int TextView2=2131428792;

    }
        public static final class layout {

        public static final int global_hotel_key_word_sug_select_content_tab_item=2130903167;

        public static final int global_hotel_key_word_sug_select_edit=2130903168;

        public static final int global_hotel_key_word_sug_select_history=2130903169;

        public static final int global_hotel_list_accommodation_strategy_bar=2130903170;

        public static final int global_hotel_list_filter_bar=2130903171;

        public static final int global_hotel_list_filter_null=2130903172;

        public static final int global_hotel_list_filter_null_recommend_area=2130903173;

        public static final int global_hotel_list_filter_null_recommend_bar=2130903174;

        public static final int global_hotel_list_header_adv=2130903175;

        public static final int global_hotel_list_loading=2130903176;

        public static final int global_hotel_list_region_tag_layout=2130903177;

        public static final int global_hotel_new_city_select=2130903178;

        public static final int global_hotel_new_cityselect_history=2130903179;

        public static final int global_hotel_one_night_list_item=2130903180;

        public static final int global_hotel_order_custom_form=2130903181;

        public static final int global_hotel_order_custom_form_item_radio=2130903182;

        public static final int global_hotel_order_detail_elong_customer_tel_list_item=2130903183;

        public static final int global_hotel_order_detail_event_info_dialog_fragment=2130903184;

        public static final int global_hotel_order_detail_event_info_list_item=2130903185;

        public static final int global_hotel_order_detail_hotel_insurance=2130903186;

        public static final int global_hotel_order_detail_order_workflow=2130903187;

        public static final int global_hotel_order_detail_order_workflow_lv_item=2130903188;

        public static final int global_hotel_order_detail_room_detail=2130903189;

        public static final int global_hotel_order_detail_room_detail_list_item=2130903190;

        public static final int global_hotel_order_fillin_cancel_policy_dialog_fragment=2130903191;

        public static final int global_hotel_order_fillin_page_dialog_fragment=2130903192;

        public static final int global_hotel_order_fillin_page_dialog_fragment_header=2130903193;

        public static final int global_hotel_order_fillin_page_dialog_fragment_mutiply_line_item=2130903194;

        public static final int global_hotel_order_fillin_red_switch_list_item=2130903195;

        public static final int global_hotel_order_fillin_room_person_dialog_fragment=2130903196;

        public static final int global_hotel_order_list_unlogin=2130903197;

        public static final int global_hotel_order_pop_tel_item=2130903198;

        public static final int global_hotel_order_quit_confirm=2130903199;

        public static final int global_hotel_order_sort_item=2130903200;

        public static final int global_hotel_pay_detail_dialog_fragment=2130903201;

        public static final int global_hotel_pay_detail_list_item=2130903202;

        public static final int global_hotel_photo_list_big_item=2130903203;

        public static final int global_hotel_photo_list_item=2130903204;

        public static final int global_hotel_photo_list_new=2130903205;

        public static final int global_hotel_policy_dialog_fragment=2130903206;

        public static final int global_hotel_restruct_calendar_head=2130903207;

        public static final int global_hotel_restruct_city_select=2130903208;

        public static final int global_hotel_restruct_city_select_hot_city=2130903209;

        public static final int global_hotel_restruct_city_select_hot_city_item=2130903210;

        public static final int global_hotel_restruct_city_select_hot_city_item_new=2130903211;

        public static final int global_hotel_restruct_city_select_hot_city_new=2130903212;

        public static final int global_hotel_restruct_city_suggest=2130903213;

        public static final int global_hotel_restruct_cityselect_history=2130903214;

        public static final int global_hotel_restruct_cityselet_text_item=2130903215;

        public static final int global_hotel_restruct_cityselet_text_item_new=2130903216;

        public static final int global_hotel_restruct_date_pick=2130903217;

        public static final int global_hotel_restruct_date_pick_pop=2130903218;

        public static final int global_hotel_restruct_date_picker_new=2130903219;

        public static final int global_hotel_restruct_date_picker_new_item2=2130903220;

        public static final int global_hotel_restruct_detail_date_and_room_suspend=2130903221;

        public static final int global_hotel_restruct_detail_date_and_room_suspend_filter_item=2130903222;

        public static final int global_hotel_restruct_detail_date_and_room_suspend_filter_layout=2130903223;

        public static final int global_hotel_restruct_detail_date_and_room_suspend_person=2130903224;

        public static final int global_hotel_restruct_detail_fragment=2130903225;

        public static final int global_hotel_restruct_detail_map_activity=2130903226;

        public static final int global_hotel_restruct_details=2130903227;

        public static final int global_hotel_restruct_details2=2130903228;

        public static final int global_hotel_restruct_details_head=2130903229;

        public static final int global_hotel_restruct_details_header_item=2130903230;

        public static final int global_hotel_restruct_details_net_error_refresh=2130903231;

        public static final int global_hotel_restruct_details_none_data=2130903232;

        public static final int global_hotel_restruct_details_none_room=2130903233;

        public static final int global_hotel_restruct_details_room_bottom_layout=2130903234;

        public static final int global_hotel_restruct_details_room_btn_product_filter=2130903235;

        public static final int global_hotel_restruct_details_room_detail_imgpool_item=2130903236;

        public static final int global_hotel_restruct_details_room_detail_msg_item=2130903237;

        public static final int global_hotel_restruct_details_room_dimension_blank_item=2130903238;

        public static final int global_hotel_restruct_details_room_dimension_end=2130903239;

        public static final int global_hotel_restruct_details_room_dimension_end2=2130903240;

        public static final int global_hotel_restruct_details_room_dimension_hotel_around=2130903241;

        public static final int global_hotel_restruct_details_room_dimension_hotel_item_list_around_top=2130903242;

        public static final int global_hotel_restruct_details_room_dimension_hotel_policy=2130903243;

        public static final int global_hotel_restruct_details_room_dimension_hotel_top=2130903244;

        public static final int global_hotel_restruct_details_room_dimension_item=2130903245;

        public static final int global_hotel_restruct_details_room_dimension_m_item=2130903246;

        public static final int global_hotel_restruct_details_room_dimension_m_item_more=2130903247;

        public static final int global_hotel_restruct_details_room_dimension_more=2130903248;

        public static final int global_hotel_restruct_details_room_dimension_rank_cup=2130903249;

        public static final int global_hotel_restruct_details_room_dimension_rank_cup_single_item=2130903250;

        public static final int global_hotel_restruct_details_room_dimension_room_end_blank_item=2130903251;

        public static final int global_hotel_restruct_details_room_dimension_s_item=2130903252;

        public static final int global_hotel_restruct_details_room_dimension_s_more_item=2130903253;

        public static final int global_hotel_restruct_details_room_dimension_s_other_item=2130903254;

        public static final int global_hotel_restruct_details_room_loading=2130903255;

        public static final int global_hotel_restruct_details_summary_new=2130903256;

        public static final int global_hotel_restruct_dialog_info=2130903257;

        public static final int global_hotel_restruct_insurance_introduce=2130903258;

        public static final int global_hotel_restruct_key_word_item=2130903259;

        public static final int global_hotel_restruct_key_word_item2=2130903260;

        public static final int global_hotel_restruct_list_activity=2130903261;

        public static final int global_hotel_restruct_list_activity_ad_gift_layout=2130903262;

        public static final int global_hotel_restruct_list_activity_check_in_out_head=2130903263;

        public static final int global_hotel_restruct_list_activity_filter_tags=2130903264;

        public static final int global_hotel_restruct_list_activity_nearby_layout=2130903265;

        public static final int global_hotel_restruct_list_activity_poi_layout=2130903266;

        public static final int global_hotel_restruct_list_activity_refresh_price_layout=2130903267;

        public static final int global_hotel_restruct_list_base_item_new=2130903268;

        public static final int global_hotel_restruct_list_base_item_new2=2130903269;

        public static final int global_hotel_restruct_list_map_activity=2130903270;

        public static final int global_hotel_restruct_order_success=2130903271;

        public static final int global_hotel_restruct_pop_value_input=2130903272;

        public static final int global_hotel_restruct_pop_value_item=2130903273;

        public static final int global_hotel_restruct_search=2130903274;

        public static final int global_hotel_restruct_search_gererate_select=2130903275;

        public static final int global_hotel_restruct_select_customer_item=2130903276;

        public static final int global_hotel_restruct_select_email=2130903277;

        public static final int global_hotel_restruct_select_person=2130903278;

        public static final int global_hotel_restruct_select_traveler=2130903279;

        public static final int global_hotel_restruct_select_traveler_item=2130903280;

        public static final int global_hotel_restruct_select_words=2130903281;

        public static final int global_hotel_restruct_select_words_item=2130903282;

        public static final int global_hotel_restruct_special_need=2130903283;

        public static final int global_hotel_restruct_special_need_block_item=2130903284;

        public static final int global_hotel_restruct_special_need_item=2130903285;

        public static final int global_hotel_second_list_activity=2130903286;

        public static final int global_hotel_second_list_region_tag_layout=2130903287;

        public static final int global_ordermanager_hotellist=2130903288;

        public static final int global_share=2130903289;

        public static final int global_share_item=2130903290;

        public static final int globalhotel_ordermanager_hotellist_login_item=2130903291;

        public static final int high_light=2130903292;

       

        public static final int hotel_comment_publish_popupwindows=2130903293;

        public static final int hotel_comment_reply=2130903294;

        public static final int hotel_comment_success_pending_review_item=2130903295;

        public static final int hotel_detail_common=2130903296;

        public static final int hotel_details_around_item=2130903297;

        public static final int hotel_details_comment_item=2130903298;

        public static final int hotel_list_region_tag_item_layout=2130903299;

        public static final int hotel_list_region_tag_item_layout2=2130903300;

        public static final int hotel_new_date_picker=2130903301;

        public static final int hotel_photo_view=2130903302;

        public static final int hotel_photoview_item=2130903303;

        public static final int hotel_star_price_layout=2130903304;

        public static final int hotel_starfilter_layout=2130903305;

        public static final int hotel_tel_popupwindows=2130903306;

        public static final int in_out_date=2130903307;

        public static final int info_apply=2130903308;

        public static final int info_apply2=2130903309;

        public static final int info_contact=2130903310;

        public static final int insurance_info_item=2130903311;

        public static final int insurance_user_info=2130903312;

        public static final int invoice=2130903313;

        public static final int issue_item=2130903314;

        public static final int item_album_muti_selector=2130903315;

        public static final int item_around_list_tag=2130903316;

        public static final int item_around_list_tag2=2130903317;

        public static final int item_bottom_refresh_progress_bar_layout=2130903318;

        public static final int item_comment_list_more=2130903319;

        public static final int item_comment_message_list=2130903320;

        public static final int item_comment_publish_second_step_btn_layout=2130903321;

        public static final int item_comment_publish_second_step_btn_video_pop_info_layout=2130903322;

        public static final int item_detail_comment_list_line=2130903323;

        public static final int item_detail_header_brand=2130903324;

        public static final int item_detail_header_comment=2130903325;

        public static final int item_detail_header_comment_tag=2130903326;

        public static final int item_detail_header_facility=2130903327;

        public static final int item_detail_header_facility_sub_icon=2130903328;

        public static final int item_detail_header_gallery=2130903329;

        public static final int item_detail_header_gift=2130903330;

        public static final int item_detail_header_location=2130903331;

        public static final int item_detail_header_rank=2130903332;

        public static final int item_filter_pop_text=2130903333;

        public static final int item_global_hotel_list_filter_tag=2130903334;

        public static final int item_global_hotel_restruct_detail_head_card_home_location=2130903335;

        public static final int item_global_hotel_restruct_detail_head_card_home_rank=2130903336;

        public static final int item_happy_gift_item=2130903337;

        public static final int item_hotaldetail_filterprovider=2130903338;

        public static final int item_hotel_filterinfo_select=2130903339;

        public static final int item_hotel_image_comment=2130903340;

        public static final int item_hotel_list_check_in_out=2130903341;

        public static final int item_hotel_list_check_in_out_text_view=2130903342;

        public static final int item_image_bucket=2130903343;

        public static final int item_insurance_list_item=2130903344;

        public static final int item_key_word_hot=2130903345;

        public static final int item_key_word_normal=2130903346;

        public static final int item_layout_gift_event_text=2130903347;

        public static final int item_layout_gift_event_text2=2130903348;

        public static final int item_layout_gift_giftview=2130903349;

        public static final int item_list_debug_info=2130903350;

        public static final int item_list_debug_info_mvt_ab_test=2130903351;

        public static final int item_list_debug_info_mvt_history=2130903352;

        public static final int item_list_message_more=2130903353;

        public static final int item_list_message_none=2130903354;

        public static final int item_list_more=2130903355;

        public static final int item_loadview_empty=2130903356;

        public static final int item_loadview_empty_list_data=2130903357;

        public static final int item_loadview_loading_elong=2130903358;

        public static final int item_loadview_loading_elong_none=2130903359;

        public static final int item_loadview_refresh=2130903360;

        public static final int item_mother_room_bottom_see_price=2130903361;

        public static final int item_mother_room_detail_bottom_shade_space=2130903362;

        public static final int item_mother_room_detail_facility_list=2130903363;

        public static final int item_mother_room_detail_facility_list_item=2130903364;

        public static final int item_mother_room_detail_gallery=2130903365;

        public static final int item_mother_room_detail_header_bar_space=2130903366;

        public static final int item_mother_room_detail_hot_room=2130903367;

        public static final int item_mother_room_detail_icon_list=2130903368;

        public static final int item_mother_room_detail_icon_list_divider=2130903369;

        public static final int item_mother_room_detail_icon_list_facility_text=2130903370;

        public static final int item_mother_room_detail_icon_list_icon=2130903371;

        public static final int item_mother_room_detail_none=2130903372;

        public static final int item_mycomment_in_center_loadview_empty=2130903373;

        public static final int item_mycomment_in_center_loadview_refresh=2130903374;

        public static final int item_order_fillin_cancel_insurance=2130903375;

        public static final int item_order_fillin_gift_layout=2130903376;

        public static final int item_order_fillin_room_detail=2130903377;

        public static final int item_order_fillin_special_need_beds_layout=2130903378;

        public static final int item_order_fillin_special_need_bottom_edit_layout=2130903379;

        public static final int item_order_fillin_special_need_header_tip_layout=2130903380;

        public static final int item_photo_album_second_level=2130903381;

        public static final int item_photos_explorer_photo=2130903382;

        public static final int item_photos_explorer_video=2130903383;

        public static final int item_pic_list_filter_tag=2130903384;

        public static final int item_point_pop_view=2130903385;

        public static final int item_price_change_bottom_pop_view=2130903386;

        public static final int item_red_paper_red_item=2130903387;

        public static final int item_red_paper_red_item_btn_item=2130903388;

        public static final int item_red_paper_red_no_use=2130903389;

        public static final int item_refresh_hotel_list_progress_bar_layout=2130903390;

        public static final int item_screenshot_share=2130903391;

        public static final int item_select_people_child=2130903392;

        public static final int item_simple_progress_bar_layout=2130903393;

        public static final int item_son_room_bottom_booking=2130903394;

        public static final int item_son_room_desc_list=2130903395;

        public static final int item_son_room_desc_list_item=2130903396;

        public static final int item_son_room_event_list=2130903397;

        public static final int item_son_room_event_list_item=2130903398;

        public static final int item_test_handy_annotation=2130903399;

        public static final int item_user_comment_list=2130903400;

        public static final int item_user_comment_list_head=2130903401;

        public static final int item_user_comment_list_item_thumb_four=2130903402;

        public static final int item_user_comment_list_item_thumb_one=2130903403;

        public static final int item_user_comment_list_item_thumb_three=2130903404;

        public static final int item_user_comment_list_item_thumb_two=2130903405;

        public static final int item_user_comment_list_unread_message=2130903406;

        public static final int layout_comment_fillin_tag_list=2130903407;

        public static final int layout_comment_fillin_tag_list_item=2130903408;

        public static final int layout_comment_fillin_tag_list_item_tag=2130903409;

        public static final int layout_gift=2130903410;

        public static final int layout_picker_date=2130903411;

        public static final int layout_send_message_bar=2130903412;

        public static final int layout_small_video_view=2130903413;

        public static final int limit_promotion=2130903414;

        public static final int list_ad_dialog=2130903415;

        public static final int list_destag_item=2130903416;

        public static final int list_layout_gift=2130903417;

        public static final int list_recommentarea_item=2130903418;

        public static final int list_sales_tag_layout=2130903419;

        public static final int listview_footer=2130903420;

        public static final int listview_header=2130903421;

        public static final int loading_dialog=2130903422;

        public static final int log_network_debug=2130903423;

        public static final int mother_room_detail_header=2130903424;

        public static final int myelong_hotel_comment_publish=2130903425;

        public static final int myelong_hotel_comment_publish_first_step=2130903426;

        public static final int myelong_hotel_comment_publish_second_step=2130903427;

        public static final int myelong_hotel_comment_success=2130903428;

        public static final int new_comment=2130903429;

        public static final int order_apply=2130903430;

        public static final int order_detail_cancel_policy_item=2130903431;

        public static final int order_detail_customer_service_tel=2130903432;

        public static final int order_share_popupwindows=2130903433;

        public static final int order_success_item=2130903434;

        public static final int other_facility=2130903435;

        public static final int other_facility_item=2130903436;

        public static final int other_facility_sub_item=2130903437;

        public static final int other_policy=2130903438;

        public static final int pay_detail_tips_item=2130903439;

        public static final int peripheral_strategy_item=2130903440;

        public static final int photo_list_tag_item=2130903441;

        public static final int pic_filter_tags=2130903442;

        public static final int pop_virtual_location=2130903443;

        public static final int popup_bottom_multicheck_list_auto_select=2130903444;

        public static final int popup_bottom_multicheck_list_auto_select_alphabg=2130903445;

        public static final int popup_multicheck_list_auto_select=2130903446;

        public static final int pre_info=2130903447;

        public static final int reply_comment_item=2130903448;

        public static final int reserve=2130903449;

        public static final int reserve_item=2130903450;

        public static final int room_name_item=2130903451;

        public static final int room_number_item=2130903452;

        public static final int save_pic_popupwindows=2130903453;

        public static final int sell_point=2130903454;

        public static final int sell_point_item=2130903455;

        public static final int setup_info=2130903456;

        public static final int strategy_item=2130903457;

        public static final int sug_search_father_item=2130903458;

        public static final int summary=2130903459;

        public static final int three_tabs=2130903460;

        public static final int translate=2130903461;

        public static final int travel_insurance=2130903462;

        public static final int two_tabs=2130903463;

        public static final int webview=2130903464;

        public static final int widget_hotel_list_check_in_out=2130903465;
        }
    }
