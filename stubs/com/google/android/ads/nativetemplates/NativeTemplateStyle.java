/*
 * Stand-in for the native ad templates of Google Mobile Ads (a source module no registry serves):
 * a plain frame that would show a native ad; as no ad ever fills, it stays empty.
 */
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {
    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
