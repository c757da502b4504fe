/*
 * Central table of server endpoints and web rule pages for the online earning features: a base
 * site address, an app identifier, three lottery rule pages, and request URLs built by appending
 * fixed paths to apiHost, plus the page size sent with paged list requests.
 */
package app.common.util;

public class ApiUrls {

    public static String baseUrl="https://www.service.example/";


    public static String appId="10";


    public static String idiomRuleUrl="https://static.service.example/resources/a.earn.walkmoney/html/idiom_rule.html"; //成语接龙抽奖规则
    public static String guaguakaRuleUrl="https://static.service.example/resources/a.earn.walkmoney/html/guaguaka_rule.html"; //刮刮卡抽奖规则
    public static String phoneRuleUrl="https://static.service.example/resources/a.earn.walkmoney/html/phone_rule.html"; //电话抽奖规则


    /**
     * The endpoint constants below copy apiHost's value when the class is initialised, so
     * reassigning this non-final field later changes none of them.
     */
    public static String apiHost="https://backend.service.example";


    //在线接口
    public static final String activityPoolUrl = apiHost+"/api/onlineearn/activity_pool"; //获取活动列表
    public static final String loginUrl = apiHost+"/api/onlineearn/user/login"; //登录
    public static final String getLotteryUrl = apiHost+"/api/onlineearn/user/get_lottery"; //抽取奖励
    public static final String winnerListUrl = apiHost+"/api/onlineearn/get_winner_list"; //获取的得奖名单
    public static final String gainLotteryUrl = apiHost+"/api/onlineearn/user/gain_lottery"; //领取奖励
    public static final String joinActivityPeriodUrl = apiHost+"/api/onlineearn/user/get_join_activity_period"; //获取参加活动所有期数
    public static final String activityPeriodRecordUrl = apiHost+"/api/onlineearn/get_activity_period_record"; //查看活动中奖记录
    /**
     * Unlike the other endpoints this one ends with a slash, so any segment added to it should not
     * start with one.
     */
    public static final String activityUrl = apiHost+"/api/onlineearn/activity/"; //获取活动配置
    public static final String lotteryListUrl = apiHost+"/api/onlineearn/get_lottery_list"; //获取抽奖记录列表
    public static final String gainLotteryIntegralUrl = apiHost+"/api/onlineearn/user/gain_lottery_integral"; //领取积分奖励

    /** pageSize of the paged onlineearn lists. */
    public static final String PAGE_COUNT = "10";


}
