// Stand-in for the auth service interface that zzu calls.
package com.google.android.gms.internal.auth;

import android.os.RemoteException;

import requests.ServiceRequest;

public interface zzp {

    void zze(zzz callback, ServiceRequest request) throws RemoteException;
}
