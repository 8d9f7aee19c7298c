/*
 * Robolectric tests for the WeChat flows. Fake WeChat replies are built as intent extras with the
 * SDK classes' toBundle and handed to WXEntryActivity or WXPayEntryActivity, while
 * WeiXinUtilInstance and FloatViewService are driven directly. Each test checks broadcasts,
 * started activities or services, toasts or QDConfig settings, and WeChat's presence is simulated
 * by installing a com.tencent.mm package whose versionCode WXAPIFactory reports as the supported
 * API level.
 */
package com.jaltelio.QDReader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.service.FloatViewService;
import com.jaltelio.QDReader.util.WeiXinUtilInstance;
import com.jaltelio.QDReader.wxapi.WXEntryActivity;
import com.jaltelio.QDReader.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class WeChatJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private final QDConfig config = QDConfig.getInstance();

    /**
     * Registers a com.tencent.mm package with Robolectric's package manager; a second call
     * replaces the first entry, which is how checksFollowInstalledWeChat lowers the version.
     */
    private void installWeChat(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Sets errCode and serializes resp into the extras that WXAPIFactory's handleIntent reads
     * back: wx_command_type picks the response class, and that class's fromBundle restores the
     * rest.
     */
    private Intent fromWeChat(BaseResp resp, int errCode) {
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        return new Intent().putExtras(extras);
    }

    private Intent login(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        return fromWeChat(resp, errCode);
    }

    /**
     * Pay replies go as a plain BaseResp typed COMMAND_PAY_BY_WX, which handleIntent rebuilds as a
     * BaseResp because only the login and share types have their own classes there.
     */
    private Intent payResult(int errCode) {
        return fromWeChat(new BaseResp(ConstantsAPI.COMMAND_PAY_BY_WX), errCode);
    }

    /**
     * Reads broadcast 0, the earliest recorded, so loginResultIsBroadcast clears the list before
     * its second check; it also asserts the broadcast is limited to this app's package.
     */
    private String lastBroadcast(String action, String extra) {
        Intent broadcast = shadowApp.getBroadcastIntents().get(0);
        assertEquals(action, broadcast.getAction());
        assertEquals("com.jaltelio.QDReader", broadcast.getPackage());
        return broadcast.getStringExtra(extra);
    }

    /**
     * With WeChat absent registerApp must send nothing; after install it broadcasts the app id.
     * The versionCodes one apart show where the test expects isVersionSupported to switch:
     * 553779201 passes, 553779200 fails.
     */
    @Test
    public void checksFollowInstalledWeChat() {
        WeiXinUtilInstance util = new WeiXinUtilInstance();
        assertFalse(util.isInstalled(app));
        util.registerApp(app, "wx1");
        assertTrue(shadowApp.getBroadcastIntents().isEmpty());

        installWeChat(553779201);
        assertTrue(util.isInstalled(app));
        assertTrue(util.isVersionSupported(app));
        util.registerApp(app, "wx1");
        assertEquals("wx1", shadowApp.getBroadcastIntents().get(0).getStringExtra("wx_app_id"));
        installWeChat(553779200);
        assertFalse(util.isVersionSupported(app));
    }

    /**
     * WeChat is installed first because sendReq starts nothing without it; an empty AppId in
     * CloudConfig's WX entry must make the request carry WeiXinUtilInstance.APP_ID instead.
     */
    @Test
    public void loginRequestGoesToWeChat() {
        installWeChat(553779201);
        CloudConfig.getInstance().getExternalAppConfig("WX").AppId = "wx1";
        new WeiXinUtilInstance().sendLoginRequest(app);
        Intent request = shadowApp.getNextStartedActivity();
        assertEquals("wx1", request.getStringExtra("wx_app_id"));
        assertEquals("snsapi_userinfo", request.getStringExtra("wx_auth_scope"));
        assertEquals("qidian_weixin_login", request.getStringExtra("wx_auth_state"));

        CloudConfig.getInstance().getExternalAppConfig("WX").AppId = "";
        new WeiXinUtilInstance().sendLoginRequest(app);
        assertEquals(WeiXinUtilInstance.APP_ID, shadowApp.getNextStartedActivity().getStringExtra("wx_app_id"));
    }

    /**
     * setup runs the activity through create, start and resume; newIntent then delivers a second
     * reply to the same instance, so replies must be handled there too, not only at creation.
     */
    @Test
    public void loginResultIsBroadcast() {
        var controller = Robolectric.buildActivity(WXEntryActivity.class, login(BaseResp.ErrCode.ERR_OK, "abc")).setup();
        assertEquals("abc", lastBroadcast("android.intent.action.WXLOGIN", "code"));
        assertTrue(controller.get().isFinishing());

        shadowApp.clearBroadcastIntents();
        controller.newIntent(login(BaseResp.ErrCode.ERR_OK, "def"));
        assertEquals("def", lastBroadcast("android.intent.action.WXLOGIN", "code"));
    }

    /**
     * ERR_AUTH_DENIED (-4) must show a toast, and -1, which has no named constant here, must still
     * finish the activity.
     */
    @Test
    public void deniedLoginShowsToast() {
        Robolectric.buildActivity(WXEntryActivity.class, login(BaseResp.ErrCode.ERR_AUTH_DENIED, null)).setup();
        assertEquals("用户拒绝授权", ShadowToast.getTextOfLatestToast());
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, login(-1, null)).setup().get().isFinishing());
    }

    @Test
    public void shareResultShowsToast() {
        Intent shared = fromWeChat(new SendMessageToWX.Resp(), 0);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, shared).setup().get().isFinishing());
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * WXTemp is seeded with "30"; the expected "30.0" is what setWeiXinpayLastPay stores for the
     * double 30, and data_result "0" is ERR_OK as text.
     */
    @Test
    public void paymentRecordsLastCharge() {
        config.SetSetting("WXTemp", "30");
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, payResult(0)).setup().get().isFinishing());
        assertEquals("微信支付", config.GetSetting("SettingLastCharge1", null));
        assertEquals("g_2_WeChatPay_mobilesms", config.GetSetting("SettingLastChargeKey1", null));
        assertEquals("30.0", config.GetSetting("SettingWeiXinpayLastPay", null));
        assertEquals("false", config.GetSetting("SettingIsFirstPay", null));
        assertEquals("0", lastBroadcast("android.intent.action.WEIXIN_PAY", "data_result"));
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A login reply first checks that the pay activity stays open for a reply that is not a
     * payment; the cancel reply (-2) then arrives through newIntent and must broadcast, toast and
     * finish without writing SettingLastCharge1.
     */
    @Test
    public void cancelledPaymentChangesNoSetting() {
        var controller = Robolectric.buildActivity(WXPayEntryActivity.class, login(0, "abc")).setup();
        assertFalse(controller.get().isFinishing());

        controller.newIntent(payResult(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("-2", lastBroadcast("android.intent.action.WEIXIN_PAY", "data_result"));
        assertEquals("取消充值", ShadowToast.getTextOfLatestToast());
        assertNull(config.GetSetting("SettingLastCharge1", null));
        assertTrue(controller.get().isFinishing());
    }

    /**
     * ShadowWindowManagerImpl records the views FloatViewService adds, so clicking the guide must
     * leave that list empty once the service removes it.
     */
    @Test
    public void payAttentionShowsGuideOverWeChat() {
        installWeChat(553779201);
        new WeiXinUtilInstance().payAttention(app);
        Intent started = shadowApp.getNextStartedService();
        assertEquals(1, started.getIntExtra("ViewType", 0));
        assertEquals("com.tencent.mm", shadowApp.getNextStartedActivity().getPackage());

        FloatViewService service = Robolectric.buildService(FloatViewService.class, started).create().startCommand(0, 1).get();
        ShadowWindowManagerImpl windowManager = Shadow.extract(service.getSystemService(WindowManager.class));
        TextView guide = (TextView) windowManager.getViews().get(0);
        assertTrue(guide.getText().toString().contains("公众号"));
        guide.performClick();
        assertTrue(windowManager.getViews().isEmpty());
    }
}
