/*
 * Part of the replacement of the app's API server (StubServer), for tests and the start example:
 * the catalogue (stubs/server/catalogue.json: made-up games, categories, adverts, hot words, the
 * daily pick, novices' picks, the user's lottery coins and awards) and what calls have stored
 * since the start (posted comments, logged downloads, coins, drawn and removed awards). It
 * computes every catalogue answer and makes the files those answers name: plain PNG icons,
 * screenshots and advert images, APK files of the catalogue's size, advert pages.
 */
package com.jalvedex.gamecenter.stubserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the parsed catalogue together with the state that calls change (comments, download counts,
 * coins, draws, awards); answer and file are the entry points and are synchronized on the
 * instance, so two calls never interleave their reads and changes.
 */
final class Catalogue {
    /** ErrCodes of the catalogue calls (StubServer has the others). */
    static final int ERR_NO_APP = 4;
    static final int ERR_NO_AWARD = 5;
    static final int ERR_NO_COINS = 6;

    /** app/search orderBy, as the app sends it: 1 latest, 2 hot, 4 best rated; others keep the catalogue order. */
    static final int ORDER_LATEST = 1;
    static final int ORDER_HOT = 2;
    static final int ORDER_RATING = 4;

    /**
     * handles checks against this list, so every path here needs a branch in answer; otherwise
     * answer falls through to ERR_BAD_REQUEST for it.
     */
    private static final List<String> PATHS = Arrays.asList("app/search", "app/list", "app/details",
            "app/comments", "app/new-comment", "app/hotwords", "app/categories", "app/match-packages",
            "app/query-update", "app/log-download", "advert/main-slides", "advert/daily-hit",
            "advert/recommend-for-novices", "lottery/my", "lottery/slot", "lottery/register",
            "lottery/allawards", "lottery/remove");
    private static final int TOP_COMMENTS = 3;
    private static final int CATEGORY_APP_NAMES = 3;
    /**
     * avatarUri maps authors to 0..AVATARS-1 and file serves only those numbers, so both rely on
     * this one count.
     */
    private static final int AVATARS = 8;

    /**
     * These patterns must match the paths that app, details, categoryList, adverts, avatarUri and
     * downloadUri build after base; file uses matches, so the whole path must fit a pattern.
     */
    private static final Pattern ICON = Pattern.compile("img/icon/(\\d+)\\.png");
    private static final Pattern SHOT = Pattern.compile("img/shot/(\\d+)-(\\d+)\\.png");
    private static final Pattern CATEGORY_ICON = Pattern.compile("img/cat/(\\d+)\\.png");
    private static final Pattern ADVERT_IMAGE = Pattern.compile("img/adv/(icon-)?(\\d+)\\.png");
    private static final Pattern AVATAR = Pattern.compile("img/avatar/(\\d+)\\.png");
    private static final Pattern ADVERT_PAGE = Pattern.compile("adv/(\\d+)\\.html");
    /**
     * \w includes the underscore, and backtracking stops at the last underscore that is followed
     * by digits only, e.g. apk/com.x_y_3.apk gives name com.x_y and version 3.
     */
    private static final Pattern APK = Pattern.compile("apk/([\\w.]+)_(\\d+)\\.apk");

    /** One catalogue app: its entry in the file and what calls changed. */
    private static final class App {
        final JSONObject entry;
        /**
         * The index in the file's Apps array; the default search order sorts by it.
         */
        final int order;
        /**
         * New comments are inserted at index 0, so posted ones come before the file's comments,
         * and topComments takes the first three.
         */
        final List<JSONObject> comments = new ArrayList<JSONObject>();
        /**
         * Starts at the file's DownloadCount and grows with each log-download; lists, the hot
         * order and category names read this count, not the entry's.
         */
        int downloadCount;

        App(JSONObject entry, int order) {
            this.entry = entry;
            this.order = order;
            downloadCount = entry.optInt("DownloadCount");
            JSONArray list = entry.optJSONArray("Comments");
            // A missing Comments array leaves the list empty.
            for (int i = 0; list != null && i < list.length(); i++) {
                comments.add(list.optJSONObject(i));
            }
        }

