/*
 * Drives the flash LED through the legacy Camera API by holding the camera open in torch flash
 * mode, with a 1x1 overlay surface as the preview target. setLightOn posts requests to a
 * main-looper handler that calls switchTorch or requestLight. Turning on opens the camera and adds
 * the overlay, whose surface callbacks start the preview; turning off releases both. All paths
 * share the camera, overlay, holder and the lightOn, previewing and resumePending fields.
 */
package app.camera.lollipop;

import android.graphics.PixelFormat;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

/**
* A control class for the Camera flash LED using the legacy Camera API.
* <p>
* A 1x1 overlay {@link SurfaceView} is added to the window manager to serve as
* the preview target, and state changes are posted to a handler running on the
* main looper.
*/
public class CameraFlashControl extends BaseFlashControl {
	/**
	 * Message.what codes for FlashHandler; obj carries the wanted state as a Boolean.
	 */
	private static final int MSG_CHANGE_LIGHT_STATE = 3;
	private static final int MSG_CHANGE_HOLD_CAMERA = 5;
    public Camera camera;
	public boolean cameraOpened = false;
	public boolean previewing = false;
	/**
	 * Volatile so a write by requestLight is seen on other threads.
	 */
	public volatile boolean lightOn;
	public Context context;
	public WindowManager windowManager;
	public SurfaceHolder surfaceHolder;
	/**
	 * Set when light is requested while not previewing; it makes surfaceCreated call updateCamera
	 * instead of startPreview.
	 */
	public boolean resumePending;
	public Handler handler;
	public PreviewSurface overlay;

	public CameraFlashControl(Context context) {
		this.context = context;
		ensureHandler();
	}

	/**
	* Opens the camera if no instance is held yet and records whether a camera
	* is available.
	* 
	* @return <code>true</code> if a camera instance is held afterwards
	*/
	public final boolean openCamera() {
		boolean opened = true;
		if (camera != null)
			return true;
		try {
			camera = Camera.open();
			// A newly opened camera drops any attached overlay, so a createOverlay call afterwards
			// adds a fresh one.
			removeOverlay();
		} catch (Exception e) {
			camera = null;
		}
		if (camera == null) {
			cameraOpened = false;
			opened = false;
		} else {
			cameraOpened = true;
		}
		return opened;
	}

	@Override
	public boolean isLightOn() {
		return previewing;
	}

	public final void onTorchStateChanged(boolean on) {
	}

	/**
	 * The handler runs on the main looper, so torch changes happen on the main thread whichever
	 * thread calls setLightOn.
	 */
	public final void ensureHandler() {
		if (handler == null)
			handler = new FlashHandler(Looper.getMainLooper());
	}

	public final void clearResumePending() {
		resumePending = false;
	}

	/**
	* Set LED flash mode to torch or off, unless it is already in that mode.
	* 
	* @param torch <code>true</code> to turn on, <code>false</code> to turn off
	*/
	public final void setTorchMode(boolean torch) throws Exception {

		if (camera == null)
			return;

		Camera.Parameters params = camera.getParameters();
		// Checking the current mode skips setParameters when nothing would change, e.g. torch=true
		// while already in torch mode.
		String flashMode = params.getFlashMode();
		if (torch && !Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
			params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(params);
		} else if (!torch && !Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
			params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(params);
		}
	}

	/**
	 * Off goes to updateCamera, which acts on the lightOn field rather than this argument.
	 */
	public final void switchTorch(boolean on) {
		if (on)
			startTorchPreview();
		else
			updateCamera();
	}

	public final void updateCamera() {

		if (lightOn) {
			// With no camera while resuming, it opens one and adds the overlay; surfaceCreated
			// then calls updateCamera again, which takes the branch below.
			if (resumePending && camera == null) {
				if (openCamera() && cameraOpened) {
					if (createOverlay())
						return;
				}
			} else {
				previewing = false;
				boolean error = false;
				try {
					if (camera == null)
						return;

					// previewing was just cleared, so this sets flash mode off before any preview
					// restart.
					setTorchMode(previewing);
					if (resumePending) {
						camera.setPreviewDisplay(surfaceHolder);
						camera.startPreview();
					}
					resumePending = false;
				} catch (Exception e) {
					error = true;
					e.printStackTrace();
				}
				onTorchStateChanged(previewing);
				if (error)
					clearResumePending();
			}

		} else  {
			// releaseCamera turns the flash off, releases the camera and nulls it before the
			// overlay is removed.
			releaseCamera();
			if (camera != null){
				try {
					camera.stopPreview();
					camera.release();
					camera = null;
				} catch (RuntimeException e) {
					
				}
			}
			removeOverlay();
			onTorchStateChanged(false);
		} 

	}

