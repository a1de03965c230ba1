/*
 * Asks the server for a newer app version and, when one exists, guides the user through download
 * and install. run sends the version request, and its success callback decides whether to prompt.
 * toUpdateVersion makes sure the install permission is present on Android 8.0 and later.
 * downloadEvent removes an earlier file and queues the confirm dialog, whose OK button starts a
 * FileDownloader task. The task's callbacks drive the dialog's progress ring, offer a retry on
 * error, and on completion install the package only if its package name and signatures match the
 * running app. The response, dialog and progress value are instance state shared by these
 * callbacks.
 */
package com.garmeria.vender.jizhu.version;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.HttpHandler;
import com.garmeria.vender.jizhu.http.HttpRequester;
import com.garmeria.vender.jizhu.http.request.VersionReq;
import com.garmeria.vender.jizhu.http.response.VersionResp;
import com.garmeria.vender.jizhu.scheduler.SchedulerManager;
import com.garmeria.vender.jizhu.util.AppInfoUtil;
import com.garmeria.vender.jizhu.util.DateUtil;
import com.garmeria.vender.jizhu.util.SdcardUtil;
import com.garmeria.vender.jizhu.util.ToastUtil;
import com.garmeria.vender.jizhu.util.UserUtil;
import com.garmeria.vender.jizhu.view.DownloadApkConfirmDialog;
import com.garmeria.vender.jizhu.view.DownloadCircleProgressView;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * app版本更新类
 **/

public class CheckAppUpdate implements Runnable {
    private final int GET_UNDATAINFO_ERROR = 22;//服务器数据异常
    private static final int DOWN_ERROR_SDCARD = 55;//sdcard不可用时
    private static final int UPDATA_CLIENT = 12;//更新版本
    private static final int UPDATA_PROGRESS = 22;//更新下载进度
    private static final int NO_UPDATE = 92;//没有更新
    private static final int DOWNLOAD_FAILURE = 32;//下载失败
    /**
     * Latest version response; set before any dialog appears, so later steps read info.data from
     * it.
     */
    private VersionResp info;
    private static final int NO_NETWORK = 66;
    private Activity mActivity;
    /**
     * Same activity as mActivity, used as a plain Context for resources, dialogs and package
     * queries.
     */
    private Context context;
    private Resources mResources;//资源管理
    private DownloadApkConfirmDialog dialog;
    /**
     * When true, a no-update result shows a toast, the once-per-day limit is skipped, and the
     * dialog shows the version name instead of the release notes.
     */
    private Boolean isHandUpdate;
    /**
     * Written by download progress callbacks and read by the queued UI job, which shows whatever
     * value is current when it runs.
     */
    private int progressPercent;
    /**
     * Both the download target name inside the apk directory and the only name deleteApk removes.
     */
    private static String fileName = "jizhus.apk";//app名称
    private static String downloadedapk;//文件名称
    private static String sUpdateUrl = "";
    /**
     * Id returned by the last started download task; static, so it is shared by all instances.
     */
    public static int downloadId;

    public CheckAppUpdate(Activity activity, Boolean isHandUpdate) {
        this.context = activity;
        this.mActivity = activity;
        this.isHandUpdate = isHandUpdate;
        mResources = this.context.getResources();//资源管理
    }

    @Override
    public void run() {
        // Only enqueues the asynchronous request; every later step follows from its callbacks.
        getVersion();
    }

