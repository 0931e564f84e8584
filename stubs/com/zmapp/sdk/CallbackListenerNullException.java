// Stand-in for ZM payment's error when no callback listener is given (a billing service, not rebuilt here).
package com.zmapp.sdk;

public class CallbackListenerNullException extends Exception {
}
