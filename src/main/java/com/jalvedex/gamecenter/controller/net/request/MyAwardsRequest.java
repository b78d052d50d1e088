/*
 * Requests one page of the user's award history and turns it into a GamePage of DownloadTask items
 * for the Handler. The constructor picks "lottery/awards" with a PrizeType filter, or
 * "lottery/allawards" when prizeType is -1. makeBody then sends the page index and the filter.
 * onBodyReceived reads the paging counts, drops awards that need no display, maps the rest onto
 * DownloadTask fields and sends the page with what 54. A malformed top-level reply goes through
 * onServerError, which sends what 55 with the code in arg1.
 */
package com.jalvedex.gamecenter.controller.net.request;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.controller.net.data.DownloadTask;
import com.jalvedex.gamecenter.controller.net.data.GamePage;
import com.jalvedex.gamecenter.controller.net.protocol.ProtocolTask;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

/**
 * 请求历史中奖纪录的类
 */
public final class MyAwardsRequest extends ProtocolTask {
    private int page = 0;
    private int prizeType = -1;
    /**
     * The page is created lazily on the first reply and then reused. Items from a later reply on
     * the same instance are appended to the earlier list rather than replacing it.
     */
    private GamePage awardList = null;

    /**
     * 查询自己的历史中奖记录，用于展示下载
     *
     * @param prizeType -1 表示所有中奖类型
     */
    public MyAwardsRequest(Handler handler, int page, int prizeType) {
        super(handler);

        // A prizeType of -1 selects "allawards" and omits PrizeType from the body; any other value
        // selects "awards" and sends it as PrizeType.
        if (prizeType != -1) // 含有筛选条件
        {
            apiPath = "lottery/awards";
        }
        else {
            apiPath = "lottery/allawards";
        }

        this.page = page;
        this.prizeType = prizeType;
        // The path is not in the key, but it follows from prizeType, so the handler, page and
        // prizeType still tell the two paths apart.
        setRequest(String.valueOf(AppUtils2.hashOfObjects(handler, page,
                prizeType)), null);
        AppLog.logError("GetMyGift", "lottery/awards");
    }