    private void getVersion() {
        VersionReq versionReq = new VersionReq();
        HttpRequester.getRequesterCheckVersion().getVersion(versionReq).enqueue(new HttpHandler<VersionResp>() {

            @Override
            public void onSuccess(Call<VersionResp> call, @NonNull VersionResp response) {
                super.onSuccess(call, response);
                info = response;
                // Null data means no newer version; only a check with isHandUpdate true reports
                // it, through a queued toast.
                if (info.data == null) {
                    if (isHandUpdate) {
                        SchedulerManager.getScheduler().addJob(0, new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToastShort(R.string.update_version_hint);
                            }
                        });
                    }
                    return;
                }
                try {

                    if (isHandUpdate == false) {
                        //自动检查更新
                        if (!UserUtil.getTodayVersionUpdate().equals(DateUtil.getTodayStr()) || info.data.forceUpdate == 1) {
                            //当天未提示过  或者强制升级
                            toUpdateVersion();
                        }
                        // Forced updates never record the date, so they prompt on every automatic
                        // check. Other updates record today right after the first check, even when
                        // that check led to the permission dialog instead of the download prompt.
                        if (info.data.forceUpdate != 1) {
                            //不强制更新 保存当天的日期字符串
                            UserUtil.setTodayVersionUpdate(DateUtil.getTodayStr());
                        }
                    } else {
                        toUpdateVersion();
                    }
                } catch (Exception pe) {
                    // Any exception while reading info.data or starting the prompt is printed and
                    // the check ends there.
                    pe.printStackTrace();
                }
            }

            @Override
            public void onFinish(boolean success, Call<VersionResp> call, Response<VersionResp> response) {
                super.onFinish(success, call, response);

            }
        });

    }


    private void toUpdateVersion() {
        // From Android 8.0 (API 26), installing a downloaded package needs the
        // install-unknown-apps permission, so it is checked before anything is downloaded.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (!isHasInstallPermissionWithO(mActivity)) {
                //跳转设置开启允许安装
                showNoInstallPermissionDialog();
            } else {
                downloadEvent();
            }
        } else {
            downloadEvent();
        }
    }


    private void downloadEvent() {
        // Removes a leftover file of the same name before the new download writes to that path.
        deleteApk();
        // Dialog creation is queued as a scheduler job because this point is reached from network
        // and permission callbacks.
        SchedulerManager.getScheduler().addJob(0, new Runnable() {
            @Override
            public void run() {
                showUpdataDialog();
            }
        });
    }

    private void showUpdataDialog() {
        dialog = new DownloadApkConfirmDialog(context);
        if (!isHandUpdate) {
            //自动检查时显示更新内容
            dialog.setText(mResources.getString(R.string.update_content) + "\n" + info.data.content);
        } else {
            dialog.setText(mResources.getString(R.string.version_name) + info.data.versionName);
        }
        // Only a forced automatic update hides the dismiss option and makes the dialog
        // non-cancelable; every other case shows it.
        if (!isHandUpdate) {
            if (info.data.forceUpdate != 1) {
                dialog.setTvNoUpdateVISIBLE();
            } else {
                dialog.setCancelable(false);
            }
        } else {
            dialog.setMsgTextSize(16);
            dialog.setTvNoUpdateVISIBLE();
        }
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog switches to its progress view before the task starts, so progress
                // callbacks find the ring in place.
                dialog.setProgressBarVISIBLE();
                dialog.setTextGONE();
                dialog.setokBtnGONE();
                dialog.setTvNoUpdateGONE();
                dialog.setmTvContentLabelGONE();
                dialog.setUpdateTitle(mResources.getString(R.string.downloads));
                downloadedapk = fileName;
                // The base address comes from HttpRequester, with one of two hosts picked by the
                // stored debug flag, and the download path is appended.
                sUpdateUrl = HttpRequester.getBaseUrl(UserUtil.getIsDebug()
                        ? "https://test.vendor-updates.example/lu/"
                        : "https://lu.vendor-updates.example/") + "app/update/download?type=jizhu";
                // Tapping OK again after an error builds and starts a fresh task to the same path.
                downloadId = createDownloadTask(sUpdateUrl).start();
            }
        });
        dialog.show();
    }

    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android 7.0, file URIs may not be handed to other apps, so a content URI with a
        // read grant is used; a FileProvider with the authority of the package name plus
        // ".fileProvider" must be declared.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The installer starts only if some activity can handle the intent; otherwise nothing
        // happens.
        if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            context.startActivity(intent);
        }

    }

    /**
     * 功能自述: 校验安装包与当前应用的包名及签名是否一致
     */
    private boolean hasSameSignature(File file) {
        // An unparseable file gives null archive info and fails the check, as do missing
        // signatures or a different package name.
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Signatures are compared as sets, so order does not matter, but every signer must
            // match on both sides.
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 功能自述: 获取apk全路径地址
     */
    private static String getApkPath() {
        //文件名称
        File apkDIr = SdcardUtil.getApkDir();
        // Without an apk directory, the path is the empty string.
        if (apkDIr != null) {
            return apkDIr.getAbsolutePath() + File.separator + fileName;
        } else {
            return "";
        }
    }

    /**
     * 功能自述:文件下载任务事件
     *
     * @param url .
     */
    private BaseDownloadTask createDownloadTask(String url) {
        // setPath with false treats the path as the full file name, not a directory; progress is
        // reported at most 300 times, and speed is updated no more often than every 400 ms.
        return FileDownloader.getImpl()
                .create(url)
                .setPath(getApkPath(), false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setListener(new FileDownloadSampleListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.pending(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        Log.e("download:", soFarBytes + "-" + totalBytes);
                        // Example: 512000 of 2048000 bytes gives 25. With totalBytes 0 and bytes
                        // received, float division gives infinity, which casts to
                        // Integer.MAX_VALUE and is capped at 100 below; 0 of 0 gives NaN, which
                        // casts to 0.
                        progressPercent = (int) ((((float) soFarBytes) / totalBytes) * 100);
                        SchedulerManager.getScheduler().addJob(0, new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null) {
                                    DownloadCircleProgressView mProgress = dialog.getCircleProgressBar();
                                    if (mProgress != null) {
                                        mProgress.setProgress(progressPercent <= 100 ? progressPercent : 100);//显示下载进度
                                    } else {
                                        // A dialog without a progress ring is dismissed rather
                                        // than left showing stale content.
                                        dialog.dismiss();
                                    }
                                }
                            }
                        });
                    }


                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        //无网络
                        if (!AppInfoUtil.isNetworkAvalible()) {
                            SchedulerManager.getScheduler().addJob(0, new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToastLong(R.string.net_error);
                                }
                            });
                        }
                        SchedulerManager.getScheduler().addJob(0, new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null) {
                                    Button mBtnOk = dialog.getOkBtn();
                                    // The OK button keeps its original listener, so tapping it
                                    // restarts the download.
                                    if (mBtnOk != null) {
                                        mBtnOk.setVisibility(View.VISIBLE);
                                        mBtnOk.setText("下载失败，请重试");
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String url, boolean isContinue, int soFarBytes, int totalBytes) {
                        super.connected(task, url, isContinue, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.paused(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        // dialog is assigned before any task can start, so it is non-null here.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        File file = new File(getApkPath());
                        // A package whose name or signatures differ from the running app is
                        // deleted instead of installed.
                        if (hasSameSignature(file)) {
                            installApk(file);
                        } else {
                            file.delete();
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        super.warn(task);
                    }
                });
    }


    /**
     * 功能自述: 删除已下载的apk
     */
    private static void deleteApk() {
        File apkDIr = SdcardUtil.getApkDir();
        if (apkDIr != null) {
            File[] files = apkDIr.listFiles();
            // listFiles() can return null if the directory cannot be read; then there is nothing
            // to delete.
            for (File item : files != null ? files : new File[0]) {
                // Only a regular file named exactly fileName is removed; other files in the
                // directory stay.
                if (item.isFile() && fileName.equals(item.getName())) {
                    item.delete();
                }
            }
        }
    }

    /**
     * 功能自述: 申请安装应用权限
     */
    private void requestPermission() {
        XXPermissions.with(mActivity)
                .constantRequest()
                .permission("android.permission.REQUEST_INSTALL_PACKAGES")
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        // Downloading continues only when every requested permission was granted;
                        // a partial grant does nothing.
                        if (all) {
                            downloadEvent();
                        }

                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        if (quick) {
                            ToastUtil.showToastShort("被永久拒绝授权，请手动授予权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.gotoPermissionSettings(mActivity);
                        } else {
                            // An ordinary denial only shows a toast, and no download starts.
                            ToastUtil.showToastShort("获取权限失败");
                        }
                    }
                });
    }

    /**
     * 功能自述: 提示没有权限
     */
    private void showNoInstallPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(R.string.attention);
        builder.setMessage("升级新版本安装应用需要打开未知来源权限，请去设置中开启权限");
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onClick(DialogInterface dialog, int which) {
                // Once permission is granted, the download proceeds from the permission callback,
                // not from this click.
                requestPermission();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Android 8.0以上执行
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private boolean isHasInstallPermissionWithO(Context context) {
        // A null context reports no permission, which leads to the permission dialog.
        if (context == null)
            return false;

        // This call exists only from API 26, hence the RequiresApi annotation and the SDK check in
        // toUpdateVersion.
        return context.getPackageManager().canRequestPackageInstalls();
    }


}
