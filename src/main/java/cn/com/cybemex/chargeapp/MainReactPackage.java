/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.com.cybemex.chargeapp;

class MainReactPackage {
}
