// Stand-in for the wallet SDK's request callback (com.baidu.wallet.core.beans.IBeanResponseCallback).
package com.baidu.wallet.core.beans;

public interface IBeanResponseCallback {

    void onBeanExecSuccess(int operationId, Object responseObj, String msg);

    void onBeanExecFailure(int operationId, int errorCode, String msg);
}
