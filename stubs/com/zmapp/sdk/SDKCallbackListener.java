// Stand-in for ZM payment's callback (a billing service, not rebuilt here).
package com.zmapp.sdk;

public interface SDKCallbackListener<T> {

    void callback(int code, T result);
}
