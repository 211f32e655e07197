/*
 * Implements a RemoteCall that forwards the stored request to the service behind the client it
 * receives, passing a zzz built from the stored zzab and the call's TaskCompletionSource, and
 * rethrows any failure unwrapped.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

import requests.ServiceRequest;

public final class zzu implements RemoteCall {
    public final zzab zza;
    public final ServiceRequest zzb;

    public zzu(zzab callback, ServiceRequest request) {
        this.zza = callback;
        this.zzb = request;
    }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void accept(Object client, Object source) {
        try {
            ((zzp) ((zzi) client).getService()).zze(new zzz(this.zza, (TaskCompletionSource) source), this.zzb);
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally, so this throw only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the service call without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so checked exceptions propagate unwrapped.
        throw (T) thrown;
    }
}
