/*
 * A share reply with only BaseResp's fields.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** Stand-in for the WeChat SDK. */
public final class SendMessageToWX {
    public static class Resp extends BaseResp {
        public Resp() {
            super(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX);
        }
    }
}
