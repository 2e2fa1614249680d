/*
 * Casts the target to ShareActivity and runs its no-argument picture-saving permission method;
 * args are ignored and null is returned.
 */
package com.melnobex.qifo.view;

import aop.MethodInvoker;

public class ShareSavePicPermissionsInvoker implements MethodInvoker {
    @Override
    public Object invoke(Object target, Object[] args) {
        ((ShareActivity)target).savePicPermissions$$3cb79b08f7c79416f14e5dd875e4a1f0$$AndroidAOP();
        return null;
    }
}