    @Override
    protected final void makeBody(JSONObject body) {
        // 设置页索引
        try {
            body.put("Page", page);
            if (prizeType != -1) {
                body.put("PrizeType", prizeType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onBodyReceived(JSONObject body) {
        AppLog.logError("GetMyGift", "GetMyGift onReceiverBody");
        try {
            if (awardList == null) {
                awardList = new GamePage();
            }
            // 读取中奖记录列表
            awardList.total = body.getInt("Length"); // 页中的项数
            awardList.page = body.getInt("Page"); // 页索引
            awardList.pageSize = body.getInt("PageSize"); // 分页大小
            awardList.pageCount = body.getInt("TotalCount"); // 总项数
            // For example, with page 3, PageSize 10, Length 5 and TotalCount 25, the check is 5 +
            // 10 × 2 = 25, so the page is the last one; this formula counts pages from 1.
            awardList.isLastPage = awardList.pageCount == awardList.total
                    + awardList.pageSize * (awardList.page - 1);// 是不是最后一页

            if (awardList.items == null) {
                awardList.items = new ArrayList<DownloadTask>();
            }
            JSONArray awards = body.getJSONArray("Awards");
            JSONObject award;
            DownloadTask downloadTask;
            for (int i = 0; i < awards.length(); ++i) {
                // Null entries in the array are skipped instead of failing the whole page.
                if (awards.isNull(i)) {
                    continue;
                }
                award = awards.getJSONObject(i);
                if (award == null) {
                    continue;
                }
                try {
                    int prizeType = award.getInt("PrizeType");
                    String userNumber = award.getString("UserNumber");
                    boolean processed = award.getBoolean("Processed");

                    // Types 2 and 3 are skipped when they carry a real user number. Otherwise they
                    // fall through to the Processed check shared with type 0, and processed ones
                    // are skipped. Every other type is skipped. What remains to display is
                    // unprocessed type 0, plus unprocessed type 2 or 3 that have an empty number.
                    switch (prizeType) {
                        case 2:
                        case 3:
                            // 判断userNumber是否为空
                            if (userNumber != null && !userNumber.equals("null")
                                    && userNumber.length() > 0) {
                                continue;
                            }
                            // 号码为空时继续判断是否已处理
                        case 0:
                            if (processed) {
                                continue; // 跳过不显示
                            }
                            break;
                        default:
                            continue; // 未知数据，直接跳过
                    }

                    // 创建下载任务
                    downloadTask = new DownloadTask();
                    // The field mapping matches the slot request: AwardId to taskId, PrizeType to
                    // status, Name to url, Description to savePath, Code to md5 and CodeHint to
                    // fileName.
                    downloadTask.taskId = award.getLong("AwardId");
                    downloadTask.status = award.getInt("PrizeType");
                    downloadTask.url = award.getString("Name");
                    downloadTask.savePath = award.getString("Description");
                    downloadTask.md5 = award.getString("Code");
                    downloadTask.fileName = award.getString("CodeHint");
                    award.getString("UserNumber");
                    award.getString("Comment");
                    award.getBoolean("Processed");
                    // The award time is stored in packageName. The text is cut to its first 16
                    // characters and the T is replaced, so "yyyy-MM-ddTHH:mm:ss" becomes
                    // "yyyy-MM-dd HH:mm".
                    downloadTask.packageName = award.getString("TimeRewarded"); // 领取时间
                    downloadTask.packageName = downloadTask.packageName.substring(0, Math.min(16, downloadTask.packageName.length()));
                    downloadTask.packageName = downloadTask.packageName.replace("T", " ");

                    // App is optional. A missing field inside it throws to the per-item catch
                    // before add, so that award is dropped. PromoFlags is optional and defaults to
                    // 0.
                    if (award.has("App")) {
                        JSONObject ja = award.getJSONObject("App");
                        // 解析Json，读取应用详情
                        AppInfo slideInfo = new AppInfo();
                        downloadTask.appData = slideInfo;
                        slideInfo.appId = ja.getLong("AppId"); // 应用Id
                        slideInfo.packageId = ja.getLong("PackageId"); // 包Id
                        slideInfo.appName = ja.getString("AppName"); // 应用名称
                        slideInfo.name = ja.getString("DisplayName"); // 显示名称
                        slideInfo.versionCode = ja.getInt("Version"); // 版本号
                        slideInfo.versionName = ja.getString("VersionName"); // 版本名称
                        slideInfo.fileSize = ja.getInt("PackageSize"); // 包大小
                        slideInfo.description = ja.getString("Slogan"); // 宣传词
                        slideInfo.iconUrl = ja.getString("IconUri"); // 图标地址
                        slideInfo.url = ja.getString("DownloadUri"); // 下载地址
                        ja.getInt("CategoryId"); // 分类Id
                        slideInfo.categoryName = ja.getString("CategoryName"); // 分类名称
                        slideInfo.rating = (byte) ja.getInt("Rating"); // 评分
                        slideInfo.downloadCount = ja.getInt("DownloadCount"); // 下载次数
                        slideInfo.packageName = ja.getString("PackageName");
                        if (ja.has("PromoFlags")) {
                            slideInfo.promoFlags = ja.getInt("PromoFlags");
                        } else {
                            slideInfo.promoFlags = 0;
                        }
                    }
                    awardList.items.add(downloadTask);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            if (handler != null) {
                Message msg = Message.obtain();
                msg.obj = awardList;
                msg.what = 54; // 展示我的新中奖纪录列表
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            // A missing Length, Page, PageSize, TotalCount or Awards field reaches the Handler as
            // what 55 with arg1 -8.
            onServerError(-8);
            e.printStackTrace();
        }
    }

    @Override
    protected final void onServerError(int errorCode) {
        super.onServerError(errorCode);
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 55;
            msg.arg1 = errorCode;
            handler.sendMessage(msg);
        }
    }
}
