/*
 * Singleton that keeps one code string in memory only; each setmWXCode call replaces it.
 */
package com.jaltelio.QDReader.components.user;

public class QDLoginManager {
    private static final QDLoginManager sInstance = new QDLoginManager();
    private String mWXCode;

    public static QDLoginManager getInstance() {
        return sInstance;
    }

    public void setmWXCode(String code) {
        mWXCode = code;
    }
}