	/**
	* Release the Camera instance
	*/
	public final void releaseCamera() {
		if (camera == null)
			return;
		try {
			Camera.Parameters p = camera.getParameters();
			p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(p);
			camera.stopPreview();
			camera.release();
        } catch (RuntimeException e) {
            e.printStackTrace();
            // If setting parameters failed, stop and release are retried alone, and the fields are
            // cleared either way.
            try {
            	camera.stopPreview();
				camera.release();
			} catch (RuntimeException ee) {
				
			}
		}
		camera = null;
		previewing = false;
	}

	public final class FlashHandler extends Handler {

		public FlashHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Any Throwable is logged with the message name rather than reaching the looper.
			String action = null;
			try {
				switch (msg.what) {
				case MSG_CHANGE_LIGHT_STATE:
					action = "CHANGE_LIGHT_STATE";
					switchTorch(((Boolean) msg.obj).booleanValue());
					break;
				case MSG_CHANGE_HOLD_CAMERA:
					action = "CHANGE_HOLD_CAMERA";
					requestLight(((Boolean) msg.obj).booleanValue());
					break;
				}
			} catch (Throwable th) {
				Log.w("FlashLight", "Error in " + action, th);
			}
		}
	}

	/**
	* Turn the torch on and start the preview if asked to
	*/
	public final void startPreview(boolean start) {
		if (camera == null)
			return;
		boolean error = false;
		try {
			setTorchMode(true);
			// Only surfaceCreated passes true; startTorchPreview passes false when no new surface
			// is coming.
			if (start) {
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
			}
			previewing = true;
		} catch (Throwable e) {
			// A failure leaves previewing false, so isLightOn reports off.
			e.printStackTrace();
			error = true;
			previewing = false;
		}
		onTorchStateChanged(previewing);
		if (error)
			clearResumePending();
	}

	public final void startTorchPreview() {

		if (!openCamera() || !cameraOpened) {
			clearResumePending();
			return;
		}

		// createOverlay returns false when an overlay already exists or could not be added, so the
		// torch is lit without a new surface. Otherwise surfaceCreated starts the preview.
		if(!createOverlay())
			startPreview(false);
	}

	/**
	 * Overlay view whose callbacks keep surfaceHolder current and start or stop the torch.
	 */
	public class PreviewSurface extends SurfaceView implements SurfaceHolder.Callback {
		public PreviewSurface(Context context) {
			super(context);
			configureHolder();
		}

		public final void configureHolder(){
			SurfaceHolder holder = getHolder();
			holder.addCallback(this);
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		@Override
		public void onAttachedToWindow() {
			if (getParent() != null) {
				super.onAttachedToWindow();
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			surfaceHolder = holder;
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// Stored first because setPreviewDisplay reads surfaceHolder.
			surfaceHolder = holder;
			if (resumePending)
				updateCamera();
			else
				startPreview(true);
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// With no preview target left, the resume is cancelled and an off request is queued.
			resumePending = false;
			setLightOn(false);
			surfaceHolder = null;
		}
		
	}

	/**
	 * Both fields are cleared even if removeView throws.
	 */
	public final synchronized void removeOverlay() {
		if (overlay != null && windowManager != null) {
			try {
				windowManager.removeView(overlay);
			} catch (Exception e) {
				e.printStackTrace();
			}
			windowManager = null;
			overlay = null;
		}
	}

	public final boolean createOverlay() {
		boolean isOnPause = overlay != null;
		if(isOnPause) return false;
		try {
			windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			overlay = new PreviewSurface(context);
			overlay.setBackgroundColor(Color.BLACK);
			WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
			// TYPE_SYSTEM_ALERT needs the SYSTEM_ALERT_WINDOW permission; the flags keep the
			// window unfocusable and let touches outside it reach other windows.
			wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			wmParams.format = PixelFormat.RGBA_8888;
			wmParams.width = 1;
			wmParams.height = 1;
			wmParams.gravity = Gravity.RIGHT
					| Gravity.TOP;
			wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

			windowManager.addView(overlay, wmParams);
		} catch (Exception e) {
			e.printStackTrace();
			// Resetting overlay lets a later call try again.
			overlay = null;
			return false;
		}
		// Returns true once the overlay has been added.
		return true;
	}

	@Override
	public void setLightOn(boolean on) {
		// The request is queued rather than run here, so requests reach switchTorch in order on
		// the main looper.
		ensureHandler();
		handler.sendMessage(android.os.Message.obtain(handler,
				MSG_CHANGE_LIGHT_STATE, Boolean.valueOf(on)));
	}

	public final void requestLight(boolean lightOn) {
		// Equal values do nothing. While not previewing, turning on sets resumePending and turning
		// off clears it, then updateCamera opens or releases the camera; while previewing only the
		// field changes.
		if (this.lightOn != lightOn) {
			this.lightOn = lightOn;
			if (this.lightOn && !previewing) {
				resumePending = true;
				switchTorch(false);
			} else if (!this.lightOn && !previewing) {
				resumePending = false;
				switchTorch(false);
			}
		}
	}

}
