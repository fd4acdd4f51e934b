/*
 * Drives a QPOS card reader either over USB or through the parent class's Bluetooth path, chosen
 * once by usbMode in the constructor. In USB mode, connect starts a worker thread that scans
 * attached USB devices for two vendor IDs. If permission is missing, the worker requests it and
 * waits up to 30 s on a lock that the permission broadcast receiver notifies. It then opens the
 * device on the connector's QposService and registers a detach receiver that calls resetDevice.
 * resetDevice closes USB on sdk and unregisters that receiver, and isConnected in USB mode also
 * requires the device to still be in the system device list.
 */
package ibox.pro.sdk.external.hardware.reader.qpos;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.dspread.xpos.QposService;

import ibox.pro.sdk.external.PaymentController;
import ibox.pro.sdk.external.hardware.reader.ReaderListener;

import java.util.HashMap;

public class QposUsbReader extends QposCardReader
{
	/**
	 * The same action string builds the PendingIntent and the receiver filter, so the system's
	 * permission reply reaches permissionReceiver.
	 */
	private static final String USB_PERMISSION_ACTION = "com.devreactor.ibox.pro.USB_PERMISSION";
	private final UsbConnector usbConnector;
	private final boolean usbMode;

	/**
	 * Looks for a supported USB device on a background thread, asks for permission if needed and
	 * hands the device to its own QposService link.
	 */
	private class UsbConnector
	{
		private final Object lock = new Object();
		private final QposService link;
		/**
		 * Set on the calling thread but cleared by the worker in its finally block outside the
		 * monitor, so volatile makes the clear visible to later connect calls.
		 */
		private volatile boolean connecting;
		/**
		 * Non-null only after openUsb succeeded, which is also when detachReceiver gets
		 * registered; disconnect relies on this to unregister exactly once.
		 */
		private UsbDevice device;

		public UsbConnector(final QposService link)
		{
			this.link = link;
		}

