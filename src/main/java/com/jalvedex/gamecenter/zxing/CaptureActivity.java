/*
 * Activity that shows a full-screen SurfaceView camera preview and scans its frames for QR codes
 * with ZXing. The camera lives from onResume to onPause, while the surface comes and goes through
 * the SurfaceHolder callbacks. Preview starts only once both exist, from whichever of the two
 * arrives second. Each preview frame goes to decodeFrame unless a result is showing, and
 * mResultShown blocks further frames until the window regains focus. mHandedOn lets onPause close
 * the scanner when it was opened with the finish extra.
 */
package com.jalvedex.gamecenter.zxing;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils;
import com.jalvedex.gamecenter.ui.TActivity;

/**
 * The QR scanner opened by the title bar's QR button and by the URL prompt's "scan again"
 * (extra "finish" = true). The camera preview feeds its frames to decodeFrame; a decoded text is
 * handed to the URL prompt (AppUtils.showUrlDialog), and scanning waits until the screen has its
 * focus back. A scanner opened with "finish" closes when it is left after it handed on a result.
 */
public class CaptureActivity extends TActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	/**
	 * Held only between onResume and onPause, so the camera is released whenever this screen is
	 * not in front.
	 */
	private Camera mCamera = null;
	private SurfaceHolder mHolder = null;
	private final QRCodeReader mReader = new QRCodeReader();

	/** True from a decoded result until the prompt over this screen has gone. */
	private boolean mResultShown = false;
	/** True once any result has been handed to the prompt. */
	private boolean mHandedOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SurfaceView preview = new SurfaceView(this);
		setContentView(preview);
		preview.getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.trackResume(this);
		try {
			// Camera.open throws when the camera is in use or unavailable, and returns null when
			// there is no back-facing camera.
			mCamera = Camera.open();
		} catch (RuntimeException e) {
			mCamera = null;
		}
		// Without a camera (none, or held by another app) there is nothing to scan.
		if (mCamera == null) {
			Toast.makeText(this, "无法打开摄像头", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// If the surface already exists, as when coming back from a pause, preview starts here;
		// otherwise surfaceCreated starts it.
		if (mHolder != null) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.trackPause(this);
		if (mCamera != null) {
			// The callback is removed before release, so no frame arrives for a released camera.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		// Any pause after a result was handed on closes a scanner opened with finish=true; one
		// opened without it stays for the next scan.
		if (mHandedOn && getIntent().getBooleanExtra("finish", false)) {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The prompt takes the focus while it shows; once it is gone the next code is read.
		if (hasFocus) {
			mResultShown = false;
		}
	}

	private void startPreview() {
		try {
			mCamera.setPreviewDisplay(mHolder);
			mCamera.setPreviewCallback(this);
			mCamera.startPreview();
		} catch (Exception e) {
			// A failed preview setup is only logged; the screen stays without a preview.
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mHolder = holder;
		if (mCamera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Forgetting the holder keeps onResume from starting a preview on a surface that is gone.
		mHolder = null;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (mResultShown || data == null) {
			return;
		}
		// The size is read from the camera on each frame, so the frame is decoded at the size the
		// camera delivers.
		Camera.Size size = camera.getParameters().getPreviewSize();
		decodeFrame(data, size.width, size.height);
	}

	/**
	 * Decodes one preview frame (YUV, NV21 by default: the luminance plane comes first) of the
	 * given size. A QR code found in it is shown in the URL prompt and its text returned; a frame
	 * without one returns null.
	 */
	public final String decodeFrame(byte[] data, int width, int height) {
		Result result = null;
		try {
			// The crop is the whole frame, so only the first width*height bytes, the luminance
			// plane, are read.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
					0, 0, width, height, false);
			result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// no readable code in this frame
		} finally {
			// The reader is reused for every frame, so it is reset after each attempt, whether or
			// not a code was found.
			mReader.reset();
		}
		if (result == null) {
			return null;
		}
		// Set before the prompt is shown, so the frames that follow are skipped.
		mResultShown = true;
		mHandedOn = true;
		AppUtils.showUrlDialog(result.getText());
		return result.getText();
	}
}
