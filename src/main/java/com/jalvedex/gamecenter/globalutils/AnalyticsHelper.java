package com.jalvedex.gamecenter.globalutils;

import android.app.Activity;
import android.content.Context;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Every tracking call goes to both TCAgent and MobclickAgent. The label strings below are passed
 * as event labels and are matched by their text.
 */
public final class AnalyticsHelper {

	public static String labelDetail = "去详情页";
	public static String labelDownload = "下载";
	public static String labelLaunch = "启动";
	public static String labelDelete = "删除";
	public static String labelUpdate = "更新";
	public static String labelCopy = "复制";
	public static String labelClose = "关闭";

	public static String labelBannerClick = "精品推荐轮播广告点击";
	public static String labelListClick = "精品推荐列表";
	public static String labelDailyClick = "精品推荐每日一荐";

	public static String labelTitleSearchClick = "标题栏搜索点击";
	public static String labelTitleQrClick = "标题栏二维码点击";
	public static String labelTitleMoreClick = "标题栏更多点击";

	public static String labelMyGameUpdate = "我的游戏更新";

	public static String labelRankHot = "排行榜热门游戏";
	public static String labelRankNew = "排行榜最新游戏";
	public static String labelRankGood = "排行榜好评榜";

	public static String labelSearchHot = "搜索热词";
	public static String labelSearchList = "搜索列表";
	public static String labelSearchButton = "搜索按钮";

	public static String labelSingleDownloadStats = "单个游戏下载统计";
	public static String labelDownloadOk = "下载成功";
	public static String labelInstallOk = "安装成功";

	public static String labelMore = "更多";
	public static String labelAutoInstall = "自动安装";
	public static String labelSilentInstall = "静默安装";
	public static String labelWifiEnv = "wifi环境";
	public static String labelCheckUpdate = "检查更新";
	public static String labelFeedback = "反馈";
	public static String labelAbout = "关于";
	public static String labelGetRoot = "获取root权限";

	public static String labelDeleteOldTip = "删除老版本提示";
	public static String labelDeleteOldConfirm = "确定删除老版本";
	public static String labelDeleteOldCancel = "取消删除老版本";

	public static String labelSpaceTip = "空间不足提示";
	public static String labelGoSysManage = "去系统应用管理";
	public static String labelCancelManage = "取消去管理应用";

	public static String labelMyGamePage = "我的游戏页面";
	public static String labelLoginDraw = "登录抽奖";
	public static String labelMyGift = "我的礼品";
	public static String labelGoUpdatePage = "去更新页";

	public static String labelPlatformLaunch = "平台游戏启动";
	public static String labelNonPlatformLaunch = "非平台游戏启动";

	public static String labelMyGiftPage = "我的礼品页面";
	public static String labelDeleteGift = "删除礼品";
	public static String labelSubmitQ = "提交Q币";
	public static String labelSubmitFee = "提交话费";

	public static String labelNewbieRecommend = "新手推荐";
	public static String labelOneKeyDownload = "一键下载";
	/**
	 * This has the same text as labelLoginDraw, so events using either one are reported under one
	 * label.
	 */
	public static String labelLoginDraw2 = "登录抽奖";
	public static String labelDrawOnce = "抽奖一次";
	public static String labelDrawNothing = "什么都没抽中再来一次";
	public static String labelDrawCode = "抽中激活码再来一次";
	public static String labelDrawFee = "抽中话费再来一次";
	public static String labelDrawFun = "抽中乐逗再来一次";
	public static String labelDrawQ = "抽中Q币再来一次";
	public static String labelDrawCodeDownload = "抽中激活码下载游戏";

	public static String labelQrResult = "二维码扫描结果";
	public static String labelQrResultOpen = "二维码扫描结果打开";
	public static String labelQrResultCancel = "二维码扫描结果取消";

	public static String labelNewbieMust = "新手必玩";
	public static String labelSingleHot = "单机精品";
	public static String labelOnlineWorld = "网游天下";

	/**
	 * This gates all tracking and the resume and pause calls. Nothing in this class changes it,
	 * and initAnalytics and setExceptionReporting ignore it.
	 */
	private static boolean statsEnabled = true;
	private static boolean exceptionReportingEnabled = true;

	/**
	 * This applies exceptionReportingEnabled to TCAgent only; MobclickAgent is not configured
	 * here.
	 */
	public static void setExceptionReporting() {
		TCAgent.setReportUncaughtExceptions(exceptionReportingEnabled);
	}

	/**
	 * Call this from every activity's onResume, paired with trackPause in onPause, so both agents
	 * see matching session boundaries.
	 */
	public static void trackResume(Activity activity) {
		if (statsEnabled) {
			TCAgent.onResume(activity);
            MobclickAgent.onResume(activity);
		}
	}

	/**
	 * Only TCAgent is initialised here. Call this before the first event is tracked.
	 */
	public static void initAnalytics(Context context) {
		TCAgent.init(context);
	}

	public static void trackEvent(Context context, String eventId) {
		if (statsEnabled) {
			TCAgent.onEvent(context, eventId);
            MobclickAgent.onEvent(context, eventId);
		}
	}

	public static void trackEvent(Context context, String eventId, String label) {
		if (statsEnabled) {
			TCAgent.onEvent(context, eventId, label);
            MobclickAgent.onEvent(context, eventId, label);
		}
	}

	/**
	 * The two agents get different event ids. TCAgent keeps eventId and label apart, while
	 * MobclickAgent gets them joined. For example, "home" plus "下载" gives the id "home下载".
	 */
	public static void trackEvent(Context context, String eventId, String label, HashMap map) {
		if (statsEnabled) {
			TCAgent.onEvent(context, eventId, label, map);
            MobclickAgent.onEvent(context, eventId + label, map);
		}
	}

	public static void trackEvent(Context context, String eventId, HashMap map) {
		if (statsEnabled) {
			// eventId is also passed as the TCAgent label, so each map-only event is labelled with
			// its own id.
			TCAgent.onEvent(context, eventId, eventId, map);
            MobclickAgent.onEvent(context, eventId, map);
		}
	}

	public static void trackPause(Activity activity) {
		if (statsEnabled) {
			TCAgent.onPause(activity);
            MobclickAgent.onPause(activity);
		}
	}
}
