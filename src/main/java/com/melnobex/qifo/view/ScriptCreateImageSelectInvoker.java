/*
 * Casts the target to ScriptCreateActivity and runs its no-argument image selection method; args
 * are ignored and null is returned.
 */
package com.melnobex.qifo.view;

import aop.MethodInvoker;

public class ScriptCreateImageSelectInvoker implements MethodInvoker {
    @Override
    public Object invoke(Object target, Object[] args) {
        ((ScriptCreateActivity)target).selectImage$$9119e587ec81abe335b3b7a1a7ac44bf$$AndroidAOP();
        return null;
    }
}
