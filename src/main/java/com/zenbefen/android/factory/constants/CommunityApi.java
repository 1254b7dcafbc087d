/*
 * Collects string keys for community features as public static final literals, so other classes
 * can refer to a key by name instead of retyping its text. Most values start with "bbs_", followed
 * by a feature area and an action such as forum, post, vote or care. One key uses a "harvest_"
 * prefix, and the last five are bare words. As compile-time constants, the values are inlined into
 * every class that reads them and can serve as switch case labels.
 */
package com.zenbefen.android.factory.constants;

public class CommunityApi {

    public static final String BBS_CONFIGSET = "bbs_configSet";
    public static final String BBS_INDEX_SLIDE = "bbs_index_slide";
    public static final String BBS_INDEX_FORUM = "bbs_index_forum";
    public static final String BBS_INDEX = "bbs_index";
    public static final String BBS_FORUM_INDEX = "bbs_forum_index";//热议圈列表--（TAB）
    /**
     * The capital letters are part of the value, and String.equals and switch on strings are
     * case-sensitive, so "bbs_forum_ManageForums" does not match an all-lowercase spelling.
     */
    public static final String BBS_FORUM_MANAGEFORUMS = "bbs_forum_ManageForums";
    public static final String BBS_FORUM_FOR_POST = "bbs_forum_for_post";
    public static final String BBS_FORUM_DETAIL = "bbs_forum_detail";
    public static final String BBS_POST_CREATE = "bbs_post_create";
    public static final String BBS_POST_INDEX = "bbs_post_index";//热议贴子列表--（TAB）
    public static final String BBS_POST_INDEX_MANAGE = "bbs_post_index_manage";
    public static final String BBS_POST_POSTFILTER = "bbs_post_postFilter";//-管理界面
    public static final String BBS_POST_DETAIL = "bbs_post_detail";
    /**
     * The value is "bbs_post_update_type", without the second "post" found in the constant's name,
     * so any code matching on text must use the value.
     */
    public static final String BBS_POST_UPDATE_POST_TYPE = "bbs_post_update_type";
    public static final String BBS_POST_UPDATE = "bbs_post_update";
    public static final String BBS_POST_PRAISE = "bbs_post_praise";
    public static final String BBS_TYPE_LIST = "bbs_type_list";
    public static final String BBS_OTHERHOME_INDEX = "bbs_otherhome_index";
    public static final String BBS_ENROLL_CREATE = "bbs_enroll_create";
    public static final String BBS_VOTE_CREATE = "bbs_vote_create";
    public static final String BBS_VOTE_INDEX = "bbs_vote_index";
    public static final String BBS_TRENDS_CREATE = "bbs_trends_create";
    /**
     * The value keeps the spelling "compainInfo" exactly as written, and matching is exact, so any
     * change to its letters yields a different key.
     */
    public static final String BBS_MANAGER_COMPAININFO = "bbs_manager_compainInfo";
    public static final String BBS_MANAGER_REPLYCOMPLAIN = "bbs_manager_replycomplain";
    public static final String BBS_MANAGER_COMPLAIN_USER = "bbs_manager_complain_user";
    public static final String BBS_SILENCED_GETSILENCED = "bbs_silenced_getsilenced";
    public static final String BBS_SILENCED_DELSILENCED = "bbs_silenced_delsilenced";
    public static final String BBS_COMPLAIN_GETCOMPLAININFO = "bbs_complain_getComplainInfo";
    public static final String BBS_COMPLAIN_MANAGER = "bbs_complain_manager";
    public static final String BBS_COMPLAIN_GETCOMPLAIN = "bbs_complain_getComplain";
    public static final String BBS_NOTICE_SHOW = "bbs_notice_show";
    public static final String BBS_RECORD_RECORDLIST = "bbs_record_recordlist";
    public static final String BBS_NOTICE_ALLCOUNT = "bbs_notice_allcount";
    public static final String BBS_TOPIC_LIST = "bbs_topic_list";
    public static final String BBS_ANNOUNCEMENT_SHOW = "bbs_announcement_show";
    public static final String BBS_CARE_CARES = "bbs_care_cares";
    public static final String BBS_CARE_CAREFORUM = "bbs_care_careForum";
    /**
     * Unlike its neighbours, this value starts with "harvest_" rather than "bbs_", so a check on
     * the "bbs_" prefix would not match it.
     */
    public static final String BBS_MY_SUBSCRIBE_CONTENT = "harvest_subscribed_list";
    /**
     * 获得用户认证状态和用户资料完成度
     */
    public static final String BBS_GET_ENROLL_RULES = "bbs_get_enroll_rules";
    /**
     * 版聊
     */
    public static final String messageList = "bbs_messageList";
    public static final String messageNoticeList = "bbs_messageNoticeList";
    public static final String pushMessage = "bbs_pushMessage";
    /**
     * 返回当前用户的信息
     */
    public static final String BBS_GET_USER = "bbs_get_user";
    public static final String BBS_CARE_CARE = "bbs_care_care";
    public static final String BBS_CARE_DELETECARE = "bbs_care_deleteCare";
    public static final String BBS_CARE_SHOWFANS = "bbs_care_showFans";
    /**
     * 添加好友
     */
    public static final String applyFriend = "bbs_applyFriend";
    /**
     * Like applyFriend above, these friend-related keys have camelCase constant names, while their
     * values keep the "bbs_" prefix.
     */
    public static final String processApply = "bbs_processApply";
    public static final String applyList = "bbs_applyList";
    public static final String removeRelation = "bbs_removeRelation";
    public static final String friendVerify = "bbs_friendVerify";
    public static final String getMyFriendsList = "bbs_getMyFriendsList";
    public static final String deleteApply = "bbs_deleteApply";
    /**
     * The remaining five values are single lowercase words with no "bbs_" prefix, set apart from
     * the feature keys above.
     */
    public static final String COMMUNITY = "community";
    public static final String HOTSHOT = "hotshot";
    public static final String LIFE = "life";
    public static final String MINE = "mine";
    public static final String MESSAGE = "message";

}
