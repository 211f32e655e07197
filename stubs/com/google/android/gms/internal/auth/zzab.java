// Stand-in for the auth service's callback type that zzu hands on; it carries nothing.
package com.google.android.gms.internal.auth;

public interface zzab {
}
