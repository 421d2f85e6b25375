/*
 * Model with an empty init and no data operations.
 */
package com.zenlero.gxcx.ui.home.service.bikeerror;

public class ErrorBikeModel implements ErrorBikeContract.Model {
    @Override
    public void init() {

    }
}
