/*
 * Casts the target to FeedBackActivity and runs its no-argument image selection method; args are
 * ignored and null is returned.
 */
package com.melnobex.qifo.view;

import aop.MethodInvoker;

public class FeedBackImageSelectInvoker implements MethodInvoker {
    @Override
    public Object invoke(Object target, Object[] args) {
        ((FeedBackActivity)target).selectImage$$43c6687643fa6ede7524d51b2963d6ec$$AndroidAOP();
        return null;
    }
}
