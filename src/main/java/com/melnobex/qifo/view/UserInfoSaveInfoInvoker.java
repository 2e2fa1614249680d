/*
 * Casts the target to UserInfoSettingActivity and runs its no-argument save method; args are
 * ignored and null is returned.
 */
package com.melnobex.qifo.view;

import aop.MethodInvoker;

public class UserInfoSaveInfoInvoker implements MethodInvoker {
    @Override
    public Object invoke(Object target, Object[] args) {
        ((UserInfoSettingActivity)target).saveInfo$$7e3be5739d615372f78d699733f377e2$$AndroidAOP();
        return null;
    }
}
