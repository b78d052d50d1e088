/*
 * Builds an HTML-formatted crash report for a throwable and appends it to uploadfile.txt in the
 * log storage directory. reportCrash gathers the current time, the active network type, the
 * current activity's class name and the stack trace line by line, marking lines that start with
 * "Caused by" in bold red. The finished text goes to writeToFile with flush set, which appends it
 * to the file. The application context is read from CenterApp when the class is initialized.
 */
package com.jalvedex.gamecenter.app;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalvedex.gamecenter.globalutils.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CrashReporter {
  private static String logDirPath;
  private static String uploadFilePath;
  private static final String TAG = CrashReporter.class.getSimpleName();
  /**
   * Read once at class initialization and used only to resolve the log directory.
   */
  private static Context appContext = CenterApp.getAppContext();
  private static StringBuffer sb = new StringBuffer();
  private CrashReporter() {  }

  /**
   * Appends output to the file at path, creating the file first if absent, and returns 0 on
   * success, -1 if creating the file threw, or -2 if writing threw, which overrides an earlier -1.
   */
  @SuppressWarnings({"unused", "unchecked"})
  private static int writeToFile(String output, String path, boolean flush) {  
    int errorCode = 0;
    FileOutputStream fos = null;  
    StringBuffer sb = new StringBuffer();  
    File file = new File(path);  
    if(!file.exists()){
      try {  
        file.createNewFile();  
      } catch (IOException e) {  
        errorCode = -1;  
      }  
    }     
    try {  
      sb.append(output);  
      // reportCrash passes flush as true, so its report is written regardless of length; with
      // flush false, a 100-character string would not reach the file.
      if(sb.length() > 256 || flush){  
        fos = new FileOutputStream(file, true);    
        fos.write(sb.toString().getBytes());  
        fos.flush();  
        fos.close();  
        sb.setLength(0);  
      }  
    } catch (Exception e) {  
      e.printStackTrace();  
      errorCode = -2;
    } finally{
      // Closing again here covers the path where the write threw before the earlier close was
      // reached.
      if(fos != null){  
        try {  
          fos.close();  
        } catch (Exception e) {  
          e.printStackTrace();  
        }  
      }  
    }
    return errorCode;  
  } 
  static public void reportCrash(Throwable exception) {

    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date d = new Date();

    String carshReport = "";

    final Writer traceWriter = new StringWriter();
    final PrintWriter printWriter = new PrintWriter(traceWriter);
    exception.printStackTrace(printWriter);

    StringReader traceReader = new StringReader(traceWriter.toString());
    BufferedReader bufReader = new BufferedReader(traceReader);
    String buf;

    StringBuilder right = new StringBuilder();
    ConnectivityManager cm = (ConnectivityManager) CenterApp.getAppContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm.getActiveNetworkInfo();

    // getActiveNetworkInfo returns null when there is no active network, leaving the type as
    // "none".
    String nettype = "none";
    if (info != null) {
      nettype = info.getTypeName();
    }
    long m = System.currentTimeMillis();

    d.setTime(m);
    right.append("QUA:").append("QUA").append("-<br />");
    right.append("TIME:").append(m).append(" | ").append(
        sf.format(d)).append("<br />");

    ActivityManager activityManager = (ActivityManager) CenterApp.getAppContext().getSystemService(
        Context.ACTIVITY_SERVICE);
    List<ActivityManager.RecentTaskInfo> localList = activityManager
        .getRecentTasks(5, 1);
    // The CA line appears only when AppUtils tracks a current activity.
    if (AppUtils.currentActivity != null) {

      Class<?> clazz=AppUtils.currentActivity.getClass();
      String canonicalName=clazz.getCanonicalName();

      right.append("CA:").append(canonicalName)
          .append("<br >");
    }
    right.append("NETWORK:").append(nettype).append("\t\n").append("<br />");
    right.append("Exception:");
    try {
      while ((buf = bufReader.readLine()) != null) {
        // Trimming lets the check match even when the line carries leading whitespace.
        if (buf.trim().startsWith("Caused by")) {
          right.append("<b><font color='red'>").append(buf).append(
              "</font></b><br />\r\n");
        } else {
          right.append(buf + "<br />\r\n");
        }
      }
      right.append("---------------------------------------------------------------<br />\r\n");
    } catch (IOException e) {
      e.printStackTrace();
    }
    carshReport = right.append(sb).toString();
    // Resolved for each report, so it follows whether external storage is writable at crash time.
    logDirPath = FileUtils.getStorageDir(appContext, StoragePaths.logDir);
    uploadFilePath=logDirPath +"/uploadfile.txt";
    CrashReporter.writeToFile(carshReport,uploadFilePath,true);
    return;
  }
}
