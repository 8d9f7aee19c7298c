/*
 * Builds an IWXAPI handle that checks for the com.tencent.mm package, broadcasts registration,
 * starts its activities with the app id added, and parses reply extras into SendAuth,
 * SendMessageToWX or plain BaseResp objects for onResp.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/** Stand-in for the WeChat SDK: its handle talks to the package com.tencent.mm. */
public class WXAPIFactory {
    private static final String WX_PACKAGE = "com.tencent.mm";
    private static final String KEY_APP_ID = "wx_app_id";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * checkSignature is ignored here, unlike the WeChat SDK, which uses it to decide whether to
     * verify WeChat's signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return getWXAppSupportAPI() > 0;
            }

            @Override
            public int getWXAppSupportAPI() {
                try {
                    return context.getPackageManager().getPackageInfo(WX_PACKAGE, 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    return 0;
                }
            }

            @Override
            public boolean registerApp(String id) {
                if (!isWXAppInstalled()) {
                    return false;
                }
                context.sendBroadcast(new Intent(WX_PACKAGE + ".REGISTER_APP").setPackage(WX_PACKAGE).putExtra(KEY_APP_ID, id));
                return true;
            }

            @Override
            public boolean openWXApp() {
                return startWeChat(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Bundle extras = new Bundle();
                req.toBundle(extras);
                extras.putString(KEY_APP_ID, appId);
                return startWeChat(new Intent(WX_PACKAGE + ".SEND_REQ").putExtras(extras));
            }

            private boolean startWeChat(Intent intent) {
                if (!isWXAppInstalled()) {
                    return false;
                }
                context.startActivity(intent.setPackage(WX_PACKAGE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent.getExtras();
                if (extras == null || !extras.containsKey(BaseResp.KEY_TYPE)) {
                    return false;
                }
                int type = extras.getInt(BaseResp.KEY_TYPE);
                BaseResp resp = type == ConstantsAPI.COMMAND_SENDAUTH ? new SendAuth.Resp()
                        : type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX ? new SendMessageToWX.Resp() : new BaseResp(type);
                resp.fromBundle(extras);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
