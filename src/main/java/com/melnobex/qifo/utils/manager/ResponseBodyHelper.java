/*
 * Abstract OkHttp ResponseBody whose static toSource wraps any instance in a ResponseSource.
 */
package com.melnobex.qifo.utils.manager;

public abstract class ResponseBodyHelper extends okhttp3.ResponseBody {

    public static final ResponseSource toSource(ResponseBodyHelper responseBodyHelper) {
        return new ResponseSource(responseBodyHelper);
    }
}
