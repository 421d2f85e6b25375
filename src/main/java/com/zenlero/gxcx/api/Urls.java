/*
 * Gathers the server endpoint addresses as constants built on one domain, plus int channel ids.
 * Many addresses are templates whose %s placeholders a caller fills in order, for example with
 * String.format; the rest are complete as written.
 */
package com.zenlero.gxcx.api;

public interface Urls {

    String DOMAIN = "http://campus-jobs.example";
    /**
     * Addresses built on BASE_DOMAIN append their paths straight after this trailing slash.
     */
    String BASE_DOMAIN = DOMAIN + "/app/";

    String SMALL_SLIDER = BASE_DOMAIN + "smallSliders.jspa";
    //loginName、pwd、memberType 放在 POST 表单里，不放进地址
    String MEMBER_LOGIN = BASE_DOMAIN + "login.jspa";
    String GET_COUNT = BASE_DOMAIN + "getCustomCount.jspa";
    String CHANNELS = BASE_DOMAIN + "channels.jspa";
    String LOGIN_MENU = BASE_DOMAIN + "loginMenus.jspa";

    //公告
    String NEWS_LIST = BASE_DOMAIN + "newsList.jspa?page.curPage=%s&channelId=${channelId}";
    String NEWS_SHOW = BASE_DOMAIN + "showNews.jspa?newsId=%s";

    //更多
    String MESSAGE_LIST = BASE_DOMAIN + "message/list.jspa?page.curPage=%s&channelId=";
    String MESSAGE_SHOW = BASE_DOMAIN + "message/show.jspa?contentId=%s&channelId=%s";
    String MESSAGE_SHOW_RELTYPE = BASE_DOMAIN + "message/show.jspa?contentId=%s&relType=%s";
    String MEMBER_CENTER_NOTIC = BASE_DOMAIN + "message/list.jspa?isCenterNotic=true";

    //招聘
    String RECRUIT_INFO_LIST = BASE_DOMAIN + "recruitList.jspa?page.curPage=%s";
    String RECRUIT_INFO_SHOW = BASE_DOMAIN + "recruitInfo.jspa?contentId=%s";
    String RECRUIT_MEET_LIST = BASE_DOMAIN + "recruitMeetList.jspa?page.curPage=%s";
    String RECRUIT_MEET_SHOW = BASE_DOMAIN + "recruitMeet.jspa?contentId=%s";
    String GET_MEET_CALENDAR = BASE_DOMAIN + "meetCalendar.jspa?date=%s";

    String CLICK_COUNT = BASE_DOMAIN + "clickCount.jspa";
    /**
     * Both %s take the page number, so pass it twice: page 3 gives page.curPage=3&curPage=3.
     */
    String LETTER_LIST = BASE_DOMAIN + "letter/letterReceiveList.jspa?page.curPage=%s&curPage=%s";
    String LETTER_STATUS_CHANGE = BASE_DOMAIN + "/letter/letterStatusChange.jspa?letterReceiveId=%s";
    String LETTER_NO_READ_COUNT = BASE_DOMAIN + "letter/letterCount.jspa";
    String GLOBAL_CONFIG = BASE_DOMAIN + "globalConfig.jspa";

    //搜索
    String SEARCH = BASE_DOMAIN + "search.jspa?keywords=%s&relType=%s&curPage=%s";

    String LETTER_DELETE_RECEIVE = BASE_DOMAIN + "letter/doDelLetter.jspa";

    //图库
    String PHOTO_UPLOAD = BASE_DOMAIN + "uploadPhoto.jspa";
    String PHOTO_LIST = BASE_DOMAIN + "photoList.jspa";
    String PHOTO_DELETE = BASE_DOMAIN + "photoDelete.jspa?photoId=%s";

    String FAVOUR_LIST = BASE_DOMAIN + "favour/favourList.jspa";
    String FAVOUR_LIST_ADD = BASE_DOMAIN + "favour/addFavourList.jspa";
    String FAVOUR_DELETE = BASE_DOMAIN + "favour/deleteFavour.jspa";

    //会员中心
    String MEMBER_PHOTO_UPDATE = BASE_DOMAIN + "memberPhoto.jspa";
    String MEMBER_MY_CREDITS_RECORDS = "credits/main.jspa";

    //客户端配置
    String CLIENT_LOGIN_LOG = BASE_DOMAIN + "loginLog.jspa";
    String CLIENT_UPDATE = BASE_DOMAIN + "client/update.jspa";
    String CLIENT_INSERT = BASE_DOMAIN + "client/insert.jspa";
    String CLIENT_CONFIG = BASE_DOMAIN + "client/config.jspa";

    //首页推荐
    int NEWS_CHANNEL_ID_DEFAULT = 729;
    int NEWS_CHANNEL_ID_NOTICE = 712;
    int NEWS_CHANNEL_ID_BTN5 = 695;
    int NEWS_CHANNEL_ID_BTN6 = 700;
}
