/*
 * Declares one custom permission name as a string constant for this package.
 */
package com.tencent.xmspmt;

public final class Manifest { 
    public static final class permission {
        public static final String xmspmt="getui.permission.GetuiService.com.tencent.xmspmt";
    }
}
