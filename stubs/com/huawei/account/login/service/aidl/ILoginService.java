// Stand-in for the account-login service's AIDL interface: only the call the screens make.
package com.huawei.account.login.service.aidl;

import android.os.RemoteException;

public interface ILoginService {

    boolean isLoginning() throws RemoteException;
}
