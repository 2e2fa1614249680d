/*
 * Casts the target to ScriptBgSettingActivity and runs its no-argument image selection method;
 * args are ignored and null is returned.
 */
package com.melnobex.qifo.view;

import aop.MethodInvoker;

public class ScriptBgImageSelectInvoker implements MethodInvoker {
    @Override
    public Object invoke(Object target, Object[] args) {
        ((ScriptBgSettingActivity)target).selectImage$$b953a4cbf075cd420ad32cd07ec778e9$$AndroidAOP();
        return null;
    }
}
