/*
 * Collects the server addresses the app calls as static strings. Each one is built once, when the
 * class is first loaded, by joining a shared base URL with a fixed path.
 */
package kr.co.zendenor.koreashopping.api2;

import kr.co.zendenor.koreashopping.api.Language;

/**
 * 앱에서 사용되는 설정값
 */

public final class AppConfig {
    /**
     * Static fields are set up in the order they are written, so every derived URL must come after
     * the fields it joins. The derived strings are copied when the class loads, so assigning
     * baseUrl later does not change any of them.
     */
    private static String baseUrl = System.getProperty("shop.baseUrl", "https://www.shop.example/");
    private static String apiBaseUrl = baseUrl + "ShoppingOpenApi/";
    /**
     * Ends with "s=" so the caller can append the value for that parameter.
     */
    public static String webAppLinkUrl = baseUrl + "shoppingApp/webAppLink?s=";
    /**
     * Language.current is read only once, at class load, so a later change to it is not reflected
     * in this string.
     */
    public static String webAppMainUrl = baseUrl + "shoppingApp/webAppLinkMain?lang_seq=" + Language.current;
    /**
     * Ends with "?" so callers append their own query parameters.
     */
    public static String saleDetailUrl = baseUrl + "shoppingApp/saleDetail?";
    public static final String userInfoUrl = baseUrl + "shoppingApp/html/user_info.html";
    public static final String calendarUrl = baseUrl + "shoppingApp/html/calendar.html";
    public static final String shopListUrl = baseUrl + "shoppingApp/shopList";
    public static final String sendVocUrl = baseUrl + "shoppingApp/sendVoc";
    private static final String couponBasicUrl = baseUrl + "shoppingApp/couponBasic";
    public static final String noticeListUrl = baseUrl + "shoppingApp/noticeList";

    //api
    public static final String memberInsertUrl = apiBaseUrl + "JsonApiMemberInsert";

    public static final String bannerInfoUrl = apiBaseUrl + "JsonApiBannerInfo";
    public static final String bannerCountUpUrl = apiBaseUrl + "JsonApiBannerCountUp";

    public static final String saleListUrl = apiBaseUrl + "JsonApiSaleList";
    private static final String saleBookMarkUrl = apiBaseUrl + "JsonApiSaleBookMark";
    private static final String saleBookMarkDetailUrl = apiBaseUrl + "JsonApiSaleBookMarkDetail";
    public static final String brandSaleListUrl = apiBaseUrl + "JsonApiBrandSaleList";
    public static final String brandListUrl = apiBaseUrl + "JsonApiBrandList";
    public static final String saleCountUpUrl = apiBaseUrl + "JsonApiSaleCountUp";
    private static final String saleDetailForUrl = apiBaseUrl + "JsonApiSaleDetail";

    public static final String couponListUrl = apiBaseUrl + "JsonApiCouponList";
    public static final String couponDetailUrl = apiBaseUrl + "JsonApiCouponDetail";
    private static final String couponDownUrl = apiBaseUrl + "JsonApiCouponDown";
    public static final String couponUseUrl = apiBaseUrl + "JsonApiCouponUse";
    private static final String saleCouponListUrl = apiBaseUrl + "JsonApiSaleCouponList";

    public static final String recommendAppUrl = apiBaseUrl + "JsonApiRecommendApp";

    public static final String recommendWordUrl = apiBaseUrl + "JsonApiRecommendWord";
    public static final String outletListUrl = apiBaseUrl + "JsonApiOutletList";
    private static final String outletDetailUrl = apiBaseUrl + "JsonApiOutletDetail";
    public static final String keyWordSearchListUrl = apiBaseUrl + "JsonApiKeyWordSearchList";
    public static final String brandNameListUrl = apiBaseUrl + "JsonApiBrandNameList";

    public static final String saveTokenUrl = apiBaseUrl + "JsonApiSaveTokn";
    public static final String saveSelLangUrl = apiBaseUrl + "JsonApiSaveSelLang";
}
