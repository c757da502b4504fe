/*
 * Drives the back-facing flash unit as a torch through camera2, with each camera step run on a
 * background HandlerThread. setLightOn posts a message to FlashHandler, which calls setLightState
 * and then updateFlashlight. updateFlashlight advances one asynchronous stage per call: open the
 * device, then create a capture session, then send a flash request. The device and session
 * callbacks store their result and post updateRunnable, which resumes the sequence. Failures end
 * in resetFlash, which clears torchOn and holdCamera and closes the device.
 */
package app.camera.lollipop;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

/**
 * setLightOn and isLightOn come from BaseFlashControl. Camera work started by setLightOn runs on
 * the FlashHandler thread that ensureHandler creates lazily.
 */
@TargetApi(21)
public class LollipopFlashController extends BaseFlashControl{


    public Context context;
    /**
     * Stays null when no back-facing camera has a flash or when the lookup threw; setLightOn then
     * does nothing.
     */
    public String cameraId;
    public final CameraManager cameraManager;

    /**
     * Requested torch state, not a confirmed hardware state; it is written on the handler thread
     * and read from caller threads.
     */
    public volatile boolean torchOn;
    /**
     * When true and the torch is off, updateFlashlight keeps the camera open with the flash off
     * instead of closing it.
     */
    public volatile boolean holdCamera;
    /**
     * Last value passed to onHoldChanged; it is compared so the hook fires only when the value
     * changes.
     */
    public boolean previewing;

    /**
     * Set when holding starts with the torch off, so updateFlashlight opens the camera for
     * holding. Cleared by setFlashMode and resetFlash.
     */
    public boolean modeChanged;
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public FlashHandler handler;
    /**
     * Last request sent. setFlashMode reads its flash mode to avoid resending the same mode.
     */
    public CaptureRequest captureRequest;

    /**
     * Clears both flags and forces updateFlashlight to take its close branch, so an open device is
     * closed. Then it runs the follow-up task once and drops it.
     */
    public final DelayedTask releaseTask=new DelayedTask() {
        @Override
        public void run() {
            synchronized (this){
                torchOn = false;
                holdCamera = false;
            }
            updateFlashlight(true);
            onLightStateChanged(false);
            releaseCamera();
            if(task != null) {
                task.run();
                task = null;
            }
        }
    };

    public final Runnable updateRunnable=new Runnable() {
        @Override
        public void run() {
            updateFlashlight(false);
        }
    };

