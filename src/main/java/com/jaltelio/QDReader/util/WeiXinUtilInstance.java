/*
 * Lazily builds one WeChat API handle and routes install checks, version checks, opening WeChat
 * and login requests through it. createApi creates the handle on first use from the
 * cloud-configured "WX" app ID, or from APP_ID when that ID is empty. Only sendLoginRequest asks
 * for registration, and the result is remembered in mIsRegistedApp. registerApp builds a separate
 * handle and touches neither field.
 */
package com.jaltelio.QDReader.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.components.utils.WeiXinUtil;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.service.FloatViewService;
import com.jaltelio.QDReader.widget.QDToast;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeiXinUtilInstance extends WeiXinUtil {
    /**
     * isVersionSupported returns true only when getWXAppSupportAPI reports at least this value.
     */
    private static final int SUPPORTED_VERSION = 553779201;
    public static String APP_ID = "YOUR_WEIXIN_APP_ID";
    private IWXAPI mWXApi;
    private String mAppId;
    /**
     * Holds the return value of registerApp on mWXApi, so a false result leaves it unset and the
     * next login request tries to register again.
     */
    private boolean mIsRegistedApp;

    /**
     * isInstalled also creates mWXApi, which lets openWXApp use it here; before opening WeChat,
     * FloatViewService is started with ViewType 1, and without WeChat only a long toast appears.
     */
    public void payAttention(Context context) {
        if (isInstalled(context)) {
            Intent intent = new Intent(context, FloatViewService.class);
            Bundle args = new Bundle();
            args.putInt("ViewType", 1);
            intent.putExtras(args);
            context.startService(intent);
            mWXApi.openWXApp();

        } else {
            QDToast.Show(context, "请安装微信后再关注", Toast.LENGTH_LONG);
        }
    }

    /**
     * Registers appId on a new handle with no app ID of its own; mWXApi and mIsRegistedApp stay
     * unchanged.
     */
    public void registerApp(Context context, String appId) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, null);
        wxApi.registerApp(appId);
    }

    /**
     * Registration has to come before sendReq; scope and state are fixed for every request, and
     * the SendAuth.Resp reply is handled in WXEntryActivity.onResp.
     */
    public void sendLoginRequest(Context context) {
        createApi(context, true);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "qidian_weixin_login";
        mWXApi.sendReq(req);
    }

    public boolean isInstalled(Context context) {
        createApi(context, false);
        return mWXApi.isWXAppInstalled();
    }

    public boolean isVersionSupported(Context context) {
        createApi(context, false);
        return mWXApi.getWXAppSupportAPI() >= SUPPORTED_VERSION;
    }

    /**
     * The app ID is read only when mWXApi is null, so later calls reuse the first handle even if
     * the cloud value changes; TextUtils.isEmpty treats both null and "" as empty and falls back
     * to APP_ID.
     */
    private void createApi(Context context, boolean needRegistApp) {
        if (mWXApi == null) {
            mAppId = CloudConfig.getInstance().getExternalAppConfig("WX").AppId;
            QDLog.e("WeiXinUtilInstance[createApi]" + " mAppId:" + mAppId);
            mWXApi = WXAPIFactory.createWXAPI(context, TextUtils.isEmpty(mAppId) ? APP_ID : mAppId, false);

        }
        if (needRegistApp && !mIsRegistedApp) {
            mIsRegistedApp = mWXApi.registerApp(TextUtils.isEmpty(mAppId) ? APP_ID : mAppId);
        }
    }
}
