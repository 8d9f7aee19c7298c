/*
 * Singleton that stores a double under SettingWeiXinpayLastPay in QDConfig as its String.valueOf
 * text, so 30 is saved as "30.0".
 */
package com.jaltelio.QDReader.components.recharge;

import com.jaltelio.QDReader.core.config.QDConfig;

public class ChargeInfoSetManager {
    private static final ChargeInfoSetManager sInstance = new ChargeInfoSetManager();

    public static ChargeInfoSetManager getIntence() {
        return sInstance;
    }

    public void setWeiXinpayLastPay(double amount) {
        QDConfig.getInstance().SetSetting("SettingWeiXinpayLastPay", String.valueOf(amount));
    }
}
