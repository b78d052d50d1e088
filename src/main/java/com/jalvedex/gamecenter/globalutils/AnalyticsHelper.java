/*
 * Holds the Chinese event ids and labels the app reports, plus ASCII map keys, and forwards each
 * tracking call to two analytics agents, TCAgent and MobclickAgent, side by side. Every tracking
 * method checks statsEnabled first and sends nothing when it is false. initAnalytics sets up
 * TCAgent with a context. trackResume and trackPause bracket an Activity's visible time in both
 * agents, and the trackEvent overloads report one event with an optional label and attribute map.
 * All state is static, so the class is used without instances.
 */
package com.jalvedex.gamecenter.globalutils;

import android.app.Activity;
import android.content.Context;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public final class AnalyticsHelper {

	/**
	 * These strings are public and not final, so any caller can reassign them; the aliases further
	 * down copy the value held at class load and do not follow a later change here.
	 */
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
	 * Same text as labelLoginDraw, so EVENT_LOTTERY and EVENT_LOTTERY_DIALOG reach both agents as
	 * one event id.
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

	// Event ids, labels and map keys read by the callers, each paired with the label above whose
	// text fits; the rest have texts of their own.
	public static String EVENT_MORE = labelMore;
	public static String EVENT_SEARCH = labelTitleSearchClick;
	public static String EVENT_QR_CODE = labelTitleQrClick;
	public static String EVENT_ADV_CLICK = labelBannerClick;
	public static String EVENT_EVERYDAY_CLICK = labelDailyClick;
	/**
	 * Shares labelDailyClick with EVENT_EVERYDAY_CLICK, so the agents receive identical ids for
	 * the two.
	 */
	public static String EVENT_APP_CLICK = labelDailyClick;
	public static String EVENT_SOFTWARE_ITEM = labelListClick;
	public static String EVENT_HOT_LIST = labelRankHot;
	public static String EVENT_LATEST_LIST = labelRankNew;
	public static String EVENT_GOOD_LIST = labelRankGood;
	public static String HOT_WORD = labelSearchHot;
	public static String RESULT_ITEM = labelSearchList;
	public static String SEARCH_WORD = labelSearchButton;
	public static String EVENT_GAME_LIST = labelMyGameUpdate;
	public static String EVENT_MENU = labelMyGamePage;
	public static String EVENT_DOWNLOAD_LIST = "下载列表";
	public static String EVENT_DOWNLOAD = labelOneKeyDownload;
	public static String FRESH_RECOMMEND_EVENT = labelNewbieRecommend;
	public static String EVENT_HOT_CATEGORY = "热门分类";
	public static String EVENT_NEW_CATEGORY = "最新分类";
	public static String EVENT_TOP_CATEGORY = "排行分类";
	public static String EVENT_PRIZE = labelMyGiftPage;
	/**
	 * EVENT_PRIZE_DELETE and LABEL_PRIZE_DELETE below both hold labelDeleteGift, so one text can
	 * appear as both the id and the label of the same call.
	 */
	public static String EVENT_PRIZE_DELETE = labelDeleteGift;
	public static String EVENT_LOTTERY = labelLoginDraw;
	public static String EVENT_LOTTERY_DIALOG = labelLoginDraw2;
	public static String EVENT_ROOT_RESULT = labelGetRoot;
	public static String EVENT_APP_INSTALLED = labelInstallOk;
	public static String EVENT_PACKAGE_DIALOG = labelDeleteOldTip;
	public static String EVENT_OPTIONS_DIALOG = labelSpaceTip;
	public static String EVENT_URL_DIALOG = labelQrResult;
	public static String EVENT_OPEN_CLICK = labelPlatformLaunch;
	public static String EVENT_LAUNCH_CLICK = labelNonPlatformLaunch;

	public static String LABEL_PACKAGE_CONFIRM = labelDeleteOldConfirm;
	public static String LABEL_PACKAGE_DISMISS = labelDeleteOldCancel;
	public static String LABEL_APP_SETTINGS = labelGoSysManage;
	public static String LABEL_OPTIONS_CANCEL = labelCancelManage;
	public static String LABEL_SCAN = "二维码重新扫描";
	public static String LABEL_OPEN_URL = labelQrResultOpen;
	public static String LABEL_CHECK_UPDATE = labelCheckUpdate;
	public static String LABEL_FEEDBACK = labelFeedback;
	public static String LABEL_HELP = labelAbout;
	public static String LABEL_AUTO_INSTALL = labelAutoInstall;
	public static String LABEL_SILENT_INSTALL = labelSilentInstall;
	public static String LABEL_SAVE_FLOW = labelWifiEnv;
	public static String LABEL_MY_GIFT = labelMyGift;
	public static String LABEL_GAME_UPDATE = labelGoUpdatePage;
	public static String LABEL_COPY = labelCopy;
	public static String LABEL_EXCHANGE_QQ_COIN = labelSubmitQ;
	public static String LABEL_EXCHANGE_PHONE = labelSubmitFee;
	public static String LABEL_PRIZE_DELETE = labelDeleteGift;
	public static String LABEL_DETAIL = labelDetail;
	public static String LABEL_DOWNLOAD = labelDownload;
	public static String LABEL_OPEN = labelLaunch;
	/**
	 * The draw labels are bound by name, not by position: LABEL_DRAW_ONE takes labelDrawFun and
	 * LABEL_DRAW_THREE takes labelDrawOnce, so the number in a name tells nothing about the text
	 * sent.
	 */
	public static String LABEL_PHONE = labelDrawFee;
	public static String LABEL_ACCOUNT = labelDrawQ;
	public static String LABEL_DRAW_ONE = labelDrawFun;
	public static String LABEL_DRAW_TWO = labelDrawCode;
	public static String LABEL_DRAW_THREE = labelDrawOnce;
	public static String LABEL_DRAW_FOUR = labelDrawNothing;
	public static String LABEL_OPEN_APP = labelDrawCodeDownload;
	public static String FRESH_RECOMMEND_CLOSE = labelClose;

	/**
	 * Map keys are plain ASCII and some differ from their names, such as PARAM_POSITION holding
	 * listPosition, so a key written by hand from the constant's name would not match.
	 */
	public static String KEY_APP_NAME = "appName";
	public static String KEY_ITEM_CLICK = "itemClick";
	public static String KEY_OPEN_CLICK = "openClick";
	public static String KEY_DOWNLOAD_CLICK = "downloadClick";
	public static String INSTALLED_KEY = "installed";
	public static String NOT_INSTALLED_KEY = "notInstalled";
	public static String POSITION_KEY = "position";
	public static String PARAM_INSTALLED_ID = "installedId";
	public static String PARAM_DOWNLOAD_ID = "downloadId";
	public static String PARAM_POSITION = "listPosition";
	public static String KEY_LIST_ITEM = "listItem";
	public static String KEY_LIST_DOWNLOAD = "listDownload";
	public static String KEY_OPEN_POSITION = "openPosition";
	public static String KEY_DOWNLOAD_POSITION = "downloadPosition";
	public static String KEY_ITEM_POSITION = "itemPosition";
	public static String KEY_DOWNLOAD_STATE = "downloadState";
	public static String KEY_SIGNATURE = "signature";

	/**
	 * Gate for every tracking method below; while false, resume, pause and event calls return
	 * without touching either agent.
	 */
	private static boolean statsEnabled = true;
	/**
	 * Handed to TCAgent by setExceptionReporting, and only takes effect when that method runs.
	 */
	private static boolean exceptionReportingEnabled = true;

	/**
	 * Tells TCAgent alone whether to report uncaught exceptions, using exceptionReportingEnabled,
	 * which starts true; MobclickAgent gets no such setting here.
	 */
	public static void setExceptionReporting() {
		TCAgent.setReportUncaughtExceptions(exceptionReportingEnabled);
	}

	/**
	 * Counterpart of trackPause for the same Activity; both agents get the same Activity object,
	 * TCAgent first, and with statsEnabled false neither is told.
	 */
	public static void trackResume(Activity activity) {
		if (statsEnabled) {
			TCAgent.onResume(activity);
            MobclickAgent.onResume(activity);
		}
	}

	/**
	 * Sets up TCAgent only and ignores statsEnabled, so it runs even when tracking is off;
	 * MobclickAgent is not set up by this class.
	 */
	public static void initAnalytics(Context context) {
		TCAgent.init(context);
	}

	/**
	 * Reports an event with no label; the same eventId text goes to both agents.
	 */
	public static void trackEvent(Context context, String eventId) {
		if (statsEnabled) {
			TCAgent.onEvent(context, eventId);
            MobclickAgent.onEvent(context, eventId);
		}
	}

	/**
	 * Both agents accept the label as a separate argument here, so they see the same id and label.
	 */
	public static void trackEvent(Context context, String eventId, String label) {
		if (statsEnabled) {
			TCAgent.onEvent(context, eventId, label);
            MobclickAgent.onEvent(context, eventId, label);
		}
	}

	/**
	 * The agents differ here: TCAgent gets id and label apart, while MobclickAgent gets them
	 * joined into one id along with the map. With EVENT_MORE and LABEL_FEEDBACK, MobclickAgent
	 * sees the id 更多反馈; a null label would be joined as the text null.
	 */
	public static void trackEvent(Context context, String eventId, String label, HashMap map) {
		if (statsEnabled) {
			TCAgent.onEvent(context, eventId, label, map);
            MobclickAgent.onEvent(context, eventId + label, map);
		}
	}

	/**
	 * With no label, TCAgent is given eventId as its label too, so it records id and label as the
	 * same text; MobclickAgent gets only the id and the map.
	 */
	public static void trackEvent(Context context, String eventId, HashMap map) {
		if (statsEnabled) {
			TCAgent.onEvent(context, eventId, eventId, map);
            MobclickAgent.onEvent(context, eventId, map);
		}
	}

	/**
	 * Gated by the same flag as trackResume, so turning statsEnabled off between the two leaves a
	 * resume without its pause.
	 */
	public static void trackPause(Activity activity) {
		if (statsEnabled) {
			TCAgent.onPause(activity);
            MobclickAgent.onPause(activity);
		}
	}
}
