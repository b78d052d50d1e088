/*
 * Package-private class whose constructor ignores both arguments and keeps no state, so building
 * one has no effect.
 */
package com.jalvedex.gamecenter.controller;

import android.content.Context;

/**
 * Built by CenterController's constructor for the controller and the application, and dropped
 * at once; it holds no work of its own.
 */
final class ControllerWorker {

	ControllerWorker(CenterController owner, Context context) {
	}
}
