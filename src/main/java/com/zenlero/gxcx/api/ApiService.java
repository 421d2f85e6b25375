/*
 * Declares the app's server calls for Retrofit, which builds the implementation in ApiClient; each
 * path is relative to the base URL there, and each method returns an rx Observable of the parsed
 * response type. Most calls are POSTs whose arguments travel in the query string. The two login
 * methods send form fields instead, and four methods take a ready-made RequestBody. Several
 * endpoints back more than one method, differing in which parameters they send and which type the
 * response is parsed into.
 */
package com.zenlero.gxcx.api;

import com.zenlero.gxcx.bean.ActivityData;
import com.zenlero.gxcx.bean.AvatarData;
import com.zenlero.gxcx.bean.BuyCardData;
import com.zenlero.gxcx.bean.BuyWxCardData;
import com.zenlero.gxcx.bean.CardListData;
import com.zenlero.gxcx.bean.CreditData;
import com.zenlero.gxcx.bean.LockEncryptData;
import com.zenlero.gxcx.bean.LoginData;
import com.zenlero.gxcx.bean.MyCardData;
import com.zenlero.gxcx.bean.NotifyData;
import com.zenlero.gxcx.bean.SimpleData;
import com.zenlero.gxcx.bean.TMemberItinerary;
import com.zenlero.gxcx.bean.TransactionData;
import com.zenlero.gxcx.bean.TreasureData;
import com.zenlero.gxcx.bean.net.NAdImageData;
import com.zenlero.gxcx.bean.net.NBikeBrandData;
import com.zenlero.gxcx.bean.net.NBikeData;
import com.zenlero.gxcx.bean.net.NBikePriceData;
import com.zenlero.gxcx.bean.net.NCardRefundData;
import com.zenlero.gxcx.bean.net.NFinishJourneyData;
import com.zenlero.gxcx.bean.net.NHotCityData;
import com.zenlero.gxcx.bean.net.NImageData;
import com.zenlero.gxcx.bean.net.NIpData;
import com.zenlero.gxcx.bean.net.NMacData;
import com.zenlero.gxcx.bean.net.NNewMessage;
import com.zenlero.gxcx.bean.net.NPutInListData;
import com.zenlero.gxcx.bean.net.NUserData;
import com.zenlero.gxcx.bean.net.NVersionData;
import com.zenlero.gxcx.bean.net.NWxPayResultData;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {

    /**
     * FormUrlEncoded puts account and password in the request body rather than the URL; a field
     * passed as null is left out of the form.
     */
    @FormUrlEncoded
    @POST("login.api")
    Observable<LoginData> login(
            @Field("account") String account,
            @Field("password") String password
    );

    /**
     * All arguments go in the query string; Retrofit leaves out any query parameter passed as
     * null.
     */
    @POST("msgs.api")
    Observable<SimpleData> sendVerifyCode(
            @Query("phone") String phone,
            @Query("msgType") String msgType,
            @Query("bizType") String bizType
    );

    @POST("member/getUserInfo.api")
    Observable<NUserData> getUserInfo(
            @Query("id") String id
    );

    /**
     * This method and the next three share one endpoint, each sending only the field it changes
     * plus id; a long id is always sent, since it cannot be null.
     */
    @POST("member/modifyUserInfo.api")
    Observable<SimpleData> updateNickName(
            @Query("nickName") String nickName,
            @Query("id") long id
    );

    @POST("member/modifyUserInfo.api")
    Observable<SimpleData> updateSex(
            @Query("sex") String sex,
            @Query("id") long id
    );

    @POST("member/modifyUserInfo.api")
    Observable<SimpleData> updateBirthday(
            @Query("birthDay") String birthDay,
            @Query("id") long id
    );

    /**
     * Province, city and area are sent together in one request.
     */
    @POST("member/modifyUserInfo.api")
    Observable<SimpleData> updateLocation(
            @Query("locationProvince") String province,
            @Query("locationCity") String city,
            @Query("locationArea") String area,
            @Query("id") long id
    );

    @POST("v1/plateNumbers.api")
    Observable<NMacData> queryPlateNumber(
            @Query("bicycleNumber") String bicycleNumber
    );

    /**
     * The double coordinates are written into the query in their string form, for example 113.25,
     * while timeStamp is sent exactly as given.
     */
    @POST("lock/handshakeone.api")
    Observable<LockEncryptData> handshakeLock(
            @Query("macKey") String macKey,
            @Query("keySerial") String keySerial,
            @Query("timeStamp") String timeStamp,
            @Query("longi") double longitude,
            @Query("lati") double latitude,
            @Query("memberId") String memberId,
            @Query("mac") String mac
    );

    @POST("member/registrationId.api")
    Observable<SimpleData> updateRegistrationId(
            @Query("registrationId") String registrationId,
            @Query("memberId") String memberId
    );

    /**
     * Takes no arguments, so the request carries no parameters of its own beyond the UUID header
     * the client adds.
     */
    @POST("card/list.api")
    Observable<CardListData> getCardList();

    @POST("treasure/appshow.api")
    Observable<TreasureData> getTreasure(
            @Query("memberId") String memberId
    );

    /**
     * pageIndex is an int, so it is always present in the query.
     */
    @POST("member/credit/getHistory.api")
    Observable<CreditData> getCreditHistory(
            @Query("memberId") String memberId,
            @Query("pageIndex") int pageIndex
    );

    @POST("order/list.api")
    Observable<TransactionData> getOrderList(
            @Query("memberId") String memberId,
            @Query("bizType") String bizType,
            @Query("pageIndex") int pageIndex
    );

    /**
     * Same endpoint as chargeTreasure; this one sends no appIp and parses the reply as
     * BuyCardData.
     */
    @POST("treasure/charge.api")
    Observable<BuyCardData> chargeTreasureOrder(
            @Query("tradeMoney") String tradeMoney,
            @Query("tradeStyle") String tradeStyle,
            @Query("memberId") String memberId
    );

    /**
     * buyCard and buyWxCard use the same endpoint; the Wx variant adds appIp and expects
     * BuyWxCardData.
     */
    @POST("card/buy.api")
    Observable<BuyCardData> buyCard(
            @Query("memberId") String memberId,
            @Query("cardType") String cardType,
            @Query("tradeStyle") String tradeStyle
    );

    @POST("card/buy.api")
    Observable<BuyWxCardData> buyWxCard(
            @Query("memberId") String memberId,
            @Query("cardType") String cardType,
            @Query("tradeStyle") String tradeStyle,
            @Query("appIp") String appIp
    );

    /**
     * getWxPayOrder and getBuyCardOrder share this endpoint in the same way, differing by appIp
     * and response type.
     */
    @POST("order/forPay.api")
    Observable<BuyWxCardData> getWxPayOrder(
            @Query("memberId") String memberId,
            @Query("tradeStyle") String tradeStyle,
            @Query("appIp") String appIp
    );

    @POST("order/forPay.api")
    Observable<BuyCardData> getBuyCardOrder(
            @Query("memberId") String memberId,
            @Query("tradeStyle") String tradeStyle
    );

    /**
     * realName and idCard travel in the query string, which the logging interceptor strips before
     * it logs the URL.
     */
    @POST("member/authentication.api")
    Observable<SimpleData> authenticateRealName(
            @Query("realName") String realName,
            @Query("idCard") String idCard,
            @Query("memberId") String memberId
    );

    @POST("member/tinerary/query.api")
    Observable<TMemberItinerary> getItinerary(
            @Query("memberId") String memberId,
            @Query("pageIndex") int pageIndex
    );

    @POST("logout.api")
    Observable<SimpleData> logout();

    /**
     * pageIndex, pageSize and the coordinates are strings here, so callers format them;
     * getNearbyBikesByArea calls the same endpoint without memberId.
     */
    @POST("map/cardAndBicycle.api")
    Observable<NBikeData> getNearbyBikes(
            @Query("pageIndex") String pageIndex,
            @Query("pageSize") String pageSize,
            @Query("mapLat") String lat,
            @Query("mapLon") String lon,
            @Query("memberId") String memberId
    );

    @POST("map/cardAndBicycle.api")
    Observable<NBikeData> getNearbyBikesByArea(
            @Query("pageIndex") String pageIndex,
            @Query("pageSize") String pageSize,
            @Query("mapLat") String lat,
            @Query("mapLon") String lon
    );

    /**
     * Same parameters as sendVerifyCode, posted to a different endpoint.
     */
    @POST("tts.api")
    Observable<SimpleData> sendVoiceCode(
            @Query("phone") String phone,
            @Query("msgType") String msgType,
            @Query("bizType") String bizType
    );

    /**
     * Query keys are sent exactly as spelled, for example realname in lower case, unlike realName
     * in authenticateRealName.
     */
    @POST("member/updatePhoneByIdCard.api")
    Observable<SimpleData> updatePhoneByIdCard(
            @Query("realname") String realname,
            @Query("idCard") String idCard,
            @Query("orderPhone") String orderPhone,
            @Query("newPhone") String newPhone
    );

    /**
     * The method name differs from the path; the call posts account, password and memberId to
     * updatePhoneByPhone.
     */
    @POST("member/updatePhoneByPhone.api")
    Observable<SimpleData> updatePhoneByPassword(
            @Query("account") String account,
            @Query("password") String password,
            @Query("memberId") String memberId
    );

    @POST("notification/query.api")
    Observable<NotifyData> getNotifications(
            @Query("memberId") String memberId
    );

    @POST("notification/queryNewMessage.api")
    Observable<NNewMessage> getNewMessage(
            @Query("memberId") String memberId
    );

    /**
     * The card password goes into the query string, like the other arguments.
     */
    @POST("card/charge.api")
    Observable<MyCardData> rechargeCard(
            @Query("cardNo") String cardNo,
            @Query("password") String password,
            @Query("memberId") String memberId
    );

    @POST("brand/list.api")
    Observable<NBikeBrandData> getBikeBrands();

    @POST("treasure/charge.api")
    Observable<BuyWxCardData> chargeTreasure(
            @Query("tradeMoney") String tradeMoney,
            @Query("tradeStyle") String tradeStyle,
            @Query("memberId") String memberId,
            @Query("appIp") String appIp
    );

    /**
     * A RequestBody is sent as given, with its own content type, and no converter touches it.
     */
    @POST("accusation/update.api")
    Observable<SimpleData> submitAccusation(
            @Body RequestBody body
    );

    @POST("card/myCards.api")
    Observable<MyCardData> getMyCards(
            @Query("memberId") String memberId
    );

    @POST("advertising/query.api")
    Observable<NAdImageData> getAdvertising();

    @POST("launch/upload.api")
    Observable<NImageData> uploadLaunchImage(
            @Body RequestBody image
    );

    /**
     * The path segment qurey is sent as spelled.
     */
    @POST("launch/qurey.api")
    Observable<NPutInListData> getLaunchList(
            @Query("memberId") String memberId,
            @Query("pageIndex") int pageIndex
    );

    /**
     * Twelve query parameters; any passed as null is omitted, so a caller can leave a field out by
     * passing null.
     */
    @POST("launch/doLaunch.api")
    Observable<SimpleData> submitLaunchApplication(
            @Query("memberId") String memberId,
            @Query("launchType") String launchType,
            @Query("linkman") String linkman,
            @Query("phone") String phone,
            @Query("contactAddress") String contactAddress,
            @Query("memberCompanyName") String memberCompanyName,
            @Query("idCardFront") String idCardFront,
            @Query("idCardBack") String idCardBack,
            @Query("zone") String zone,
            @Query("bicycleCount") String bicycleCount,
            @Query("unitPrice") String unitPrice,
            @Query("wx") String wx
    );

    @POST("launch/price.api")
    Observable<NBikePriceData> getBikePrice();

    @POST("member/uploadPhoto.api")
    Observable<AvatarData> uploadAvatar(
            @Body RequestBody image
    );

    @POST("message/activity/list.api")
    Observable<ActivityData> getActivityList(
            @Query("memberId") String memberId
    );

    /**
     * Distance and calories are strings, so the caller chooses their formatting and units.
     */
    @POST("member/tinerary/finish.api")
    Observable<NFinishJourneyData> finishJourney(
            @Query("endLat") String latitude,
            @Query("endLong") String longitude,
            @Query("rideDistance") String distance,
            @Query("consumeCalorie") String calories,
            @Query("memberId") String memberId
    );

    /**
     * Returns the same NHotCityData type as getHotCityList, but from a different path.
     */
    @POST("launchcity/queryLisy.api")
    Observable<NHotCityData> getLaunchCityList();

    @POST("launchcity/list.api")
    Observable<NHotCityData> getHotCityList();
    @POST("appVersion/get.api")
    Observable<NVersionData> getAppVersion(
            @Query("platform") String platform
    );

    @POST("card/activation.api")
    Observable<MyCardData> activateCard(
            @Query("cardNo") String cardNo,
            @Query("memberId") String memberId
    );

    @POST("util/ip.api")
    Observable<NIpData> getIp();

    @POST("bicycleBarrier/update.api")
    Observable<SimpleData> updateBicycleBarrier(
            @Body RequestBody data
    );

    /**
     * Same endpoint and form encoding as login, with idCard added as a third field.
     */
    @FormUrlEncoded
    @POST("login.api")
    Observable<LoginData> loginWithIdCard(
            @Field("account") String account,
            @Field("password") String password,
            @Field("idCard") String idCard
    );

    @POST("card/refund.api")
    Observable<NCardRefundData> refundCard(
            @Query("memberId") String memberId
    );

    /**
     * deviceId is sent as a UUID query parameter, in addition to the UUID header the client sets
     * on every request.
     */
    @POST("order/getState.api")
    Observable<NWxPayResultData> getPayResult(
            @Query("memberId") String memberId,
            @Query("orderNo") String orderNo,
            @Query("UUID") String deviceId
    );

    @POST("member/tinerary/updateOpenStatus.api")
    Observable<SimpleData> updateItineraryOpenStatus(
            @Query("memberId") String memberId
    );
}
