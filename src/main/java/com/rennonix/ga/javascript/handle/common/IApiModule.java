package com.rennonix.ga.javascript.handle.common;

import android.content.Intent;

import unnamed.JsCallback;

/**
 * A module reached by api name and method from script. invoke returns its result as a String.
 */
public interface IApiModule {

    interface IApiMethod {
        String invoke(String param, JsCallback callback);
    }

    void loadSecurityMethod();

    void forbidSecurityMethod();

    String invoke(String apiName, String method, String arguments);

    void release();

    void resume();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    String moduleName();
}
