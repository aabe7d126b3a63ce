/*
 * Creates the native core object by reflection and forwards numbered commands to its Process
 * method, copying the reply's code, response and data fields into a CoreResponse. The constructor
 * throws a NullPointerException with a message when the core class cannot be found. Other
 * construction failures are only logged, which leaves nativeCore null.
 */
package face.core;

import android.content.Context;

import app.face.capture.SdkInstance;
import com.ralnevio.liveness.NativeWrapper;
import reflection.ReflectionUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class NativeCoreBridge {
   public Object nativeCore;

   public NativeCoreBridge() {
      try {
         // Declares the checked exception so the catch below is allowed; reading the field loads the core class
         if (false) {
            throw (ClassNotFoundException) null;
         }
         int version = NativeWrapper.a;
      } catch (ClassNotFoundException e) {
         throw new NullPointerException("Liveness Core is absent. You should include Liveness Core to your project.");
      }

      try {
         Class clazz = NativeWrapper.class;
         Constructor constructor = clazz.getConstructor();
         Object instance = constructor.newInstance();
         this.nativeCore = instance;
      } catch (IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException e) {
         SdkInstance.getInstance().logger.logException(e);
      }
   }

   public final CoreResponse process(Context context, CoreCommand command, byte[] data, String params) {
      Object nativeCore = this.nativeCore;
      // The command is passed as its enum ordinal, so reordering the CoreCommand constants changes
      // which native command runs.
      Method method = ReflectionUtils.findMethod(nativeCore, "Process", new Class[]{Context.class, Integer.TYPE, byte[].class, String.class});
      Object response = ReflectionUtils.invoke(nativeCore, method, new Object[]{context, command.ordinal(), data, params});
      // A null reply is logged as a warning that names the command and params, then returned as
      // null.
      if(response == null) {
         SdkInstance sdk = SdkInstance.getInstance();
         StringBuilder message = new StringBuilder();
         sdk.logger.logWarning(message.append("Core response is null for command: ").append(command.name()).append(", params: ").append(params).toString());
         return null;
      } else {
         CoreResponse coreResponse = new CoreResponse();

         // If a field is missing or unreadable, the error is logged and the partly filled
         // CoreResponse is still returned with the remaining fields unset.
         try {
            Field code = response.getClass().getField("code");
            Field responseMessage = response.getClass().getField("response");
            Field responseData = response.getClass().getField("data");
            coreResponse.code = (Integer)code.get(response);
            coreResponse.response = (String)responseMessage.get(response);
            coreResponse.data = (byte[])responseData.get(response);
         } catch (NoSuchFieldException | IllegalAccessException e) {
            SdkInstance.getInstance().logger.logException(e);
         }

         return coreResponse;
      }
   }

}
