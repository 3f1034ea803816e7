/*
 * Callback that hands a result Bundle and its request code to a receiver.
 */
package com.example.a.petbnb.module.newest.callback;

import android.os.Bundle;

public interface SetInfoCallback {
	public void setInfo(Bundle bundle,int requestCode);
}
