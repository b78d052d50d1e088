/*
 * Keeps download records in memory, indexed by appName and by url, and splits them by kind into a
 * finished map and an active map. Database writes are posted through CenterApp.post by setState,
 * setStateByKey, save and remove, while add changes only memory, so update pairs add with save.
 * Most public methods are synchronized, but getByKey, getCompleted, getDownloadInfo and update run
 * without the lock.
 */
package com.jalvedex.gamecenter.controller.download;

import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.data.DownloadInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadTaskManager {
    private static Comparator createTimeComparator;
    static {
        new UpdateTimeComparator();
        // Shared by every instance; getCompleted sorts with it.
        createTimeComparator = new CreateTimeComparator();
    }
    public Vector items;
    /**
     * Primary index by appName; add, setState, remove and getByPackage all use it.
     */
    private Map packageInfos = new ConcurrentHashMap();
    /**
     * Records whose kind is 6, 8, 9, 10 or 999.
     */
    private Map finishedInfos = new ConcurrentHashMap();
    /**
     * Records of any other kind. classify keeps each package name in at most one of the two maps.
     */
    private Map activeInfos = new ConcurrentHashMap();
    /**
     * Index by url; records without a url appear only in packageInfos.
     */
    private Map infoByKey = new ConcurrentHashMap();
    /**
     * recount refreshes these counts: waiting counts kind 1 in activeInfos, and completed counts
     * kind 6 in finishedInfos.
     */
    private int waitingCount = 0;
    private int completedCount = 0;

    public DownloadTaskManager() {
        DownloadTaskManager.class.getSimpleName();
        this.items = new Vector();
    }
    private void classify(String packageName, DownloadInfo info) {
     // info must be non-null here because its kind is read at once. Kind 2, for example, removes
     // the name from finishedInfos and adds the record to activeInfos.
     if (info.kind == 8 || info.kind == 10 || info.kind == 6 || info.kind == 9 || info.kind == 999){
         activeInfos.remove(packageName);
         // An entry already stored under this name is kept, not replaced by info.
         if (!finishedInfos.containsKey(packageName)) {
             finishedInfos.put(packageName, info);
         }
     }else {
         finishedInfos.remove(packageName);
         if (!activeInfos.containsKey(packageName)) {
             activeInfos.put(packageName, info);
         }
     }
        String message;
     if (info != null) {
         switch (info.kind) {
             case 9:
                 message = info.taskId + "安装中";
                 break;

             case 8:
                 if (items.size() > 0) {
                     message = info.taskId + "安装成功";
                 }
                 break;
             case 2:
                 message = info.taskId + "下载中";
                 break;
             default:
                 break;
         }
     }
        this.recount();
    }

    private void recount() {
        int waiting = 0;
        int completed = 0;
        Iterator iterator = this.finishedInfos.values().iterator();

        while(iterator.hasNext()) {
            DownloadInfo info = (DownloadInfo)iterator.next();
            if ( info.kind == 6) {
                ++completed;
            }
        }

        if (completed != this.completedCount) {
            this.completedCount = completed;
        }

        ArrayList arrayList = new ArrayList();
        Iterator tt = this.activeInfos.values().iterator();

        while(tt.hasNext()) {
            DownloadInfo info = (DownloadInfo)tt.next();
            if (info.kind == 1) {
                ++waiting;
            } else if (info.kind == 2) {
                arrayList.add(info.taskId);
            }
        }

        if (waiting != this.waitingCount) {
            this.waitingCount = waiting;
        }

    }

    /**
     * Only the four maps are emptied; items, the counts and the database stay as they are.
     */
    public final synchronized void clear() {
        this.packageInfos.clear();
        this.finishedInfos.clear();
        this.activeInfos.clear();
        this.infoByKey.clear();
    }

    public final synchronized void add(DownloadInfo info) {
        // Records with a null or empty appName are ignored entirely, and the url index is not
        // touched either.
        if (info != null && info.appName != null && info.appName.length() != 0) {
            this.packageInfos.put(info.appName, info);
            if (info.url != null) {
                this.infoByKey.put(info.url, info);
            }
            classify( info.appName, info);
        }
    }

    /**
     * Unlike setStateByKey, this posts a database write even when the state is unchanged. An
     * unknown pname does nothing.
     */
    public final synchronized void setState(String pname, int state) {
        DownloadInfo info = (DownloadInfo)this.packageInfos.get(pname);
        if (info != null) {
            info.kind = state;
            this.packageInfos.put(pname, info);
            CenterApp.post(new UpdateStateRunnable(this, info));
            this.classify( pname, info);
        }
    }

    public final synchronized boolean remove(String pname) {
        // The database delete is posted even for an unknown pname. The result is true only if a
        // record was removed from packageInfos.
        DownloadInfo info = (DownloadInfo)this.packageInfos.remove(pname);
        this.finishedInfos.remove(pname);
        this.activeInfos.remove(pname);
        boolean result = false;
        if (info != null) {
            result = true;
            if (info.url != null) {
                this.infoByKey.remove(info.url);
            }
        }
        CenterApp.post(new DeleteDownloadRunnable(this, pname));
        return result;
    }

    public final synchronized DownloadInfo getByPackage(String pname) {
        return pname != null && pname.length() != 0 ? (DownloadInfo)this.packageInfos.get(pname) : null;
    }

    public final synchronized List getAll() {
        ArrayList arrayList = new ArrayList();
        Iterator iterator = this.packageInfos.values().iterator();

        while(iterator.hasNext()) {
            Object obj = iterator.next();
            arrayList.add(obj);
        }

        return arrayList;
    }

    public final synchronized void save(DownloadInfo info) {
        if (info != null) {
            CenterApp.post(new SaveDownloadRunnable(this, info));
        }
    }

    public final synchronized void setStateByKey(String key, int state) {
        if (key != null && key.length() != 0) {
            DownloadInfo info = (DownloadInfo)this.infoByKey.get(key);
            // Nothing happens when the state already matches, so no database write is posted.
            if (info != null && info.kind != state) {
                info.kind = state;
                CenterApp.post(new UpdateStateByKeyRunnable(this, info));
                // The groups are keyed by appName, so an update found by url still lines up with
                // packageInfos.
                this.classify(info.appName, info);
            }

        }
    }

    public final DownloadInfo getByKey(String key) {
        return key != null && key.length() != 0 ? (DownloadInfo)this.infoByKey.get(key) : null;
    }

    /**
     * Returns the finished entries, sorted by endTime with the newest first.
     */
    public final List getCompleted() {
        ArrayList arrayList = new ArrayList();
        Iterator iterator = this.finishedInfos.values().iterator();

        while(iterator.hasNext()) {
            Object obj = iterator.next();
            arrayList.add(obj);
        }

        Collections.sort(arrayList, createTimeComparator);
        return arrayList;
    }

    /**
     * Keys (download URLs) of the downloads whose package has been installed.
     */
    public final Set installedApps = Collections.synchronizedSet(new HashSet());

    /**
     * Looks the record up by its key (the download URL) and else by package name.
     */
    public final DownloadInfo getDownloadInfo(String key) {
        // The argument is tried first as a package name and only then as a url, so a package-name
        // match wins.
        DownloadInfo info = getByPackage(key);
        return info != null ? info : getByKey(key);
    }

    public final void update(DownloadInfo info) {
        // add runs first so memory holds the record before the save is posted. A record that add
        // rejects for an empty appName is still saved.
        add(info);
        save(info);
    }
}
