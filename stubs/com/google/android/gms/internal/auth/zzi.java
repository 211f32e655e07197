// Stand-in for the auth client that zzu receives; it only hands out its service.
package com.google.android.gms.internal.auth;

public class zzi {

    private final zzp service;

    public zzi(zzp service) {
        this.service = service;
    }

    public zzp getService() {
        return service;
    }
}
