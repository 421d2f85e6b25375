/*
 * Result callback whose payload is an Android Bundle alongside the result code.
 */
package com.galtavia.blelocker.library.connect.response;

import android.os.Bundle;

public interface BleGeneralResponse extends BleTResponse<Bundle> {
}
