// Stand-in for the auth service callback that zzu builds: the caller's callback and the task to complete.
package com.google.android.gms.internal.auth;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class zzz {

    public final zzab zza;
    public final TaskCompletionSource<?> zzb;

    public zzz(zzab callback, TaskCompletionSource<?> source) {
        this.zza = callback;
        this.zzb = source;
    }
}
