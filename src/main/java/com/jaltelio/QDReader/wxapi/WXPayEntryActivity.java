/*
 * Receives WeChat Pay results: onCreate and onNewIntent pass the intent to an IWXAPI handle, which
 * calls onResp. For pay responses it records success data in QDConfig and the recharge managers,
 * broadcasts the raw error code inside the app package, shows a toast and finishes. Requests and
 * other response types are ignored.
 */
package com.jaltelio.QDReader.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jaltelio.QDReader.components.recharge.ChargeInfoSetManager;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.components.setting.QDReaderUserSetting;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.QDToast;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";
    public static String APP_ID = "YOUR_WEIXIN_APP_ID";

    /**
     * Created in onCreate, which runs before any onNewIntent, so onNewIntent reuses it without a
     * null check.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appID = CloudConfig.getInstance().getExternalAppConfig("WX").AppId;
        QDLog.e("WXPayEntryActivity appID:" + appID);
        api = WXAPIFactory.createWXAPI(this, TextUtils.isEmpty(appID) ? APP_ID : appID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

        // Starts as the failure text, so any code other than OK or user cancel, including -1, ends
        // up showing failure.
        String msg = "充值失败";

        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // On success, WeChat Pay is saved as the last charge method, with an empty URL and
                // a fixed key.
                QDConfig.getInstance().SetSetting("SettingLastCharge1", "微信支付");
                QDConfig.getInstance().SetSetting("SettingLastChargeUrl1", "");
                QDConfig.getInstance().SetSetting("SettingLastChargeKey1", "g_2_WeChatPay_mobilesms");
                // WXTemp is read with a default of "0", parsed as a double and passed to
                // setWeiXinpayLastPay, so a missing value gives 0.0; the first-pay flag is then
                // cleared.
                String wxTemp = QDConfig.getInstance().GetSetting("WXTemp", "0");
                ChargeInfoSetManager.getIntence().setWeiXinpayLastPay(Double.parseDouble(wxTemp));
                QDReaderUserSetting.getInstance().setSettingIsFirstPay(false);
                msg = "充值成功";
            } else if (resp.errCode == -1) {
                msg = "充值失败";
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                msg = "取消充值";
            }

            Intent intent = new Intent();
            intent.setAction("android.intent.action.WEIXIN_PAY");
            intent.setPackage(getPackageName());
            // The error code is sent as a string in data_result, so receivers of WEIXIN_PAY see
            // every outcome, not only success.
            intent.putExtra("data_result", String.valueOf(resp.errCode));
            sendBroadcast(intent);
            QDToast.Show(this, msg, Toast.LENGTH_LONG);

            finish();
        }
    }

    /**
     * Requests from WeChat are ignored here.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }
}
