/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.velsalin.wallet.ui.adapter;

class PlaceholderHolder {
}
