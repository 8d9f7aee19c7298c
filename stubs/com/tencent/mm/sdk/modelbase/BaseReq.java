package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/** Stand-in for the WeChat SDK. */
public abstract class BaseReq {
    public abstract void toBundle(Bundle bundle);
}
