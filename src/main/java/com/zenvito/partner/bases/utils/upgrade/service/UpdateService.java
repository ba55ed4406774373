/*
 * Started service that runs one version check per start command, posting the installed version
 * name and comparing the reply with isNewer. The request runs on io and the result is handled on
 * the main thread. Each start command stops itself with its own startId after success or either
 * kind of error.
 */
package com.zenvito.partner.bases.utils.upgrade.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.exception.ApiException;
import com.zenvito.partner.bases.network.RetrofitCreator;
import com.zenvito.partner.bases.rx.ApiSubscriber;
import com.zenvito.partner.bases.rx.RxHelper;
import com.zenvito.partner.bases.utils.log.LogUtil;
import com.zenvito.partner.bases.utils.upgrade.data.model.reqmodel.ReqVersionModel;
import com.zenvito.partner.bases.utils.upgrade.data.model.respmodel.RespVersionModel;
import com.zenvito.partner.bases.utils.upgrade.data.service.VersionService;
import com.zenvito.partner.bases.utils.upgrade.ui.activity.UpdateActivity;

/**
 * 版本检查服务：向后台查询最新版本，与本应用的versionName比较。
 * 有新版本则打开UpdateActivity，否则回调已注册的CheckVersionUpdate.noUpdateVersion()。
 */
public class UpdateService extends Service {

    public interface CheckVersionUpdate {
        void noUpdateVersion();
    }

    /**
     * Static and held until replaced (passing null clears it). It is called only when no newer
     * version is found, never on request errors.
     */
    private static CheckVersionUpdate checkVersionUpdate;

    public static void setCheckVersionUpdate(CheckVersionUpdate checkVersionUpdate) {
        UpdateService.checkVersionUpdate = checkVersionUpdate;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String currentVersion = currentVersionName();
        ReqVersionModel model = new ReqVersionModel();
        model.setOsType("Android");
        model.setVersion(currentVersion);
        // defaultTransformer runs the request on io and delivers the reply to the callbacks below
        // on the main thread.
        RetrofitCreator.getDefaultRetrofitCreator().getService(VersionService.class)
                .findLatestVersion(model)
                .compose(RxHelper.<BaseResponseModel<RespVersionModel>>defaultTransformer())
                .subscribe(new ApiSubscriber<BaseResponseModel<RespVersionModel>>() {
                    @Override
                    public void onSuccessNext(BaseResponseModel<RespVersionModel> response) {
                        RespVersionModel latest = response.getData();
                        if (latest != null && isNewer(latest.getVersion(), currentVersion)) {
                            Intent intent = new Intent(UpdateService.this, UpdateActivity.class);
                            // Required because the Activity is started from a Service context
                            // rather than from an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("version", latest.getVersion());
                            intent.putExtra("url", latest.getUrl());
                            intent.putExtra("description", latest.getDescription());
                            intent.putExtra("status", latest.isStatus());
                            startActivity(intent);
                        } else if (checkVersionUpdate != null) {
                            checkVersionUpdate.noUpdateVersion();
                        }
                        // stopSelf(startId) stops the service only if this is the latest start
                        // request, so a newer check that is still pending keeps running.
                        stopSelf(startId);
                    }

                    @Override
                    public void onCommonError(Throwable e) {
                        LogUtil.e("UpdateService", "版本检查失败 " + e.getMessage());
                        stopSelf(startId);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        LogUtil.e("UpdateService", "版本检查失败 " + e.retMessage);
                        stopSelf(startId);
                    }
                });
        // Not restarted if killed; the check does not run again until the next explicit start.
        return START_NOT_STICKY;
    }

    private String currentVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty version makes isNewer compare against zeros, so any positive server version
            // counts as newer.
            return "";
        }
    }

    /**
     * 按"."分段逐段比较数字，latest大于current时为true
     */
    public static boolean isNewer(String latest, String current) {
        if (latest == null) {
            return false;
        }
        String[] latestParts = latest.trim().split("\\.");
        // A null current is treated as having no parts, so every part compares as 0.
        String[] currentParts = current == null ? new String[0] : current.trim().split("\\.");
        // Walks the longer list and pads the shorter with 0. "1.2" against "1.2.0" is equal and
        // returns false; "1.10" against "1.9" compares 10 with 9 and returns true.
        for (int i = 0; i < Math.max(latestParts.length, currentParts.length); i++) {
            int latestPart = i < latestParts.length ? toInt(latestParts[i]) : 0;
            int currentPart = i < currentParts.length ? toInt(currentParts[i]) : 0;
            if (latestPart != currentPart) {
                return latestPart > currentPart;
            }
        }
        return false;
    }

    private static int toInt(String part) {
        try {
            // Strips non-digits before parsing, so "3-beta" reads as 3. An empty result, or a
            // value too large for int, becomes 0.
            return Integer.parseInt(part.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
