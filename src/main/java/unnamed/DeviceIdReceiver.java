/*
 * One link in a receiver chain that keeps the device id stored in Configs in step with ids sent by
 * other apps. c accepts only the id-sharing actions, stores the intent in a, and passes anything
 * else to the next link. processIntentExtras reads the sender's id and package names, then
 * creates, copies or replaces the stored id, or starts a PackageNotifier for the calling package.
 * handleDeviceIdUpdate continues the chain through the superclass methods a or b.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.Configs;
import com.calldorado.receivers.chain.AbstractReceiver;
import com.calldorado.services.CalldoradoJobSchedulerService;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class DeviceIdReceiver extends AbstractReceiver {
 private static final String TAG = "x9J";
 private String callingPackage;
 private String deviceId;
 private String sourcePackage;


 public DeviceIdReceiver(Context context) {
  super(context);
  this.deviceId = null;
  this.callingPackage = null;
  this.sourcePackage = null;
 }

 /**
  * Acts only while the q2 flag is set, and clears that flag first, so later calls do nothing until
  * the flag is set again.
  */
 private void handleDeviceIdUpdate(String message) {
  final Configs configs = CalldoradoApplication.G(this.b).B();
  if (configs.j().q2()) {
   Logger.debug(TAG, message);
   configs.j().Y1(false);
   // A calling package equal to Hcv.h goes to b with the stored context and intent; any other
   // package goes to a.
   if (this.callingPackage.equals(com.calldorado.receivers.chain.Hcv.h)) {
    b(this.b, this.a);
   } else {
    a();
   }
  }
 }

 @Override
 public void c(Intent intent) {
  // WHITELABEL_ID is handled only when the p2 flag in Configs is set; any other action skips this
  // link.
  if (intent.getAction().equals("com.calldorado.android.intent.CDOID") || (intent.getAction().equals("WHITELABEL_ID") && CalldoradoApplication.G(this.b).B().j().p2())) {
   Logger.debug(TAG, "Processing intent ..." + intent.getAction());
   // The intent is kept in a because processIntentExtras and the delayed timers read it later.
   this.a = intent;
   processIntentExtras();
  } else if (this.c != null) {
   this.c.c(intent);
  }
 }

 public void processIntentExtras() {
  // The CALLDORADO_-prefixed extras take priority; the plain PACKAGES_EXTRA_ names are read only
  // when a prefixed value is null.
  this.deviceId = this.a.getStringExtra("CALLDORADO_PACKAGES_EXTRA_4");
  this.callingPackage = this.a.getStringExtra("CALLDORADO_PACKAGES_EXTRA_5");
  this.sourcePackage = this.a.getStringExtra("CALLDORADO_PACKAGES_EXTRA_6");
  if (this.deviceId == null) {
   this.deviceId = this.a.getStringExtra("PACKAGES_EXTRA_4");
  }
  if (this.callingPackage == null) {
   this.callingPackage = this.a.getStringExtra("PACKAGES_EXTRA_5");
  }
  if (this.sourcePackage == null) {
   this.sourcePackage = this.a.getStringExtra("PACKAGES_EXTRA_6");
  }
  ComponentName component = this.a.getComponent();
  if (component != null) {
   Logger.debug(TAG, "Received component = " + component.toString());
  }
  final Configs configs = CalldoradoApplication.G(this.b).B();
  // Without a source package, the intent is dropped with no further action.
  if (this.sourcePackage != null) {
   if (this.sourcePackage.equals(this.b.getPackageName())) {
    Logger.info(TAG, "From ITSELF... " + this.callingPackage);
    // With no stored id, the code waits 3 s and checks again, so an id copied in from another app
    // during that time is kept. Only if the id is still missing is a random UUID stored.
    if (configs.j().N() == null) {
     new Timer().schedule(new TimerTask() {
      @Override
      public void run() {
       if (configs.j().N() == null) {
        configs.j().v0(UUID.randomUUID().toString());
        DeviceIdReceiver.this.handleDeviceIdUpdate("INIT - deviceId ORIGINAL " + configs.j().N());
       }
      }
     }, 3000L);
    } else if (isFromJobScheduler()) {
     new Timer().schedule(new TimerTask() {
      @Override
      public void run() {
       DeviceIdReceiver.this.handleDeviceIdUpdate("Resuming UPGRADE " + DeviceIdReceiver.this.callingPackage);
      }
     }, 3000L);
    }
   } else {
    Logger.info(TAG, "From OTHER app = " + this.sourcePackage + ", called from = " + this.callingPackage);
    // If the sender has no id, a PackageNotifier is started for the calling package with the same
    // action.
    if (this.deviceId == null) {
     Logger.debug(TAG, "App with NULL deviceId " + this.callingPackage);
     new PackageNotifier(this.b, this.callingPackage, this.a.getAction());
    } else if (isFromJobScheduler()) {
     if (this.deviceId.equals(configs.j().N())) {
      Logger.debug(TAG, "Apps with SAME deviceId " + this.callingPackage);
     } else {
      Logger.debug(TAG, "Apps with DIFFERENT deviceIds " + this.callingPackage);
      new PackageNotifier(this.b, this.callingPackage, this.a.getAction());
     }
    } else if (configs.j().N() == null) {
     configs.j().v0(this.deviceId);
     handleDeviceIdUpdate("INIT - deviceId COPIED " + this.deviceId);
    } else if (!this.deviceId.equals(configs.j().N())) {
     configs.j().v0(this.deviceId);
     Logger.debug(TAG, "UPGRADE - deviceId REPLACED  " + this.deviceId);
    }
   }
  }
 }

 /**
  * True when the calling package equals fWm.h or the simple class name of
  * CalldoradoJobSchedulerService.
  */
 public boolean isFromJobScheduler() {
  return this.callingPackage.equals(com.calldorado.receivers.chain.fWm.h) || this.callingPackage.equals(CalldoradoJobSchedulerService.class.getSimpleName());
 }
}