        long appId() {
            return entry.optLong("AppId");
        }

        long packageId() {
            return entry.optLong("PackageId");
        }

        int categoryId() {
            return entry.optInt("CategoryId");
        }
    }

    /**
     * The whole parsed file; Hotwords, Adverts, Prizes, Lottery, DailyHit and Novices are read
     * from it on each call.
     */
    private final JSONObject data;
    /**
     * Taken from the file, 10 if absent; search, comments and awards page by it.
     */
    private final int pageSize;
    private final List<App> apps = new ArrayList<App>();
    /**
     * Keyed by CateId in file order, so app/categories lists them in the file's order; a duplicate
     * CateId keeps the first position but the later entry.
     */
    private final Map<Integer, JSONObject> categories = new LinkedHashMap<Integer, JSONObject>();
    /** Newest first. */
    private final List<JSONObject> awards = new ArrayList<JSONObject>();
    private final int slotCost;
    /**
     * Changed only by draw: the cost is taken off and coin prizes are added.
     */
    private int coins;
    /**
     * Draws made since load; draw uses it to pick prizes in turn.
     */
    private int draws;
    /**
     * Starts one past the largest AwardId in the file and is raised on each draw, so drawn awards
     * never reuse a file id or an earlier drawn id.
     */
    private long nextAwardId;

