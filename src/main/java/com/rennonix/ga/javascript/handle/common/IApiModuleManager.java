package com.rennonix.ga.javascript.handle.common;

import android.content.Intent;

/**
 * Holds IApiModule instances, addressable by the names passed to getModule and removeModuleByName.
 */
public interface IApiModuleManager {
    void addModule(IApiModule apiModule);

    void removeModule(IApiModule apiModule);

    void removeModuleByName(String module);

    IApiModule getModule(String module);

    void release();

    void resume();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
