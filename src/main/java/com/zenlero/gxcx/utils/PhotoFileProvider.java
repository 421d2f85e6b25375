/*
 * Declares an empty FileProvider subclass that inherits all of its behaviour unchanged.
 */
package com.zenlero.gxcx.utils;

import android.support.v4.content.FileProvider;

public class PhotoFileProvider extends FileProvider {
}
