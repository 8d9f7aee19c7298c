/*
 * Req writes scope and state, Resp its code, as wx_auth_* extras; only Resp reads its fields back.
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** Stand-in for the WeChat SDK. */
public final class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public void toBundle(Bundle bundle) {
            bundle.putInt(BaseResp.KEY_TYPE, ConstantsAPI.COMMAND_SENDAUTH);
            bundle.putString("wx_auth_scope", scope);
            bundle.putString("wx_auth_state", state);
        }
    }

    public static class Resp extends BaseResp {
        public String code;

        public Resp() {
            super(ConstantsAPI.COMMAND_SENDAUTH);
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("wx_auth_code", code);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            code = bundle.getString("wx_auth_code");
        }
    }
}