    /**
     * onOpened stores the device and posts an update, so the next updateFlashlight call creates
     * the session.
     */
    public final CameraDevice.StateCallback deviceCallback=new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            cameraDevice = camera;
            postUpdate();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // Callbacks for a device that is no longer current are ignored.
            if (cameraDevice == camera) {
                torchOn = false;
                camera.close();
                onLightStateChanged(false);
                releaseCamera();
            }
        }

        @Override
        public void onError(CameraDevice camera, int error) {

            Log.e("LollipopController2", "Camera error: camera=" + camera + " error=" + error);
            //相机占线情况
            boolean exception=false;
            // Acts only on errors for the current device, or when no device has been stored yet.
            if (camera == cameraDevice || null == cameraDevice) {
                // ERROR_CAMERA_IN_USE with no stored device adopts the reported device and
                // retries. Other errors close an unstored device and reset. An error on the stored
                // device also resets, and resetFlash closes that device through
                // updateFlashlight(true).
                if(null == cameraDevice && null != camera && error == CameraDevice.StateCallback.ERROR_CAMERA_IN_USE) {
                    try {
                        cameraDevice = camera;
                        postUpdate();
                    } catch (Exception e) {
                        e.printStackTrace();
                        exception=true;
                    }
                }else {
                    if(null == cameraDevice && null != camera) {
                        camera.close();
                    }
                    exception=true;
                }
                if(exception){
                    resetFlash();
                }

            }
        }
    };

    /**
     * onConfigured stores the session and posts an update; that third updateFlashlight call sends
     * the flash request.
     */
    public final CameraCaptureSession.StateCallback sessionCallback=new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigured(CameraCaptureSession session) {
            captureSession = session;
            postUpdate();
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            Log.e("LollipopController2", "Configure failed.");
            // A failure is handled when no session has been stored or when it is the current one.
            if (null == captureSession || captureSession == session) {
                resetFlash();
            }
        }
    };

    public LollipopFlashController(Context context) {
        // exit task, created but never kept or posted
        new Runnable() {
            @Override
            public void run() {
                // Removes pending updates and the release task, and quits the looper once queued
                // messages finish. It then nulls handler so ensureHandler would start a new
                // thread.
                if(null!=handler && null!=handler.getLooper()) {
                    handler.removeCallbacks(updateRunnable);
                    handler.removeCallbacks(releaseTask);
                    handler.getLooper().quitSafely();
                    handler=null;
                }
            }
        };
        // availability listener, created but never registered
        new CameraManager.AvailabilityCallback() {

            @Override
            public void onCameraAvailable(String cameraId) {
                // Reports from other cameras are ignored.
                if (cameraId.equals(LollipopFlashController.this.cameraId)) {
                    updateAvailability(true);
                }
            }

            @Override
            public void onCameraUnavailable(String cameraId) {
                if (cameraId.equals(LollipopFlashController.this.cameraId)) {
                    // An unavailable camera counts as held only while one of these fields shows
                    // this controller opening or using it.
                    updateAvailability(modeChanged || torchOn || null != captureRequest || null != cameraDevice);
                }
            }

            public final void updateAvailability(boolean value) {
                boolean notify;
                synchronized (LollipopFlashController.this) {
                    notify = (previewing != value);
                    previewing = value;
                }
                // The notification is made outside the lock.
                if (notify) {
                    onHoldChanged(value);
                }
            }

        };
        this.context=context;
        this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            cameraId = findFlashCameraId();
        } catch (Throwable t) {
            Log.e("LollipopController2", "Couldn't initialize.", t);
        }
    }


    /**
     * The request runs on the handler thread, so calls take effect in order. setLightOn(true)
     * sends CHANGE_LIGHT_STATE with Boolean true, which leads to setLightState(true).
     */
    @Override
    public void setLightOn(boolean on) {
        if (TextUtils.isEmpty(cameraId)) {
            Log.e("LollipopController2", "FlashLight unit not supported !");
            return;
        }
        ensureHandler();
        handler.sendMessage(Message.obtain(handler, FlashHandler.CHANGE_LIGHT_STATE,on));
    }

    /**
     * Synchronized so concurrent first calls do not start two threads.
     */
    public final synchronized void ensureHandler() {
        if (handler == null) {
            final HandlerThread thread = new HandlerThread("LollipopController2", Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            handler = new FlashHandler(thread.getLooper());
        }
    }

    public final void setLightState(boolean on) {
        // Proceeds on a change, or on an off request while not holding, so a repeated off still
        // closes the camera. With torchOn false and holdCamera false, setLightState(false) runs;
        // with torchOn true, setLightState(true) is skipped.
        if (torchOn != on  || !on && !holdCamera) {   //避免重复改变setFlashMode
            torchOn = on;
            onLightStateChanged(torchOn);
            // Runs updateFlashlight inline on the current thread rather than posting it.
            updateRunnable.run();
        }
    }

    public final void setHoldCamera(boolean value) {
        if (holdCamera != value) {
            holdCamera = value;
            // While the torch is on, the camera is already open, so only the flag changes.
            if(holdCamera && !torchOn) {
                modeChanged = true;
                updateFlashlight(true);
            } else if(!holdCamera && !torchOn) {
                modeChanged = false;
                updateFlashlight(true);
            }
        }
    }

    /**
     * Only clears references; callers with an open device close it first. The surface and texture
     * are released together because createPreviewSession creates them together.
     */
    public final void releaseCamera() {
        cameraDevice = null;
        captureSession = null;
        captureRequest = null;
        if(null != surface) {
            surface.release();
            surfaceTexture.release();
        }
        surface = null;
        surfaceTexture = null;
    }

    /**
     * Asynchronous: the outcome arrives on deviceCallback on the handler thread. A missing
     * permission throws IllegalStateException, which updateFlashlight catches and turns into a
     * reset.
     */
    public final void openCamera() throws Exception {
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED) {
            throw new IllegalStateException("Camera permisson lacked!");
        }else {
            cameraManager.openCamera(cameraId, deviceCallback, handler);
        }

    }

    public final void createPreviewSession() throws Exception {
        // A single small output gives the session a target for the flash request.
        surfaceTexture = new SurfaceTexture(0, false);
        Size outputSize = chooseOutputSize(cameraDevice.getId());
        surfaceTexture.setDefaultBufferSize(outputSize.getWidth(), outputSize.getHeight());
        surface = new Surface(surfaceTexture);
        final List<Surface> surfaces = new ArrayList<>(1);
        surfaces.add(surface);
        cameraDevice.createCaptureSession(surfaces, sessionCallback, handler);
    }

    /**
     * Returns right after starting any asynchronous step; the callbacks post updateRunnable to
     * continue. Turning the torch on from closed takes three calls: openCamera, then
     * createPreviewSession after onOpened, then setFlashMode(true) after onConfigured.
     */
    public final void updateFlashlight(boolean forceClose) {
        try {
            boolean needOn=false;
            synchronized(this) {
                // forceClose ignores torchOn, so the holding or closing branch runs.
                if(torchOn && !forceClose) {                                                //是否要打开闪光灯
                    needOn=true;
                }
            }
            if(needOn) {
                if(null == cameraDevice) {
                    openCamera();
                    return;
                } else if(null == captureSession) {         //captureSession断开连接
                    createPreviewSession();
                    return;
                } else {
                    setFlashMode(true);
                }
            } else if(holdCamera) {                                                     //是否占住摄像头
                // Without modeChanged and with no session, setFlashMode(false) returns at its null
                // check.
                if(modeChanged) {                                                       //摄像头打开模式是否改变
                    if(null == cameraDevice) {
                        openCamera();
                        return;
                    } else if(null == captureSession) {
                        createPreviewSession();
                        return;
                    }
                }
                setFlashMode(false);
            } else if(null != cameraDevice) {
                cameraDevice.close();
                releaseCamera();
            }
            // Reached only when no asynchronous step is pending.
            onLightStateChanged(torchOn);
        } catch(CameraAccessException e) {
            Log.e("LollipopController2", "Error in handleUpdateFlashlight,CameraAccessException");
            // Each catch resets; resetFlash clears both flags first, so its nested
            // updateFlashlight(true) takes the close branch.
            resetFlash();
        } catch(IllegalStateException e) {
            Log.e("LollipopController2", "Error in handleUpdateFlashlight", e);
            resetFlash();
        } catch(UnsupportedOperationException e) {
            Log.e("LollipopController2", "Error in handleUpdateFlashlight", e);
            resetFlash();
        }catch (Throwable e){
            e.printStackTrace();
            resetFlash();
        }
    }

    /**
     * Does nothing until both the device and the session exist. It sends one capture, not a
     * repeating request, and skips sending when the last request already has the wanted mode.
     */
    public final void setFlashMode(boolean isOn) throws CameraAccessException {
        if (null == cameraDevice || null == captureSession) {
            return;
        }
        if(isOn) {
            if(null == captureRequest || captureRequest.get(CaptureRequest.FLASH_MODE) != CameraMetadata.FLASH_MODE_TORCH) {
                final CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                builder.addTarget(surface);
                final CaptureRequest request = builder.build();
                captureSession.capture(request, null, handler);
                captureRequest = request;
            }
        } else {
            if(null == captureRequest || captureRequest.get(CaptureRequest.FLASH_MODE) != CameraMetadata.FLASH_MODE_OFF) {
                final CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                builder.addTarget(surface);
                final CaptureRequest request = builder.build();
                captureSession.capture(request, null, handler);
                captureRequest = request;
            }
        }
        // Cleared even when no request was sent.
        modeChanged=false;
    }


    /**
     * Flags are cleared before updateFlashlight(true), so that call closes any open device.
     */
    public final void resetFlash() {
        synchronized(this) {
            torchOn = false;
            holdCamera = false;
        }
        modeChanged = false;
        onReset();
        onLightStateChanged(false);
        updateFlashlight(true);
    }

    @Override
    public synchronized boolean isLightOn() {
        // Reports the requested state, which can be true before the flash request has been sent.
        return torchOn;
    }

    @TargetApi(21)                                              //使能闪光灯的摄像头
    public final String findFlashCameraId() throws CameraAccessException {
        for (String id : cameraManager.getCameraIdList()) {
            final CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
            final Boolean flashSupported = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            final Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            if(null != flashSupported && flashSupported) {
                if(null != facing && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    return id;
                }
            }
        }
        return null;
    }

    // picks the smallest output size
    public final Size chooseOutputSize(String cameraId) throws Exception {
        CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
        StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] outputSizes = map.getOutputSizes(SurfaceTexture.class);
        // No sizes, or an empty array, throws IllegalStateException.
        if(null == outputSizes || outputSizes.length == 0) {
            throw new IllegalStateException("Camera " + cameraId + "doesn't support any outputSize.");
        }
        Size lastSuitableSize = outputSizes[0];
        for(Size result : outputSizes) {
            // A size replaces the current pick only if it is no larger in either dimension. For
            // 1920x1080, 640x480 and 800x400, 640x480 replaces 1920x1080, while 800x400 is wider
            // and is skipped, so the result is 640x480.
            if(lastSuitableSize.getWidth() >= result.getWidth() && lastSuitableSize.getHeight() >= result.getHeight()) {
                lastSuitableSize = result;
            }
        }
        return lastSuitableSize;
    }

    /**
     * Queues the update rather than running it inline, so the calling callback returns first.
     */
    public final void postUpdate() {
        ensureHandler();
        handler.post(updateRunnable);
    }
    public final void onReset(){};

    /**
     * Notification points called on state changes; their bodies are empty here.
     */
    public final void onLightStateChanged(boolean lightOn){};

    public final void onHoldChanged(boolean holdCamera){};

    /**
     * Message codes match what each case casts: msg.obj must be a Boolean.
     */
    public final class FlashHandler extends Handler {
        private static final int CHANGE_LIGHT_STATE=3;
        private static final int CHANGE_HOLD_CAMERA=5;
        public FlashHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            String error=null;
            try {
                switch (msg.what) {
                    case CHANGE_LIGHT_STATE:
                        error ="CHANGE_LIGHT_STATE";
                        setLightState((Boolean)msg.obj);
                        break;
                    case CHANGE_HOLD_CAMERA:
                        error ="CHANGE_HOLD_CAMERA";
                        setHoldCamera((Boolean)msg.obj);
                        break;
                    default:
                        break;
                }
            } catch (Throwable e) {
                Log.w("LollipopController2", "Error in "+error, e);
            }
        }
    }

    /**
     * A Runnable carrying one follow-up task; releaseTask runs it after releasing the camera, then
     * clears it.
     */
    public abstract static class DelayedTask implements Runnable {
        public Runnable task;
    }
}
