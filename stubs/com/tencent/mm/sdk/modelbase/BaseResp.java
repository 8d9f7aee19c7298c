/*
 * Bundles a response's type and error code; fromBundle restores only the code.
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/** Stand-in for the WeChat SDK. */
public class BaseResp {
    public static final String KEY_TYPE = "wx_command_type";
    public static final String KEY_ERR_CODE = "wx_err_code";

    public static final class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -2;
        public static final int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    private final int mType;

    public BaseResp(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_TYPE, mType);
        bundle.putInt(KEY_ERR_CODE, errCode);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt(KEY_ERR_CODE);
    }
}
