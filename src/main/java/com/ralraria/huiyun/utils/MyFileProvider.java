/*
 * Registers the app's own subclass of the AndroidX file provider, with no added behavior.
 */
package com.ralraria.huiyun.utils;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
