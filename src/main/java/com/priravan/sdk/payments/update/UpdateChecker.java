/*
 * Drives an app self-update. checkUpdate shows a progress dialog and starts a background version
 * check. downloadApk streams an APK into the activity's cache directory and posts progress
 * messages to the handler. The dialogs, activity and version fields are package-visible and
 * reached through static helpers, so the handler and listeners can act on this checker.
 * checkUpdate must run first, because it sets the activity that downloadApk and the helpers use.
 */
package com.priravan.sdk.payments.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.webkit.URLUtil;

import com.priravan.pay.AnzhiWoPaymentsTypeActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class UpdateChecker {
    ProgressDialog progressDialog;

    AnzhiWoPaymentsTypeActivity activity;

    /**
     * All UI updates go through this handler. The codes used here are 14 for start or total
     * length, 15 for bytes read, 16 for done and 11 for failure.
     */
    Handler handler = new UpdateHandler(this);

    AlertDialog alertDialog;

    protected String updateUrl;
    protected float currentVersion;
    protected float latestVersion;

    final synchronized void downloadApk(String apkUrl) throws IOException
    {
        handler.sendMessage(handler.obtainMessage(14));
        // A URL that is not http or https, or a download that returns no stream, ends with message
        // 11 and writes no file.
        if (URLUtil.isNetworkUrl(apkUrl))
        {
            new URL(apkUrl);
            Object[] response = HttpUtil.doGet(activity, apkUrl);
            
            InputStream in = response != null ? (InputStream) response[1] : null;
            if (in != null)
            {
                // arg1 is the content length from doGet, which is negative when the server sends
                // none.
                handler.sendMessage(handler.obtainMessage(14, (Integer) response[0], 0));
                // Always the same file name, so each download overwrites the previous one.
                String filePath = activity.getCacheDir() + "/temp.apk";
                FileOutputStream fout = new FileOutputStream(filePath);
                byte[] buffer = new byte[4096];
                int inLen;
                // read returns -1 at the end of the stream, which ends the loop. Each chunk's size
                // is sent as arg1 of message 15 so progress can accumulate.
                while ((inLen = in.read(buffer)) > 0)
                {
                    fout.write(buffer, 0, inLen);
                    fout.flush();
                    handler.sendMessage(handler.obtainMessage(15, inLen, 0));
                }
                handler.sendEmptyMessage(16);
                fout.close();
                in.close();
            }
            else
            {
                handler.sendEmptyMessage(11);
            }
        }
        else
        {
            handler.sendEmptyMessage(11);
        }
    }

    /**
     * Lets code outside this class drop the stored dialog reference.
     */
    static void clearAlertDialog(UpdateChecker checker)
    {
        checker.alertDialog = null;
    }

    static void notifyCheckFinished(UpdateChecker checker)
    {
        checker.activity.onUpdateCheckFinished();
    }

    static void showUpdateDialog(UpdateChecker checker)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(checker.activity);
        builder.setTitle("更新提示");
        // Not cancelable, so the user must choose one of the two buttons.
        builder.setCancelable(false);
        builder.setMessage("发现新版本，是否更新？");
        builder.setPositiveButton("立即更新", new DownloadClickListener(checker));
        builder.setNegativeButton("暂不更新", new CancelClickListener(checker));
        checker.alertDialog = builder.create();
        checker.alertDialog.show();
    }

    public final void checkUpdate(AnzhiWoPaymentsTypeActivity activity, String appKey)
    {
        // Stored first, because getVersionName reads the package manager through it.
        this.activity = activity;
        
        this.currentVersion = getVersionName();
        // A dialog still showing from an earlier check is cancelled before a new one replaces it.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.cancel();

        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new UpdateCancelListener(this));
        progressDialog.setMessage("正在检查版本...");
        progressDialog.show();

        new CheckVersionThread(this, activity, appKey).start();
    }
    
    private float getVersionName() {
        PackageManager pm = activity.getPackageManager();
        float result = 0f;
        try
        {
            PackageInfo packageInfo = pm.getPackageInfo(activity.getPackageName(), 0);
            // versionName must parse as a float: "1.2" gives 1.2, while "1.2.3" throws and leaves
            // 0.
            result = Float.parseFloat(packageInfo.versionName);
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
        return result;
    }
}