		private final BroadcastReceiver permissionReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(final Context context, final Intent intent)
			{
				if (USB_PERMISSION_ACTION.equals(intent.getAction()))
				{
					final UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
					// Grant and denial both wake the waiting worker, which then re-checks
					// hasPermission itself rather than trusting which callback ran.
					if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false))
					{
						onPermissionGranted(usbDevice);
					}
					else
					{
						onPermissionDenied(usbDevice);
					}
				}
			}
		};
		private final BroadcastReceiver detachReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(final Context context, final Intent intent)
			{
				// With no opened device, detach broadcasts are ignored.
				if (device != null)
				{
					if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction()))
					{
						final UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
						if (usbDevice != null)
						{
							final String deviceName = device.getDeviceName();
							// Matched by device name because the UsbDevice in the intent is a
							// different object from the stored one.
							if (usbDevice.getDeviceName().equals(deviceName))
							{
								Log.i("QPOS", "usb unplugged " + intent);
								resetDevice();
							}
						}
					}
				}
			}
		};

		private void onPermissionDenied(final UsbDevice device)
		{
			Log.i("QPOS", "usbpermission denied for device " + device);
			synchronized (lock)
			{
				lock.notifyAll();
			}
		}

		private void onPermissionGranted(final UsbDevice device)
		{
			// A grant carrying no device does not notify, so the worker keeps waiting until its 30
			// s timeout.
			if (device != null)
			{
				Log.i("QPOS", "usbpermission granted for device " + device);
				synchronized (lock)
				{
					lock.notifyAll();
				}
			}
		}

		@SuppressLint("NewApi")
		public synchronized void connect(final Context context)
		{
			// A call while a scan is running is ignored, not queued.
			if (!connecting)
			{
				connecting = true;
				final UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);

				final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(USB_PERMISSION_ACTION), 0);
				final IntentFilter filter = new IntentFilter(USB_PERMISSION_ACTION);
				// Registered before the worker starts so an immediate reply is not missed; the
				// worker's finally block unregisters it.
				context.registerReceiver(permissionReceiver, filter);
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							final HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
							// The first matching device that has or gets permission is used and
							// the rest are not looked at.
							for (final UsbDevice usbDevice : deviceList.values())
							{
								// only devices of the supported reader vendors
								if (usbDevice.getVendorId() == 2965 || usbDevice.getVendorId() == 1003)
								{
									if (!usbManager.hasPermission(usbDevice))
									{
										usbManager.requestPermission(usbDevice, pendingIntent);
										// wait until the user answers the permission request or the timeout expires
										synchronized (lock)
										{
											try
											{
												// Returns on notify, on timeout or spuriously; an
												// interrupt is only printed and falls through to the
												// permission re-check.
												lock.wait(30000);
											}
											catch (InterruptedException e)
											{
												if (PaymentController.printStackTraces)
												{
													e.printStackTrace();
												}
											}
										}
										if (!usbManager.hasPermission(usbDevice))
										{
											// Leaves the whole loop, so a refusal skips any
											// further matching devices and ends in
											// onRequestNoQposDetected.
											break;
										}
									}
									link.setUsbDriver(QposService.UsbDriver.CDCACM);
									link.openUsb(usbDevice);
									device = usbDevice;
									IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED);
									context.registerReceiver(detachReceiver, filter);
									// Skips the no-reader callback, but the finally block still
									// unregisters permissionReceiver and clears connecting.
									return;
								}
							}
							// Reached when no device has a matching vendor ID or permission was
							// not obtained.
							onRequestNoQposDetected();
						}
						finally
						{
							context.unregisterReceiver(permissionReceiver);
							connecting = false;
						}
					}
				}, "QposUsbConnectThread").start();
			}
		}

		/**
		 * Unregisters through getContext(), not the context given to connect.
		 */
		public synchronized void disconnect()
		{
			if (device != null)
			{
				getContext().unregisterReceiver(detachReceiver);
				device = null;
			}
		}

		/**
		 * Prefers the device the link reports and falls back to the stored one; the result is
		 * false when neither is known or its name is no longer a key in the current device list.
		 */
		public boolean isDeviceAttached()
		{
			UsbDevice safeDevice = link.getUsbDevice();
			if (safeDevice == null)
			{
				safeDevice = device;
			}
			boolean attached = false;
			if (safeDevice != null)
			{
				final UsbManager usbManager = (UsbManager) getContext().getSystemService(Context.USB_SERVICE);
				final HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
				if (deviceList != null)
				{
					attached = deviceList.containsKey(safeDevice.getDeviceName());
				}
			}
			return attached;
		}
	}

	public QposUsbReader(final Context context, final String address, final ReaderListener readerListener,
			final boolean usbMode)
	{
		// Must be set before createSdk runs on the next lines, because createSdk picks the
		// communication mode from it.
		this.usbMode = usbMode;
		// The connector gets its own QposService instance, separate from sdk.
		usbConnector = new UsbConnector(createSdk());
		sdk = createSdk();
		sdk.setContext(context);
		this.address = address;
		this.context = context;
		// Gives the handler its own looper thread, started before the Handler is built on it.
		HandlerThread ht = new HandlerThread("ServiceStartArguments");
		ht.start();
		handler = new Handler(ht.getLooper());
		setListener(readerListener);
	}

	@Override
	protected void connect()
	{
		if(usbMode)
		{
			usbConnector.connect(getContext());
		}
		else
		{
			super.connect();
		}
	}

	@Override
	protected void resetDevice()
	{
		if(usbMode)
		{
			sdk.closeUsb();
			usbConnector.disconnect();
		}
		else
		{
			super.resetDevice();
		}
	}

	@Override
	public boolean isConnected()
	{
		// In USB mode the parent's connection state alone is not enough; the device must also
		// still be attached.
		return usbMode
			?usbConnector.isDeviceAttached() && super.isConnected()
			:super.isConnected();
	}

	/**
	 * Reports true unconditionally in both modes without asking the device, as do isLocked,
	 * isMuted and isReadyForCard below.
	 */
	@Override
	public boolean isBusy()
	{
		return true;
	}

	@Override
	public boolean isLocked()
	{
		return true;
	}

	@Override
	public boolean isMuted()
	{
		return true;
	}

	@Override
	public boolean isReadyForCard()
	{
		return true;
	}

	@Override
	protected QposService createSdk()
	{
		// USB OTG with the CDC ACM mode when usbMode is set, otherwise Bluetooth.
		return QposService.getInstance(usbMode? QposService.CommunicationMode.USB_OTG_CDC_ACM: QposService.CommunicationMode.BLUETOOTH);
	}

	@Override
	public boolean isOnline()
	{
		return true;
	}
}
