/*
 * Package name constants; ShareOtherApp reads instagramPackage from here.
 */
package org.cyvirix.lib.packages;

public class OtherAppPackages {

    public static final String instagramPackage = "com.instagram.android";
}
