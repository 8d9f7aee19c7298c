/*
 * Receives WeChat SDK callbacks: each intent delivered to the activity goes to an IWXAPI handle,
 * which calls onReq or onResp. A successful login reply stores the authorization code in
 * QDLoginManager and broadcasts it inside this app's package, while share replies only show a
 * toast. Each response ends by finishing the activity, and incoming requests are ignored.
 */
package com.jaltelio.QDReader.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.components.user.QDLoginManager;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.QDToast;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Built from the cloud "WX" app ID, or APP_ID when that is empty, using the application
     * context rather than this activity.
     */
    private IWXAPI mApi;
    public static String APP_ID = "YOUR_WEIXIN_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appID = CloudConfig.getInstance().getExternalAppConfig("WX").AppId;
        QDLog.e("WXEntryActivity[onCreate]"+ " appID:" + appID);
        mApi = WXAPIFactory.createWXAPI(ApplicationContext.getInstance(), TextUtils.isEmpty(appID) ? APP_ID : appID, false);
        mApi.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent instead of the one that first started
        // the activity.
        setIntent(intent);

        // If the handle is missing, it is rebuilt here the same way onCreate builds it, so
        // handleIntent is never called on null.
        if (mApi==null){
            String appID = CloudConfig.getInstance().getExternalAppConfig("WX").AppId;
            QDLog.e("WXEntryActivity[onNewIntent]"+ " appID:" + appID);
            mApi = WXAPIFactory.createWXAPI(ApplicationContext.getInstance(), TextUtils.isEmpty(appID) ? APP_ID : appID, false);
        }
        mApi.handleIntent(intent, this);
    }

    /**
     * Requests started from WeChat are ignored, and the activity is not finished here.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp) {
            SendAuth.Resp sendResp = (SendAuth.Resp) baseResp;

            if (sendResp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The code is stored on QDLoginManager and also broadcast, so a reader can use
                // either the login manager or a WXLOGIN receiver.
                QDLoginManager.getInstance().setmWXCode(sendResp.code);

                Intent intent = new Intent();
                intent.setAction("android.intent.action.WXLOGIN");
                // setPackage limits the WXLOGIN broadcast to receivers in this app, and the code
                // travels in the "code" extra.
                intent.setPackage(getPackageName());
                intent.putExtra("code", sendResp.code);
                sendBroadcast(intent);

                finish();
            } else if (sendResp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                QDToast.Show(this, "用户拒绝授权", Toast.LENGTH_LONG);
                finish();
            } else if (sendResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                QDToast.Show(this, "用户取消", Toast.LENGTH_LONG);
                finish();
            } else {
                QDToast.Show(this, "登录失败", Toast.LENGTH_LONG);
                finish();
            }
        } else if (baseResp instanceof SendMessageToWX.Resp) {
            SendMessageToWX.Resp resp = (SendMessageToWX.Resp) baseResp;
            // The final argument of QDToast.Show is true only for a successful share and false for
            // denied, cancelled or other codes.
            if (resp != null) {
                String result;
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    result = "发送成功";
                    QDToast.Show(this, result, true);
                } else if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                    result = "拒绝发送";
                    QDToast.Show(this, result, false);
                } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    result = "发送取消";
                    QDToast.Show(this, result, false);
                } else {
                    result = "发送返回";
                    QDToast.Show(this, result, false);
                }
            }
            finish();
        }else{
            finish();
        }
    }
}
