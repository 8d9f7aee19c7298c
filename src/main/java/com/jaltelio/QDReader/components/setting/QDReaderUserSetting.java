/*
 * Singleton that stores a boolean under SettingIsFirstPay in QDConfig as the text "true" or
 * "false".
 */
package com.jaltelio.QDReader.components.setting;

import com.jaltelio.QDReader.core.config.QDConfig;

public class QDReaderUserSetting {
    private static final QDReaderUserSetting sInstance = new QDReaderUserSetting();

    public static QDReaderUserSetting getInstance() {
        return sInstance;
    }

    public void setSettingIsFirstPay(boolean isFirstPay) {
        QDConfig.getInstance().SetSetting("SettingIsFirstPay", String.valueOf(isFirstPay));
    }
}
