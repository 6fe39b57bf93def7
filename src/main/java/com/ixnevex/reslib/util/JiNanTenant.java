/*
 * Tells whether this build is the JiNan QunCheng tenant, by exact comparison of the tenantid
 * string resource with that tenant's resource.
 */
package com.ixnevex.reslib.util;

import android.content.Context;

import com.ixnevex.reslib.R;

public class JiNanTenant {

    /**
     * Whether this build serves the JiNan QunCheng tenant.
     */
    public static boolean isJiNanQunCheng(Context context) {
        return context.getString(R.string.tenantid).equals(context.getString(R.string.tenant_jinan_quncheng));
    }
}
