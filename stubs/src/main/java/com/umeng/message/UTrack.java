// Stand-in for the Umeng push SDK's UTrack (not served by any registry): only its callback type is used.
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
