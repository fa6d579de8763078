/*
 * Stand-in for the native ad templates of Google Mobile Ads (a source module no registry serves):
 * the style a template view takes; it holds nothing, as no ad ever fills.
 */
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {
    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