    /**
     * Apps, Categories, Awards and Lottery must be present in the file, since their opt results
     * are used without a null check.
     */
    private Catalogue(JSONObject data) {
        this.data = data;
        pageSize = data.optInt("PageSize", 10);
        JSONArray list = data.optJSONArray("Apps");
        for (int i = 0; i < list.length(); i++) {
            apps.add(new App(list.optJSONObject(i), i));
        }
        list = data.optJSONArray("Categories");
        for (int i = 0; i < list.length(); i++) {
            categories.put(list.optJSONObject(i).optInt("CateId"), list.optJSONObject(i));
        }
        list = data.optJSONArray("Awards");
        for (int i = 0; i < list.length(); i++) {
            awards.add(list.optJSONObject(i));
            // E.g. AwardIds 3 and 7 give nextAwardId 8; with no awards it stays 0.
            nextAwardId = Math.max(nextAwardId, list.optJSONObject(i).optLong("AwardId") + 1);
        }
        // Newest first by comparing TimeRewarded as text, which follows time order for the
        // fixed-width form that time() writes; a missing time reads as "" and sorts last, and ties
        // keep file order.
        Collections.sort(awards, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.optString("TimeRewarded").compareTo(a.optString("TimeRewarded"));
            }
        });
        JSONObject lottery = data.optJSONObject("Lottery");
        coins = lottery.optInt("MyCoins");
        slotCost = lottery.optInt("SlotCost");
    }

    /**
     * Reads the file as UTF-8 and turns a JSON syntax error into an IOException that names the
     * file, so callers handle one exception type.
     */
    static Catalogue load(String file) throws IOException {
        try {
            return new Catalogue(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), "UTF-8")));
        } catch (JSONException e) {
            throw new IOException(file + ": " + e.getMessage(), e);
        }
    }

    /**
     * The path must equal an entry exactly; StubServer can use this to route a call here before
     * calling answer.
     */
    static boolean handles(String path) {
        return PATHS.contains(path);
    }

    /** The Body of a catalogue call; nickName is the caller's session name ("" for none). */
    synchronized JSONObject answer(String path, JSONObject body, String nickName, String base) throws Exception {
        // An empty object that calls which only change state return as is.
        JSONObject out = new JSONObject();
        if (path.equals("app/search")) {
            return search(body, base);
        } else if (path.equals("app/list")) {
            // Unknown package ids are skipped rather than failing; the page size is at least the
            // number found, so every match comes back on page 1, e.g. 14 matches with PageSize 10
            // give one page of 14.
            List<App> found = new ArrayList<App>();
            JSONArray ids = body.optJSONArray("packageIds");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                App app = byPackageId(ids.optLong(i));
                if (app != null) {
                    found.add(app);
                }
            }
            return appPage(found, 1, Math.max(pageSize, found.size()), base);
        } else if (path.equals("app/details")) {
            // Body keys differ in case from call to call (appid, Appid, packageId, PackageId) and
            // JSONObject keys are case-sensitive, so each branch keeps its own spelling; here
            // appid wins when both are sent.
            App app = body.has("appid") ? byAppId(body.optLong("appid")) : byPackageId(body.optLong("packageid"));
            return details(existing(app), base);
        } else if (path.equals("app/comments")) {
            App app = existing(byAppId(body.optLong("Appid")));
            // Page numbers below 1 are raised to 1; a page past the end gives an empty list that
            // still reports the full TotalCount.
            int page = Math.max(1, body.optInt("Page", 1));
            List<JSONObject> items = page(app.comments, page, pageSize);
            JSONArray list = new JSONArray();
            for (JSONObject c : items) {
                list.put(comment(c, base));
            }
            return paged(out, "Comments", list, page, app.comments.size());
        } else if (path.equals("app/new-comment")) {
            App app = existing(byPackageId(body.optLong("packageId")));
            // Inserted at the front, so the new comment shows first in TopComments and on page 1;
            // a caller without a session name gets the fixed author string.
            app.comments.add(0, new JSONObject()
                    .put("Subject", body.optString("subject"))
                    .put("Content", body.optString("content"))
                    .put("Author", nickName.length() > 0 ? nickName : "游客")
                    .put("Rating", body.optInt("rating"))
                    .put("TimeCreated", time(System.currentTimeMillis())));
            return out;
        } else if (path.equals("app/hotwords")) {
            return out.put("Hotwords", data.optJSONArray("Hotwords"));
        } else if (path.equals("app/categories")) {
            return out.put("Categories", categoryList(base));
        } else if (path.equals("app/match-packages")) {
            // One PackageId per name, in request order, with 0 for a name not in the catalogue, so
            // Result lines up index by index with Names.
            JSONArray names = body.optJSONArray("Names");
            JSONArray result = new JSONArray();
            for (int i = 0; names != null && i < names.length(); i++) {
                App app = byPackageName(names.optString(i));
                result.put(app == null ? 0L : app.packageId());
            }
            return out.put("Result", result);
        } else if (path.equals("app/query-update")) {
            JSONArray packages = body.optJSONArray("packages");
            JSONArray newer = new JSONArray();
            for (int i = 0; packages != null && i < packages.length(); i++) {
                JSONObject p = packages.optJSONObject(i);
                App app = p == null ? null : byPackageId(p.optLong("packageId"));
                // Only apps whose catalogue Version is greater than the sent version are listed; a
                // null element or an unknown package is left out, e.g. a sent version 3 against
                // Version 4 is listed but 3 against 3 is not.
                if (app != null && app.entry.optInt("Version") > p.optInt("version")) {
                    newer.put(new JSONObject().put("PackageId", app.packageId()).put("DownloadUri", downloadUri(app, base)));
                }
            }
            return out.put("Packages", newer);
        } else if (path.equals("app/log-download")) {
            // An unknown package fails with ERR_NO_APP; otherwise the raised count shows in later
            // lists and in the hot and category orders.
            existing(byPackageId(body.optLong("PackageId"))).downloadCount++;
            return out;
        } else if (path.equals("advert/main-slides")) {
            return out.put("Adverts", adverts(base));
        } else if (path.equals("advert/daily-hit")) {
            // DailyHit is an AppId in the file; if it names no catalogue app, every daily-hit call
            // fails with ERR_NO_APP.
            return out.put("Advert", app(existing(byAppId(data.optLong("DailyHit"))), false, base));
        } else if (path.equals("advert/recommend-for-novices")) {
            JSONArray ids = data.optJSONArray("Novices");
            JSONArray list = new JSONArray();
            // One unknown id fails the whole call with ERR_NO_APP.
            for (int i = 0; i < ids.length(); i++) {
                list.put(app(existing(byAppId(ids.optLong(i))), false, base));
            }
            return out.put("Adverts", list);
        } else if (path.equals("lottery/my")) {
            JSONObject lottery = data.optJSONObject("Lottery");
            // Days and the two coin counts come straight from the file, sent as strings like the
            // userSlot fields; only MyCoins and RemainSlots change with draws.
            return out.put("UserSlot", userSlot()
                    .put("Days", String.valueOf(lottery.optInt("Days")))
                    .put("TodayCoins", String.valueOf(lottery.optInt("TodayCoins")))
                    .put("TomorrowCoins", String.valueOf(lottery.optInt("TomorrowCoins"))));
        } else if (path.equals("lottery/slot")) {
            return draw(base);
        } else if (path.equals("lottery/register")) {
            // The number is stored on the award object itself, so later allawards pages show it;
            // an unknown AwardId fails with ERR_NO_AWARD.
            existingAward(body.optLong("AwardId")).put("UserNumber", body.optString("UserNumber"));
            return out;
        } else if (path.equals("lottery/allawards")) {
            int page = Math.max(1, body.optInt("Page", 1));
            JSONArray list = new JSONArray();
            for (JSONObject award : page(awards, page, pageSize)) {
                list.put(award(award, base));
            }
            return paged(out, "Awards", list, page, awards.size());
        } else if (path.equals("lottery/remove")) {
            // Removes the award found by id; later allawards pages shift up to fill its place.
            awards.remove(existingAward(body.optLong("AwardId")));
            return out;
        }
        // Reached only for a path that no branch above covers, which handles rejects as well.
        throw new StubServer.ApiError(StubServer.ERR_BAD_REQUEST, "unknown call " + path);
    }

    /**
     * Filters by keywords (every word, in names, slogan, category or tags), by categoryId (a
     * CateId, or the Group of several: 1 = all games, as the home list asks) and by tag; sorts by
     * orderBy; pages by PageSize.
     */
    private JSONObject search(JSONObject body, String base) throws JSONException {
        // Locale.ROOT keeps lower-casing the same whatever the default locale is, so keyword
        // matching does not change with the device.
        String keywords = body.optString("keywords", "").trim().toLowerCase(Locale.ROOT);
        // 0, or a missing key, means no category filter.
        int categoryId = body.optInt("categoryId");
        String tag = body.optString("tag", "");
        final int orderBy = body.optInt("orderBy");
        List<App> found = new ArrayList<App>();
        for (App app : apps) {
            JSONObject category = categories.get(app.categoryId());
            // An app passes if its own CategoryId equals categoryId or its category's Group does,
            // e.g. categoryId 1 keeps every app whose category has Group 1.
            if (categoryId != 0 && app.categoryId() != categoryId
                    && (category == null || category.optInt("Group") != categoryId)) {
                continue;
            }
            List<String> tags = new ArrayList<String>();
            JSONArray list = app.entry.optJSONArray("Tags");
            for (int i = 0; list != null && i < list.length(); i++) {
                tags.add(list.optString(i));
            }
            // The tag must equal a whole entry exactly, case included, unlike keywords.
            if (tag.length() > 0 && !tags.contains(tag)) {
                continue;
            }
            // The text ends with the tag list's toString, e.g. "[rpg, casual]", so keywords also
            // match tags; each word must occur somewhere as a substring, not as a whole word.
            String text = (app.entry.optString("AppName") + " " + app.entry.optString("DisplayName") + " "
                    + app.entry.optString("Slogan") + " " + categoryName(app) + " " + tags).toLowerCase(Locale.ROOT);
            boolean match = true;
            // An empty keywords string splits into one empty word, which every text contains, so
            // no keywords matches every app.
            for (String word : keywords.split("\\s+")) {
                match &= text.contains(word);
            }
            if (match) {
                found.add(app);
            }
        }
        // Collections.sort is stable, so ties keep the earlier order; the latest order compares
        // ReleasedTime as text, newest first, which needs a fixed-width date in the file, and the
        // rating order breaks ties by downloads.
        Collections.sort(found, new Comparator<App>() {
            @Override
            public int compare(App a, App b) {
                switch (orderBy) {
                    case ORDER_LATEST:
                        return b.entry.optString("ReleasedTime").compareTo(a.entry.optString("ReleasedTime"));
                    case ORDER_HOT:
                        return b.downloadCount - a.downloadCount;
                    case ORDER_RATING:
                        int r = b.entry.optInt("Rating") - a.entry.optInt("Rating");
                        return r != 0 ? r : b.downloadCount - a.downloadCount;
                    default:
                        return a.order - b.order;
                }
            }
        });
        // This call reads its page from lower-case page, while comments and allawards read Page.
        return appPage(found, Math.max(1, body.optInt("page", 1)), pageSize, base);
    }

    /**
     * Page is echoed even past the end, and TotalCount counts all matches, not only this page.
     */
    private JSONObject appPage(List<App> found, int page, int size, String base) throws JSONException {
        JSONArray list = new JSONArray();
        for (App app : page(found, page, size)) {
            list.put(app(app, true, base));
        }
        return new JSONObject().put("Apps", list).put("Length", list.length()).put("Page", page)
                .put("PageSize", size).put("TotalCount", found.size());
    }

    /**
     * The same fields as appPage, but PageSize is always the catalogue's pageSize.
     */
    private JSONObject paged(JSONObject out, String key, JSONArray list, int page, int total) throws JSONException {
        return out.put(key, list).put("Length", list.length()).put("Page", page).put("PageSize", pageSize)
                .put("TotalCount", total);
    }

    /**
     * Pages are 1-based and page must be 1 or more (callers raise smaller values to 1); both ends
     * are clamped to the list size, e.g. 25 items at size 10 give 20..25 for page 3 and an empty
     * 25..25 for page 4.
     */
    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        // Returns a subList view, which stays valid only while the list is unchanged; the callers
        // read it within the same synchronized call.
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** The App object of lists and adverts. */
    private JSONObject app(App app, boolean withTopComments, String base) throws JSONException {
        // IconUri and DownloadUri use the same paths that file() serves; DownloadCount is the live
        // count, not the file's.
        JSONObject entry = app.entry;
        JSONObject out = new JSONObject()
                .put("AppId", app.appId())
                .put("PackageId", app.packageId())
                .put("AppName", entry.optString("AppName"))
                .put("DisplayName", entry.optString("DisplayName"))
                .put("Version", entry.optInt("Version"))
                .put("VersionName", entry.optString("VersionName"))
                .put("PackageSize", entry.optInt("PackageSize"))
                .put("Slogan", entry.optString("Slogan"))
                .put("IconUri", base + "img/icon/" + app.appId() + ".png")
                .put("DownloadUri", downloadUri(app, base))
                .put("CategoryId", app.categoryId())
                .put("CategoryName", categoryName(app))
                .put("Rating", entry.optInt("Rating"))
                .put("DownloadCount", app.downloadCount)
                .put("PackageName", entry.optString("PackageName"))
                .put("PromoFlags", entry.optInt("PromoFlags"));
        // Only list answers carry TopComments here; details adds its own, and adverts and awards
        // go without.
        if (withTopComments) {
            out.put("TopComments", topComments(app, base));
        }
        return out;
    }

    private JSONObject details(App app, String base) throws JSONException {
        JSONObject out = app(app, false, base);
        JSONArray images = new JSONArray();
        // Screenshots is a count in the file; shots 1..n are listed, the range that file()
        // accepts, e.g. 3 gives -1, -2 and -3.png.
        for (int i = 1; i <= app.entry.optInt("Screenshots"); i++) {
            images.put(base + "img/shot/" + app.appId() + "-" + i + ".png");
        }
        return out.put("ImageUris", images)
                .put("Description", app.entry.optString("Description"))
                .put("DeveloperId", app.entry.optLong("DeveloperId"))
                .put("DeveloperName", app.entry.optString("DeveloperName"))
                .put("CommentCount", app.comments.size())
                .put("ReleasedTime", app.entry.optString("ReleasedTime"))
                .put("SupportedLanguages", app.entry.optString("SupportedLanguages"))
                .put("ChangeLog", app.entry.optString("ChangeLog"))
                .put("TopComments", topComments(app, base));
    }

    /** The newest comments, posted ones included. */
    private JSONArray topComments(App app, String base) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject c : page(app.comments, 1, TOP_COMMENTS)) {
            list.put(comment(c, base));
        }
        return list;
    }

    /**
     * Avatar is derived from the author's name, so one author always gets the same picture.
     */
    private static JSONObject comment(JSONObject c, String base) throws JSONException {
        return new JSONObject()
                .put("Subject", c.optString("Subject"))
                .put("Content", c.optString("Content"))
                .put("Author", c.optString("Author"))
                .put("Avatar", avatarUri(base, c.optString("Author")))
                .put("TimeCreated", c.optString("TimeCreated"))
                .put("Rating", c.optInt("Rating"));
    }

    /**
     * For each category in file order, names up to three of its apps, most downloaded first; only
     * an app's own CategoryId counts, not the Group, and all apps are scanned once per category.
     */
    private JSONArray categoryList(String base) throws JSONException {
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, JSONObject> category : categories.entrySet()) {
            List<App> members = new ArrayList<App>();
            for (App app : apps) {
                if (app.categoryId() == category.getKey()) {
                    members.add(app);
                }
            }
            Collections.sort(members, new Comparator<App>() {
                @Override
                public int compare(App a, App b) {
                    return b.downloadCount - a.downloadCount;
                }
            });
            JSONArray names = new JSONArray();
            for (App app : page(members, 1, CATEGORY_APP_NAMES)) {
                names.put(app.entry.optString("DisplayName"));
            }
            list.put(new JSONObject()
                    .put("CateName", category.getValue().optString("CateName"))
                    .put("CateId", category.getKey())
                    .put("IconUrl", base + "img/cat/" + category.getKey() + ".png")
                    .put("AppNames", names));
        }
        return list;
    }

    /** NavigationType 1 opens Href, 2 the app AppId, 3 the topic PageId. */
    private JSONArray adverts(String base) throws JSONException {
        // Advert n is its 1-based position in the file's Adverts and gets icon-n, n and
        // adv/n.html, the paths that file() serves; only NavigationType 1 gets an Href, others an
        // empty string, and 200 by 480 is the size that file() draws.
        JSONArray adverts = data.optJSONArray("Adverts");
        JSONArray list = new JSONArray();
        for (int i = 0; i < adverts.length(); i++) {
            JSONObject a = adverts.optJSONObject(i);
            int n = i + 1;
            list.put(new JSONObject()
                    .put("NavigationType", a.optInt("NavigationType"))
                    .put("Title", a.optString("Title"))
                    .put("IconUri", base + "img/adv/icon-" + n + ".png")
                    .put("ImageUri", base + "img/adv/" + n + ".png")
                    .put("Slogan", a.optString("Slogan"))
                    .put("Height", 200)
                    .put("Width", 480)
                    .put("Href", a.optInt("NavigationType") == 1 ? base + "adv/" + n + ".html" : "")
                    .put("AppId", a.optLong("AppId"))
                    .put("PageId", a.optInt("PageId")));
        }
        return list;
    }

    /** MyCoins, RemainSlots and SlotCost, as strings (the app reads them with getString). */
    private JSONObject userSlot() throws JSONException {
        // RemainSlots is whole draws left, e.g. 250 coins at SlotCost 100 give 2.
        return new JSONObject()
                .put("MyCoins", String.valueOf(coins))
                .put("RemainSlots", String.valueOf(coins / slotCost))
                .put("SlotCost", String.valueOf(slotCost));
    }

    /**
     * lottery/slot: takes SlotCost coins and records the next prize of the catalogue's Prizes (in
     * turn: draw n gets prize n modulo their number). A prize with Coins adds them at once; a
     * prize with an AppId gets a gift code.
     */
    private JSONObject draw(String base) throws Exception {
        // Checked before any change, so a refused draw leaves coins, draws and awards as they
        // were.
        if (coins < slotCost) {
            throw new StubServer.ApiError(ERR_NO_COINS, "not enough coins");
        }
        coins -= slotCost;
        JSONArray prizes = data.optJSONArray("Prizes");
        // draws++ steps through the prizes in turn, e.g. with 4 prizes the fifth draw (draws 4)
        // gets prize 0 again.
        JSONObject prize = prizes.optJSONObject(draws++ % prizes.length());
        long awardId = nextAwardId++;
        // Coin prizes are paid at once, so a 100-coin prize at SlotCost 100 leaves the balance
        // unchanged.
        coins += prize.optInt("Coins");
        // Code is GC, the AppId, a dash and the awardId for app prizes, e.g. AppId 12 and award 8
        // give GC12-8; Processed is true only for coin prizes.
        JSONObject award = new JSONObject()
                .put("AwardId", awardId)
                .put("PrizeType", prize.optInt("PrizeType"))
                .put("Name", prize.optString("Name"))
                .put("Description", prize.optString("Description"))
                .put("Code", prize.has("AppId") ? "GC" + prize.optLong("AppId") + "-" + awardId : "")
                .put("CodeHint", prize.optString("CodeHint"))
                .put("Comment", "")
                .put("UserNumber", "")
                .put("Processed", prize.has("Coins"))
                .put("TimeRewarded", time(System.currentTimeMillis()));
        if (prize.has("AppId")) {
            award.put("AppId", prize.optLong("AppId"));
        }
        // Added at the front, which keeps awards newest first as the load-time sort left them.
        awards.add(0, award);
        return new JSONObject().put("UserSlot", userSlot()).put("Award", award(award, base));
    }

    /**
     * Copies only the listed keys, so AppId itself is not sent; the app goes out as an App object
     * instead, and only while it is in the catalogue.
     */
    private JSONObject award(JSONObject a, String base) throws JSONException {
        JSONObject out = new JSONObject();
        for (String key : new String[] {"AwardId", "PrizeType", "Name", "Description", "Code", "CodeHint",
                "Comment", "UserNumber", "Processed", "TimeRewarded"}) {
            out.put(key, a.opt(key));
        }
        App app = a.has("AppId") ? byAppId(a.optLong("AppId")) : null;
        if (app != null) {
            out.put("App", app(app, false, base));
        }
        return out;
    }

    /** The bytes of a file that an answer names, or null. */
    synchronized byte[] file(String path) {
        // Tries each pattern in turn on the whole path; every branch checks that the named thing
        // exists and returns null otherwise, so an unknown id is a miss rather than an error.
        Matcher m;
        if ((m = ICON.matcher(path)).matches()) {
            App app = byAppId(Long.parseLong(m.group(1)));
            // Icons are 72x72 in a colour keyed by the AppId, so one app always gets the same
            // icon.
            return app == null ? null : Png.solid(72, 72, colour(app.appId()));
        } else if ((m = SHOT.matcher(path)).matches()) {
            App app = byAppId(Long.parseLong(m.group(1)));
            int n = Integer.parseInt(m.group(2));
            // The shot number is mixed into the colour key, so shots of one app differ, e.g. app
            // 5, shot 2 uses key 157.
            return app == null || n < 1 || n > app.entry.optInt("Screenshots") ? null
                    : Png.solid(240, 400, colour(app.appId() * 31 + n));
        } else if ((m = CATEGORY_ICON.matcher(path)).matches()) {
            int id = Integer.parseInt(m.group(1));
            return categories.containsKey(id) ? Png.solid(72, 72, colour(id)) : null;
        } else if ((m = ADVERT_IMAGE.matcher(path)).matches()) {
            int n = Integer.parseInt(m.group(2));
            boolean icon = m.group(1) != null;
            // icon- images are 48x48 and plain ones 480x200; keys n*7 and n*7+1 keep an advert's
            // icon and image apart, e.g. advert 2 uses 15 and 14.
            return n < 1 || n > data.optJSONArray("Adverts").length() ? null
                    : Png.solid(icon ? 48 : 480, icon ? 48 : 200, colour(n * 7 + (icon ? 1 : 0)));
        } else if ((m = AVATAR.matcher(path)).matches()) {
            int n = Integer.parseInt(m.group(1));
            // Only avatars 0..AVATARS-1 exist, the range that avatarUri yields; the colour key is
            // n+1000, e.g. 1003 for avatar 3.
            return n < AVATARS ? Png.solid(48, 48, colour(n + 1000)) : null;
        } else if ((m = ADVERT_PAGE.matcher(path)).matches()) {
            int n = Integer.parseInt(m.group(1));
            // n is 1-based as in adverts(); an index outside the array, such as -1 for n 0, gives
            // null from optJSONObject.
            JSONObject a = data.optJSONArray("Adverts").optJSONObject(n - 1);
            return a == null ? null : ("<html><head><meta charset=\"utf-8\"><title>" + a.optString("Title")
                    + "</title></head><body><h1>" + a.optString("Title") + "</h1><p>" + a.optString("Slogan")
                    + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        } else if ((m = APK.matcher(path)).matches()) {
            App app = byPackageName(m.group(1));
            // Only the current Version's file is served; any other version number in the name
            // gives null.
            if (app == null || app.entry.optInt("Version") != Integer.parseInt(m.group(2))) {
                return null;
            }
            // The length equals PackageSize, so the download has the size that lists report; the
            // bytes follow a fixed pattern of the index and AppId, the same on every request, e.g.
            // byte 0 is the low byte of the AppId.
            byte[] apk = new byte[app.entry.optInt("PackageSize")];
            for (int i = 0; i < apk.length; i++) {
                apk[i] = (byte) (i * 31 + app.appId() + (i >>> 9));
            }
            return apk;
        }
        return null;
    }

    /**
     * Must keep the name_version.apk form that the APK pattern parses back.
     */
    private static String downloadUri(App app, String base) {
        return base + "apk/" + app.entry.optString("PackageName") + "_" + app.entry.optInt("Version") + ".apk";
    }

    /**
     * Masking the sign bit keeps the remainder in 0..AVATARS-1 even for a negative hashCode, e.g.
     * -1 masks to 2147483647, which gives 7.
     */
    static String avatarUri(String base, String author) {
        return base + "img/avatar/" + ((author.hashCode() & 0x7fffffff) % AVATARS) + ".png";
    }

    /** Full ISO local time, "yyyy-MM-ddTHH:mm:ss" (the app keeps its first 16 characters). */
    static String time(long millis) {
        // A fresh SimpleDateFormat on each call, in the default time zone, so no formatter is
        // shared between calls; the fixed-width form makes text order equal time order, which the
        // award sort relies on.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    /** A mid-bright RGB colour that is the same for the same key. */
    private static int colour(long key) {
        // Multiplies the key by a fixed constant to spread nearby keys apart, drops the low 8
        // bits, then takes three 7-bit fields, each plus 64, so every channel lies in 64..191;
        // e.g. key 0 gives 0x404040.
        int h = (int) ((key * 2654435761L) >>> 8);
        return ((64 + (h & 0x7f)) << 16) | ((64 + ((h >> 8) & 0x7f)) << 8) | (64 + ((h >> 16) & 0x7f));
    }

    /**
     * An app whose CategoryId is not a catalogue category gets an empty name rather than an error.
     */
    private String categoryName(App app) {
        JSONObject category = categories.get(app.categoryId());
        return category == null ? "" : category.optString("CateName");
    }

    /**
     * This and the two lookups below scan the apps in file order, so with duplicate ids or names
     * the first app wins.
     */
    private App byAppId(long id) {
        for (App app : apps) {
            if (app.appId() == id) {
                return app;
            }
        }
        return null;
    }

    private App byPackageId(long id) {
        for (App app : apps) {
            if (app.packageId() == id) {
                return app;
            }
        }
        return null;
    }

    private App byPackageName(String name) {
        for (App app : apps) {
            if (app.entry.optString("PackageName").equals(name)) {
                return app;
            }
        }
        return null;
    }

    /**
     * Turns a lookup miss into ApiError ERR_NO_APP.
     */
    private static App existing(App app) throws StubServer.ApiError {
        if (app == null) {
            throw new StubServer.ApiError(ERR_NO_APP, "no such app");
        }
        return app;
    }

    /**
     * Returns the stored award itself, so register's change and remove's removal act on the live
     * list.
     */
    private JSONObject existingAward(long awardId) throws StubServer.ApiError {
        for (JSONObject award : awards) {
            if (award.optLong("AwardId") == awardId) {
                return award;
            }
        }
        throw new StubServer.ApiError(ERR_NO_AWARD, "no such award");
    }
}
