package app.torch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

/**
 * Singleton that manages the torch/flashlight lifecycle:
 * camera open/release and a 1x1 preview-surface overlay whose
 * creation switches the torch on.
 */
public class TorchManager
{
	// -- Singleton ---
	public static TorchManager instance;

	// -- Camera state ---
	public Camera camera;
	/**
	 * True from suspend until resume, even if the overlay could not be added; it does not show
	 * that the torch is lit.
	 */
	public boolean suspended = false;

	// -- Overlay window ---
	public Context context;
	public WindowManager windowManager;
	public WindowManager.LayoutParams layoutParams;
	public PreviewSurface overlay;

	// -- Constructor ---

	public TorchManager(Context context)
	{
		this.context = context;
		windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

		layoutParams = new WindowManager.LayoutParams();
		// A 1x1 window that is neither focusable nor touch-modal gives the camera a surface and
		// leaves input to the windows behind it.
		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.width = 1;
		layoutParams.height = 1;
		layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
	}

	// -- Factory ---

	public static TorchManager getInstance(Context context)
	{
		// Not synchronized; the context from the first call is kept for all later calls.
		if (instance == null)
		{
			instance = new TorchManager(context);
		}
		return instance;
	}

	// -- Public API ---

	/**
	 * Shows the invisible overlay; once its surface exists the camera is
	 * opened and the torch is switched on.
	 */
	public void suspend()
	{
		// The torch is switched on later, from surfaceCreated, not by this call.
		addOverlay();
		suspended = true;
	}

	/**
	 * Tears down the camera and removes the overlay.
	 */
	public void resume()
	{
		// releaseCamera sets the flash off first, so surfaceDestroyed then finds camera null.
		releaseCamera();
		removeOverlay();
		suspended = false;
	}

	/**
	 * Switches the flash off, stops the preview and releases the camera.
	 */
	public void releaseCamera()
	{
		// A second call does nothing, since camera is cleared in finally.
		if (camera == null) return;
		try
		{
			Camera.Parameters params = camera.getParameters();
			params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(params);
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Runs even when the flash-off parameters are rejected, so the camera is always
			// released.
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	// -- Overlay management ---

	public final void addOverlay()
	{
		// At most one overlay exists; a repeated call is ignored.
		if (overlay != null) return;
		try
		{
			overlay = new PreviewSurface(context);
			overlay.setBackgroundColor(Color.BLACK);
			windowManager.addView(overlay, layoutParams);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Cleared so a later call can try again.
			overlay = null;
		}
	}

	public final void removeOverlay()
	{
		if (overlay != null)
		{
			windowManager.removeView(overlay);
			overlay = null;
		}
	}

	// -- Torch activation ---

	public final void turnOnTorch()
	{
		boolean success = false;
		try
		{
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
		}
		catch (Exception e)
		{
			// open can succeed while setPreviewDisplay fails; releasing here keeps the camera from
			// staying held.
			if (camera != null)
			{
				camera.release();
				camera = null;
			}
		}
		if (camera != null)
		{
			try
			{
				camera.startPreview();
				Camera.Parameters params = camera.getParameters();
				params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(params);
				// Set only after torch mode was accepted.
				success = true;
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		if (!success)
		{
			// Any failure tears down the camera and overlay, leaves suspended false and collapses
			// the shade.
			resume();
			try
			{
				StatusBarCollapser.collapseStatusBar(context);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	// -- PreviewSurface (invisible overlay) ---

	public SurfaceHolder holder;

	/**
	 * Invisible SurfaceView overlay that gives the Camera a valid
	 * preview-display surface for torch activation.  It implements
	 * {@link SurfaceHolder.Callback} so that the parent TorchManager is
	 * notified when the underlying Surface becomes available/destroyed
	 * (surfaceCreated / surfaceDestroyed).
	 */
	public class PreviewSurface extends SurfaceView implements SurfaceHolder.Callback
	{
		public PreviewSurface(Context context)
		{
			super(context);
			configureHolder();
		}

		public final void configureHolder()
		{
			SurfaceHolder h = getHolder();
			h.addCallback(this);
			h.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		/* -- SurfaceHolder.Callback ---------------------------------- */

		@Override
		public void surfaceCreated(SurfaceHolder holder)
		{
			// Stored before turnOnTorch, which hands it to setPreviewDisplay.
			TorchManager.this.holder = holder;
			onSurfaceReady(TorchManager.this);
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder)
		{
			TorchManager.this.holder = null;
			// Releases a camera that is still open when the surface goes away without resume.
			if (camera != null)
			{
				camera.stopPreview();
				camera.release();
				camera = null;
			}
		}
	}

	/**
	 * Invoked after the PreviewSurface's surfaceCreated fires — at this point
	 * the SurfaceHolder is valid and the Camera can use it as preview display.
	 */
	private static void onSurfaceReady(TorchManager self)
	{
		self.turnOnTorch();
	}
}
