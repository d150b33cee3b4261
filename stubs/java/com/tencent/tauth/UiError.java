// Stand-in for the QQ sign-in SDK's error (com.tencent.tauth, not served): a code and a message.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;

    @Override
    public String toString() {
        return "UiError{errorCode=" + errorCode + ", errorMessage=" + errorMessage + "}";
    }
}
